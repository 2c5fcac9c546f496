/*
 * Sends ad event reports in two stages. reportEvent first wraps the item, event and detail in a
 * report item and passes it to runTask on the shared instance. It then picks the ad item's URL
 * array that matches the event name and posts each URL in it. Each URL is checked against
 * ReportHistory and marked there before it is sent, so a URL goes out at most once as far as that
 * history records it. Before sending, replaceMacros fills the URL's placeholders from the sizes
 * and touch coordinates stored on the ad item, and postUrl sends it as a POST with the item's user
 * agent.
 */
package app.ad.report;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReportItem;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.core.config.AppConfig;
import app.common.data.ReportHistory;
import net.http.callback.ImageLoadCallback;
import net.http.request.HttpRequestParams;

import sjm.xuitls.HttpManager;
import sjm.xuitls.common.Callback;
import sjm.xuitls.http.HttpMethod;
import sjm.xuitls.x;

public class ReportManager {
    /**
     * Shared instance, created on first use by getInstance; the field is public, so other code can
     * also assign it.
     */
    public static ReportManager instance;
    public ThreadPoolExecutor executor;
    public final int poolSize;

    public ReportManager() {
        poolSize = 3;
        // Executors.newFixedThreadPool returns an ExecutorService, and the cast to
        // ThreadPoolExecutor matches the type that method builds; the pool has 3 threads, the same
        // number as poolSize.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
    }

    /**
     * Uses the event name as the detail as well, so report(item, "EVENT_CLOSE") sends detail
     * "EVENT_CLOSE".
     */
    public static void report(SjmDspAdItemData adItemData, String event) {
        reportEvent(adItemData, event, event);
    }

    public static void reportEvent(SjmDspAdItemData adItemData, String event, String detail) {
        // The first stage has its own catch, so a failure while building or handing over the
        // report item is printed and the URL posting below still runs.
        try {
            SjmDspReportItem sjmTaggedData = new SjmDspReportItem(adItemData, event, detail);
            ReportThread thread = new ReportThread(sjmTaggedData);

            ReportManager.getInstance().runTask(thread);
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "sjmDspReport.eventReport.e=" + e.toString();
        }
        try {
            // A null event throws here, and the empty catch at the end swallows it, so no URLs are
            // sent. An event name with no branch, such as EVENT_CLOSE or EVENT_FINISH, posts no
            // URLs either.
            if (event.equals("EVENT_SHOW")) {
                if (adItemData != null && adItemData.impress_notice_urls != null && adItemData.impress_notice_urls.length > 0) {
                    for (String impress_notice_url : adItemData.impress_notice_urls) {
                        // The URL is marked before it is posted, so a POST that fails is not sent
                        // again later. A URL listed twice in the array is sent only once. Any
                        // exception inside the loop ends the whole second stage, and URLs later in
                        // the array are skipped for that call.
                        if (!ReportHistory.getInstance(AppConfig.context).isReported(impress_notice_url)) {
                            ReportHistory.getInstance(AppConfig.context).markReported(impress_notice_url);
                            String url = replaceMacros(impress_notice_url, adItemData);
                            postUrl(url, adItemData.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_CLICK")) {
                if (adItemData != null && adItemData.click_notice_urls != null && adItemData.click_notice_urls.length > 0) {
                    for (String click_notice_url : adItemData.click_notice_urls) {
                        if (!ReportHistory.getInstance(AppConfig.context).isReported(click_notice_url)) {
                            ReportHistory.getInstance(AppConfig.context).markReported(click_notice_url);
                            String url = replaceMacros(click_notice_url, adItemData);
                            postUrl(url, adItemData.ua);
                        } else {
                            String msg = "dspreport.url=true,," + click_notice_url;
                        }
                    }
                }
            } else if (event.equals("EVENT_START_DP")) {
                // EVENT_START_DP reads the dsurlt array, and EVENT_PAGE_OPEN below reads durlt;
                // the two names differ by one letter.
                if (adItemData != null && adItemData.dsurlt != null && adItemData.dsurlt.length > 0) {
                    for (String durlt : adItemData.dsurlt) {
                        if (!ReportHistory.getInstance(AppConfig.context).isReported(durlt)) {
                            ReportHistory.getInstance(AppConfig.context).markReported(durlt);
                            String url = replaceMacros(durlt, adItemData);
                            postUrl(url, adItemData.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_PAGE_OPEN")) {
                if (adItemData != null && adItemData.durlt != null && adItemData.durlt.length > 0) {
                    for (String durlt : adItemData.durlt) {
                        if (!ReportHistory.getInstance(AppConfig.context).isReported(durlt)) {
                            ReportHistory.getInstance(AppConfig.context).markReported(durlt);
                            String url = replaceMacros(durlt, adItemData);
                            postUrl(url, adItemData.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_DOWNLOAD_START")) {
                if (adItemData != null && adItemData.sdown != null && adItemData.sdown.length > 0) {
                    for (String sdown : adItemData.sdown) {
                        if (!ReportHistory.getInstance(AppConfig.context).isReported(sdown)) {
                            ReportHistory.getInstance(AppConfig.context).markReported(sdown);
                            String url = replaceMacros(sdown, adItemData);
                            postUrl(url, adItemData.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_DOWNLOAD_SUCCESS")) {
                if (adItemData != null && adItemData.edown != null && adItemData.edown.length > 0) {
                    for (String edown : adItemData.edown) {
                        if (!ReportHistory.getInstance(AppConfig.context).isReported(edown)) {
                            ReportHistory.getInstance(AppConfig.context).markReported(edown);
                            String url = replaceMacros(edown, adItemData);
                            postUrl(url, adItemData.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_INSTALL_START")) {
                if (adItemData != null && adItemData.sist != null && adItemData.sist.length > 0) {
                    for (String sist : adItemData.sist) {
                        if (!ReportHistory.getInstance(AppConfig.context).isReported(sist)) {
                            ReportHistory.getInstance(AppConfig.context).markReported(sist);
                            String url = replaceMacros(sist, adItemData);
                            postUrl(url, adItemData.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_INSTALL_SUCCESS")) {
                if (adItemData != null && adItemData.eist != null && adItemData.eist.length > 0) {
                    for (String eist : adItemData.eist) {
                        if (!ReportHistory.getInstance(AppConfig.context).isReported(eist)) {
                            ReportHistory.getInstance(AppConfig.context).markReported(eist);
                            String url = replaceMacros(eist, adItemData);
                            postUrl(url, adItemData.ua);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads that both passed the first check from each building an instance.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calls validateItem on the given thread, which returns whether the item is null or not, and
     * then returns; the thread itself is not started here.
     */
    public void runTask(ReportThread thread) {
        thread.validateItem();
    }

    /**
     * Starts from the raw URL, and each step works on the result of the one before. Time is
     * checked first against url and every later macro against newUrl. If anything throws, for
     * example a null itemData at the first getter, the catch returns the URL with whatever was
     * replaced so far. A null url throws at the first contains and comes back as null.
     */
    public static String replaceMacros(String url, SjmDspAdItemData itemData) {
        String newUrl = url;
        try {
            if (url.contains("__BC_TIME__")) {
                long time = System.currentTimeMillis();
                // String.replace changes every occurrence, so all __BC_TIME__ marks get the same
                // millisecond value.
                newUrl = url.replace("__BC_TIME__", time + "");
            }
            if (newUrl.contains("__BC_WIDTH__")) {
                newUrl = replaceMacro(newUrl, "__BC_WIDTH__", itemData.getBc_width());
            }
            if (newUrl.contains("__BC_HEIGHT__")) {
                newUrl = replaceMacro(newUrl, "__BC_HEIGHT__", itemData.getBc_height());
            }
            if (newUrl.contains("__BC_DP_WIDTH__")) {
                newUrl = replaceMacro(newUrl, "__BC_DP_WIDTH__", itemData.getBc_dp_witdh());
            }
            if (newUrl.contains("__BC_DP_HEIGHT__")) {
                newUrl = replaceMacro(newUrl, "__BC_DP_HEIGHT__", itemData.getBc_dp_height());
            }
            if (newUrl.contains("__DP_DOWN_X__")) {
                newUrl = replaceMacro(newUrl, "__DP_DOWN_X__", itemData.getDp_down_x());
            }
            if (newUrl.contains("__DP_DOWN_Y__")) {
                newUrl = replaceMacro(newUrl, "__DP_DOWN_Y__", itemData.getDp_down_y());
            }
            if (newUrl.contains("__DP_UP_X__")) {
                newUrl = replaceMacro(newUrl, "__DP_UP_X__", itemData.getDp_up_x());
            }
            if (newUrl.contains("__DP_UP_Y__")) {
                newUrl = replaceMacro(newUrl, "__DP_UP_Y__", itemData.getDp_up_y());
            }
            if (newUrl.contains("__DOWN_X__")) {
                newUrl = replaceMacro(newUrl, "__DOWN_X__", itemData.getDown_x());
            }
            if (newUrl.contains("__DOWN_Y__")) {
                newUrl = replaceMacro(newUrl, "__DOWN_Y__", itemData.getDown_y());
            }
            if (newUrl.contains("__UP_X__")) {
                newUrl = replaceMacro(newUrl, "__UP_X__", itemData.getUp_x());
            }
            if (newUrl.contains("__UP_Y__")) {
                newUrl = replaceMacro(newUrl, "__UP_Y__", itemData.getUp_y());
            }
            if (newUrl.contains("__AD_DOWN_X__")) {
                newUrl = replaceMacro(newUrl, "__AD_DOWN_X__", itemData.getAd_down_x());
            }
            if (newUrl.contains("__AD_DOWN_Y__")) {
                newUrl = replaceMacro(newUrl, "__AD_DOWN_Y__", itemData.getAd_donw_y());
            }
            if (newUrl.contains("__AD_UP_X__")) {
                newUrl = replaceMacro(newUrl, "__AD_UP_X__", itemData.getAd_up_x());
            }
            if (newUrl.contains("__AD_UP_Y__")) {
                newUrl = replaceMacro(newUrl, "__AD_UP_Y__", itemData.getAd_up_y());
            }
        } catch (Throwable t) {
        }
        return newUrl;
    }

    /**
     * Parses the value as a double and truncates it toward zero: "123.7" becomes 123 and "-0.9"
     * becomes 0. Values past the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and "NaN"
     * becomes 0. A null or non-numeric value makes the parse throw, and the URL comes back
     * unchanged, with the macro still in it.
     */
    public static String replaceMacro(String url, String old, String newString) {
        try {
            double d = Double.parseDouble(newString);
            int value = (int) d;
            return url.replace(old, value + "");
        } catch (Throwable th) {
        }
        return url;
    }

    /**
     * Sends the URL as an HTTP POST with the given user-agent header; the URL is already marked in
     * ReportHistory before this is called.
     */
    public static void postUrl(String url, String ua) {
        String msg = "dspreport.url=" + url;
        HttpRequestParams params = new HttpRequestParams(url);
        HttpManager x_Http = x.http();
        params.addHeader("user-agent", ua);
        // The callback only builds local strings from the result or error, so a failed request is
        // neither retried nor unmarked in ReportHistory.
        x_Http.request(HttpMethod.POST, params, new ImageLoadCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                String msg = "dspreport.onError=" + ex.getMessage();

            }

            @Override
            public void onSuccess(String result) {
                String msg = "dspreport.onSuccess=" + result;
            }
        });
    }

}

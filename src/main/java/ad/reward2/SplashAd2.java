/*
 * Loads a splash ad for a position into a container. It uses a mediated SplashAdManager when
 * AdManager holds settings and a direct SplashAdApi otherwise. Loading starts from onAttach, which
 * supplies the container, or from onPause, which sets adReady. Both go through loadOrRetry, which
 * can wait up to two seconds for the position's config. Mediated callbacks become numbered
 * messages that the main-thread handler forwards to the outer listener. Code 2, sent on error or
 * load timeout, swaps in a direct SplashAdApi. adReady picks between markAttached and attaching to
 * adContainer for whichever ad is current.
 */
package ad.reward2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import sdk.ad.api.AdContainer;
import ad.config.AdManager;
import ads.core.SplashAdApi;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import app.ad.adapter.SplashAdManager;
import ad.adapter.SplashAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashAd2 implements AdContainer {
    /**
     * Held weakly, so the reference is cleared once the activity is garbage collected.
     */
    public WeakReference<Activity> activityRef;
    public ViewGroup adContainer;
    public FullScreenAdListener listener;
    public String posId;
    public SplashAdapter ad;
    public final Handler handler;
    /**
     * Never reset after construction, so once both delayed retries are used, later loads go ahead
     * at once.
     */
    public int retryCount;
    public List<AdManager.AdSetting> configs;
    /**
     * Set by onPause; while true, ads are marked attached instead of being given adContainer.
     */
    public boolean adReady = false;
    public int timeout;

    public SplashAd2(final Activity activity, final FullScreenAdListener listener, final String posId, final int timeout) {
        this.adReady = false;
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.posId = posId;
        this.timeout = timeout;
        this.retryCount = 0;
        // Delivers the ad callbacks on the main thread; an error switches to the direct splash ad
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        SplashAd2.this.listener.onSjmAdLoaded();
                        // The container is handed over only in the non-adReady case, matching the
                        // choice in loadSplashAd.
                        if (!adReady) {
                            ad.setContainer(adContainer);
                        }
                        break;
                    case 2:
                        // Error and load timeout both arrive here. The direct ad uses the
                        // constructor's activity parameter, captured by this callback, rather than
                        // activityRef.
                        ad = new SplashAdApi(activity,
                                listener, posId, timeout);
                        if (adReady) {
                            ad.markAttached();
                        } else {
                            ad.attachContainer(adContainer);
                        }
                        break;
                    case 3:
                        SplashAd2.this.listener.onSjmAdShow();
                        break;
                    case 4:
                        SplashAd2.this.listener.onSjmAdClicked();
                        break;
                    case 6:
                        SplashAd2.this.listener.onSjmAdTickOver();
                        break;
                    case 7:
                        SplashAd2.this.listener.onSjmAdDismissed();
                        break;
                    // Posted by loadOrRetry one second after a missing config, so the check runs
                    // again.
                    case 8:
                        loadOrRetry();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public final void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, obj).sendToTarget();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onPause() {
        this.adReady = true;
        loadOrRetry();
    }

    /**
     * -1 is PackageManager.PERMISSION_DENIED. For {0, -1} this returns false, and for an empty
     * array it returns true.
     */
    public final boolean allPermissionsGranted(int[] grantResults) {
        boolean hasPermissionDismiss = false;
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                //没有权限
                hasPermissionDismiss = true;
                break;
            }
        }
        return !hasPermissionDismiss;
    }

    public final void loadSplashAd() {
        // Fetched fresh on each load, unlike loadOrRetry, which asks getAdConfig for a single
        // setting.
        this.configs = AdManager.getInstance().getAdConfigs(posId, "SplashAD");
        if (configs != null) {
            ad = new SplashAdManager(activityRef.get(), new FullScreenAdListener() {
                @Override
                public void onSjmAdError(AdError2 adError2) {
                    sendMessage(handler, 2, null);
                }

                @Override
                public void onSjmAdLoaded() {
                    sendMessage(handler, 1, null);
                }

                @Override
                public void onSjmAdShow() {
                    sendMessage(handler, 3, null);
                }

                @Override
                public void onSjmAdClicked() {
                    sendMessage(handler, 4, null);
                }

                @Override
                public void onSjmAdDismissed() {
                    sendMessage(handler, 7, null);
                }

                @Override
                public void onSjmAdTickOver() {
                    sendMessage(handler, 6, null);
                }

                @Override
                public void onSjmAdLoadTimeOut() {
                    sendMessage(handler, 2, null);
                }
            },  posId, timeout);
        } else {
            ad = new SplashAdApi(activityRef.get(), listener, posId, timeout);
        }
        // The same adReady rule as handler case 2, applied to the ad just built.
        if (adReady) {
            if (ad != null) {
                ad.markAttached();
            }
        } else {
            if (ad != null) {
                ad.attachContainer(adContainer);
            }
        }
    }

    // Waits for the config up to two times, one second apart, before loading anyway
    public final void loadOrRetry() {
        // With no config, the first call sets retryCount to 1 and posts code 8. One second later
        // it sets 2 and posts again. The third call, about two seconds in, loads regardless.
        if (AdManager.getInstance().getAdConfig(posId, "SplashAD") == null) {
            if (retryCount < 2) {
                retryCount ++ ;
                handler.sendEmptyMessageDelayed(8, 1000);
            } else {
                loadSplashAd();
            }
        } else {
            loadSplashAd();
        }
    }

    @Override
    public int getLayoutId() {
        if (ad != null) {
            // Returns the current ad's timeout in milliseconds, or 1 before any ad exists.
            return ad.getTimeoutMs();
        }
        return 1;
    }

    @Override
    @TargetApi(23)
    public boolean checkOverlay() {
        // checkSelfPermission and requestPermissions are API 23 Activity methods, hence the
        // annotation. Only permissions not yet granted are collected.
        List<String> permission = new ArrayList<>();
        if (activityRef.get().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (activityRef.get().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (activityRef.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permission.size() == 0) {
            return true;
        } else {
            // Returns false after starting the request; the answer arrives through
            // onRequestPermissionsResult with code 0x400.
            String[] permissionArr = new String[permission.size()];
            permission.toArray(permissionArr);
            activityRef.get().requestPermissions(permissionArr, 0x400);
            return false;
        }
    }

    @Override
    public void onAttach(ViewGroup viewGroup) {
        // Stored before loading so attachContainer receives this view.
        this.adContainer = viewGroup;
        loadOrRetry();
    }

    /**
     * A result array with no denials, including an empty one, counts as granted.
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        //判断是否是广告要求的权限回调，并且这个权限是允许的。
        return requestCode == 0x400 && allPermissionsGranted(grantResults);
    }
}

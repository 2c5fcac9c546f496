/*
 * Opens outside apps for ad clicks. A shopping link either goes through the clipboard into the
 * first installed shopping app or is opened as a VIEW intent. Any failure along the way is
 * reported to the server with the log id, shown as a toast and followed by an app-store page for
 * the first listed shopping package. openMarket is the shared fallback: it opens a store details
 * page and quietly does nothing when no store can handle it.
 */
package app.speech.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.net.callback.SimpleHttpCallback;
import app.net.api.ApiClient;
import app.net.api.Analytics;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 外部应用启动器
 */
public class AppLauncher {

    /**
     * 唤醒购物应用
     */
    public static void openShoppingLink(Context context, String logId, int page, String link, List<String> shoppingPackages, String exceptionMsg) {
        try {
            // Page 2 copies the link to the clipboard and launches the shopping app itself. Every
            // other page value hands the link URI to whichever activity handles ACTION_VIEW.
            if (page == 2) {
                // 查找第一个已安装的购物应用
                String installTbPackage = "";
                // Takes the first package in list order that has a launch intent, so list order
                // sets priority. installTbPackage stays empty when none is installed.
                for (String packageName : shoppingPackages) {
                    boolean isInstalled = context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
                    if (isInstalled) {
                        installTbPackage = packageName;
                        break;
                    }
                }
                // 将物品链接存入剪切板
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", link);
                clipboardManager.setPrimaryClip(clipData);
                // 启动购物应用
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(installTbPackage);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(link));
                context.startActivity(intent);
            }
        } catch (Throwable throwable) {
            // 上报购物应用打开异常
            Map params = Collections.singletonMap("logId", logId);
            // The catch covers both branches, so a failing VIEW intent on other pages is also
            // reported and falls back to the store.
            ApiClient apiClient = ApiClient.SingletonHolder.INSTANCE;
            apiClient.service.reportAdvertOpenFailed(apiClient.buildBody(params)).enqueue(new SimpleHttpCallback<>());
            throwable.printStackTrace();
            ToastUtils.showToast(exceptionMsg);

            Analytics.track("shopping_no_install");
            // An empty package list skips the store fallback; otherwise the first package is
            // opened whatever the cause of the failure.
            if (shoppingPackages.size() > 0) {
                openMarket(context, shoppingPackages.get(0));
            }
        }
    }

    public static void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Without an app-store activity, the ActivityNotFoundException is swallowed and nothing
        // opens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
        }
    }
}

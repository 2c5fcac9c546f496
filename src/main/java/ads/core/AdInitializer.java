/*
 * Holds static start-up helpers for the ad SDKs: a shared thread pool built on first use, an entry
 * that starts the whole SDK only in the app's main process, and per-platform initialisers. Each
 * per-platform initialiser scans the platform list from AdManager and starts every entry whose
 * "platform" key matches. The ad entry classes call these initialisers when a slot's config sets
 * initSwitch to 1. Each one returns quietly when the list is null and skips any entry that fails
 * to parse or start.
 */
package ads.core;

import android.content.Context;
import android.util.Log;

import app.ads2.SdkInitializer;
import app.ad.klevin.KlevinSdkInitializer;
import ad.kuaishou.adapter.KsPlatform;
import ad.sigmob.SigmobSdkStarter;
import app.ads.sdk.util.AppInfo;
import ad.config.AdManager;
import sdk.oaid.OaidManager;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInitializer {
  public static Executor executor ;
  /**
   * Builds the pool on the first call and returns the same instance afterwards. It has 60 core
   * threads and at most 80 in total, and extra threads end after 10 idle seconds. Up to 80 tasks
   * wait in the bounded queue. Threads beyond the core 60 are only added once that queue is full,
   * and a task arriving with 80 threads busy and 80 queued is rejected.
   */
  public static Executor getExecutor() {
    if (executor == null){
      int threadCount = 60;
      LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(threadCount + 20);
      executor = new ThreadPoolExecutor(threadCount, threadCount + 20, 10, TimeUnit.SECONDS,
          queue);
    }
    return executor;
  }
  /**
   * Same as initSdk with no package names, so null is passed on.
   */
  public static void init(Context context, String appId, SdkInitializer.InitCallback callback) {
    initSdk(context, appId, null, callback);
  }
  public static void initSdk(Context context, String appId, String packageName[], SdkInitializer.InitCallback callback) {
    // The process name is compared with the application's main process name, so processes such as
    // services do not start a second SDK instance.
    String processName = AppInfo.getProcessName(context);

    // 只在主进程初始化
    if (!processName.equals(context.getApplicationInfo().processName)) {
      Log.w("SjmSdkApi","ignore init on process: "+processName);
      return;
    }

    // Failures in OAID setup are swallowed so that the config init below still runs.
    try {
      OaidManager.init(context);
    } catch (Throwable e) {
    }
    app.sdk.config.SdkInitializer.getInstance().init(context, appId, packageName, callback);
  }
  /**
   * Starts one KsPlatform for each list entry whose platform is "ks". An entry that is not an
   * object or lacks the key throws inside the try, and only that entry is skipped.
   */
  public static void initKsAds(Context context) {
    JSONArray platforms = AdManager.getInstance().getPlatforms();
    if (platforms == null) {
      return;
    }

    for (int i = 0; i < platforms.length(); i++) {
      try {
        JSONObject obj = platforms.getJSONObject(i);
        if ("ks".equals(obj.getString("platform"))) {
          KsPlatform platform = new KsPlatform(context, obj);
          platform.init();
        }

      } catch (Exception e) {
      }
    }
  }
  /**
   * Starts "ks" from an explicit app id rather than a list entry, so KsPlatform gets a null config
   * object. It still returns early when no platform list has been loaded.
   */
  public static void initKsAd(Context context,String str){
    JSONArray platforms = AdManager.getInstance().getPlatforms();
    if (platforms == null) {
      return;
    }
    try {
      KsPlatform platform = new KsPlatform(context, null);
      platform.initWithAppId(str);
    } catch (Exception e) {
    }
  }
  /**
   * Same scan for "sig" entries; the platform is started through isAvailable(), whose result is
   * ignored.
   */
  public static void initSigAds(Context context){
    JSONArray platforms = AdManager.getInstance().getPlatforms();
    if (platforms == null) {
      return;
    }
    for (int i = 0; i < platforms.length(); i++) {
      try {
        JSONObject obj = platforms.getJSONObject(i);
        if ("sig".equals(obj.getString("platform"))) {
          SigmobSdkStarter  starter = new SigmobSdkStarter(context, obj);
          starter.isAvailable();
        }

      } catch (Exception e) {
      }
    }
  }
  /**
   * Same scan for "yky" entries, started through KlevinSdkInitializer.isAvailable().
   */
  public static void initYkyAds(Context context){
    JSONArray platforms = AdManager.getInstance().getPlatforms();
    if (platforms == null) {
      return;
    }
    for (int i = 0; i < platforms.length(); i++) {
      try {
        JSONObject obj = platforms.getJSONObject(i);
        if ("yky".equals(obj.getString("platform"))) {
          KlevinSdkInitializer  initializer = new KlevinSdkInitializer(context, obj);
          initializer.isAvailable();
        }

      } catch (Exception e) {
      }
    }
  }
}

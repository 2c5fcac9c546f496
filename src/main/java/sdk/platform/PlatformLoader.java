package sdk.platform;

import android.content.Context;

import app.ads2.SdkInitializer;
import ads.baidu.BaiduPlatform;
import ads.baidu.BdNovelPlatform;
import ad.beizi.BeiZiInitAdapter;
import ad.fragment.FragmentInitAdapter;
import ad.adapter.csj.CsjSdkInitAdapter;
import ad.list.DyAdInitAgent;
import ads.adapter.gdt.GdtPlatform;
import ad.kuaishou.adapter.KsPlatform;
import app.ads.adapter.MtgPlatform;
import ad.wapinit.WapInitAgent;
import ad.clipboard.KeyCopyAgent;
import ad.clipboard.PassiveAgent;
import app.sjm.ads.SjmSdkStarter;
import ad.sigmob.SigmobSdkStarter;
import ad.windmill.WindmillSdkInitializer;
import app.ads.tt.CsjGlobals;
import ad.adapter.voice.VoiceSdkInitAdapter;
import app.ads.oneway.OnewayInitializer;
import app.ads.sjm.feed.SjmXFlySdkInitAdapter;
import app.ad.klevin.KlevinSdkInitializer;
import ads.adapter.base.ConfigAdapter;
import ad.adapter.AdContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformLoader {

    public static PlatformLoader instance;

    public PlatformLoader() {
    }

    public static PlatformLoader getInstance() {
        if (instance == null) {
            instance = new PlatformLoader();
        }
        return instance;
    }

    /**
     * Each entry's "platform" key selects one adapter, and that adapter's init() runs once per
     * matching entry, so a duplicate entry initialises twice. Keys are case-sensitive ("gdt" and
     * "GDT2" both map to GdtPlatform). Unknown keys are skipped silently. Any JSON error or
     * exception stops the loop and returns false, leaving earlier adapters already initialised.
     * Returns true only when every entry was processed, and false when json is null.
     */
    public boolean loadPlatforms(JSONArray json, Context context, SdkInitializer.InitCallback callback) {
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                try {
                    JSONObject jsonObject = json.getJSONObject(i);
                    // getString throws when "platform" is missing, which the catch below turns
                    // into a false return for the whole array.
                    final String platform = jsonObject.getString("platform");
                    AdContextHolder adapter = null;
                    if ("gdt".equals(platform)) {
                        adapter = new GdtPlatform(context, jsonObject);
                    } else if ("GDT2".equals(platform)) {
                        adapter = new GdtPlatform(context, jsonObject);
                    } else if ("TT".equals(platform)) {
                        adapter = new CsjGlobals(context, jsonObject);
                    } else if ("Sjm".equals(platform)) {
                        adapter = new SjmSdkStarter(context, jsonObject);
                    } else if ("ks".equals(platform)) {
                        adapter = new KsPlatform(context, jsonObject);
                    } else if ("BD".equals(platform)) {
                        adapter = new BaiduPlatform(context, jsonObject);
                    } else if ("bdnovel".equals(platform)) {
                        adapter = new BdNovelPlatform(context, jsonObject);
                    } else if ("BMH".equals(platform)) {
                        adapter = new FragmentInitAdapter(context, jsonObject);
                    } else if ("MTG".equals(platform)) {
                        adapter = new MtgPlatform(context, jsonObject);
                    } else if ("ww".equals(platform)) {
                        adapter = new OnewayInitializer(context, jsonObject);
                    } else if ("sig".equals(platform)) {
                        adapter = new SigmobSdkStarter(context, jsonObject);
                    } else if ("sigbd".equals(platform)) {
                        adapter = new WindmillSdkInitializer(context, jsonObject);
                    } else if ("volice".equals(platform)) {
                        adapter = new VoiceSdkInitAdapter(context, jsonObject);
                    } else if ("yx".equals(platform)) {
                        adapter = new ConfigAdapter(context, jsonObject);
                    } else if ("dw".equals(platform)) {
                        adapter = new DyAdInitAgent(context, jsonObject);
                    } else if ("news".equals(platform)) {
                        adapter = new WapInitAgent(context, jsonObject);
                    } else if ("yky".equals(platform)) {
                        adapter = new KlevinSdkInitializer(context, jsonObject);
                    } else if ("beizi".equals(platform)) {
                        adapter = new BeiZiInitAdapter(context, jsonObject);
                    } else if ("csjbd".equals(platform)) {
                        adapter = new CsjSdkInitAdapter(context, jsonObject);
                    } else if ("xfly".equals(platform)) {
                        adapter = new SjmXFlySdkInitAdapter(context, jsonObject);
                    } else if ("noneapi".equals(platform)) {
                        adapter = new KeyCopyAgent(context, jsonObject);
                    } else if ("nonesdk".equals(platform)) {
                        adapter = new PassiveAgent(context, jsonObject);
                    }
                    // This string is built but never read.
                    String log = "platform===" + platform;
                    if (adapter != null) {
                        adapter.init();
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            // The callback runs only when the array is null or the loop finishes. An exception
            // returns before any callback is invoked.
            if (callback != null)
                callback.onSuccess();
            return false;
        }
        if (callback != null)
            callback.onFailure();
        return true;
    }
}

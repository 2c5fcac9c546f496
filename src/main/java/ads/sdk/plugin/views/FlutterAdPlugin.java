/*
 * Bridges a Flutter app to a native Android ad SDK. Dart invokes methods on
 * "flutter_belbetia_plugin/method", and onMethodCall routes each name to a loader that builds an
 * SDK ad object with an anonymous listener and shows it right away. The listener turns each SDK
 * callback into a map with an "event" key (plus "id" and sometimes "ecpm", "code" or "message")
 * and pushes it into the EventSink for that ad kind. Each sink is stored by its EventChannel's
 * onListen, so Dart must listen before calling a method or those events are dropped. The engine
 * must attach before the activity, because setupChannels reads pluginBinding.
 */
package ads.sdk.plugin.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.ads2.AdCallback;
import app.ads2.SdkInitializer;
import app.ads2.UserInfo;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoAd2;
import app.sjm.ad.FullScreenVideoListener;
import app.sjm.ad.InterstitialAd2;
import app.sjm.ad.InterstitialListener;
import app.sjm.ad.NativeAdLoader;
import app.sjm.ad.RewardAd2;
import app.sjm.ad.RewardAdListener;
import app.sjm.ad.RewardVideoAd;
import app.sjm.ad.RewardVideoListener;
import app.sdk.config.device.DeviceIdGenerator;

import belbetia.plugin.views.AdViewFactory;
import belbetia.plugin.views.BannerViewFactory;
import belbetia.plugin.views.ContentListViewFactory;
import belbetia.plugin.views.NativeExpressViewFactory;
import belbetia.plugin.views.NovelViewFactory;
import belbetia.plugin.views.SplashViewFactory;

import com.torrino.plugin.adsjmsdk.ContentListActivity;
import com.torrino.plugin.adsjmsdk.SjmSplashActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * The same object is the plugin, the activity-lifecycle listener and the method-call handler, so
 * all ad state lives in its public fields.
 */
public class FlutterAdPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

  /**
   * A shared static instance that the shown code never reads; Flutter calls the lifecycle methods
   * on whichever instance was registered.
   */
  public static final FlutterAdPlugin instance = new FlutterAdPlugin();
  /**
   * Set by setupChannels and nulled on either activity detach; every loader, initSdk and both
   * launch methods dereference it, so a call made while detached throws NullPointerException.
   */
  public Activity activity;
  public Context context;

  public BinaryMessenger messenger;
  /**
   * Saved in onAttachedToEngine and read by both activity-attach methods to get the messenger,
   * context and view registry.
   */
  public FlutterPluginBinding pluginBinding;

  /**
   * Replaced on every showFullVideoAd call; its listener reads it back for ecpm, so only the
   * newest ad's value is reported.
   */
  public InterstitialAd2 fullVideoAd = null;
  public EventChannel.EventSink fullVideoSink;
  /**
   * showFullVideoAd returns early while this is true; onAdClosed and onSjmAdLoaded reset it to
   * false.
   */
  public boolean fullVideoLoading = false;

  /**
   * Replaced on every showRewardVideoAd call; its callbacks read ecpm from whatever object this
   * field holds when they fire.
   */
  public FullScreenVideoAd2 rewardVideoAd = null;
  /**
   * showRewardVideoAd returns early while this is true; the load, close, fail and error callbacks
   * reset it to false.
   */
  public boolean rewardVideoLoading = false;
  public EventChannel.EventSink rewardVideoSink;

  public RewardVideoAd interstitialAd = null;
  public EventChannel.EventSink interstitialSink;

  /**
   * Holds the ad built by loadVoliceAd so its listener can call destroy on it after loading.
   */
  public RewardAd2 voliceAd = null;
  public EventChannel.EventSink voliceSink;

  /**
   * Filled when Dart listens on "event_news"; none of the shown ad paths write to it.
   */
  public EventChannel.EventSink newsSink;

  public EventChannel.EventSink h5ContentSink;

  public EventChannel.EventSink splashSink;

  /**
   * Hands the SDK the application context of the current activity rather than the activity itself,
   * so "init" also needs an attached activity.
   */
  public final void initSdk(String appid) {
    SdkInitializer.initSdk(activity.getApplicationContext(), appid);

  }

  public MethodChannel channel;

  /**
   * Runs on every activity attach and reattach, storing the new activity and recreating the method
   * channel, all six view factories and all event channels each time.
   */
  public final void setupChannels(Context context, Activity activity, BinaryMessenger messenger, PlatformViewRegistry registrar) {
    this.activity = activity;
    this.context = context;
    this.messenger = messenger;

    // The channel name must match the one the Dart side uses; setting this object as handler
    // routes every call to onMethodCall.
    channel = new MethodChannel(this.messenger, "flutter_belbetia_plugin/method");
    channel.setMethodCallHandler(this);
    // Each factory gets the current activity, so views created after a reattach use the new one.
    registrar.registerViewFactory("flutter_belbetia_plugin/splash", new SplashViewFactory(this.messenger,activity));
    registrar.registerViewFactory("flutter_belbetia_plugin/ADView", new AdViewFactory(this.messenger,activity));
    registrar.registerViewFactory("flutter_belbetia_plugin/banner", new BannerViewFactory(this.messenger,activity));
    registrar.registerViewFactory("flutter_belbetia_plugin/native_express",
            new NativeExpressViewFactory(this.messenger, this.activity));
    registrar.registerViewFactory("flutter_belbetia_plugin/contentlist",
            new ContentListViewFactory(this.messenger,  this.activity));

    registrar.registerViewFactory("flutter_belbetia_plugin/content_novel",
            new NovelViewFactory(this.messenger,this.activity));
    // Must run after messenger is assigned above, since every EventChannel is built from it.
    setupEventChannels();
  }

  /**
   * Ignores the request while fullVideoLoading is true; otherwise builds a new ad for posid whose
   * callbacks report on fullVideoSink. channelId is accepted but not passed on.
   */
  public final void  showFullVideoAd( String posid,String channelId){
    Log.e("adsjmsdkPlugin", "onSjmAdLoaded.isLoad="+fullVideoLoading);
    if (fullVideoLoading) {
      return;
    }
    Log.e("adsjmsdkPlugin", "onMethodCall: call.loadReward==");
    prepareAdLoad();
    // The listener is an anonymous inner class, so it reads the plugin fields as they are when
    // each callback fires, not when the ad was built.
    fullVideoAd = new InterstitialAd2(activity, posid, new InterstitialListener() {


      // Closing ends this ad's event run: the loading flag is cleared, and the Dart stream
      // receives the close event and then endOfStream.
      @Override
      public void onAdClosed() {
        fullVideoLoading = false;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event", "onSjmAdClosed");
       map.put("id", "");

        // Every callback checks the sink first; if Dart has not listened on "event_fullVideo", the
        // event is built and then dropped.
        if (fullVideoSink == null) {
          return;
        }
        fullVideoSink.success(map);
        // endOfStream ends the Dart stream for this channel, and the stored sink is not cleared
        // afterwards.
        fullVideoSink.endOfStream();

      }

      @Override
      public void onAdVideoComplete() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event", "onSjmAdVideoComplete");
        map.put("id", "");
        if (fullVideoSink == null) {
          return;
        }
        fullVideoSink.success(map);


      }

      @Override
      public void onAdVideoCached() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event", "onSjmAdVideoCached");
        map.put("id", "");
        if (fullVideoSink == null) {
          return;
        }
        fullVideoSink.success(map);


      }

      @Override
      public void onSjmAdClicked() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event", "onSjmAdClicked");
        map.put("id", "");
        if (fullVideoSink == null) {
          return;
        }
        fullVideoSink.success(map);

      }

      // Besides the event, the SDK message is shown as a short Toast on the activity; after
      // reporting code and message, the stream ends.
      @Override
      public void onSjmAdError(AdError2 error) {
        rewardVideoLoading = false;
        releaseAdState();
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        String s = "SjmAdError=" + error.getCode() + ",,msg==" + error.getMessage();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", "");
        map.put("event", "onSjmAdError");
        map.put("code", error.getCode());
        map.put("message", error.getMessage());

        if (fullVideoSink == null) {
          return;
        }
        fullVideoSink.success(map);
        fullVideoSink.endOfStream();

      }

      // The load event carries the ecpm value read from fullVideoAd, and the stream stays open for
      // the show, click and close events that follow.
      @Override
      public void onSjmAdLoaded() {
        Log.e("adsjmsdkPlugin", "onSjmAdLoaded");
        fullVideoLoading = false;
        releaseAdState();
        fullVideoAd.destroy();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event", "onSjmAdLoaded");
        map.put("ecpm", fullVideoAd.getEcpm());
        map.put("id", "");
        if (fullVideoSink == null) {
          return;
        }
        fullVideoSink.success(map);

      }

      @Override
      public void onSjmAdShow() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event", "onSjmAdShow");
        map.put("ecpm", fullVideoAd.getEcpm());
        map.put("id", "");

        if (fullVideoSink == null) {
          return;
        }
        fullVideoSink.success(map);

      }


    });
    // show is called right after construction, so loading and display are one step from Dart's
    // view; all results arrive later through the listener.
    fullVideoAd.show();




  }

  /**
   * Builds a user profile from the Dart arguments and starts a content loader for posid whose
   * callbacks report on h5ContentSink. The loader is kept only in a local, and channelId is not
   * used.
   */
  public final void loadH5ContentAd( String posid,String userid,String username,String userhead,String channelId) {

    // The constant 1000 is passed to UserInfo as given; the device id comes from the current
    // activity, so this also needs an attached activity.
    UserInfo userInfo=new UserInfo(userid,username,
            userhead,1000,
            DeviceIdGenerator.getDeviceId(activity));

    NativeAdLoader noviceContentAdLoader=new NativeAdLoader(activity, userInfo,
            new AdCallback() {
              // The only callback here that sends its argument as "id"; here that argument is the
              // ad position.
              @Override
              public void onUserBehavior(String adPosition) {
                Map<String, Object> msg = new HashMap<String, Object>();
                msg.put("id", adPosition);
                msg.put("event", "onSjmUserBehavior");

                if (h5ContentSink == null) {
                  return;
                }
                h5ContentSink.success(msg);

              }

              @Override
              public void onAdReward(UserInfo userInfo, int reward) {

                Map<String, Object> msg = new HashMap<String, Object>();
                msg.put("id", "");
                msg.put("event", "onSjmAdRewardFinish");

                if (h5ContentSink == null) {
                  return;
                }
                h5ContentSink.success(msg);
              }

              @Override
              public void onFinishTasks(UserInfo userInfo, int taskId) {

                Map<String, Object> msg = new HashMap<String, Object>();
                msg.put("id", "");
                msg.put("event", "onFinishTasks");

                if (h5ContentSink == null) {
                  return;
                }
                h5ContentSink.success(msg);
              }

              @Override
              public void onIntegralExpend(UserInfo userInfo, int exchangeNum) {

                Map<String, Object> msg = new HashMap<String, Object>();
                msg.put("id", "");
                msg.put("event", "onIntegralExpend");

                if (h5ContentSink == null) {
                  return;
                }
                h5ContentSink.success(msg);
              }

              @Override
              public void onIntegralNotEnough(UserInfo userInfo, int exchangeNum) {

                Map<String, Object> msg = new HashMap<String, Object>();
                msg.put("event", "onIntegralNotEnough");
                msg.put("id", "");
                if (h5ContentSink == null) {
                  return;
                }
                h5ContentSink.success(msg);
              }
              // Game exit is the one callback on this channel that ends the stream after sending
              // its event.
              @Override
              public void onGameExit(UserInfo userInfo) {

                Map<String, Object> msg = new HashMap<String, Object>();
                msg.put("id", "");
                msg.put("event", "onGameExit");

                if (h5ContentSink == null) {
                  return;
                }
                h5ContentSink.success(msg);
                h5ContentSink.endOfStream();
              }

              @Override
              public void onAdLoaded(String portId) {

                Map<String, Object> msg = new HashMap<String, Object>();
                msg.put("id", "");
                msg.put("event", "onSjmAdLoaded");
                if (h5ContentSink == null) {
                  return;
                }
                h5ContentSink.success(msg);
              }


              // Sends the trade id as "id" so the Dart side can match later events to this trade.
              @Override
              public void onAdTradeId(String adTradeId) {

                Map<String, Object> msg = new HashMap<String, Object>();
                msg.put("id", adTradeId);
                msg.put("event", "onSjmAdTradeId");
                if (h5ContentSink == null) {
                  return;
                }
                h5ContentSink.success(msg);
              }


              @Override
              public void onAdClick() {
                Map<String, Object> msg = new HashMap<String, Object>();
                msg.put("id", "");
                msg.put("event", "onSjmAdClick");
                if (h5ContentSink == null) {
                  return;
                }
                h5ContentSink.success(msg);
              }


              // A close from this loader reaches Dart under the event name "onSjmAdReward"; the
              // trade id argument is not forwarded.
              @Override
              public void onAdClosed(String adTradeId) {
                Map<String, Object> msg = new HashMap<String, Object>();
                msg.put("id", "");
                msg.put("event", "onSjmAdReward");
                if (h5ContentSink == null) {
                  return;
                }
                h5ContentSink.success(msg);
              }
            }

    ,posid);


}

  /**
   * Unlike the two video methods, there is no in-progress flag, so each call replaces
   * interstitialAd and shows a new ad for posid.
   */
  public final void loadInterstitialAd( String posid,String channelId) {

    prepareAdLoad();

    interstitialAd = new RewardVideoAd(activity, posid, new RewardVideoListener() {


      // Close sends its event and then ends the "event_interstital" stream.
      @Override
      public void onAdClosed() {
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("id", "");
        msg.put("event", "onSjmAdClosed");

        if (interstitialSink == null) {
          return;
        }
        interstitialSink.success(msg);
        interstitialSink.endOfStream();


      }

      @Override
      public void onSjmAdClicked() {

        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("id", "");
        msg.put("event", "onSjmAdClicked");

        if (interstitialSink == null) {
          return;
        }
        interstitialSink.success(msg);

      }

      // Forwards the SDK error code and message, then ends the stream; no Toast is shown on this
      // path.
      @Override
      public void onSjmAdError(AdError2 error) {

        releaseAdState();
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("id", "");
        msg.put("event", "onSjmAdError");
        msg.put("code", error.getCode());
        msg.put("message", error.getMessage());

        if (interstitialSink == null) {
          return;
        }
        interstitialSink.success(msg);
        interstitialSink.endOfStream();

      }

      // Reads ecpm from interstitialAd, the field, so a newer call would change which ad's value
      // is sent.
      @Override
      public void onSjmAdLoaded() {

        releaseAdState();
        interstitialAd.destroy();


        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("id", "");
        msg.put("ecpm", interstitialAd.getEcpm());
        msg.put("event", "onSjmAdLoaded");

        if (interstitialSink == null) {
          return;
        }
        interstitialSink.success(msg);



      }

      @Override
      public void onSjmAdShow() {

        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("id", "");
        msg.put("event", "onSjmAdShow");

        if (interstitialSink == null) {
          return;
        }
        interstitialSink.success(msg);
      }
    });
    interstitialAd.show();


  }

  /**
   * Ignores the request while rewardVideoLoading is true; otherwise builds a new ad, attaches
   * userId as extra data, and shows it. Events go to rewardVideoSink, which is filled by the
   * "event_rewardVideo" channel.
   */
  public final void showRewardVideoAd(String posid,String channelId,String userId){
    String msg = "onSjmloadReward.channelid=" +channelId;

    Log.e("adsjmsdkPlugin", "onSjmAdLoaded.isLoad="+ rewardVideoLoading);
    if ( rewardVideoLoading) {
      return;
    }
    Log.e("adsjmsdkPlugin", "onMethodCall: call.loadReward==");
    prepareAdLoad();
     rewardVideoAd = new FullScreenVideoAd2(activity, posid, new FullScreenVideoListener() {


      // Unlike most callbacks, this sends the SDK-supplied id instead of an empty string, along
      // with the ecpm value.
      @Override
      public void onAdLoaded(String id) {
        Log.e("adsjmsdkPlugin", "onSjmAdLoaded");
        rewardVideoLoading = false;
        releaseAdState();
        rewardVideoAd.destroy();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("ecpm", rewardVideoAd.getEcpm());
        map.put("event", "onSjmAdLoaded");
        if (rewardVideoSink == null) {
          return;
        }
        rewardVideoSink.success(map);

      }

      @Override
      public void onAdVideoComplete() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event", "onSjmAdVideoComplete");
        map.put("id", "");

        if (rewardVideoSink == null) {
          return;
        }
        rewardVideoSink.success(map);

      }

      @Override
      public void onAdVideoCached() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", "");
        map.put("event", "onSjmAdVideoCached");

        if (rewardVideoSink == null) {
          return;
        }
        rewardVideoSink.success(map);


      }

      @Override
      public void onAdClosed() {
        rewardVideoLoading = false;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event", "onSjmAdClosed");
        map.put("id", "");

        if (rewardVideoSink == null) {
          return;
        }
        rewardVideoSink.success(map);
        rewardVideoSink.endOfStream();


      }

      // No event is sent for verification, so Dart sees no message for it.
      @Override
      public void onAdVerified() {

      }

      @Override
      public void onAdClicked() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event", "onSjmAdClicked");
        map.put("id", "");
        if (rewardVideoSink == null) {
          return;
        }
        rewardVideoSink.success(map);

      }

      // Sends the same "onSjmAdError" event as onSjmAdError below, but without the Toast; either
      // one ends the stream.
      @Override
      public void  onAdFailed(AdError2 error) {
        rewardVideoLoading = false;

        releaseAdState();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", "");
        map.put("event", "onSjmAdError");
        map.put("code", error.getCode());
        map.put("message", error.getMessage());

        if (rewardVideoSink == null) {
          return;
        }
        rewardVideoSink.success(map);
        rewardVideoSink.endOfStream();

      }

      // Sends the trade id as "id" and the key as "key"; the boolean argument is not forwarded.
      @Override
      public void onAdTradeId(String s, String key, boolean b) {
        String tradeMsg = "onSjmAdTradeId.s=" + s;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", s);
        map.put("key", key);
        map.put("event", "onSjmAdTradeId");
        if (rewardVideoSink == null) {
          return;
        }
        rewardVideoSink.success(map);

      }

      // Sends both SDK strings as "id" and "key" together with the current ecpm, for reward
      // handling on the Dart side.
      @Override
      public void onAdReward(String s, String s1) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", s);
        map.put("key", s1);
        map.put("ecpm", rewardVideoAd.getEcpm());
        map.put("event", "onSjmAdReward");
        if (rewardVideoSink == null) {
          return;
        }
        rewardVideoSink.success(map);

      }

      @Override
      public void onSjmAdError(AdError2 error) {
        rewardVideoLoading = false;

        releaseAdState();
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        String s = "SjmAdError=" + error.getCode() + ",,msg==" + error.getMessage();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", "");
        map.put("event", "onSjmAdError");
        map.put("code", error.getCode());
        map.put("message", error.getMessage());

        if (rewardVideoSink == null) {
          return;
        }
        rewardVideoSink.success(map);
        rewardVideoSink.endOfStream();

      }

      @Override
      public void onSjmAdShow() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event", "onSjmAdShow");
        map.put("id", "");
        map.put("ecpm", rewardVideoAd.getEcpm());
        if (rewardVideoSink == null) {
          return;
        }
        rewardVideoSink.success(map);
      }




    });
    // Extra data is set before show so the SDK has it when the ad runs. onMethodCall builds userId
    // with +"", so a missing argument arrives here as the string "null".
    rewardVideoAd.setExtraData(userId);
    rewardVideoAd.show();
  }

  /**
   * Builds an ad for posid with a listener that reports on voliceSink, sets optional extra data
   * and user id, and shows it. There is no in-progress flag, so each call replaces voliceAd.
   */
  public final void loadVoliceAd(String posid, String userId, String rewardName){
    voliceAd =new RewardAd2(activity, new RewardAdListener() {
      @Override
      public void onAdClose() {
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("id", "");
        msg.put("event", "onSjmAdClose");
        if (voliceSink == null) {
          return;
        }
        voliceSink.success(msg);
      }

      @Override
      public void onAdLoad() {
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("id", "");
        msg.put("event", "onSjmAdLoad");
        if (voliceSink == null) {
          return;
        }
        voliceSink.success(msg);
        // destroy runs only after a successful send; when voliceSink is null, the early return
        // above skips it.
        voliceAd.destroy();
      }

      @Override
      public void onSjmAdError(AdError2 error) {
        releaseAdState();
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("id", "");
        msg.put("event", "onSjmAdError");
        msg.put("code",error.getCode());
        msg.put("message", error.getMessage());
        if (voliceSink == null) {
          return;
        }
        voliceSink.success(msg);
        voliceSink.endOfStream();

      }

      @Override
      public void onSjmAdShow() {
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("id", "");
        msg.put("event", "onSjmAdShow");
        if (voliceSink == null) {
          return;
        }
        voliceSink.success(msg);
      }


      // Returns a fixed ratio of 0.05 whatever the totalAmount and stepNum arguments are.
      @Override
      public float getEcpmRatio(int totalAmount, int stepNum) {
        return 0.05f;
      }

      // Sends the per-step amount as "reward", plus stepNum, and the flag under the key
      // "isMultipleReward".
      @Override
      public void onAdSuccess(int everyStepAmount, int stepNum, boolean isMutipleReward) {
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("id", "");
        msg.put("reward", everyStepAmount);
        msg.put("stepNum", stepNum);
        msg.put("isMultipleReward",isMutipleReward);
        msg.put("event", "onSjmAdSuccess");
        if (voliceSink == null) {
          return;
        }
        voliceSink.success(msg);
      }
    },posid);
    // Only a non-empty userId is set. Because onMethodCall appends "", a missing argument is the
    // string "null", which is not empty and is still set.
    if (!TextUtils.isEmpty(userId)){
      voliceAd.setExtraData(userId);
    }
// rewardName is passed to setUserId as given, and only when non-empty; the same "null" string case
// as above applies.
if (!TextUtils.isEmpty(rewardName)){
  voliceAd.setUserId(rewardName);
}
    voliceAd.show();

  }

  /**
   * Creates one EventChannel per ad kind. Each onListen only stores the incoming sink in its
   * matching field, and the ad listeners read those fields later; a new listen replaces the
   * earlier sink.
   */
  public final void setupEventChannels() {
    EventChannel newsChannel = new EventChannel(messenger, "flutter_belbetia_plugin/event_rewardVideo");
    newsChannel.setStreamHandler(new EventChannel.StreamHandler() {

      @Override
      @RequiresApi(api = Build.VERSION_CODES.N)
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        rewardVideoSink = eventSink;
      }

      // Cancel leaves the stored sink in place, so callbacks keep sending to it after Dart stops
      // listening.
      @Override
      public void onCancel(Object o) {
      }

    });
    EventChannel interstitalChannel = new EventChannel(messenger, "flutter_belbetia_plugin/event_interstital");
    interstitalChannel.setStreamHandler(new EventChannel.StreamHandler() {

      @Override
      @RequiresApi(api = Build.VERSION_CODES.N)
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        interstitialSink = eventSink;
      }

      @Override
      public void onCancel(Object o) {
      }

    });
    EventChannel fullVideoChannel = new EventChannel(messenger, "flutter_belbetia_plugin/event_fullVideo");
    fullVideoChannel.setStreamHandler(new EventChannel.StreamHandler() {

      @Override
      @RequiresApi(api = Build.VERSION_CODES.N)
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        fullVideoSink = eventSink;
      }

      @Override
      public void onCancel(Object o) {
      }

    });
    EventChannel h5ContentChannel = new EventChannel(messenger, "flutter_belbetia_plugin/event_h5content");
    h5ContentChannel.setStreamHandler(new EventChannel.StreamHandler() {

      @Override
      @RequiresApi(api = Build.VERSION_CODES.N)
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        h5ContentSink = eventSink;
      }

      @Override
      public void onCancel(Object o) {
      }

    });
    EventChannel voliceChannel = new EventChannel(messenger, "flutter_belbetia_plugin/event_volice");
    voliceChannel.setStreamHandler(new EventChannel.StreamHandler() {

      @Override
      @RequiresApi(api = Build.VERSION_CODES.N)
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        voliceSink = eventSink;
      }

      @Override
      public void onCancel(Object o) {
      }

    });
    EventChannel newsChannels = new EventChannel(messenger, "flutter_belbetia_plugin/event_news");
    newsChannels.setStreamHandler(new EventChannel.StreamHandler() {

      @Override
      @RequiresApi(api = Build.VERSION_CODES.N)
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        newsSink = eventSink;
      }

      @Override
      public void onCancel(Object o) {
      }

    });
    // Besides storing the sink, this listener copies it to a static field on the splash activity,
    // which reports splash events through it.
    EventChannel newsSplashChannel = new EventChannel(messenger, "flutter_belbetia_plugin/event_splash");
    newsSplashChannel .setStreamHandler(new EventChannel.StreamHandler() {

      @Override
      @RequiresApi(api = Build.VERSION_CODES.N)
      public void onListen(Object o, EventChannel.EventSink eventSink) {
        // Copying here covers the case where Dart starts listening after the splash activity has
        // already launched.
        splashSink = eventSink;
        SjmSplashActivity.eventSink_splash=splashSink;
      }

      @Override
      public void onCancel(Object o) {
      }

    });
  }
  /**
   * Starts the splash activity with the ad id under "sjm_adId" and fetchDelay under "time";
   * results come back on the splash sink.
   */
  public final void showSplashAd(String posid,int fetchDelay){
    Intent intent = new Intent(activity, SjmSplashActivity.class);
    intent.putExtra("sjm_adId", posid);
    intent.putExtra("time", fetchDelay);
    // Copied again before launch so the activity sees the newest sink, which is still null if Dart
    // never listened on "event_splash".
    SjmSplashActivity.eventSink_splash=splashSink;
    String msg = "setStreamHandler.eventSink_splash1="+(SjmSplashActivity.eventSink_splash==null);
    activity.startActivity(intent);
  }

  /**
   * Only starts the content list activity with the ad id under "sjm_adId"; no event channel is
   * wired for it here.
   */
  public final void openContentList(String adId){
    Intent intent = new Intent(activity, ContentListActivity.class);
    intent.putExtra("sjm_adId", adId);
    activity.startActivity(intent);
  }

  // Called once an ad has loaded or failed.
  public final void releaseAdState() {
  }

  // Called before an ad starts loading.
  public final void prepareAdLoad() {
  }

  /**
   * Relies on onAttachedToEngine having stored pluginBinding first; it combines the engine's
   * messenger and registry with the new activity.
   */
  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    setupChannels(pluginBinding.getApplicationContext(), binding.getActivity(), pluginBinding.getBinaryMessenger(),pluginBinding.getPlatformViewRegistry());
  }

  /**
   * Only stores the binding; the channels are not built until an activity attaches.
   */
  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    pluginBinding = flutterPluginBinding;


  }

  /**
   * Only the activity is cleared; the context, channels and sinks stay, so later ad calls fail
   * until an activity attaches again.
   */
  @Override
  public void onDetachedFromActivity() {
    activity = null;
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    activity = null;
  }

  /**
   * Clears the binding, so a later activity attach without an engine attach would throw
   * NullPointerException.
   */
  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    pluginBinding = null;
  }

  /**
   * Rebuilds every channel and view factory against the new activity, as in onAttachedToActivity.
   */
  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    setupChannels(pluginBinding.getApplicationContext(), binding.getActivity(), pluginBinding.getBinaryMessenger(),pluginBinding.getPlatformViewRegistry());
  }


  /**
   * Routes a Dart call by name to one of the methods above and replies at once with the method
   * name; ad results come later through the event channels, not this reply.
   */
  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    Log.e("adsjmsdkPlugin", "onMethodCall: call.method==" + call.method);
    // Read for every call, so adId is null when Dart omits it, including for "init".
    String adId=call.argument("adId");
    String _channelId;
    switch (call.method) {
      case "init":
        String appid=call.argument("appId");
        initSdk(appid);
        break;
      case "loadInterstitalAd":
        // Appending "" turns a missing or non-string argument into text, so a missing value
        // becomes "null" rather than null.
        _channelId=call.argument("_channelId")+"";
        loadInterstitialAd(adId,_channelId);
        break;
      case "showFullVideoAd":
        _channelId=call.argument("_channelId")+"";
        showFullVideoAd(adId,_channelId);
        break;
      case "showRewardVideoAd":
        _channelId=call.argument("_channelId")+"";
        String  userId=call.argument("userId")+"";
        showRewardVideoAd(adId,_channelId,userId);
        break;
      case "showSplashAd":
        // The argument is unboxed into an int, so a missing fetchDelay throws NullPointerException
        // before the splash starts.
        int fetchDelay=call.argument("fetchDelay");
        showSplashAd(adId,fetchDelay);
        break;
      case "loadVideocontentAd":
        openContentList(adId);
        break;
      case "loadH5contentAd":
        String userid=call.argument("userId")+"";
        String username=call.argument("username")+"";
        String userhead=call.argument("userhead")+"";
         _channelId=call.argument("_channelId")+"";
        loadH5ContentAd(adId,userid,username,userhead,_channelId);
        break;
      case "loadVoliceAd":
        String voliceUserId=call.argument("userId")+"";
        String rewardName=call.argument("rewardName")+"";
        loadVoliceAd(adId,voliceUserId,rewardName);
        break;
      // Unknown method names get notImplemented and return here, so they never reach the success
      // reply below.
      default:
        result.notImplemented();
        return;
    }

    // Every handled name gets its own name back as a success, even if the ad later fails.
    result.success(call.method);
  }


}

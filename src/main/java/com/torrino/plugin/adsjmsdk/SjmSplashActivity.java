/*
 * A full-screen splash screen that shows a splash ad and relays its lifecycle to Flutter. onCreate
 * reads the ad id and countdown time from the intent, and one second later show() builds a
 * SplashAdWithPermission that reports back through the FullScreenAdListener methods here. Each
 * callback puts an event map on the shared static sink when one is set. The timeout, dismiss,
 * tick-over and error callbacks also end that stream and finish the activity. Back and home keys
 * are consumed, so they do not close the screen.
 */
package com.torrino.plugin.adsjmsdk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import app.sjm.ad.SplashAdWithPermission;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class SjmSplashActivity extends FragmentActivity implements FullScreenAdListener {
    private static final String TAG = SjmSplashActivity.class.getSimpleName();
    /**
     * Static so it can be assigned before this activity starts; it is null when no Flutter
     * listener is attached, and each callback checks it before sending.
     */
    public static EventChannel.EventSink eventSink_splash;

    public String  adid;
    private ViewGroup container;
    private SplashAdWithPermission splashAd;

    public long fetchSplashADTime;
    /**
     * Only ever set to false in this class, so fetchSplashAD always takes the show branch.
     */
    private boolean loadAdOnly = false; //是否只加载广告，而不显示广告
    private boolean showingAd = false;  //是否正在显示广告



    public  Bundle bundle = null;

    public Handler mHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        container = (ViewGroup) this.findViewById(R.id.splash_container);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            View decorView = getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(flags);
        }


        Intent intent = getIntent();
        adid = intent.getStringExtra("sjm_adId");
        // Defaults to 5 when the intent has no time extra, and is passed straight to the splash
        // ad.
        time = intent.getIntExtra("time", 5);

        loadAdOnly = false;   //如果是加载，不显示

        //延时加载广告数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after onCreate, once the layout and window flags are in place,
                // on the main thread where the Handler was created.
                show();
            }
        }, 1000);
    }


    public int time=5;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back does not close the activity while the ad is up.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {  //屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示开屏广告。
     */
    private void show() {
        splashAd = new SplashAdWithPermission(this, this, adid, time);
        // 针对6.0及以上手机进行运行时权限适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (splashAd.isValid()) {
                fetchSplashAD();
            }
        } else {
            fetchSplashAD();
        }
    }

    private void fetchSplashAD() {
        fetchSplashADTime = System.currentTimeMillis();
        if (loadAdOnly) {
            splashAd.destroy();
        } else {
            splashAd.show(container);
        }
    }

    private void jump() {
        finish();
    }


    private void showStatus(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    public void onSjmAdLoaded() {

        showStatus("onSjmAdLoaded:");


        Map map = new HashMap();
        map.put( "id", "");
        map.put( "event", "onSjmAdLoaded");
        if (eventSink_splash != null) {
            eventSink_splash.success(map);

        }

    }

    @Override
    public void onSjmAdLoadTimeOut() {
        // A load timeout reaches Flutter as an onSjmAdError event with the string code "0". After
        // that the stream is closed and the splash finishes.
        Map map = new HashMap();
        map.put( "event", "onSjmAdError");
        map.put( "code", "0");
        map.put( "id", "");
        map.put( "message", "onSjmAdLoadTimeOut");
        if (eventSink_splash != null) {
            eventSink_splash.success(map);
            eventSink_splash.endOfStream();
        }

        jump();
    }

    @Override
    public void onSjmAdShow() {
        showStatus("onSjmAdShow:");

        Map map = new HashMap();
        map.put( "id", "");
        map.put( "event", "onSjmAdShow");
        if (eventSink_splash != null) {
            eventSink_splash.success(map);

        }
    }

    @Override
    public void onSjmAdClicked() {
        showStatus("onSjmAdClicked:");

        Map map = new HashMap();
        map.put( "id", "");
        map.put( "event", "onSjmAdClicked");
        if (eventSink_splash != null) {
            eventSink_splash.success(map);

        }
    }

    @Override
    public void onSjmAdDismissed() {
        showStatus("onSjmAdDismissed:");


        Map map = new HashMap();
        // Dismissal and countdown end both reach Flutter as onSjmAdClosed, so the Dart side cannot
        // tell them apart.
        map.put( "event", "onSjmAdClosed");
        map.put( "id", "");
        if (eventSink_splash != null) {
            eventSink_splash.success(map);
            eventSink_splash.endOfStream();
        }
        jump();
    }

    @Override
    public void onSjmAdTickOver() {
        Map map = new HashMap();
        map.put( "id", "");
        map.put( "event", "onSjmAdClosed");
        if (eventSink_splash != null) {
            eventSink_splash.success(map);
            eventSink_splash.endOfStream();
        }

        jump();
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        showStatus("onSjmAdError:"+error.getMessage());
        Map map = new HashMap();

        map.put( "event", "onSjmAdError");
        map.put( "id", "");
        // The code is passed on exactly as getCode() returns it, unlike the string "0" used for a
        // timeout.
        map.put( "code", error.getCode());
        map.put( "message", error.getMessage());

        if (eventSink_splash != null) {
            eventSink_splash.success(map);
            eventSink_splash.endOfStream();
        }

        jump();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both branches fetch the ad; a refused permission only adds a toast first. splashAd is
        // set by show(), so this relies on the result arriving after show() has run.
        if (splashAd.onPermissionResult(requestCode, grantResults)){
            fetchSplashAD();
        }else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            fetchSplashAD();
        }
    }
}

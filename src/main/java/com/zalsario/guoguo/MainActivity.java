/*
 * Hosts the Flutter UI and registers three platform plugins on its engine, after recording this
 * activity in a static holder that plugin code can reach.
 */
package com.zalsario.guoguo;

import androidx.annotation.NonNull;

import app.info.ActivityHolder;
import app.info.AppInfoPlugin;
import app.info.flutter.oaid.OaidPlugin;
import app.info.flutter.msa.MsaFlutterPlugin;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterFragmentActivity {
    /**
     * Plugin instances are created with each activity and kept in public fields, so every new
     * activity registers its own set.
     */
    public MsaFlutterPlugin msaFlutterPlugin = new MsaFlutterPlugin();
    public OaidPlugin oaidPlugin = new OaidPlugin();
    public AppInfoPlugin appInfo = new AppInfoPlugin();

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Runs before any plugin is added, so the activity is already recorded when they attach to
        // the engine.
        ActivityHolder.attach(this);
        flutterEngine.getPlugins().add(msaFlutterPlugin);
        flutterEngine.getPlugins().add(appInfo);
        flutterEngine.getPlugins().add(oaidPlugin);
        super.configureFlutterEngine(flutterEngine);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}

/*
 * Adds the video player plugin and then the ad views plugin to the given engine's plugin registry,
 * each as a new instance.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugin registrations, called by the Flutter embedding from configureFlutterEngine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new aliyun.player.plugin.AliyunPlayerFlutterPlugin());
        flutterEngine.getPlugins().add(new ads.sdk.plugin.views.FlutterAdPlugin());
    }
}

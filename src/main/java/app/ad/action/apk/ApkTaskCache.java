/*
 * Keeps one ApkDownloadTask per APK URL in a lazily created, process-wide map, so every handler
 * for the same URL shares one download's state. Items without an action or URL get no task.
 * removeTask drops the entry once a download succeeds.
 */
package app.ad.action.apk;

import android.text.TextUtils;

import com.torrino.sjmdsp.adCore.model.SjmDspAdActionData;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import java.util.HashMap;

public class ApkTaskCache {
    public static ApkTaskCache instance;
    public HashMap<String, ApkDownloadTask> taskMap;

    public static void removeTask(SjmDspAdItemData adItem) {
        if (adItem != null) {
            SjmDspAdActionData adAction = adItem.adAction;
            if (adAction != null && !TextUtils.isEmpty(adAction.apk_url)) {
                String key = adItem.adAction.apk_url;
                ApkTaskCache cache = getInstance();
                if (cache.getTaskMap().containsKey(key)) {
                    cache.getTaskMap().remove(key);
                }
            }
        }

    }

    /**
     * Items sharing an apk_url get the same task, which keeps the item it was first created with,
     * so its events and file name come from that item.
     */
    public static ApkDownloadTask getOrCreateTask(SjmDspAdItemData itemData) {
        if (itemData != null && itemData.adAction != null && !TextUtils.isEmpty(itemData.adAction.apk_url)) {
            String key = itemData.adAction.apk_url;
            ApkTaskCache cache = getInstance();
            if (cache.getTaskMap().containsKey(key)) {
                return cache.getTaskMap().get(key);
            } else {
                ApkDownloadTask newTask = new ApkDownloadTask(itemData);
                cache.getTaskMap().put(key, newTask);
                return newTask;
            }
        } else {
            return null;
        }
    }

    public static ApkTaskCache getInstance() {
        if (instance == null) {
            synchronized (ApkTaskCache.class) {
                if (instance == null) {
                    instance = new ApkTaskCache();
                }
            }
        }

        return instance;
    }

    /**
     * Created on first use, so callers never see a null map.
     */
    public final HashMap<String, ApkDownloadTask> getTaskMap() {
        if (this.taskMap == null) {
            this.taskMap = new HashMap<>();
        }

        return this.taskMap;
    }
}

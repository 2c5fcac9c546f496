/*
 * A single-instance holder that lazily creates an AdFactory behind the AdViewFactory interface and
 * starts SDK setup through it. It reports success to the caller even when setup throws.
 */
package com.torrino.sjmsdk;

import android.content.Context;

import app.ads2.AdFactory;
import app.ads2.SdkInitializer;
import sdk.ad.api.AdViewFactory;

public enum SjmSdkLoad {
    INSTANCE;


    private AdViewFactory adImpl = null;


    public AdViewFactory getImpl() {

        // If the constructor throws, adImpl stays null, so init's call then fails and falls into
        // its catch, which still reports success.
        if (adImpl == null) {
            synchronized (this) {
                try {
                    adImpl = new AdFactory();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return adImpl;
    }
    public void init(Context context,String  metaAppId, SdkInitializer.InitCallback callback) {

        try{
            this.getImpl().showDownloadPrompt(context,metaAppId,callback);
        }catch(Throwable e){
            e.printStackTrace();
            if(callback!=null) callback.onSuccess();

        }

    }
}

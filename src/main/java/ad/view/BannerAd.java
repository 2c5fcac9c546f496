/*
 * Abstract banner ad type that adds nothing to BaseAd; its constructor passes all four arguments
 * unchanged to the base constructor.
 */
package ad.view;

import android.content.Context;

import com.shu.priory.param.AdParam;
import com.shu.priory.widget.AdWidget;

import ads.sdk.ad.core.BaseAd;
import ads.sdk.ad.listener.AdEventListener;

/**
 * 横幅广告类
 * */
public abstract class BannerAd extends BaseAd {

	public BannerAd(Context context , AdWidget adWidget, AdParam adParam, AdEventListener adEventListener) {
        super(context, adWidget, adParam, adEventListener);
	}
}

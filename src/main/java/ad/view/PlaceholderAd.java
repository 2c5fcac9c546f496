/*
 * Abstract BaseAd subclass that passes null for every base argument.
 */
package ad.view;

import ads.sdk.ad.core.BaseAd;

/**
 * 占位类
 * */
public abstract class PlaceholderAd extends BaseAd {

	protected PlaceholderAd() {
		super(null, null, null, null);
	}
}

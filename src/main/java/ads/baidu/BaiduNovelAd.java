/*
 * Wraps the SDK's novel-content view as a NovelAdapter. The constructor prepares a request builder
 * with a user id and an optional sub-channel. onAttach builds the request, creates a CPUNovelAd
 * and adds its view to the given container. SDK click, impression and read-time callbacks go to
 * the base class's notifyAdClick, onAdShow and onTick.
 */
package ads.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;

import ad.adapter.NovelAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.DrawListener;
import app.sdk.config.device.DeviceIdGenerator;

/**
 * Novel
 */
public class BaiduNovelAd extends NovelAdapter implements CPUNovelAd.CpuNovelListener {

    public CPUNovelAd novelAd;
    public CPUWebAdRequestParam requestParam;
    public CPUWebAdRequestParam.Builder requestBuilder;

    public BaiduNovelAd(Activity activity, DrawListener listener, String id, String channelId) {
        super(activity, listener, id);
        // The user id is the first 16 characters of the device UUID. The second substring(0, 16)
        // returns the same string, and a UUID shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        String customUserId = DeviceIdGenerator.getUuid(activity).substring(0, 16).substring(0, 16);
        requestBuilder = new CPUWebAdRequestParam.Builder();
        requestBuilder.setCustomUserId(customUserId);
        // A null or empty channelId leaves the sub-channel unset.
        if (!TextUtils.isEmpty(channelId)) {
            requestBuilder.setSubChannelId(channelId);
        }
    }

    @Override
    public void onAttach(ViewGroup adContainer) {
        super.onAttach(adContainer);
        // 创建请求参数实例
        requestParam = requestBuilder.build();
        novelAd = new CPUNovelAd(activity, adId, requestParam, this);
        View view = novelAd.getNovelView();
        // If the SDK returns no view, nothing is added and error 6666 is reported.
        if (null != view) {
            adContainer.addView(view);
        } else {
            onAdError(new AdError2(6666, "内容加载失败"));
        }
    }

    @Override
    public void onAdClick() {
        super.notifyAdClick();
    }

    @Override
    public void onAdImpression() {
        super.onAdShow();
    }

    @Override
    public void onReadTime(long l) {
        super.onTick(l);
    }
}

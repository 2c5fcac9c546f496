/*
 * Holds the state shared by the reading screen's listeners: the activity, recorder holder, ad
 * detail, page config, mode flag and the time the last recording started. RecordListener,
 * VoiceVerifyCallback and VoiceReadView read and write these fields directly. handleErrorCode maps
 * verification error codes to a tip on the view, or to a toast for one code. release stops local
 * recording only outside adMode.
 */
package app.voice.read;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.voice.sdk.page.PermissionDialog;
import app.voice.sdk.record.VoiceRecorderHolder;
import app.speech.ui.ToastUtils;

import java.util.Date;

public class VoiceReadController implements PermissionDialog {

    public Activity activity;
    public BaseVoiceView view;
    /**
     * When true, presses are verified against the ad text instead of being recorded locally;
     * VoiceReadView sets it from autoStart.
     */
    public boolean adMode = false;
    public VoiceRecorderHolder recorder;
    public SingleAdDetailResult adDetail;
    public PageConfig pageConfig;
    public XlxVoiceCustomVoiceImage voiceImage;
    /**
     * Epoch milliseconds set by RecordListener.onRecordStart; zero until the first press.
     */
    public long startTime;

    public VoiceReadController(Activity activity,
                               VoiceRecorderHolder recorder,
                               SingleAdDetailResult adDetail,
                               XlxVoiceCustomVoiceImage voiceImage) {
        this.activity = activity;
        this.recorder = recorder;
        this.adDetail = adDetail;
        this.voiceImage = voiceImage;
    }

    public void setView(BaseVoiceView view) {
        this.view = view;
    }

    public void setAdMode(boolean adMode) {
        this.adMode = adMode;
    }

    /**
     * Unlisted codes return without any UI change; 2004 shows a toast and also returns before the
     * view tip.
     */
    public static void handleErrorCode(VoiceReadController controller, int code) {
        String tip;
        switch (code) {
            case 2001:
            case 2100:
                tip = "tip_no_net";
                break;
            case 2004:
                ToastUtils.showToast("\u8bf7\u5148\u5173\u95ed\u4ee3\u7406\uff0c\u518d\u8fdb\u884c\u6717\u8bfb");
                return;
            case 6001:
                tip = "tip_verify";
                break;
            case 9001:
                tip = "tip_failed";
                break;
            case 8004:
                tip = "tip_voice_repeat";
                break;
            case 3101:
            case 7001: {
                long nowTime = new Date().getTime();
                // Whole seconds since the press began, truncated, so a press of 1999 ms gives 1.
                // With the default hold of 2, a 5-second press gives 2 < 5 and tip_no_voice, while
                // 1 or 2 seconds give tip_no_short_voice.
                long readTime = (nowTime - controller.startTime) / 1000L;
                long holdTime = 2L;
                PageConfig pageConfig = controller.pageConfig;
                // The page config's hold time replaces the default of 2 only when both pageConfig
                // and spotVoice exist.
                if (pageConfig != null && pageConfig.spotVoice != null) {
                    holdTime = pageConfig.spotVoice.microphoneHoldTime;
                }

                if (holdTime < readTime) {
                    tip = "tip_no_voice";
                } else {
                    tip = "tip_no_short_voice";
                }
                break;
            }
            default:
                return;
        }

        BaseVoiceView view = controller.view;
        if (view != null) {
            ((VoiceReadView) view).showTip(tip);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {
        if (!adMode) {
            recorder.stopRecord();
        }
    }

    public interface BaseVoiceView {
    }
}

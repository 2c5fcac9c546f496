package app.voice.sdk.page;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Collections;

import app.net.api.ApiClient;
import app.net.callback.HttpResponseCallback;
import app.speech.ui.RewardGrantHelper;
import app.speech.ui.StateView;
import app.voice.read.ReadCompleteListener;
import app.voice.read.VoiceReadView;
import app.voice.sdk.record.VoiceRecorderHolder;

/**
 * The read-aloud reward page: the user holds the button and reads the ad's slogan; a reading the API accepts
 * grants the reward and closes the page.
 */
public class AdPageController extends BaseVoiceActivity implements PermissionDialog.PresenterHost {

    public final PageData pageData = new PageData();
    public VoiceReadView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_voice_read);
        SingleAdDetailResult adDetail = getIntent().getParcelableExtra("data");
        pageData.adDetail = adDetail;
        XfermodeTextView slogan = findViewById(R.id.xlx_voice_tv_slogan);
        slogan.setText(adDetail.adContent);
        presenter = new VoiceReadView(this, new VoiceRecorderHolder(this), adDetail,
                findViewById(R.id.xlx_voice_voice_image), findViewById(R.id.xlx_voice_tv_tip),
                (StateView) findViewById(R.id.xlx_voice_state_view), findViewById(R.id.xlx_voice_tv_title), slogan,
                (CountDownTextView) findViewById(R.id.xlx_voice_tv_count_down), false);
        presenter.completeListener = new ReadCompleteListener() {
            @Override
            public void onComplete(PermissionDialog.PresenterHost host) {
                RewardGrantHelper.grantReward(adDetail.tagId, String.valueOf(adDetail.openLogId), adDetail.icpmOne, false);
            }

            @Override
            public void onPrepare() {
            }
        };
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        client.service.getPageConfig(client.buildBody(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new HttpResponseCallback<PageConfig>() {
                    @Override
                    public void onSuccess(PageConfig data) {
                        pageData.pageConfig = data;
                        presenter.attach(AdPageController.this);
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.attach(AdPageController.this);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    /** What the page shows: the ad and the page's settings. */
    public static class PageData {
        public SingleAdDetailResult adDetail;
        public PageConfig pageConfig;
    }
}

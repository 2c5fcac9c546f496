/*
 * Holds the recorder and verify state for one page. A recording reaches verifyFile, which uploads
 * it as multipart PCM and passes the returned URL to check. verifyText skips the upload and sends
 * text instead. check posts the parameters to the voice-check API and maps the answer onto the
 * verify callback. adDetail must be set before verifyFile runs, and when verifyCallback is null,
 * results are dropped.
 */
package app.voice.sdk.record;

import android.content.Context;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.net.api.ApiClient;
import app.net.callback.HttpResponseCallback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The read-aloud page's recorder: records the reading, has the API check it against the ad's text and tells
 * the verify callback how it went.
 */
public class VoiceRecorderHolder {

    public final Context context;
    /**
     * Latches true on the first stopRecord, so later calls skip the recorder; nothing here sets it
     * back.
     */
    public boolean stopped;
    public AudioRecorder audioRecorder;
    public VerifyCallback verifyCallback;
    public SingleAdDetailResult adDetail;

    public VoiceRecorderHolder(Context context) {
        this.context = context;
    }

    public void stopRecord() {
        if (stopped) {
            return;
        }
        stopped = true;
        if (audioRecorder != null) {
            audioRecorder.stopRecord();
        }
    }

    /** Checks a reading of the ad's text with no local recording. */
    public void verifyText(SingleAdDetailResult detail, String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", detail.logId);
        params.put("content", text);
        // No audio path is passed, so a match reports onVerified(null), and no onVerifyStart is
        // sent.
        check(params, null);
    }

    /** Uploads the recording, then checks it against the ad's text. */
    public void verifyFile(File file) {
        if (verifyCallback != null) {
            verifyCallback.onVerifyStart();
        }
        // The form carries logId and the file under "file" with the audio/pcm type; a null
        // adDetail would throw here.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("logId", adDetail.logId)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("audio/pcm"), file))
                .build();
        ApiClient.SingletonHolder.INSTANCE.service.uploadVoice(body).enqueue(new HttpResponseCallback<UploadVoice>() {
            @Override
            public void onSuccess(UploadVoice data) {
                Map<String, Object> params = new HashMap<>();
                params.put("logId", adDetail.logId);
                // A null upload answer still goes on to check, with voiceUrl set to null.
                params.put("voiceUrl", data == null ? null : data.url);
                check(params, file.getPath());
            }

            @Override
            public void onError(ApiException e) {
                if (verifyCallback != null) {
                    verifyCallback.onFailed(e.code);
                }
            }
        });
    }

    private void check(Map<String, Object> params, String audioPath) {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        client.service.checkVoice(client.buildBody(params)).enqueue(new HttpResponseCallback<MatchContentResultBean>() {
            @Override
            public void onSuccess(MatchContentResultBean data) {
                if (verifyCallback == null) {
                    return;
                }
                // Only a non-null answer with match true verifies. A null answer is rejected with
                // RECORD_ERROR_CODE, any other answer with the server's code.
                if (data != null && data.match) {
                    verifyCallback.onVerified(audioPath);
                } else {
                    verifyCallback.onRejected(data == null ? AudioRecordCallback.RECORD_ERROR_CODE : data.code);
                }
            }

            @Override
            public void onError(ApiException e) {
                // Network or API failures report the exception's code through onFailed, as the
                // upload does.
                if (verifyCallback != null) {
                    verifyCallback.onFailed(e.code);
                }
            }
        });
    }
}

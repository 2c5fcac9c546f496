/*
 * Speech model install callback that keeps the shared installingTts flag in step with the install:
 * set on start, cleared on success or on error. Both endings record a "tts" status carrying the
 * legal flag and the code; success then runs the waiting step, and an error shows a failure toast.
 */
package novel.core.lib.reader;

import android.content.Context;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R$string;

import org.json.JSONException;
import org.json.JSONObject;

import novel.core.lib.common.tts.TtsService;
import novel.core.lib.module.monitor.check.record.status.StatusRecorder;
import reader.engine.core.widget.toast.impl.ReaderToast;

/**
 * The answer of the speech library check: while the voice models install, a second check only says
 * so; once they are in, the reader's waiting step runs (reading aloud starts). A failed install says
 * so and lets the next check try again.
 */
public class TtsLibCallback implements TtsService.ModelCallback {
    public final NovelCoreReaderManagerCallbackImpl impl;
    public final Runnable runnable;
    public final boolean legal;

    public TtsLibCallback(NovelCoreReaderManagerCallbackImpl impl, Runnable runnable, boolean legal) {
        this.impl = impl;
        this.runnable = runnable;
        this.legal = legal;
    }

    @Override
    public void onStart() {
        // While this flag is set it marks an install in progress; TtsLibTimeout also clears it.
        NovelCoreReaderManagerCallbackImpl.installingTts = true;
    }

    @Override
    public void onSuccess() {
        NovelCoreReaderManagerCallbackImpl.installingTts = false;
        StatusRecorder.getInstance().record("tts", "0", "1", "check tts lib finish", details(0));
        // A null runnable means nothing waits on the install; the status is still recorded.
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onError(int code) {
        NovelCoreReaderManagerCallbackImpl.installingTts = false;
        // Error code 3, for example, records code "3" with status "2" and details {"legal": legal,
        // "errorcode": 3}.
        StatusRecorder.getInstance().record("tts", String.valueOf(code), "2", "check tts lib finish", details(code));
        Context context = NovelCoreReaderManagerCallbackImpl.getAppContext(impl);
        ReaderToast.makeText(context, context.getString(R$string.novel_download_speech_lib_failed)).show(false);
    }

    private JSONObject details(int code) {
        JSONObject object = new JSONObject();
        try {
            object.put("legal", legal).put("errorcode", code);
        } catch (JSONException e) {
            // A JSON failure records null details instead of failing the callback.
            return null;
        }
        return object;
    }
}

/*
 * Posted work with three steps. It stores the given read-aloud parameters in EventDispatcher,
 * shows the reward text as a reader toast when there is one, and then resumes TtsService.
 */
package novel.core.lib.module.tasks.runnable;

import android.text.TextUtils;

import feature.novel.vip.model.reader.popup.data.TtsJiliData;
import novel.core.lib.common.env.NovelEnv;
import novel.core.lib.common.tts.TtsService;
import novel.core.lib.module.reader.stat.EventDispatcher;
import reader.engine.core.widget.toast.impl.ReaderToast;

/**
 * Posted after the read-aloud reward popup opened over a reading that was playing: the reading goes
 * on with the reader's read-aloud parameters, and the reward text tells what the reward offers.
 */
public class TtsResumeTask implements Runnable {
    public final TtsJiliData data;
    public final String ttsParams;

    public TtsResumeTask(TtsJiliData data, String ttsParams) {
        this.data = data;
        this.ttsParams = ttsParams;
    }

    @Override
    public void run() {
        // The parameters are stored first, so they are in place before resume is called.
        EventDispatcher.getInstance().lastTtsParams = ttsParams;
        // A null data or an empty rewardText shows no toast. Reading aloud resumes either way.
        if (data != null && !TextUtils.isEmpty(data.rewardText)) {
            ReaderToast.makeText(NovelEnv.getAppContext(), data.rewardText).show(false);
        }
        TtsService.getInstance().resume();
    }
}

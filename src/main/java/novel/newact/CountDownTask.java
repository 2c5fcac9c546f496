/*
 * Runs on the scheduler's Timer thread. While the reader is open, it signals a tick, passes the
 * remaining time through the holder's callback and schedules the next tick. Once the reader is
 * closed, it cancels the scheduler.
 */
package novel.newact;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.TimerTask;

import app.novel.freetime.FreeInfoCallback;
import app.novel.freetime.FreeInfoHolder;
import ixvetro.core.novel.util.NovelUtils;
import app.novel.sdk.base.context.AppContext;

public class CountDownTask extends TimerTask {
    public final CountDownScheduler owner;

    public CountDownTask(CountDownScheduler countDownScheduler) {
        this.owner = countDownScheduler;
    }

    public void run() {
        if (NovelCoreReaderManagerCallbackImpl.readerOpened) {
            AppContext.get();
            NovelUtils.onTimerTick();
            FreeInfoHolder holder = this.owner.reader;
            // Without a holder, no callback is made and nothing is rescheduled, so the count-down
            // stops without the timer being cancelled.
            if (holder != null) {
                long remaining = this.owner.remaining;
                FreeInfoCallback callback = holder.callback;
                callback.manager.onCountDown(callback.context, holder.info, remaining);
                this.owner.scheduleNext();
            }
            return;
        }
        this.owner.cancel();
    }
}

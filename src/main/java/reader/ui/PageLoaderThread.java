/*
 * Background worker that loads pages one at a time for a ReaderView it holds through a weak
 * reference. Callers add PageTask items with enqueue. Tasks are dropped when the shift controller
 * is disabled, when the view refuses the page id, or when a task for the same page id is already
 * queued. The run loop takes tasks from the head of the queue and calls each task's loader. When
 * nothing is queued, it checks whether to request an automatic purchase and then sleeps half a
 * second. shutdown clears the queue and sets stopped, which ends the loop on its next pass.
 */
package reader.ui;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import app.reader.menu.ResourceUtils;
import reader.platform.content.ChapterState;
import reader.model.ReaderHost;
import app.reader.chapter.ReaderPosition;
import app.story.loader.AppSettings;
import reader.model.settings.ReaderSettings;

public class PageLoaderThread extends Thread {
    /**
     * A weak reference does not keep the view from being garbage collected, and each use checks
     * for null.
     */
    public WeakReference<ReaderView> viewRef;
    /**
     * Set by shutdown or by an interrupt during sleep, and checked at the top of each loop pass.
     */
    public boolean stopped;
    public LinkedList<PageTask> queue;
    /**
     * Scratch copy of queue, used only by enqueue for the duplicate check.
     */
    public LinkedList<PageTask> pending;
    /**
     * Task taken on the latest pass, or null when the queue was empty.
     */
    public PageTask current;

    public PageLoaderThread(ReaderView view) {
        viewRef = new WeakReference<>(view);
        // 10 is Thread.MAX_PRIORITY.
        setPriority(10);
        queue = new LinkedList<>();
        pending = new LinkedList<>();
    }

    public synchronized void shutdown() {
        if (queue != null)
            queue.clear();
        stopped = true;
    }

    public synchronized void clearQueue() {
        if (queue != null)
            queue.clear();
    }

    public synchronized void enqueue(PageTask task) {
        if (!ShiftViewController.isEnabled()) {
            return;
        }
        if (viewRef != null) {
            ReaderView view = (ReaderView) viewRef.get();
            if (view != null) {
                // Duplicates are found by page id in the queue only. A task already taken by run
                // is gone from the queue, so the same page can be queued again while it loads.
                if (task != null && view.canLoad(task.pageId)) {
                    this.pending.clear();
                    this.pending.addAll(this.queue);
                    for (PageTask t : this.pending) {
                        if (t.pageId == task.pageId) {
                            return;
                        }
                    }
                    this.queue.add(task);
                }
                // Reached for new and refused tasks alike, but not for duplicates, which return
                // before it.
                notifyAll();
            }
        }
    }

    /**
     * Returns null instead of blocking when the queue is empty.
     */
    public final synchronized PageTask takeNext() {
        if (this.queue.size() > 0) {
            return (PageTask) this.queue.removeFirst();
        }
        return null;
    }

    /**
     * Calls requestAutoBuy(true) only when all five checks pass: no user id, auto_buy not "1",
     * chapter state READY for the controller's book key, ad_mode not "1", and offline mode on.
     */
    public final void tryAutoBuy() {
        boolean shouldBuy = false;
        if (viewRef != null) {
            ReaderView view = (ReaderView) viewRef.get();
            if (view != null && ReaderView.getShiftController(view) != null) {
                if (viewRef != null) {
                    ReaderView view2 = (ReaderView) viewRef.get();
                    if (view2 != null) {
                        ReaderHost host = ResourceUtils.getReaderHost();
                        ReaderPosition position = ReaderView.getPosition();
                        if (host != null && position != null) {
                            boolean hasUid = !TextUtils.isEmpty(host.getUid());
                            boolean autoBuy = TextUtils.equals(ReaderSettings.getSetting("auto_buy", null), "1");
                            boolean isReady = position.getState(ReaderView.getShiftController(view2).getBookKey()) == ChapterState.READY;
                            boolean adMode = "1".equals(host.getConfig("ad_mode", null));
                            boolean isOffline = AppSettings.isOfflineMode();
                            if (!hasUid && !autoBuy && isReady && !adMode && isOffline) {
                                shouldBuy = true;
                            }
                        }
                    }
                }
                if (shouldBuy) {
                    ReaderView.getShiftController(view).requestAutoBuy(true);
                }
            }
        }
    }

    @Override
    public void run() {
        if (viewRef != null) {
            ReaderView view = (ReaderView) viewRef.get();
            if (view != null) {
                while (true) {
                    // The heartbeat is written on every pass, including the last one before
                    // stopping.
                    ReaderView.setHeartbeat(view, System.currentTimeMillis());
                    if (this.stopped) {
                        break;
                    }
                    this.current = takeNext();
                    try {
                        if (this.current != null) {
                            this.current.loader.loadPage(this.current.pageId, ReaderPosition.formatOffset(0, 0, 0));
                        } else {
                            tryAutoBuy();
                        }
                    } catch (Exception e) {
                        // A failed load is printed and the loop goes on with the next task.
                        e.printStackTrace();
                    }
                    // pause only when there is no more queued work
                    if (this.current == null || this.queue == null || this.queue.size() == 0) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                            // An interrupt during sleep ends the loop at the next stopped check.
                            this.stopped = true;
                        }
                    }
                }
            }
        }
    }
}

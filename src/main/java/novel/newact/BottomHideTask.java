/*
 * Keeps the type task only to reach its owner, and calls hideBonusText directly on whichever
 * thread runs it.
 */
package novel.newact;

/** Ends a reward animation of the bottom bar: its reward text gives way to the bar's text. */
public class BottomHideTask implements Runnable {
    public final BottomTypeTask task;

    public BottomHideTask(BottomTypeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.hideBonusText();
    }
}

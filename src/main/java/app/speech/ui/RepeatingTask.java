/*
 * Runs a task repeatedly through the owning CountdownTimer every owner.interval milliseconds while
 * isRunning is true. The next posted instance is kept in pendingTask, which is cleared once the
 * timer stops.
 */
package app.speech.ui;

public class RepeatingTask implements Runnable {
    public final CountdownTimer owner;
    public final Runnable task;

    public RepeatingTask(CountdownTimer owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        if (owner.isRunning.get()) {
            task.run();
            // Checked again after the task runs, so a task that stops the timer also stops the
            // rescheduling.
            if (owner.isRunning.get()) {
                owner.pendingTask = new RepeatingTask(owner, task);
                owner.postDelayed(owner.pendingTask, owner.interval);
            }
        } else {
            owner.pendingTask = null;
        }
    }
}

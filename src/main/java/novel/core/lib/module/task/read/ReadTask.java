/*
 * Holds a ReadTimer until destroy stops it and lets it go.
 */
package novel.core.lib.module.task.read;

import novel.core.lib.module.reader.tts.timer.read.ReadTimer;

/** A reading task the reader runs until it is destroyed: it counts the reading time with its timer. */
public class ReadTask {
    /** The timer counting this task's reading time; null once destroyed. */
    public ReadTimer task;

    /** Ends the task: the reading span is added to the timer's total. */
    public void destroy() {
        if (task != null) {
            // Stopping adds the open span to the timer's total. Clearing the field makes a second
            // destroy do nothing.
            task.stop();
            task = null;
        }
    }
}

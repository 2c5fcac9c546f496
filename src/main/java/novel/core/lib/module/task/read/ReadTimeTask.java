/*
 * Takes the shared ReadTimer and opens a span when constructed; destroy, inherited from ReadTask,
 * closes it. Since the timer is shared, a task made while a span is open does not restart that
 * span.
 */
package novel.core.lib.module.task.read;

import novel.core.lib.module.reader.tts.timer.read.ReadTimer;

/** The reading-reward activity's read-time task: counting starts when it is made and ends when it is destroyed. */
public class ReadTimeTask extends ReadTask {
    public ReadTimeTask() {
        task = ReadTimer.getInstance();
        task.start();
    }
}

/*
 * A Runnable that captures a gid when built and, on whatever thread runs it, removes that book's
 * whole story folder tree.
 */
package app.story.loader;

import java.io.File;

/** Deletes a book's story directory with everything in it. */
public class DeleteGidDirTask implements Runnable {
    public final long gid;

    public DeleteGidDirTask(long gid) {
        this.gid = gid;
    }

    @Override
    public void run() {
        ReaderFileUtils.deleteRecursively(new File(ReaderFileUtils.getGidDir(gid)));
    }
}

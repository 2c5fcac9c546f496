/*
 * One shared instance records task names in a set; the synchronized add keeps the set sound across
 * threads, and a repeated name is stored once.
 */
package s.c.d.f.a.i2;

import java.util.HashSet;
import java.util.Set;

/** The reward tasks the reader has completed in this process ("read": the reading task), by name. */
public final class KsAdHelper {
    private static final KsAdHelper INSTANCE = new KsAdHelper();
    private final Set<String> doneTasks = new HashSet<>();

    public static KsAdHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void onTaskDone(String task) {
        doneTasks.add(task);
    }
}

// Stand-in for a renamed copy of androidx FragmentManager (served library): its logging switch.
package r.a.f.a;

import android.util.Log;

public class k2 {
    public static boolean M(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}

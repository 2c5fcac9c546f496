// Stand-in for a renamed copy of androidx FragmentActivity (served library).
package u2cf.u2cf.u2c8.u2cf;

import androidx.fragment.app.FragmentActivity;

public class N extends FragmentActivity {
}

// Stand-in for a renamed copy of androidx's FragmentActivity (compat.app.activity.host): hands on to the served one.
package compat.app.activity.host;

import androidx.fragment.app.FragmentActivity;

public class HostActivity extends FragmentActivity {
}

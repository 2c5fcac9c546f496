// Stand-in for a renamed copy of androidx's DialogFragment (platform.ui.fragment.base): hands on to the served one.
package platform.ui.fragment.base;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}

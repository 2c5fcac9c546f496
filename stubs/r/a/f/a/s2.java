// Stand-in for a renamed copy of androidx DialogFragment (served library): hands the short names on to the served class.
package r.a.f.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class s2 extends DialogFragment {
    /** The arguments, as the renamed copy keeps them. */
    public Bundle h;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        h = args;
    }

    public Bundle q() {
        return getArguments();
    }

    public View m0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return m0(inflater, container, savedInstanceState);
    }

    public Dialog w1(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return w1(savedInstanceState);
    }

    public void z1(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void D1() {
        dismiss();
    }

    public Context d1() {
        return requireContext();
    }
}

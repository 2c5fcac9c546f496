// Stand-in for a renamed copy of androidx Fragment (served library): hands the short names on to the served class.
package r.a.f.a;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class p_2 extends Fragment {
    /** The renamed copy's flag that a lifecycle call reached the base. */
    public boolean G;

    public View m0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return m0(inflater, container, savedInstanceState);
    }

    public void o0() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        o0();
    }

    public void B0(Bundle outState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        B0(outState);
    }

    public void e0(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        e0(requestCode, resultCode, data);
    }

    public boolean S() {
        return isAdded();
    }

    public View Q() {
        return getView();
    }
}

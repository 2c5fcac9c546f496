// Stand-in for a renamed copy of androidx's Fragment (support.app.fragment.base): the served Fragment (the
// holder, which the activity's FragmentManager adds) runs the lifecycle and hands each call on to this one.
package support.app.fragment.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import compat.app.activity.host.HostActivity;

public class BaseFragment {
    /** Set by a lifecycle method that does not call its super method. */
    public boolean called;
    public int contentLayoutId;
    private final Holder holder = new Holder(this);

    /** The served fragment that runs this one. */
    public Fragment getHolder() {
        return holder;
    }

    public HostActivity getActivity() {
        FragmentActivity activity = holder.getActivity();
        return activity instanceof HostActivity ? (HostActivity) activity : null;
    }

    public Context getContext() {
        return holder.getContext();
    }

    public boolean isAdded() {
        return holder.isAdded();
    }

    public Context requireContext() {
        return holder.requireContext();
    }

    public Resources getResources() {
        return holder.getResources();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        holder.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These lifecycle methods leave called unset, while androidx's Fragment sets its flag in each,
     * so that a subclass which skips super fails.
     */
    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentLayoutId != 0 ? inflater.inflate(contentLayoutId, container, false) : null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public static class Holder extends Fragment {
        private final BaseFragment target;

        /**
         * A holder rebuilt by the FragmentManager through this constructor runs a plain
         * BaseFragment, not the subclass that androidx would recreate by reflection.
         */
        public Holder() {
            this(new BaseFragment());
        }

        Holder(BaseFragment target) {
            this.target = target;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            target.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            target.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return target.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            target.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            target.onHiddenChanged(hidden);
        }

        @Override
        public void onStart() {
            super.onStart();
            target.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            target.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            target.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            target.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            target.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            target.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            target.onDetach();
        }
    }
}

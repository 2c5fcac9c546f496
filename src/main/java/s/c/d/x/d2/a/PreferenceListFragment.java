/*
 * Fragment base that shows a PreferenceScreen in a ListView. onCreate makes a
 * PreferenceController, addPreferencesFromResource inflates XML into a screen, and
 * setPreferenceScreen stores it on the controller. Binding waits for the view: a screen set before
 * onActivityCreated is bound there, and later screens send message 1 to ScrollRunnable, which
 * binds on the handler's thread. getListView finds android.R.id.list once, hands key events to the
 * selected preference through RetryClickListener and posts ListAttachTask. The controller holds
 * the fragment only between onStart and onStop, and theme toggles repaint the background.
 */
package s.c.d.x.d2.a;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$layout;

import r.a.f.a.k2;
import r.a.f.a.p_2;

import app.novel.ui.color.ColorUtil;
import sdk.core.app.theme.manager.ThemeInflater;
import sdk.core.app.theme.listener.ToggleCallback;

import u2cf.u2cf.u2c8.u2cf.N;

public abstract class PreferenceListFragment extends p_2 implements PreferenceHost, ToggleCallback {
    /**
     * True once a non-null screen has been set; onActivityCreated then binds it.
     */
    public boolean started;
    /**
     * Set in onActivityCreated; from then on, setPreferenceScreen binds through a handler message
     * instead of waiting.
     */
    public boolean screenChanged;
    public ListView listView;
    public View listContainer;
    /**
     * Posted by getListView and removed in o0, so it does not run against a discarded list.
     */
    public final Runnable listAttachTask = new ListAttachTask(this);
    /**
     * Null until onCreate; addPreferencesFromResource throws before that, and getPreferenceScreen
     * needs it.
     */
    public PreferenceController preferenceManager;
    public View.OnKeyListener keyListener = new RetryClickListener(this);
    @SuppressLint({"HandlerLeak"})
    public Handler screenHandler = new ScrollRunnable(this);

    /**
     * Calls getListView, so it must wait until the content view exists; onActivityCreated calls it
     * only then.
     */
    public final void bindListView() {
        PreferenceScreen screen = this.getPreferenceScreen();
        if(screen != null) {
            screen.bind(this.getListView());
        }

    }

    /**
     * Must follow onCreate. setNoCommit(true) stays on through inflation and attachment, and the
     * parser is closed even if inflation throws.
     */
    public void addPreferencesFromResource(int resourceId) {
        if(this.preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            N activity = (N) this.getActivity();
            PreferenceScreen screen = this.getPreferenceScreen();
            this.preferenceManager.setNoCommit(true);
            PreferenceInflater inflater = new PreferenceInflater(activity, this.preferenceManager);
            XmlResourceParser parser = inflater.context.getResources().getXml(resourceId);

            try {
                screen = (PreferenceScreen)inflater.inflate(parser, screen, true);
            } finally {
                parser.close();
            }
            ((Preference)screen).onAttached(this.preferenceManager);

            this.preferenceManager.setNoCommit(false);
            this.setPreferenceScreen(screen);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.preferenceManager = new PreferenceController(this.getActivity(), 100);
        this.preferenceManager.setHost(this);
        // Registers this fragment as the ToggleCallback, so theme changes reach
        // onNightModeChanged.
        ThemeInflater.register(this, this);
    }


    @Override
    public void onNightModeChanged(boolean mode) {
        if (S()) {
            this.refreshBackground();
        }
    }

    @Override
    public View m0(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Inflated without attaching to root; the background is painted right away, since
        // refreshBackground needs listContainer set.
        listContainer = inflater.inflate(R$layout.bdreader_setting_preference_list_fragment, root, false);
        refreshBackground();
        return listContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A screen set before the view existed is bound now; later screens post their binding.
        if (this.started) {
            this.bindListView();
        }
        this.screenChanged = true;
    }

    @Override
    public void o0() {
        // Clears the cached list so getListView looks it up again, and drops the queued attach
        // task and bind message.
        this.listView = null;
        this.screenHandler.removeCallbacks(this.listAttachTask);
        this.screenHandler.removeMessages(1);
        G = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gives the controller the fragment only while it is started; onStop sends dispatchStop
        // and then clears it.
        this.preferenceManager.fragment = this;
    }

    @Override
    public void B0(Bundle outState) {
        Preference preferenceScreen = this.getPreferenceScreen();
        if(preferenceScreen != null) {
            Bundle container = new Bundle();
            preferenceScreen.saveHierarchyState(container);
            // Saved under "nebula:preferences" only when a screen exists.
            outState.putBundle("nebula:preferences", container);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        this.preferenceManager.dispatchStop();
        this.preferenceManager.fragment = null;
    }

    /**
     * Sets the preference screen and schedules binding it to the list view.
     */
    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        PreferenceController manager = this.preferenceManager;
        boolean changed;
        // Setting the same screen again does nothing; a null screen is stored but never bound.
        if (preferenceScreen != manager.preferenceScreen) {
            manager.preferenceScreen = preferenceScreen;
            changed = true;
        } else {
            changed = false;
        }
        if (changed) {
            if (preferenceScreen != null) {

                this.started = true;
                // The hasMessages check keeps quick successive changes to one queued bind, which
                // binds whatever screen is current when it runs.
                if (this.screenChanged && !this.screenHandler.hasMessages(1)) {
                    this.screenHandler.obtainMessage(1).sendToTarget();
                }
            }
        }
    }

    /**
     * Returns null before onCreate or when no screen is set, instead of throwing.
     */
    public Preference findPreference(CharSequence key) {
        PreferenceController manager = this.preferenceManager;
        if (manager == null) {
            return null;
        }
        PreferenceGroup screen = manager.preferenceScreen;
        return screen != null ? screen.findPreference(key) : null;
    }

    @Override
    public void e0(int requestCode, int resultCode, Intent data) {
        if (k2.M(2)) {
            String receivedInfo = "Fragment " + this + " received the following in onActivityResult(): requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data;
        }

        // Every result is forwarded to the controller to dispatch.
        this.preferenceManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    public PreferenceScreen getPreferenceScreen() {
        return this.preferenceManager.preferenceScreen;
    }


    /**
     * Static hook used by ScrollRunnable when message 1 arrives.
     */
    public static void bindScreen(PreferenceListFragment fragment) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        if(screen != null) {
            screen.bind(fragment.getListView());
        }

    }

    public static ListView listViewOf(PreferenceListFragment fragment) {
        return fragment.listView;
    }

    /**
     * Safe to call before the view exists: the container and screen checks skip what is not there
     * yet. The adapter redraw makes rows pick up new theme colors.
     */
    public final void refreshBackground() {

        if (listContainer != null) {
            listContainer.setBackgroundColor(ColorUtil.getColor(R$color.preference_list_fragment_bg));
        }


        PreferenceScreen screen = this.getPreferenceScreen();
        if (screen != null) {
            screen.getRootAdapter().notifyDataSetChanged();
        }
    }

    public ListView getListView() {
        if(this.listView == null) {
            View root = this.Q();
            if(root == null) {
                throw new IllegalStateException("Content view not yet created");
            }

            View lv = root.findViewById(android.R.id.list);
            if(!(lv instanceof ListView)) {
                throw new RuntimeException("Content has view with id attribute \'android.R.id.list\' that is not a ListView class");
            }

            this.listView = (ListView)lv;
            if(this.listView == null) {
                throw new RuntimeException("Your content must have a ListView whose id attribute is \'android.R.id.list\'");
            }

            // Listener and attach task are set once per cached list; after o0 clears the cache,
            // the next lookup sets them again.
            this.listView.setOnKeyListener(this.keyListener);
            this.screenHandler.post(this.listAttachTask);
        }

        return this.listView;
    }

}

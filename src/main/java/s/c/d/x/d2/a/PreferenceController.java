/*
 * Hands out request codes and ids for one settings screen, and the editors its rows write through.
 * Outside no-commit mode, every getEditor call makes a new editor, which commit applies. Inside
 * it, all callers share one editor that commit leaves alone, and turning the mode off applies that
 * editor once. dispatchStop walks the screen's tree so that each row gets onActivityStop.
 */
package s.c.d.x.d2.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

/**
 * The preferences of a settings fragment: their shared preferences file, their ids, the screen shown
 * and the fragment while it is started. While noCommit is on (inflating), edits are applied together
 * afterwards.
 */
public class PreferenceController {
    public final Context context;
    public int nextRequestCode;
    public long nextId;
    public boolean noCommit;
    public SharedPreferences.Editor pendingEditor;
    public PreferenceHost host;
    public PreferenceScreen preferenceScreen;
    public PreferenceListFragment fragment;

    public PreferenceController(Context context, int firstRequestCode) {
        this.context = context;
        this.nextRequestCode = firstRequestCode;
    }

    public SharedPreferences getSharedPreferences() {
        // The file is the package name plus _preferences, the name the platform uses for default
        // shared preferences, opened in private mode.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void setHost(PreferenceHost host) {
        this.host = host;
    }

    public synchronized long nextId() {
        // Post-increment, so the first call returns 0 and the next 1; synchronized so that two
        // threads never get the same id.
        return nextId++;
    }

    public void setNoCommit(boolean noCommit) {
        // Gathered edits are applied only when the mode is turned off; turning it off a second
        // time finds no editor and does nothing.
        if (!noCommit && pendingEditor != null) {
            pendingEditor.apply();
            pendingEditor = null;
        }
        this.noCommit = noCommit;
    }

    /** The editor to write with: in no-commit mode one editor gathers every edit. */
    public SharedPreferences.Editor getEditor() {
        if (!noCommit) {
            return getSharedPreferences().edit();
        }
        if (pendingEditor == null) {
            pendingEditor = getSharedPreferences().edit();
        }
        return pendingEditor;
    }

    /** Applies an edit, unless no-commit mode keeps it for its end. */
    public void commit(SharedPreferences.Editor editor) {
        // In no-commit mode the edit waits in the shared editor until setNoCommit(false) applies
        // it.
        if (!noCommit) {
            editor.apply();
        }
    }

    /** The activity stopped: each row hears it (a dialog row closes its dialog). */
    public void dispatchStop() {
        if (preferenceScreen != null) {
            dispatchStop(preferenceScreen);
        }
    }

    /**
     * Recurses depth-first, so a group hears onActivityStop before its own children do.
     */
    private void dispatchStop(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            preference.onActivityStop();
            if (preference instanceof PreferenceGroup) {
                dispatchStop((PreferenceGroup) preference);
            }
        }
    }

    /** A result for a request this controller numbered; no row of the first commit asks for one. */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

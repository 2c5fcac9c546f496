package s.c.d.x.d2.a;

/**
 * Tells the fragment's list view that it can take focus.
 */
public class ListAttachTask implements Runnable {
    public final PreferenceListFragment fragment;
    
    public ListAttachTask(PreferenceListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // Posted by getListView once listView is set. o0 clears listView and removes this task.
        PreferenceListFragment.listViewOf(this.fragment).focusableViewAvailable(PreferenceListFragment.listViewOf(this.fragment));
    }
}

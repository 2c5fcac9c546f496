/*
 * Lets PreferenceAdapter's handler post a rebuild through the static refresh hook, deduplicated by
 * reusing this instance.
 */
package s.c.d.x.d2.a;

/**
 * Rebuilds the adapter's items when run.
 */
public class AdapterRefreshTask implements Runnable {
    public final PreferenceAdapter adapter;
    
    public AdapterRefreshTask(PreferenceAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void run() {
        PreferenceAdapter.refresh(adapter);
    }
}

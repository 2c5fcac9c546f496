/*
 * Defers binding: when run, it hands the page key and view to BookUtils.bindPage; the constructor
 * ignores the callback it receives.
 */
package app.story.loader;

import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class PageLoadRunnable implements Runnable
{
    public final String pageKey;
    public final View view;
    
    public PageLoadRunnable(NovelCoreReaderManagerCallbackImpl callbackImpl, String pageKey, View view)
    {
        this.pageKey = pageKey;
        this.view = view;
    }
    
    @Override
    public void run()
    {
        BookUtils.bindPage(pageKey, view);
    }
}

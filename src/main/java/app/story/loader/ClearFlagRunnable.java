/*
 * When run, resets the shared static installingTts flag to false; the constructor ignores its
 * argument.
 */
package app.story.loader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ClearFlagRunnable implements Runnable
{
    public ClearFlagRunnable(NovelCoreReaderManagerCallbackImpl callbackImpl) {}
    
    @Override
    public void run()
    {
        NovelCoreReaderManagerCallbackImpl.installingTts = false;
    }
}

/*
 * Swaps itself in as the shared HypertextAdManager instance and adds the reader's own bookkeeping:
 * the book id, the words shown, and a second name for the inherited ad cache. show records a word
 * and then asks the inherited loadAd for it.
 */
package novel.core.lib.module.hudong;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.ad.state.HypertextAdManager;
import app.novel.reader.net.response.NovelResponse;

/**
 * The reader's hypertext words: the hypertext ad manager with the open book and the words the reader showed. It is
 * the one {@link HypertextAdManager} of the process once the reader has asked for it.
 */
public class HypertextManager extends HypertextAdManager {
    /** The book whose word list is asked for. */
    public String bookId;
    /** The ads of the words by word: the manager's ad cache. */
    public final HashMap<String, NovelResponse> wordCache = adCache;
    /** The words the reader showed or opened in this session. */
    public final Set<String> shownWords = new HashSet<>();

    public static HypertextManager getInstance() {
        synchronized (HypertextAdManager.class) {
            // The instanceof check replaces a plain HypertextAdManager that is already installed,
            // as well as a null instance, so the cast below cannot fail.
            if (!(HypertextAdManager.instance instanceof HypertextManager)) {
                HypertextAdManager.instance = new HypertextManager();
            }
            return (HypertextManager) HypertextAdManager.instance;
        }
    }

    /** The word's ad: opened now (showNow) or loaded and counted as shown. */
    public void show(String word, boolean showNow) {
        // The word is recorded before the ad is loaded, so it counts as shown even when loadAd
        // throws.
        shownWords.add(word);
        loadAd(word, showNow);
    }
}

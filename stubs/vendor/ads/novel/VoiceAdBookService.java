// Stand-in for the ad service behind the voice player's ad books: serves data/voice_ad_books.json beside it.
package vendor.ads.novel;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import adsdk.novel.feed.model.book.data.bean.AdBookInfo;

public final class VoiceAdBookService {

    static final Path DATA = Path.of(System.getProperty("user.dir"), "stubs", "vendor", "ads", "novel", "data", "voice_ad_books.json");

    /** The books whose ad was clicked, in order. */
    public static final List<AdBookInfo> clicks = new ArrayList<>();

    private VoiceAdBookService() {
    }

    /** Completes on the main looper with the served books (none when the file can't be read). */
    public static void load(Consumer<List<AdBookInfo>> callback) {
        List<AdBookInfo> books = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(Files.readString(DATA));
            for (int i = 0; i < array.length(); i++) {
                JSONObject book = array.getJSONObject(i);
                books.add(new AdBookInfo(book.optString("title"), book.optString("image")));
            }
        } catch (Exception e) {
            books.clear();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(books));
    }

    public static void reportClick(AdBookInfo book) {
        clicks.add(book);
    }
}

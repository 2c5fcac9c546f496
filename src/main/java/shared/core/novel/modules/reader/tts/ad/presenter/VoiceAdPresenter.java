/*
 * Keeps every loaded ad book and a start index into them. showBatch copies the slice from start
 * into shown and pushes it to the view. init replaces the books when the service answers,
 * refreshAds moves start forward, and clicks are looked up in shown, so each click reports the
 * book that was on screen.
 */
package shared.core.novel.modules.reader.tts.ad.presenter;

import com.baidu.searchbox.novel.reader.tts.widget.VoicePlayerAdView;

import java.util.ArrayList;
import java.util.List;

import adsdk.novel.feed.model.book.data.bean.AdBookInfo;
import shared.core.novel.modules.reader.tts.contract.VoiceAdView;
import vendor.ads.novel.VoiceAdBookService;

/**
 * Loads the voice player's ad books and hands them to its view four at a time (its four slots);
 * "change" shows the next four (the last batch may be shorter), then the first again. With no books the view stays hidden.
 */
public class VoiceAdPresenter implements VoicePlayerAdView.AdListener {

    static final int SLOTS = 4;

    private final VoiceAdView view;

    private final List<AdBookInfo> books = new ArrayList<>();

    private List<AdBookInfo> shown = new ArrayList<>();

    private int start;

    public VoiceAdPresenter(VoiceAdView view) {
        this.view = view;
    }

    public void init() {
        VoiceAdBookService.load(loaded -> {
            books.clear();
            books.addAll(loaded);
            start = 0;
            showBatch();
        });
    }

    public void refreshAds() {
        if (books.size() > SLOTS) {
            // With 10 books, start goes 0, 4, 8, then back to 0 because 12 is not below 10; at 8
            // only two books are shown. With four or fewer books nothing changes.
            start = start + SLOTS < books.size() ? start + SLOTS : 0;
            showBatch();
        }
    }

    public void onItemClick(int index) {
        if (index >= 0 && index < shown.size()) {
            VoiceAdBookService.reportClick(shown.get(index));
        }
    }

    private void showBatch() {
        if (books.isEmpty()) {
            return;
        }
        // A copy is kept because subList is a view of books, which init's clear would invalidate.
        shown = new ArrayList<>(books.subList(start, Math.min(start + SLOTS, books.size())));
        view.setAdBooks(shown);
        view.show();
    }
}

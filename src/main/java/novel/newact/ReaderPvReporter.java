/*
 * Reports reader page views and reader show events through NovelUtils.reportEventWithExtra.
 * reportPv parses a colon-separated chapter descriptor and skips a repeated chapter in vertical
 * mode. It builds extras from the current book, membership, per-chapter permission source, trace
 * log and device id. reportShow sends a shorter event with the book id and membership.
 */
package novel.newact;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import reader.info.BookInfo;
import app.core.utils.DeviceUtils;
import shared.builder.strings.helper.LogBuilder;
import app.story.loader.AppSettings;
import app.story.loader.AuthHolder;
import app.story.loader.MembershipInfo;
import novel.core.lib.reader.CurrentBookHolder;
import novel.core.base.feature.reader.NovelLogger;
import app.novel.pay.preview.FeedStatsTracker;
import novel.core.base.feature.reader.data.StoryDataManager;
import ixvetro.core.novel.util.NovelUtils;
import app.novel.sdk.base.context.AppContext;

public class ReaderPvReporter {
    public static ReaderPvReporter instance;
    /**
     * Chapter id of the last reported page view; it is compared only in vertical mode.
     */
    public String lastCid = "";
    /**
     * Maps a chapter id to a permission source, which reportPv prefers over StoryDataManager's
     * source; nothing in this class adds entries.
     */
    public ConcurrentHashMap<String, String> permissions = new ConcurrentHashMap<>();

    public ReaderPvReporter() {
    }

    public static ReaderPvReporter getInstance() {
        if (instance == null) {
            synchronized (ReaderPvReporter.class) {
                if (instance == null) {
                    instance = new ReaderPvReporter();
                }
            }
        }
        return instance;
    }

    public void reportPv(String str) {
        // The descriptor needs at least three fields: chapter id, a free flag and an offline flag.
        // For example, "abc:1:0" reports a free chapter read online.
        if (!TextUtils.isEmpty(str) && str.split(":").length >= 3) {
            String str2 = "offline";
            String str3 = "free_chapter";
            String str4 = "source";
            String str5 = "slog";
            String str6 = "bookid";
            String str7 = "vip_type";
            String str8 = "is_vip";
            String str9 = "membership";
            String str10 = "trace_log";
            String str11 = "novel_hijack";
            String str12 = "novel";
            String str13 = "aladdin_zhuanma";
            String str14 = "author";
            String str15 = "bookname";
            String[] split = str.split(":");
            long uid = AppSettings.getUid();
            String str16 = split[0];
            // In vertical mode, a chapter id equal to the last reported one is dropped. Other
            // modes report every call but still update lastCid.
            if (AppSettings.isVerticalMode() && TextUtils.equals(this.lastCid, str16)) {
                NovelLogger.log("NovelReaderPvUtils", LogBuilder.messageBuilder("return ! duplicate cid pv in vertical mode cid = ", str16, ", mLastReaderPvCid = ").append(this.lastCid).toString());
                return;
            }
            this.lastCid = str16;
            String str17 = TextUtils.equals(split[1], "1") ? str3 : "paid_chapter";
            if (!TextUtils.equals(split[2], "1")) {
                str2 = "online";
            }

            BookInfo bookInfo = CurrentBookHolder.getInstance().currentBook;
            HashMap<String, String> hashMap = new HashMap<>();
            // The bookid extra is the uid, unless the book is pirated and has an empty book id;
            // then a key built from name and author is used.
            if (bookInfo == null || !bookInfo.isPirated || !TextUtils.isEmpty(bookInfo.bookId)) {
                str = String.valueOf(uid);
            } else {
                str = new NovelCoreReaderManagerCallbackImpl(AppContext.get()).getPiratedBookKey(bookInfo.name, bookInfo.author);
            }
            hashMap.put(str6, str);
            hashMap.put(str4, FeedStatsTracker.getSource());
            // slog is looked up from the bookid just stored, so bookid must be put first.
            hashMap.put(str5, FeedStatsTracker.getSlog(hashMap.get(str6)));
            hashMap.put(str9, AuthHolder.info.membership);
            String str18 = null;
            if (this.permissions != null && !TextUtils.isEmpty(str16) && this.permissions.get(str16) != null) {
                NovelLogger.log("NovelReaderPvUtils", LogBuilder.messageBuilder("getPermSourceByCid cid = ", str16, ", permission = ").append(this.permissions.get(str16)).toString());
                str18 = this.permissions.get(str16);
            }
            // Falls back to StoryDataManager when no non-empty permission source is stored for
            // this chapter.
            if (TextUtils.isEmpty(str18)) {
                str18 = StoryDataManager.getInstance().resolveSource(uid);
            }
            String str19 = str18;
            // Pirated books swap the permission source and the "novel" tag for fixed strings;
            // str16 no longer holds the chapter id from here on.
            str = bookInfo == null || !bookInfo.isPirated ? str19 : str13;
            if (bookInfo == null || !bookInfo.isPirated) {
                str16 = str12;
            } else {
                str16 = str11;
            }

            if (!TextUtils.isEmpty(AppSettings.getTraceLog())) {
                hashMap.put(str10, AppSettings.getTraceLog());
            }
            // The device's Android id goes under the cid key; the variable is reused below for the
            // author.
            String cid = DeviceUtils.getAndroidId(AppContext.get());
            if (!TextUtils.isEmpty(cid)) {
                hashMap.put("cid", cid);
            }
            if (bookInfo != null) {
                if (!TextUtils.isEmpty(bookInfo.name)) {
                    hashMap.put(str15, bookInfo.name);
                }
                String str20;
                // The author comes from the book itself for pirated books, and otherwise from the
                // author key of the extraInfo JSON; bad JSON is logged and leaves the author
                // empty.
                if (bookInfo.isPirated) {
                    cid = "";
                    if (!TextUtils.isEmpty(bookInfo.author)) {
                        cid = bookInfo.author;
                    }

                } else {
                    str20 = bookInfo.extraInfo;
                    cid = "";
                    if (!TextUtils.isEmpty(str20)) {
                        try {
                            cid = new JSONObject(str20).optString("author", "");
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                if (!TextUtils.isEmpty(cid)) {
                    hashMap.put(str14, cid);
                }
                MembershipInfo membershipInfo = AuthHolder.info;
                int i = membershipInfo.vipState;
                hashMap.put(str8, String.valueOf(i));
                // is_vip and vip_type are added only when a book is open, and vip_type only for
                // vipState 1.
                if (i == 1) {
                    hashMap.put(str7, String.valueOf(membershipInfo.vipType));
                }
            }
            FeedStatsTracker.getSource();
            NovelUtils.reportEventWithExtra("856", str2, str17, str, str16, FeedStatsTracker.getPage(), hashMap);
        }
    }

    /**
     * str is the book id. For a pirated book with an empty id, it is replaced by a key from name
     * and author, and the page, source and page-name fields switch to fixed values.
     */
    public void reportShow(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        String source = FeedStatsTracker.getSource();
        // An empty source or page from FeedStatsTracker falls back to "novel".
        String str2 = TextUtils.isEmpty(source) ? "novel" : source;
        source = FeedStatsTracker.getPage();
        String str3 = TextUtils.isEmpty(source) ? "novel" : source;
        BookInfo bookInfo = CurrentBookHolder.getInstance().currentBook;
        String page;
        if (bookInfo != null && bookInfo.isPirated) {
            if (TextUtils.isEmpty(bookInfo.bookId)) {
                str = new NovelCoreReaderManagerCallbackImpl(AppContext.get()).getPiratedBookKey(bookInfo.name, bookInfo.author);
            }
            page = "encodereader";
            str2 = "novel_hijack";
            str3 = "aladdin_zhuanma";
        } else {
            page = "reader";
        }
        hashMap.put("bookid", str);
        MembershipInfo membershipInfo = AuthHolder.info;
        hashMap.put("membership", membershipInfo.membership);
        int i = membershipInfo.vipState;
        hashMap.put("is_vip", String.valueOf(i));
        if (i == 1) {
            hashMap.put("vip_type", String.valueOf(membershipInfo.vipType));
        }
        NovelUtils.reportEventWithExtra("933", "show", page, "", str2, str3, hashMap);
    }

    public void resetMap() {
        NovelLogger.log("NovelReaderPvUtils", "resetMap");
        // Once cleared, later page views take their source from StoryDataManager.
        if (this.permissions != null) {
            this.permissions.clear();
        }
    }
}

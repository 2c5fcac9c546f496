/*
 * Gathers static helpers for a novel reader. The shelf helpers take the flat list of shelf books
 * and stored group records and build one sorted list of loose books and group entries, with
 * summaries and covers for each group. A set of JSON readers share one JsonReader to turn Lottie
 * animation data into keyframe lists and animatable values; each reader relies on the others
 * leaving the reader just past the value they consumed. Colour helpers blend and tint ARGB ints.
 * The rest formats times and counts, maps ad types to styles and categories, builds inner ad
 * views, opens shelf group pages and sends statistics events as JSON through the app's event
 * reporter.
 */
package ixvetro.core.novel.util;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupSelectActivity;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import platform.novel.ad.model.data.info.AdResponse;
import sdk.novel.core.media.video.model.VideoEntry;
import com.example.novelaarmerge.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ixvetro.core.base.storage.prefs.PrefsHolder;
import ixvetro.core.novel.broadcast.LogConfig;
import ixvetro.core.novel.broadcast.WebReceiverRegistry;
import ixvetro.core.novel.common.AdEnvironment;
import app.story.loader.AppSettings;
import app.story.loader.AuthHolder;
import app.story.loader.StatUtils;
import ixvetro.core.novel.common.config.ConfigManager;
import sdk.novel.core.util.time.TimeFormatUtil;
import app.novel.ad.reader.ImageBinder;
import ixvetro.core.novel.common.model.AdInfo2;
import sdk.novel.core.util.auth.AuthStatus;
import ixvetro.core.novel.common.model.ChapterInfo;
import app.novel.sdk.data.response.ResponseItem;
import sdk.novel.core.reader.business.NovelLogger;
import ixvetro.core.novel.discovery.shelf.ShelfBook;
import ixvetro.core.novel.discovery.shelf.db.ShelfBookRepo;
import ixvetro.core.novel.discovery.shelf.group.CopyLastToAnonymousTask;
import ixvetro.core.novel.discovery.shelf.group.MergeAnonymousToCurrentTask;
import ixvetro.core.novel.discovery.shelf.group.ShelfBookEntry;
import ixvetro.core.novel.discovery.shelf.group.ShelfGroup;
import ixvetro.core.novel.discovery.shelf.group.ShelfItem;
import app.novel.freetime.FreeTimeManager;
import ixvetro.core.novel.discovery.shelf.patch.PatchConfig;
import app.novel.pay.preview.FeedStatsTracker;
import ixvetro.core.novel.executor.ExecutorConfig;
import ixvetro.core.novel.executor.TaskExecutor;
import ixvetro.core.novel.executor.elastic.ElasticExecutor;
import ixvetro.core.novel.host.ApplicationHolder;
import ixvetro.core.novel.module.ad.inner.common.storage.prefs.PrefsStore;
import ixvetro.core.novel.module.ad.inner.model.AdButtonInfo;
import ixvetro.core.novel.module.ad.inner.model.AdCardExt;
import ixvetro.core.novel.module.ad.inner.model.AdSlotGroup;
import ixvetro.core.novel.module.ad.inner.model.AdSlotItem;
import ixvetro.core.novel.module.ad.inner.model.DownloadAppendConfig;
import app.novel.core.module.ad.inner.support.DownloadHelper;
import ixvetro.core.novel.module.advert.inner.helper.SmallAdSignListener;
import ixvetro.core.novel.module.advert.inner.listener.AdActionListener;
import ixvetro.core.novel.module.runtime.api.AppUtils;
import app.novel.detail.DownloadController;
import ixvetro.core.novel.module.toolkit.download.DownloadTaskInfo;
import app.novel.sdk.ui.widget.detail.request.DownloadRequest;
import app.novel.ui.color.ColorUtil;
import sdk.core.novel.common.util.display.ScreenHelper;
import ixvetro.core.novel.module.toolkit.ui.widget.drawable.PlaceholderDrawable;
import ixvetro.core.novel.module.toolkit.ui.widget.graphics.callback.ClearColorFilterCallback;
import ixvetro.core.novel.module.toolkit.ui.widget.graphics.callback.ColorFilterCallback;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.AnimatedDrawable;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.LottieProperty;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.ParseWarningSink;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.animation.content.ContentNode;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.animation.keyframe.ShapeKeyframe;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.KeyPath;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableDimensionValue;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableFloatValue;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableIntegerValue;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatablePathValue;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableRotationValue;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableScalarValue;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableScaleValue;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableSizeValue;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableSplitPositionValue;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableTransform;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable.AnimatableValue;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.DimensionParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.FloatParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.FloatValueParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.IntegerParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.KeyframeParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.RotationParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.ScalarParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.ShapeDataParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.SizeParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser.ValueParser;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.utils.DpScale;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.Keyframe;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.ScaleXY;
import ixvetro.core.novel.module.toolkit.ui.widget.translucent.TranslucentCallback;
import ixvetro.core.novel.module.toolkit.ui.widget.translucent.TranslucentListener;
import ixvetro.core.novel.module.toolkit.ui.widget.translucent.TranslucentProxyHandler;
import ixvetro.core.novel.platform.card.model.CardInfo;
import ixvetro.core.novel.platform.card.model.CardItem;
import sdk.core.novel.service.app.AppContext;
import ixvetro.core.novel.platform.image.ImageLoader;
import ixvetro.core.novel.platform.plugin.NoopTracker;
import ixvetro.core.novel.platform.stat.EventReporter;
import ixvetro.core.novel.service.api.BookStore;
import ixvetro.core.novel.service.api.CacheStore;
import ixvetro.core.novel.service.api.ChapterStore;
import ixvetro.core.novel.service.impl.BookStoreImpl;
import ixvetro.core.novel.service.impl.CacheStoreImpl;
import ixvetro.core.novel.service.impl.ChapterStoreImpl;

import reader.core.module.ad.model.app.detail.NovelDetailInfo;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;
import ad.inner.view.BaseInnerAdView;
import reader.lib.api.ad.view.inner.widget.InnerAdContainer;
import reader.lib.api.ad.view.inner.widget.InnerLargeAdView;
import reader.lib.api.ad.view.inner.widget.InnerLargeDownloadAdView;
import ad.inner.view.InnerSmallAdView;
import ad.inner.view.InnerThreeAdView;
import ad.inner.view.InnerThreeDownloadAdView;
import reader.lib.api.log.ad.action.AdAction;
import reader.lib.api.search.result.model.item.SearchResultItem;
import reader.lib.api.state.BookInfo;
import host.novel.reader.book.DeviceState;
import reader.lib.api.web.ReceiverInfo;
import novel.core.base.feature.reader.data.StoryDataManager;
import novel.core.lib.reader.ReaderUtils;
import shell.core.novel.util.PayConfig;
import u2cf.u2cf.u2d1.u2cf.d_2;

/**
 * Declares only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class NovelUtils {

    public static String defaultTag;
    public static Context appContext;
    /**
     * The three store fields start null and are filled by their synchronized getters on first use;
     * volatile makes a published instance visible to threads that read the field directly.
     */
    public static volatile CacheStore cacheStore;
    public static volatile BookStore bookStore;
    public static volatile ChapterStore chapterStore;
    /**
     * Wall-clock time in ms of the last call that isThrottled let through; the starting 0 makes
     * the first call pass, since the gap from 0 is far larger than any window.
     */
    public static long lastDebounceTime = 0L;
    /**
     * Wall-clock time in ms of the last tap that isRapidRepeat accepted; it is kept apart from
     * lastDebounceTime so the two checks never reset each other.
     */
    public static long lastTapTime = 0L;


    /**
     * Joins the names of at most the first ten books, each wrapped in the left and right name
     * marks, after one leading intro string; books past the tenth are left out of the text.
     * itemList must not be null.
     */
    public static String buildBookNameSummary(List<ShelfBook> itemList) {
        StringBuilder bookNamesBuilder = new StringBuilder();

        Context context = AppContext.getAppContext();
        String mLeftBookNameMark = context.getResources().getString(R.string.novel_left_book_name_mark);
        String mRightBookNameMark = context.getResources().getString(R.string.novel_right_book_name_mark);

        String mGroupNameSplit = context.getResources().getString(R.string.novel_desc_book_name);
        int size = Math.min(itemList.size(), 10);
        for (int i = 0; i < size; i++) {
            ShelfItem item = itemList.get(i);
            if (item != null) {
                // The intro is written only when index 0 holds a book, so a null first entry
                // leaves later names without it.
                if (i == 0) {
                    bookNamesBuilder.append(mGroupNameSplit);
                }
                bookNamesBuilder.append(mLeftBookNameMark).append(item.name).append(mRightBookNameMark);
            }
        }

        return bookNamesBuilder.toString();
    }

    /**
     * Fills a group that holds no books: it takes its stored record's update time, gets an empty
     * name summary and uses the "empty group" text as its count line; the same object is returned.
     */
    public static ShelfGroup fillEmptyGroupInfo(ShelfGroup group, ShelfBookEntry record) {
        String mShelfGroupNameTitle =
                AppContext.getAppContext().getResources().getString(R.string.novel_shelf_group_empty_desc);
        group.updateTime = record.updateTime;
        group.bookNamesDesc = "";
        group.countDesc = mShelfGroupNameTitle;
        return group;
    }

    /**
     * Completes a group's display fields from its stored record and its books, creating the group
     * when null is passed. A missing record gives null, which makes buildShelfGroupList leave the
     * group, and the books gathered into it, out of the list. An exception is printed and the
     * group is returned as far as it was filled.
     */
    public static ShelfGroup buildShelfGroupItem(String key, ShelfGroup group) {
        try {
            if (group == null) {
                group = new ShelfGroup(key);
            }
            // Type 1 marks an entry that belongs to a group, the same value buildShelfGroupList
            // gives grouped books; loose books get 0.
            group.type = 1;

            ShelfBookEntry record = ShelfBookRepo.getInstance().getGroup(key);
            if (record == null) {
                return null;
            }
            // The record's time is only a default; for a group with books it is replaced by the
            // first sorted book's update time below.
            group.updateTime = record.updateTime;

            String bookName = record.name;
            // The record's createTime is what ends up in the group's createTime, whatever the
            // local name says.
            String author = record.createTime;

            group.name = bookName;
            group.createTime = author;
            List<ShelfBook> itemList = group.books;
            if (itemList == null || itemList.isEmpty()) {
                //空组之类
                group = fillEmptyGroupInfo(group, record);
                return group;
            }
            // Sorting with the comparator the whole shelf uses puts first the book that the
            // comparator ranks first, and that book's read and update times then stand for the
            // group in the final shelf sort.
            Collections.sort(itemList, FreeTimeManager.getInstance().sortComparator);

            ShelfItem firstItem = itemList.get(0);
            if (firstItem != null) {
                group.readTime = firstItem.readTime;
                group.updateTime = firstItem.updateTime;
            }
            //构造描述
            String mShelfGroupNameTitle =
                    AppContext.getAppContext().getResources().getString(R.string.novel_desc_book_num);
            group.bookNamesDesc = buildBookNameSummary(itemList);
            // The resource is a format string taking the number of books, so a group of 3 books
            // gets the format applied to 3; unlike the name summary, the count is not capped at
            // ten.
            group.countDesc = String.format(mShelfGroupNameTitle, itemList.size());
            // Always four cover slots: fewer books or books without a cover url leave null slots,
            // so two books with covers give [url1, url2, null, null].
            String[] coverArrary = new String[4];
            for (int i = 0; i < itemList.size() && i < 4; i++) {
                ShelfBook item = itemList.get(i);
                if (item != null && !TextUtils.isEmpty(item.coverUrl)) {
                    coverArrary[i] = item.coverUrl;
                } else {
                    coverArrary[i] = null;
                }
            }
            group.covers = coverArrary;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * Keeps the group records whose gids list is empty, that is groups holding no books;
     * buildShelfGroupList adds these as empty groups. The argument must not be null, since its
     * size is read first.
     */
    public static List<ShelfBookEntry> filterNoCoverItems(List<ShelfBookEntry> records) {
        List<ShelfBookEntry> recordList = new ArrayList<>();
        if (records.size() == 0) {
            return recordList;
        }
        for (ShelfBookEntry record : records) {
            if (TextUtils.isEmpty(record.gids)) {
                recordList.add(record);
            }
        }
        return recordList;
    }

    /**
     * Inverts group records into a map from book id to group id. gids is a semicolon-separated
     * list, and toStringSet collapses duplicates in it; records missing either value are skipped.
     * A book id listed in two records ends up with the group of the later one. Example: group "g1"
     * with gids "101;102" gives {"101": "g1", "102": "g1"}. A null list gives null, which
     * getMergedKeywordMap checks.
     */
    public static HashMap<String, String> buildKeywordToGroupMap(List<ShelfBookEntry> shelfBookEntries) {
        if (shelfBookEntries == null) {
            return null;
        }
        final HashMap<String, String> keywordToGroupId = new HashMap<>();
        for (ShelfBookEntry record : shelfBookEntries) {
            String groupId = record.groupId;
            String gids = record.gids;
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(gids)) {
                String[] keyword = gids.split(";");
                Set<String> keywordSet = toStringSet(keyword);
                for (String keywordName : keywordSet) {
                    keywordToGroupId.put(keywordName, groupId);
                }
            }
        }
        return keywordToGroupId;
    }


    /**
     * Turns the flat shelf into a mixed list: books without a group are added as they are with
     * type 0, grouped books become type 1 and are collected into their groups, then the group
     * entries and the empty groups are added and everything is sorted together. A null input gives
     * null; on an exception the list built so far is returned unsorted.
     */
    public static List<ShelfItem> buildShelfGroupList(List<ShelfBook> itemList) {
        if (itemList == null) {
            return null;
        }

        List<ShelfItem> boxedItems = new ArrayList<ShelfItem>();
        HashMap<String, ShelfGroup> groupMap = new HashMap<String, ShelfGroup>();
        try {
            //key id -value groupid
            String uid = AppSettings.getCurrentUid();
            List<ShelfBookEntry> shelfBookList = ShelfBookRepo.getInstance().getGroups(uid);
            HashMap<String, String> keywordToGroupId = buildKeywordToGroupMap(shelfBookList);
            for (ShelfBook itemRecord : itemList) {
                // The book's gid is looked up as its decimal string, the form the gids lists hold;
                // dbGid is a second key tried only when the first finds no group.
                String key = itemRecord.gid + "";
                String groupId = keywordToGroupId.get(key);
                if (TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(itemRecord.dbGid)) {
                    String gidInDB = itemRecord.dbGid;
                    groupId = keywordToGroupId.get(gidInDB);
                }
                if (TextUtils.isEmpty(groupId)) {
                    itemRecord.type = 0;
                    boxedItems.add(itemRecord);
                } else {
                    // groupMap collects books by group id so each group is completed only once,
                    // after every book has been placed.
                    ShelfGroup group = null;
                    if (groupMap.containsKey(groupId)) {
                        group = groupMap.get(groupId);
                    } else {
                        group = new ShelfGroup(groupId);
                    }
                    itemRecord.type = 1;

                    List<ShelfBook> subKeywords = group.books;
                    if (subKeywords == null) {
                        subKeywords = new ArrayList<>();
                        group.books = subKeywords;
                    }
                    subKeywords.add(itemRecord);

                    groupMap.put(groupId, group);
                }
            }
            //生成组列表
            for (String groupId : groupMap.keySet()) {
                // Groups whose stored record has gone get null from buildShelfGroupItem and are
                // not added.
                ShelfGroup group = groupMap.get(groupId);
                group = buildShelfGroupItem(groupId, group);
                if (group != null) {
                    boxedItems.add(group);
                }
            }
            //空组
            List<ShelfBookEntry> leftItems = filterNoCoverItems(shelfBookList);
            // A group with an empty gids list maps no book ids, so it never reaches groupMap;
            // building these here from their records alone adds each empty group exactly once.
            if (leftItems.size() != 0) {
                for (ShelfBookEntry record : leftItems) {
                    String bookId = record.groupId;
                    ShelfGroup group = buildShelfGroupItem(bookId, null);
                    if (group != null) {
                        boxedItems.add(group);
                    }
                }
            }
            // The final sort orders books and groups against each other, using the times
            // buildShelfGroupItem copied onto each group.
            Collections.sort(boxedItems, FreeTimeManager.getInstance().sortComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return boxedItems;
    }

    /**
     * t = 0 gives a and t = 1 gives b; values outside 0..1 extrapolate. Example: lerp(10, 20,
     * 0.25) = 2.5 + 10 = 12.5.
     */
    public static float lerp(float a, float b, float t) {
        return (b - a) * t + a;
    }

    /**
     * Blends two ARGB colours: alpha is interpolated directly, while red, green and blue are
     * converted to linear light, blended there and converted back. Example: black to white at 0.5
     * gives each channel 0.5 linear, 0.5^(1/2.4) × 1.055 − 0.055 ≈ 0.735 in sRGB, × 255 ≈ 187.5,
     * rounded to 188, so 0xFFBCBCBC rather than the plain midpoint 0xFF808080.
     */
    public static int interpolateColor(float fraction, int startValue, int endValue) {
        float startA = ((startValue >> 24) & 0xff) / 255.0f;
        // convert from sRGB to linear
        float startR = toLinearComponent(((startValue >> 16) & 0xff) / 255.0f);
        float startG = toLinearComponent(((startValue >> 8) & 0xff) / 255.0f);
        float startB = toLinearComponent((startValue & 0xff) / 255.0f);

        float endR = toLinearComponent(((endValue >> 16) & 0xff) / 255.0f);
        float endG = toLinearComponent(((endValue >> 8) & 0xff) / 255.0f);
        float endB = toLinearComponent((endValue & 0xff) / 255.0f);

        // compute the interpolated color in linear space
        float a = lerp(startA, ((endValue >> 24) & 0xff) / 255.0f, fraction);
        float r = lerp(startR, endR, fraction);
        float g = lerp(startG, endG, fraction);
        float b = lerp(startB, endB, fraction);

        // convert back to sRGB in the [0..255] range
        r = toSrgbComponent(r) * 255.0f;
        g = toSrgbComponent(g) * 255.0f;
        b = toSrgbComponent(b) * 255.0f;

        // The channels are rounded and packed back by shifting; an alpha of 255 sets the sign bit,
        // which is the normal form of an opaque ARGB int. Channels stay within 0..255 only while
        // fraction stays within 0..1.
        return Math.round(a * 255.0f) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

    /**
     * Decodes one sRGB component in 0..1 to linear light; below 0.04045 the curve is a straight
     * line, which avoids the power curve's steep slope near black. Example: 0.5 gives ((0.5 +
     * 0.055) / 1.055)^2.4 ≈ 0.214.
     */
    public static float toLinearComponent(float c) {
        if (c <= 0.04045f) {
            return c / 12.92f;
        } else {
            return (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
        }
    }

    /**
     * Inverse of toLinearComponent: the constants are 1/2.4, 1.055 and 0.055 written as float
     * values widened to double. Example: 0.214 gives about 0.5 again.
     */
    public static float toSrgbComponent(float c) {
        return c <= 0.0031308F ? c * 12.92F
                : (float) (Math.pow(c, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
    }

    /**
     * Looked up through ColorUtil on each call rather than cached.
     */
    public static int getCoverLayerColor() {
        return ColorUtil.getColor(R.color.ui_cover_layer_color);
    }

    /**
     * Paints the cover colour over the drawable in SRC_ATOP mode, which colours only where the
     * drawable already has pixels. An alpha of 0..254 scales the cover colour's own alpha, any
     * other value leaves it unchanged. Example: a cover alpha of 128 with alpha 100 gives 128 ×
     * 100 / 255 = 50 after integer division. A null context or drawable does nothing.
     */
    public static void applyCoverTint(Context context, Drawable drawable, int alpha) {
        if (context == null || drawable == null) {
            return;
        }
        int coverColor = getCoverLayerColor();

        if (alpha >= 0 && alpha < 255) {
            coverColor = Color.argb(
                    Color.alpha(coverColor) * alpha / 255,
                    Color.red(coverColor),
                    Color.green(coverColor),
                    Color.blue(coverColor));
        }

        PorterDuff.Mode sMode = PorterDuff.Mode.SRC_ATOP;

        // Animated drawables draw their content layer by layer, so the filter goes in through
        // value callbacks on every key path ("**"); the clearing callback is set before the new
        // filter.
        if (drawable instanceof AnimatedDrawable) {
            AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable;
            // clear color filter
            animatedDrawable.setValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new ClearColorFilterCallback()
            );
            // set color filter
            PorterDuffColorFilter mtPorterDuffColorFilter = new PorterDuffColorFilter(coverColor, sMode);
            animatedDrawable.setValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new ColorFilterCallback(mtPorterDuffColorFilter)
            );
        } else {
            drawable.setColorFilter(coverColor, sMode);
        }
    }


    /**
     * Returns a new point; neither argument is changed.
     */
    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    /**
     * True when a call comes less than 500 ms after the last accepted one. A rejected call does
     * not move the timestamp, so a burst is measured from its first tap: taps at 1000, 1300 and
     * 1600 ms give false, true, false, and the tap at 1600 becomes the new reference.
     */
    public static boolean isRapidRepeat() {
        final long debounceInterval = 500;
        long current = System.currentTimeMillis();
        long debounceTime = lastTapTime;
        long timeSinceLastDebounce = current - debounceTime;
        // A gap of zero or less, from the same millisecond or a clock set back, counts as no
        // repeat and resets the timestamp.
        if (timeSinceLastDebounce > 0 && timeSinceLastDebounce < debounceInterval) {
            return true;
        }
        lastTapTime = current;
        return false;
    }

    /**
     * Same rule as isRapidRepeat with the caller's window and a timestamp of its own; a duration
     * of zero or less never throttles, since no positive gap is below it.
     */
    public static boolean isThrottled(long duration) {
        long current = System.currentTimeMillis();
        long debounceTime = lastDebounceTime;
        long timeSinceLastDebounce = current - debounceTime;
        if (timeSinceLastDebounce > 0 && timeSinceLastDebounce < duration) {
            return true;
        }
        lastDebounceTime = current;
        return false;
    }

    /**
     * Reads one animated property and returns its keyframes, each value read by valueParser with
     * scale passed on. Keys other than "k" are skipped. The list goes through
     * trimTrailingNullItems, which needs at least one keyframe, so the object is expected to hold
     * "k".
     */
    public static <T> List<Keyframe<T>> parseKeyframeValues(
            JsonReader reader, ParseWarningSink warningSink, float scale, ValueParser<T> valueParser)
            throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        // A string in place of the property object is an expression; the warning goes to the sink
        // and an empty list is returned.
        if (reader.peek() == JsonToken.STRING) {
            warningSink.warn("Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "k":
                    // "k" comes in three layouts. An array starting with a number is one static
                    // multi-number value: the array is already open here, so the value parser sees
                    // a NUMBER first and reads inside it, as parsePointF's NUMBER case does. An
                    // array of objects holds animated keyframes. Anything else is one static
                    // value.
                    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();
                        if (reader.peek() == JsonToken.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(KeyframeParser.parse(reader, warningSink, scale, valueParser, false));
                        } else {
                            while (reader.hasNext()) {
                                keyframes.add(KeyframeParser.parse(reader, warningSink, scale, valueParser, true));
                            }
                        }
                        reader.endArray();
                    } else {
                        keyframes.add(KeyframeParser.parse(reader, warningSink, scale, valueParser, false));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        // This closes each keyframe's span at the next keyframe's start and drops a trailing
        // keyframe without a value.
        trimTrailingNullItems(keyframes);

        return keyframes;
    }

    /**
     * 解析关键帧
     */
    public static AnimatableRotationValue parseAnimatableRotation(
            JsonReader value, ParseWarningSink warningSink) throws IOException {
        // Rotation values are read with scale 1, so they stay as written in the file.
        return new AnimatableRotationValue(
                parseKeyframeValues(value, warningSink, 1, RotationParser.INSTANCE));
    }


    /**
     * 解析浮点关键帧，isDip 为 true 时按 dp 缩放
     */
    public static AnimatableFloatValue parseAnimatableFloat(
            JsonReader value, ParseWarningSink warningSink, boolean isDip) throws IOException {
        // With isDip the values are multiplied by DpScale.get(); without it, as for the opacities
        // in parseLayerTransform, they are kept as written.
        return new AnimatableFloatValue(
                parseKeyframeValues(value, warningSink, isDip ? DpScale.get() : 1f, FloatParser.INSTANCE));
    }

    public static AnimatableScalarValue parseScalarAnimation(
            JsonReader value, ParseWarningSink warningSink) throws IOException {
        // Scalar values are read with scale 1.
        return new AnimatableScalarValue(
                parseKeyframeValues(value, warningSink, 1f, ScalarParser.INSTANCE));
    }

    /**
     * 按 dp 缩放解析关键帧
     */
    public static AnimatableDimensionValue parseAnimatableDimension(
            JsonReader value, ParseWarningSink warningSink) throws IOException {
        // Dimensions, like sizes below, are multiplied by DpScale.get() as they are read.
        return new AnimatableDimensionValue(
                parseKeyframeValues(value, warningSink, DpScale.get(), DimensionParser.INSTANCE));
    }

    /**
     * 解析尺寸关键帧
     */
    public static AnimatableSizeValue parseAnimatableSize(
            JsonReader value, ParseWarningSink warningSink) throws IOException {
        return new AnimatableSizeValue(
                parseKeyframeValues(value, warningSink, DpScale.get(), SizeParser.INSTANCE));
    }


    /**
     * 解析变换的关键帧
     */
    public static AnimatableTransform parseLayerTransform(JsonReader value, ParseWarningSink warningSink)
            throws IOException {
        // Every part starts null; only anchor point, scale and rotation receive defaults after the
        // loop.
        AnimatablePathValue anchorPoint = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableScaleValue scale = null;
        AnimatableRotationValue rotation = null;
        AnimatableFloatValue opacity = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;

        // The transform may come as its own object or as bare fields of an object the caller has
        // already opened; only in the first case is an object opened here and closed after the
        // loop.
        boolean isObject = value.peek() == JsonToken.BEGIN_OBJECT;
        if (isObject) {
            value.beginObject();
        }
        while (value.hasNext()) {
            switch (value.nextName()) {
                // The anchor point is an object whose "k" holds either a static point or path
                // keyframes, both read by parsePathKeyframes and scaled by DpScale.
                case "a":
                    // Anchor point
                    value.beginObject();
                    while (value.hasNext()) {
                        switch (value.nextName()) {
                            case "k":
                                anchorPoint = parsePathKeyframes(value, warningSink);
                                break;
                            default:
                                value.skipValue();
                        }
                    }
                    value.endObject();
                    break;
                case "p":
                    position = parseAnimatablePosition(value, warningSink);
                    break;
                case "s":
                    // Scale keyframes are read with factor 1, unlike positions, which are scaled
                    // by DpScale.
                    scale = new AnimatableScaleValue(
                            parseKeyframeValues(value, warningSink, 1f, FloatValueParser.INSTANCE));
                    break;
                case "rz":
                    warningSink.warn("Lottie doesn't support 3D layers.");
                    // The "rz" value is still read, as the rotation.
                case "r":
                    rotation = parseAnimatableRotation(value, warningSink);
                    break;
                case "o":
                    opacity = parseAnimatableFloat(value, warningSink, false);
                    break;
                case "so":
                    startOpacity = parseAnimatableFloat(value, warningSink, false);
                    break;
                case "eo":
                    endOpacity = parseAnimatableFloat(value, warningSink, false);
                    break;
                default:
                    value.skipValue();
            }
        }
        if (isObject) {
            value.endObject();
        }

        // Defaults make sure the transform has an anchor, a scale and a rotation: an empty anchor
        // path value, scale 1 × 1 and a default rotation. Position and the three opacities may
        // remain null.
        if (anchorPoint == null) {
            Log.w("LOTTIE",
                    "Layer has no transform property. You may be using an unsupported layer "
                            + "type such as a camera.");
            anchorPoint = new AnimatablePathValue();
        }
        if (scale == null) {
            scale = new AnimatableScaleValue(new ScaleXY(1f, 1f));
        }
        if (rotation == null) {
            rotation = new AnimatableRotationValue();
        }
        return new AnimatableTransform(anchorPoint, position, scale, opacity, rotation, startOpacity,
                endOpacity);
    }

    /**
     * The alpha argument goes to a new IntegerParser for this property; values are read with scale
     * 1.
     */
    public static AnimatableIntegerValue parseAnimatableInteger(
            JsonReader value, ParseWarningSink warningSink, int alpha) throws IOException {
        return new AnimatableIntegerValue(
                parseKeyframeValues(value, warningSink, 1, new IntegerParser(alpha)));
    }

    /**
     * A position is either one combined point track under "k" or separate float tracks under "x"
     * and "y", both scaled by DpScale; if the combined track is present it is returned and x and y
     * are not used. Expressions given for x or y are skipped, and a single warning follows the
     * object however many there were.
     */
    public static AnimatableValue<PointF, PointF> parseAnimatablePosition(
            JsonReader value, ParseWarningSink warningSink) throws IOException {
        AnimatablePathValue path = null;
        AnimatableFloatValue x = null;
        AnimatableFloatValue y = null;

        boolean hasExpressions = false;

        value.beginObject();
        // The loop ends on the END_OBJECT token rather than on hasNext; for a well-formed object
        // both stop at the same place.
        while (value.peek() != JsonToken.END_OBJECT) {
            switch (value.nextName()) {
                case "k":
                    path = parsePathKeyframes(value, warningSink);
                    break;
                case "x":
                    if (value.peek() == JsonToken.STRING) {
                        hasExpressions = true;
                        value.skipValue();
                    } else {
                        x = parseAnimatableFloat(value, warningSink, true);
                    }
                    break;
                case "y":
                    if (value.peek() == JsonToken.STRING) {
                        hasExpressions = true;
                        value.skipValue();
                    } else {
                        y = parseAnimatableFloat(value, warningSink, true);
                    }
                    break;
                default:
                    value.skipValue();
            }
        }
        value.endObject();

        if (hasExpressions) {
            warningSink.warn("Lottie doesn't support expressions.");
        }

        // 取出关键帧中的位置
        if (path != null) {
            return path;
        } else {
            // Without "k" the split value is built from x and y, either of which is null when it
            // was missing or was an expression.
            return new AnimatableSplitPositionValue(x, y);
        }
    }

    /**
     * An array is read element by element: objects are parsed with the keyframe flag set, other
     * elements without it, each scaled by DpScale and wrapped in a ShapeKeyframe with the warning
     * sink; the trailing value-less keyframe is then trimmed. Anything other than an array is one
     * static point.
     */
    public static AnimatablePathValue parsePathKeyframes(
            JsonReader value, ParseWarningSink warningSink) throws IOException {
        List<Keyframe<PointF>> pathKeyframes = new ArrayList<>();
        if (value.peek() == JsonToken.BEGIN_ARRAY) {
            value.beginArray();
            while (value.hasNext()) {
                boolean isObject = value.peek() == JsonToken.BEGIN_OBJECT;
                Keyframe<PointF> keyframe =
                        KeyframeParser.parse(value, warningSink, DpScale.get(), ShapeDataParser.INSTANCE, isObject);
                pathKeyframes.add(new ShapeKeyframe(warningSink, keyframe));
            }
            value.endArray();

            trimTrailingNullItems(pathKeyframes);
        } else {
            // A static point becomes a single keyframe without timing, and so is not passed
            // through trimTrailingNullItems.
            pathKeyframes.add(new Keyframe<>(parsePointF(value, DpScale.get())));
        }
        return new AnimatablePathValue(pathKeyframes);
    }

    /**
     * Accepts three token shapes and multiplies both coordinates by scale; any other token throws
     * IllegalArgumentException. Example: [10, 20, 0] with scale 2 gives (20, 40), the third number
     * skipped.
     */
    public static PointF parsePointF(JsonReader value, float scale) throws IOException {
        switch (value.peek()) {
            case BEGIN_ARRAY:
                value.beginArray();
                float xArray = (float) value.nextDouble();
                float yArray = (float) value.nextDouble();
                while (value.peek() != JsonToken.END_ARRAY) {
                    value.skipValue();
                }
                value.endArray();
                return new PointF(xArray * scale, yArray * scale);
            // In the object form x and y may each be a number or a one-element array, read by
            // parseFloatValue; a missing key leaves 0.
            case BEGIN_OBJECT:
                value.beginObject();
                float x = 0;
                float y = 0;
                while (value.hasNext()) {
                    switch (value.nextName()) {
                        case "x":
                            x = parseFloatValue(value);
                            break;
                        case "y":
                            y = parseFloatValue(value);
                            break;
                        default:
                            value.skipValue();
                    }
                }
                value.endObject();
                return new PointF(x * scale, y * scale);
            // The NUMBER case runs when the caller has already opened the array: it reads the
            // first two numbers, skips the rest and leaves the closing bracket to the caller, as
            // parsePoints and the static case of parseKeyframeValues expect.
            case NUMBER:
                float x2 = (float) value.nextDouble();
                float y2 = (float) value.nextDouble();
                while (value.hasNext()) {
                    value.skipValue();
                }
                return new PointF(x2 * scale, y2 * scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + value.peek());
        }
    }

    /**
     * Reads an outer array of [x, y] arrays. Each inner array is opened here, so parsePointF takes
     * its NUMBER path, and closed here again. The loop stops at the first element that is not an
     * array, after which the outer array has to end.
     */
    public static List<PointF> parsePoints(JsonReader value, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        value.beginArray();
        while (value.peek() == JsonToken.BEGIN_ARRAY) {
            value.beginArray();
            points.add(parsePointF(value, scale));
            value.endArray();
        }
        value.endArray();
        return points;
    }

    /**
     * Components arrive in 0..1 and are multiplied by 255 and truncated: [1, 0.5, 0] gives 255,
     * 127, 0. A fourth value is skipped, so the alpha of the result is always 255.
     */
    public static int parseRgbColor(JsonReader value) throws IOException {
        value.beginArray();
        int r = (int) (value.nextDouble() * 255);
        int g = (int) (value.nextDouble() * 255);
        int b = (int) (value.nextDouble() * 255);
        while (value.hasNext()) {
            value.skipValue();
        }
        value.endArray();
        return Color.argb(255, r, g, b);
    }


    /**
     * Try to parse floats wrapped in an array or not (i.e. [32.7] vs 32.7).
     */
    public static float parseFloatValue(JsonReader value) throws IOException {
        // Any elements after the first are discarded: [32.7, 5] gives 32.7.
        JsonToken first = value.peek();
        switch (first) {
            case NUMBER:
                return (float) value.nextDouble();
            case BEGIN_ARRAY:
                value.beginArray();
                float value1 = (float) value.nextDouble();
                while (value.hasNext()) {
                    value.skipValue();
                }
                value.endArray();
                return value1;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + first);
        }
    }

    /**
     * 移除尾部没有值的关键帧对象
     */
    public static void trimTrailingNullItems(List<? extends Keyframe<?>> keyframes) {
        // Besides removing, this links the spans: start frames 0, 10 and 25 give end frames 10 and
        // 25, the last one unchanged. The list must hold at least one keyframe, since the last
        // element is read unconditionally.
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe<?> current = keyframes.get(i);
            current.endFrame = keyframes.get(i + 1).startFrame;
        }
        // A last keyframe without a start value only marks where the one before it ends; its start
        // has just been copied into that keyframe's endFrame, so it is removed.
        if (keyframes.get(size - 1).startValue == null) {
            try {
                keyframes.remove(size - 1);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the pattern matches the content's name at this depth, the partial path extended by that
     * name and resolved to the content is added to the accumulator; otherwise nothing is added.
     */
    public static void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                      KeyPath currentPartialKeyPath, ContentNode content) {
        if (keyPath.matches(content.getName(), depth)) {
            accumulator.add(currentPartialKeyPath.addKey(content.getName()).resolve(content));
        }
    }

    /**
     * A null array gives an empty set; duplicates collapse and the order is not kept, so {"1",
     * "2", "1"} gives {"1", "2"}.
     */
    public static Set<String> toStringSet(String[] data) {
        Set<String> integerSet = new HashSet<String>();
        if (data != null) {
            Collections.addAll(integerSet, data);
        }
        return integerSet;
    }

    /**
     * Returns null, not an empty list, for a null or empty set. Each gid is converted by
     * FreeTimeManager.toGidString, falling back to its decimal form when that gives an empty
     * string; the order follows the set's iteration.
     */
    public static List<String> toGidStrings(Set<Long> gids) {
        if (gids != null && gids.size() > 0) {
            List<String> gidList = new ArrayList<>();
            for (Long gid : gids) {
                String gidString = FreeTimeManager.toGidString(gid);
                if (TextUtils.isEmpty(gidString)) {
                    gidList.add(String.valueOf(gid));
                    continue;
                }
                gidList.add(gidString);
            }
            return gidList;
        }
        return null;
    }


    /**
     * Calls Activity's non-public getActivityOptions and convertToTranslucent through reflection,
     * passing a dynamic proxy of the nested listener interface whose calls go to a
     * TranslucentProxyHandler built from callback. Any failure reports false to the callback. The
     * callback must also be a TranslucentListener, since it is cast to one on the failure path.
     */
    public static void convertActivityToTranslucent(final Activity activity, final TranslucentCallback callback) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The loop keeps the last nested class whose simple name contains the text; if there
            // is none the class stays null and the proxy creation throws, which leads to the false
            // report.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            TranslucentProxyHandler handler = new TranslucentProxyHandler(callback);
            Object proxy = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class[] {translucentConversionListenerClazz}, handler);
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[] {translucentConversionListenerClazz, ActivityOptions.class});
            method.setAccessible(true);
            method.invoke(activity, proxy, options);
        } catch (Throwable throwable) {
            if (callback != null) {
                ((TranslucentListener) callback).onTranslucentChanged(false);
            }
        }
    }

    /**
     * Calls the one-argument convertToTranslucent with a null listener, so no completion arrives
     * from the platform; true is reported as soon as the call returns. If the callback throws
     * while handling true, it is called again with false. A reflection failure reports false and
     * returns.
     */
    public static void setActivityTranslucent(final Activity activity, final TranslucentCallback callback) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            method.invoke(activity, new Object[] {null});
        } catch (Throwable throwable) {
            if (callback != null) {
                ((TranslucentListener) callback).onTranslucentChanged(false);
            }
            return;
        }
        if (callback == null) {
            return;
        }
        try {
            ((TranslucentListener) callback).onTranslucentChanged(true);
        } catch (Throwable throwable) {
            ((TranslucentListener) callback).onTranslucentChanged(false);
        }
    }

    /**
     * Returns the stored "key_text_size" value, or 1 when the preferences are missing or the key
     * was never written.
     */
    public static int getTextSizeSetting() {
        int dispSz = 1;
        SharedPreferences prefs = NovelPrefs.getInstance().mSp;
        if (prefs != null) {
            dispSz = prefs.getInt("key_text_size", 1);
        }
        return dispSz;
    }


    /**
     * False unless difProgress is set and the current auth status exists with state 1.
     */
    public static boolean isAdBannerEnabled(boolean difProgress) {
        boolean abtest = false;
        if (difProgress) {
            AuthStatus mAuthStatus = AuthHolder.instance.authStatus;
            abtest = mAuthStatus != null && mAuthStatus.state == 1;
        }
        return abtest;
    }


    /**
     * Returns false whatever the state; a NoopTracker is created on each call.
     */
    public static boolean isFeatureEnabled() {
        new NoopTracker();
        return false;
    }


    /**
     * Returns the page unchanged after creating a NoopTracker.
     */
    public static String normalizePageName(String page) {
        new NoopTracker();
        return page;
    }

    /**
     * Returns null after creating a NoopTracker.
     */
    public static String getDefaultPageTitle() {
        new NoopTracker();
        return null;
    }


    /**
     * Maps an ad type to its view style; orientation 2 selects the vertical variant for the two
     * video types. Example: "ad_video_download" with orientation 2 gives
     * "largeVideoDownloadVertical", with any other value "largeVideoDownload". Empty or unknown
     * types give null.
     */
    public static String mapAdTypeToStyle(String adType, int orientation) {
        if (TextUtils.isEmpty(adType)) {
            return null;
        }
        switch (adType) {
            case "ad_small_image_download":
                return "smallDownload";
            case "ad_big_image_download":
                return "largeDownload";
            case "ad_three_image":
                return "three";
            case "ad_video_check":
                if (orientation == 2) {
                    return "largeVideoVertical";
                } else {
                    return "largeVideo";
                }
            case "ad_video_download":
                if (orientation == 2) {
                    return "largeVideoDownloadVertical";
                } else {
                    return "largeVideoDownload";
                }
            case "ad_big_image":
                return "large";
            case "ad_three_image_download":
                return "threeDownload";
            case "ad_small_image":
                return "small";
            default:
                return null;

        }
    }

    /**
     * Groups ad types into common, download, video and video-download categories. For every type
     * listed here the result equals mapAdStyleToCategory applied to mapAdTypeToStyle's style:
     * "ad_big_image_download" gives "commondownload" either way.
     */
    public static String mapAdTypeToCategory(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return null;
        }
        if ("ad_small_image".equals(adType) ||
                "ad_big_image".equals(adType) ||
                "ad_three_image".equals(adType)) {
            return "common";
        } else if ("ad_small_image_download".equals(adType) ||
                "ad_big_image_download".equals(adType) ||
                "ad_three_image_download".equals(adType)) {
            return "commondownload";
        } else if ("ad_video_check".equals(adType)) {
            return "video";
        } else if ("ad_video_download".equals(adType)) {
            return "videodownload";
        }
        return null;
    }

    /**
     * The style names are those mapAdTypeToStyle returns; both orientations of a video style share
     * a category. Empty or unknown styles give null.
     */
    public static String mapAdStyleToCategory(String style) {
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        if ("small".equals(style) ||
                "large".equals(style) ||
                "three".equals(style)) {
            return "common";
        } else if ("smallDownload".equals(style) ||
                "largeDownload".equals(style) ||
                "threeDownload".equals(style)) {
            return "commondownload";
        } else if ("largeVideo".equals(style) ||
                "largeVideoVertical".equals(style)) {
            return "video";
        } else if ("largeVideoDownload".equals(style) ||
                "largeVideoDownloadVertical".equals(style)) {
            return "videodownload";
        }
        return null;
    }

    /**
     * Puts all four video styles into "dibarvideo", so video and video-download are not told apart
     * here; every other style gets the same category as from mapAdStyleToCategory.
     */
    public static String mapVideoStyleToCategory(String style) {
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        if ("largeVideo".equals(style) ||
                "largeVideoDownload".equals(style) ||
                "largeVideoDownloadVertical".equals(style) ||
                "largeVideoVertical".equals(style)) {
            return "dibarvideo";
        } else {
            return mapAdStyleToCategory(style);
        }
    }

    /**
     * 200 ms, or 240 ms (200 × 1.2) for a large menu.
     */
    public static long getMenuAnimDuration(BaseMenuView view) {
        long duration = 200;
        if (view.isLargeMenu()) {
            duration = (long) (duration * 1.2f);
        }
        return duration;
    }

    /**
     * Runs task after runDelta ms. A null task is logged and dropped; a priority other than 0 to 3
     * is logged and replaced by 3. On the scheduler path only the delay is used; the elastic path
     * also gets the priority and the task name with the "elastic_" prefix.
     */
    public static void executeDelayedTask(Runnable task, String name, int priority, long runDelta) {
        if (task == null) {
            Log.w("ExecutorUtilsExt", "received a null task ");
            return;
        }
        if (priority != 0 && priority != 1
                && priority != 2 && priority != 3) {
            Log.w("ExecutorUtilsExt", "illegal priority " + priority);
            priority = 3;
        }
        // The config is initialised on every call before useScheduler is read, so the choice of
        // executor always reflects the initialised config.
        ExecutorConfig.init();
        if (ExecutorConfig.useScheduler.get()) {
            TaskExecutor.getInstance().scheduler.schedule(task, runDelta, TimeUnit.MILLISECONDS);
        } else {
            String communicateName = buildExecutorTaskName(name, "elastic_");
            ElasticExecutor.getInstance().postDelayed(task, communicateName, priority, runDelta);
        }
    }

    /**
     * @param name 异步任务名(如果为空的话，默认为default)
     * @return 真实任务名
     */
    public static String buildExecutorTaskName(String name, String prefix) {
        if (TextUtils.isEmpty(name)) {
            Log.w("ExecutorUtilsExt", "received an empty task name ");
            name = "default";
        }
        // Example: name "sync" with prefix "elastic_" gives "elastic_sync". A combined name longer
        // than 256 characters keeps its first 255; one of exactly 256 is kept whole.
        String sb = prefix + name;
        // 任务名超过256时截断
        if (sb.length() > 256) {
            sb = sb.substring(0, 255);
        }
        return sb;
    }

    /**
     * Looks up root_container in the activity; a null activity or a missing view does nothing. The
     * half-screen drawable set afterwards replaces the transparent colour as the view's
     * background.
     */
    @SuppressLint("PrivateResource")
    public static void setRootContainerBackground(Activity activity, boolean isChangeNightMode) {
        if (activity != null) {
            View root = activity.findViewById(R.id.root_container);
            if (root != null) {
                root.setBackgroundColor(ColorUtil.getColor(R.color.novel_transparent));
                setHalfScreenBackground(root, isChangeNightMode);
            }
        }
    }

    /**
     * Picks the night or day half-screen drawable; a null view does nothing.
     */
    public static void setHalfScreenBackground(View view, boolean isNightMode) {
        if (view != null) {
            view.setBackgroundResource(isNightMode ? R.drawable.novel_half_screen_background_night
                    : R.drawable.novel_half_screen_background);
        }
    }



    /**
     * Checks the registry while holding its lock. A null or empty registry gives false; a null
     * argument gives true when any receiver is registered. Otherwise a receiver counts as
     * registered when action, id, name and params are equal as text (two nulls are equal) and mode
     * is the same.
     */
    public static boolean isReceiverRegistered(ReceiverInfo receiverInfo) {
        synchronized (WebReceiverRegistry.INSTANCE) {
            List<ReceiverInfo> infos = WebReceiverRegistry.INSTANCE.getReceivers();
            if (infos != null && infos.size() > 0) {
                if (receiverInfo == null) {
                    return true;
                }
                for (ReceiverInfo receiverInfo1 : infos) {
                    if (receiverInfo1 instanceof ReceiverInfo) {
                        if (TextUtils.equals(receiverInfo1.action, receiverInfo.action)
                                && TextUtils.equals(receiverInfo1.id, receiverInfo.id)
                                && TextUtils.equals(receiverInfo1.name, receiverInfo.name)
                                && TextUtils.equals(receiverInfo1.params, receiverInfo.params)
                                && receiverInfo1.mode == receiverInfo.mode) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Records the receiver in WebReceiverRegistry first, then registers it for the application
     * with a filter that holds its single action. receiverInfo must not be null.
     */
    public static void registerReceiver(ReceiverInfo receiverInfo) {
        Application app = ApplicationHolder.get();
        WebReceiverRegistry.INSTANCE.register(receiverInfo);
        IntentFilter localfilter = new IntentFilter();
        localfilter.addAction(receiverInfo.action);
        d_2.a(app).d(receiverInfo, localfilter);
        if (LogConfig.DEBUG) {
            String log1 = ("Registry registerWebReceiver ## " + receiverInfo.toString());
        }
    }

    /**
     * Returns false without sending for a null context or an empty action. Otherwise an intent for
     * the action carries data under the "data" extra, which may be null, and true is returned once
     * the intent has been handed on.
     */
    public static boolean sendBroadcast(Context context, String action, String data) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        if (LogConfig.DEBUG) {
            String log1 = "Sender sendBroadcast ## action:" + action + " data:" + String.valueOf(data);
        }
        Intent intent = new Intent(action);
        intent.putExtra("data", data);
        d_2.a(context).e(intent);
        return true;
    }

    /**
     * Https is on by default. A stored "key_box_use_https" of false turns it off; while it is on,
     * a nonzero temporary http flag turns it off if its timestamp lies within six days of now. A
     * host override, when present, decides last.
     */
    public static boolean shouldUseHttps() {
        SharedPreferences prefs = NovelPrefs.getInstance().mSp;
        boolean useHttps = true;
        if (prefs == null ? true : prefs.getBoolean("key_box_use_https", true)) {
            PrefsHolder holder = NovelPrefs.getInstance();
            SharedPreferences holderPrefs = holder.mSp;
            boolean tmpUseHttp;
            if ((holderPrefs == null ? 0 : holderPrefs.getInt("key_tmp_use_http", 0)) != 0) {
                long lastTs = holderPrefs != null ? holderPrefs.getLong("key_last_tmp_http_ts", 0L) : 0L;
                // 518400000 ms is six days; with Math.abs a stored time up to six days in the
                // future also counts. Example: the flag set three days ago gives http, set seven
                // days ago gives https again.
                tmpUseHttp = Math.abs(System.currentTimeMillis() - lastTs) < 518400000L;
            } else {
                tmpUseHttp = false;
            }
            if (tmpUseHttp) {
                useHttps = false;
            }
        } else {
            useHttps = false;
        }
        // An override found in HostConfig.overrides decides on its own; Boolean.parseBoolean reads
        // only "true", in any case, as https, and every other text as http.
        HashMap<String, String> overrides = HostConfig.overrides;
        if (overrides != null) {
            String value = overrides.get("SERACHBOX_USE_HTTPS");
            if (value != null) {
                useHttps = Boolean.parseBoolean(value);
            }
        }
        return useHttps;
    }

    /**
     * The scheme chosen by shouldUseHttps only picks the default handed to HostConfig.get with the
     * "SEARCH_BOX_HOST" key.
     */
    public static String getSearchBoxHost() {
        final String ONLINE = "https://mbd.example";
        final String ONLINE_PRE = "http://mbd.example";
        return HostConfig.get("SEARCH_BOX_HOST", shouldUseHttps() ? ONLINE : ONLINE_PRE);
    }

    /**
     * Looks for the page name in three places, in order: the top-level "page", the "page" inside
     * the JSON string held under "slog", then "fromaction". Empty input, unparsable JSON or no
     * name found gives prefix. Example: {"slog": "{\"page\": \"home\"}"} gives "home".
     */
    public static String extractPageName(String slog, String prefix) {
        if (TextUtils.isEmpty(slog)) {
            return prefix;
        }
        String pageName;
        try {
            JSONObject jsonObject = new JSONObject(slog);
            pageName = jsonObject.optString("page", "");
            if (TextUtils.isEmpty(pageName)) {
                String tmpSlog = jsonObject.optString("slog", "");
                if (!TextUtils.isEmpty(tmpSlog)) {
                    JSONObject jsonObject1 = new JSONObject(tmpSlog);
                    pageName = jsonObject1.optString("page", "");
                }

            }
            if (TextUtils.isEmpty(pageName)) {
                pageName = jsonObject.optString("fromaction", "");
            }

        } catch (Exception e) {
            return prefix;
        }
        if (TextUtils.isEmpty(pageName)) {
            return prefix;
        }
        return pageName;
    }

    /**
     * Returns the part before '|' only when the text splits into exactly two parts: "a|b" gives
     * "a", "a|b|c" gives null, and "a|" gives null because split drops the trailing empty part.
     * "|b" gives the empty string.
     */
    public static String parseFirstSegment(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.split("\\|");
        if (parts != null && parts.length == 2) {
            return parts[0];
        }
        return null;
    }


    /**
     * 4000 and 6000 share one id; any other type gives the empty string. reportCloseEvent sends
     * this id as the event's value.
     */
    public static String getPageIdForType(final int pageType) {
        String pageId = "";
        if (pageType == 1000) {
            pageId = "913";
        } else if (pageType == 2000) {
            pageId = "1086";
        } else if (pageType == 3000) {
            pageId = "1313";
        } else if (pageType == 4000 || pageType == 6000) {
            pageId = "1429";
        }
        return pageId;
    }


    /**
     * A show report with an empty event source.
     */
    public static void reportShowStat(final String adCoverType, final String adSpace, final String source,
                                      final int scene, final String id, final String logCot) {
        reportAdStat("", "show", adCoverType, adSpace, source, scene, id, logCot);
    }

    /**
     * Builds the ext map and sends event "819". The parameters land by position, not by name:
     * date1 becomes the event's source, actionType its type, logCot its page and adSpace its
     * value; source, scene and id go into ext as jilitype, chaptestatus and chapterid, with the
     * current book id as bookid.
     */
    public static void reportAdStat(final String date1, final String actionType, final String adCoverType,
                                    final String adSpace, final String source, final int scene, final String id, final String logCot) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("jilitype", source);
        ext.put("chaptestatus", String.valueOf(scene));
        ext.put("bookid", String.valueOf(AppSettings.getCurrentBookId()));
        ext.put("chapterid", id);
        // adtype is added only for a non-null cover type, so ext carries four or five keys.
        if (adCoverType != null) {
            ext.put("adtype", adCoverType);
        }
        reportEventWithExtra("819", actionType, logCot, date1, "novel", adSpace, ext);
    }

    /**
     * Sends a click with event source "unback" for the three reward scenes; other scenes send
     * nothing. Scenes 1000 and 2000 fix value, jilitype and scene number and pass the chapter id;
     * scene 3000 sends the caller's source as value, scene -1 and an empty chapter id.
     */
    public static void reportRewardClick(int scene, String adCoverType, String id, String source) {
        switch (scene) {
            case 1000:
                reportAdStat("unback",
                        "click", adCoverType, "pay",
                        "payjili", 1, id, "encouragead");
                break;
            case 2000:
                reportAdStat("unback",
                        "click",
                        adCoverType, "ad",
                        "adjili", 0, id,
                        "encouragead");

                break;
            case 3000:
                reportAdStat("unback",
                        "click", adCoverType, source,
                        "adjili", -1, "", "qiandao");
                break;
            default:
        }
    }


    /**
     * 广告统计（点击后返回）
     */
    public static void reportBackEvent(int scene, String adCoverType, String id, String source) {
        // Uses the same three scenes and fields as reportRewardClick, with event source "back".
        switch (scene) {
            case 1000:
                reportAdStat("back", "click", adCoverType, "pay",
                        "payjili", 1, id, "encouragead");
                break;
            case 2000:
                reportAdStat("back",
                        "click",
                        adCoverType, "ad",
                        "adjili", 0, id,
                        "encouragead");
                break;
            case 3000:
                reportAdStat("back",
                        "click",
                        adCoverType, source,
                        "adjili", -1, "", "qiandao");
                break;
            default:
        }
    }

    /**
     * 广告统计（点击后唤端或下载）
     */
    public static void reportAdActionByType(int scene, String adCoverType, String id, String source, String category) {
        // For each scene, source "check" sends event source "adurl" and "download" sends
        // "download"; an empty or other source sends nothing. In scene 3000 the category argument
        // becomes the value, where reportRewardClick uses source.
        switch (scene) {
            case 1000:
                if (TextUtils.isEmpty(source)) {
                    return;
                }
                if ("check".equals(source)) {
                    reportAdStat("adurl",
                            "click", adCoverType,
                            "pay",
                            "payjili",
                            1, id, "encouragead");
                } else if ("download".equals(source)) {
                    reportAdStat("download",
                            "click", adCoverType,
                            "pay",
                            "payjili",
                            1, id, "encouragead");
                }

                break;
            case 2000:
                if (TextUtils.isEmpty(source)) {
                    return;
                }
                if ("check".equals(source)) {
                    reportAdStat("adurl", "click",
                            adCoverType, "ad",
                            "adjili", 0, id,
                            "encouragead");
                } else if ("download".equals(source)) {
                    reportAdStat("download", "click",
                            adCoverType, "ad",
                            "adjili", 0, id,
                            "encouragead");

                }
                break;
            case 3000:
                if (TextUtils.isEmpty(source)) {
                    return;
                }
                if ("check".equals(source)) {
                    reportAdStat("adurl", "click", adCoverType,
                            category,
                            "adjili", -1, "",
                            "qiandao");
                } else if ("download".equals(source)) {
                    reportAdStat("download", "click",
                            adCoverType, category,
                            "adjili", -1, "",
                            "qiandao");
                }
                break;
            default:
        }
    }

    /**
     * Turns the activity's window into a bottom sheet: decor padding removed, full width, and
     * height equal to the screen height less the novel_dimens_147dp dimension, anchored to the
     * bottom. A null activity does nothing; an exception is printed.
     */
    public static void adjustDialogWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                //去除边界
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attr = window.getAttributes();
                attr.width = WindowManager.LayoutParams.MATCH_PARENT;
                attr.height = ScreenHelper.getHeight() - activity.getResources().getDimensionPixelSize(R.dimen.novel_dimens_147dp);
                attr.gravity = Gravity.BOTTOM;
                window.setAttributes(attr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ts is in seconds. A null context or ts, or a value that parses to zero or less, gives "".
     * Ages under one minute, five, ten and thirty minutes, one hour and two hours each get their
     * own string; then today, yesterday, and otherwise "yyyy-MM-dd HH:mm" in the default locale.
     */
    public static String formatCommentTime(Context context, String ts) {
        if (context == null || ts == null) {
            return "";
        }
        long sec = AppSettings.parseLong(ts);
        if (sec <= 0L) {
            return "";
        }
        long next = System.currentTimeMillis();
        long delta = next - sec * 1000;
        // A time in the future gives a negative delta and falls into the first bucket. Example: a
        // timestamp three hours ago that is still on today's date gives the "today" string.
        if (delta < 1 * 60 * 1000) {
            return context.getResources().getString(R.string.novel_comment_time_one_minute);
        }
        if (delta < 5 * 60 * 1000) {
            return context.getResources().getString(R.string.novel_comment_time_five_minutes);
        }
        if (delta < 10 * 60 * 1000) {
            return context.getResources().getString(R.string.novel_comment_time_ten_minutes);
        }
        if (delta < 30 * 60 * 1000) {
            return context.getResources().getString(R.string.novel_comment_time_thirty_minutes);
        }
        if (delta < 60 * 60 * 1000) {
            return context.getResources().getString(R.string.novel_comment_time_one_hour);
        }
        if (delta < 2 * 60 * 60 * 1000) {
            return context.getResources().getString(R.string.novel_comment_time_two_hours);
        }
        if (DateUtils.isToday(sec * 1000)) {
            return context.getResources().getString(R.string.novel_comment_time_today);
        }
        // Adding a day and asking isToday detects yesterday: 23:00 yesterday plus 24 h is 23:00
        // today.
        if (DateUtils.isToday(sec * 1000 + 24 * 60 * 60 * 1000)) {
            return context.getResources().getString(R.string.novel_comment_time_yesterday);
        }
        // A new formatter is made each call; SimpleDateFormat instances cannot be shared across
        // threads without locking.
        final String commentDateFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat fmt = new SimpleDateFormat(commentDateFormat, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(sec * 1000);
        return fmt.format(cal.getTime());
    }

    /**
     * interval is a duration in ms. Zero or less gives the "no update time" string, or "" when
     * context is null; context must be non-null for positive intervals. Each amount is floored:
     * 5400000 ms (90 min) gives 1 hour, 150000 ms gives 2 minutes.
     */
    public static String formatUpdateTime(Context context, long interval) {
        DecimalFormat format = new DecimalFormat("#");
        int resId;
        if (interval <= 0L) {
            if (context == null) {
                return "";
            }
            resId = R.string.novel_no_updatetime;
        } else if (interval <= 0L || interval >= 60000L) {
            if (interval > 60000L && interval < 3600000L) {
                return format.format(interval / 60000L) + context.getString(R.string.novel_update_minute);
            }
            if (interval >= 3600000L && interval < 86400000L) {
                return format.format(interval / 3600000L) + context.getString(R.string.novel_update_hour);
            }
            if (interval >= 86400000L && interval < 2592000000L) {
                return format.format(interval / 86400000L) + context.getString(R.string.novel_update_day);
            }
            if (interval >= 2592000000L && interval < 31104000000L) {
                return format.format(interval / 2592000000L) + context.getString(R.string.novel_update_month);
            }
            if (interval >= 31104000000L && interval < 311040000000L) {
                return format.format(interval / 31104000000L) + context.getString(R.string.novel_update_year);
            }
            resId = R.string.novel_update_n_days;
        } else {
            resId = R.string.novel_update_now;
        }
        return context.getString(resId);
    }

    /**
     * Reads a field declared on the object's own runtime class; fields declared only on
     * superclasses are not found and getDeclaredField throws NoSuchFieldException rather than
     * giving null. A null object gives null.
     */
    public static Object getFieldValue(Object obj, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Object result = null;
        if (obj == null) {
            return result;
        }
        Class<?> clazz = obj.getClass();
        Field field = clazz.getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            result = field.get(obj);
        }
        return result;
    }

    /**
     * The message starts with a space and puts the cause's toString on its own line after "no
     * network connected"; the cause is also attached.
     */
    public static IOException createNoNetworkException(Exception e) {
        String message = " no network connected\n" + e.toString();
        return new IOException(message, e);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the page.
     */
    public static void openCreateGroupPage(final Context context, final int from) {
        final Intent intent = new Intent(context, NovelShelfCreateGroupActivity.class);
        intent.putExtra("is_create_group", true);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the group selection page in a new task so any context can start it.
     */
    public static void openGroupSelectPage(Context context) {
        Intent intent = new Intent(context, NovelShelfGroupSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Passes the group id and name, whether the call comes from edit mode, and the list position
     * and top offset under the keys the group page reads.
     */
    public static void openGroupPage(final Context context, final String gid, final String title, boolean fromEditMode,
                                     final int currentPosition, final int currentPadding) {
        Intent intent = new Intent(context, NovelShelfGroupActivity.class);
        intent.putExtra("group_id", gid);
        intent.putExtra("group_name", title);
        intent.putExtra("from_group_edit", fromEditMode);
        intent.putExtra("list_current_position", currentPosition);
        intent.putExtra("list_current_top", currentPadding);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * "from" is 0 for creating and 1 for editing. With isGroup the page starts for result with
     * request code 101, which needs an Activity context; with any other context nothing is
     * started. Otherwise it starts in a new task.
     */
    public static void openGroupEditPage(final Context context, final boolean isCreate, boolean isGroup,
                                         final String gid, final String title) {
        Intent intent = new Intent(context, NovelShelfGroupEditActivity.class);
        intent.putExtra("from", isCreate ? 0 : 1);
        intent.putExtra("group_id", gid);
        intent.putExtra("group_name", title);
        if (isGroup) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 101);
            }
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Picks a uniform random element with a new Random on each call; a null or empty list gives
     * null, as does an exception while picking.
     */
    public static <T> T getRandomItem(List<T> list) {
        if (list != null && !list.isEmpty()) {
            try {
                return list.get(new Random().nextInt(list.size()));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Detaches the view when its parent is a ViewGroup; a null view or another kind of parent is
     * left alone.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }


    /**
     * Acts only when the container holds exactly one child and that child is a BaseInnerAdView;
     * stopChildAnimation below follows the same rule.
     */
    public static void resumeChildAnimation(ViewGroup parentView) {
        if (parentView != null && parentView.getChildCount() == 1) {
            View childView = parentView.getChildAt(0);
            if (childView != null && childView instanceof BaseInnerAdView) {
                ((BaseInnerAdView) childView).resumeAnimation();
            }
        }
    }

    public static void stopChildAnimation(ViewGroup parentView) {
        if (parentView != null && parentView.getChildCount() == 1) {
            View childView = parentView.getChildAt(0);
            if (childView != null && childView instanceof BaseInnerAdView) {
                ((BaseInnerAdView) childView).stopAnimation();
            }
        }
    }

    public static void reportIfEmpty(int adCoverType, String source) {
        TextUtils.isEmpty(source);
    }

    @Deprecated
    public static void reportLegacyEvent(Context context, AdAction action, ContentType contentType, String source) {
        if (DeviceState.getInstance(context).mode != 2) {
            int mode = DeviceState.getInstance(context).mode;
        }
    }

    /**
     * Sends event "753" with type "click", the page, extData as source, from "novel", an empty
     * value and an ext object holding the current book id as text. Nothing is sent when the
     * reporter has no stat service.
     */
    public static void reportClickEvent(String page, String extData) {
        JSONObject data = new JSONObject();
        try {
            data.put("source", extData);
            data.put("type", "click");
            data.put("page", page);
            data.put("from", "novel");
            data.put("value", "");
            JSONObject ext = new JSONObject();
            ext.put("gid", String.valueOf(AppSettings.getCurrentBookId()));
            data.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventReporter reporter = AppUtils.getEventReporter();
        String content = reporter.wrapContent(data.toString());
        if (reporter.getStatService() != null) {
            reporter.getStatService().onEvent("753", content);
        }
    }

    /**
     * Same fields as reportClickEvent with type "show".
     */
    public static void reportShowEvent(String page, String extData) {
        JSONObject data = new JSONObject();
        try {
            data.put("source", extData);
            data.put("type", "show");
            data.put("page", page);
            data.put("from", "novel");
            data.put("value", "");
            JSONObject j = new JSONObject();
            j.put("gid", String.valueOf(AppSettings.getCurrentBookId()));
            data.put("ext", j);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventReporter reporter = AppUtils.getEventReporter();
        String content = reporter.wrapContent(data.toString());
        if (reporter.getStatService() != null) {
            reporter.getStatService().onEvent("753", content);
        }
    }

    /**
     * Type 0 sends nothing; any other type only lets the event through and is not part of it. ext
     * goes in as a JSON string, not as a nested object as in the two methods above, and the event
     * id is "686".
     */
    public static void reportReaderEvent(String value, int type, String gid) {
        if (type == 0) {
            return;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("from", "novel");
            data.put("page", "reader");
            data.put("value", value);
            JSONObject ext = new JSONObject();
            ext.put("gid", gid);
            data.put("ext", ext.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventReporter reporter = AppUtils.getEventReporter();
        String content = reporter.wrapContent(data.toString());
        if (reporter.getStatService() != null) {
            reporter.getStatService().onEvent("686", content);
        }
    }

    /**
     * popupType picks event id, from and page: 1 uses event "753", from "novel", page
     * "reader_popup" and the raw extended data as value. 2 and 3 keep event "1053" and take the
     * value from the page name found in the extended data's "slog" by extractPageName. Any other
     * type leaves the event id and page empty.
     */
    public static void reportPopupEvent(String type, String extData, int popupType, String bdExtendedDataStr) {
        JSONObject data = new JSONObject();
        String eventId = "1053";
        String from = "";
        String page;
        if (popupType == 1) {
            eventId = "753";
            from = "novel";
            page = "reader_popup";
            try {
                if (!TextUtils.isEmpty(bdExtendedDataStr)) {
                    data.put("value", bdExtendedDataStr);
                }
            } catch (Exception e) {
                NovelLogger.log("NovelNewStat");
            }
        } else if (popupType == 2) {
            from = "novel_encode";
            page = "addshelfpop";
            try {
                if (!TextUtils.isEmpty(bdExtendedDataStr)) {
                    // A JSON error in the extended data is logged and the value left out; the
                    // event is still sent.
                    String slog = new JSONObject(bdExtendedDataStr).optString("slog", "");
                    String pageName = extractPageName(slog, "novel_encode");
                    data.put("value", pageName);
                }
            } catch (Exception e) {
                NovelLogger.log("NovelNewStat");
            }
        } else if (popupType == 3) {
            from = "novel_hijack";
            page = "closechangdupop";
            try {
                if (!TextUtils.isEmpty(bdExtendedDataStr)) {
                    String slog = new JSONObject(bdExtendedDataStr).optString("slog", "");
                    String pageName = extractPageName(slog, "novel_hijack");
                    data.put("value", pageName);
                }
            } catch (Exception e) {
                NovelLogger.log("NovelNewStat");
            }
        } else {
            eventId = "";
            page = "";
        }

        // For "show" events ext carries the feed source, as a JSON string.
        try {
            data.put("from", from);
            data.put("page", page);
            data.put("source", extData);
            data.put("type", type);
            if (TextUtils.equals(type, "show")) {
                JSONObject ext = new JSONObject();
                String tmpSource = "other";
                String source = FeedStatsTracker.getSource();
                // Only the six listed sources are passed on; any other or empty source is sent as
                // "other".
                if (!TextUtils.isEmpty(source) && (TextUtils.equals(source, "aladin")
                        || TextUtils.equals(source, "feedtabnovel")
                        || TextUtils.equals(source, "kaiping")
                        || TextUtils.equals(source, "push")
                        || TextUtils.equals(source, "novelhijack")
                        || TextUtils.equals(source, "shelf"))) {
                    tmpSource = source;
                }
                ext.put("source", tmpSource);
                data.put("ext", ext.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventReporter reporter = AppUtils.getEventReporter();
        String content = reporter.wrapContent(data.toString());
        if (reporter.getStatService() != null) {
            reporter.getStatService().onEvent(eventId, content);
        }
    }

    /**
     * "novel" for the default tag; otherwise "novel_hijack" when the current book info is marked
     * hijack, and "novel_encode" when it is not or when there is no book info.
     */
    public static String getStatTag(boolean isDefault) {
        if (isDefault) {
            return "novel";
        } else {
            BookInfo bookInfo = ConfigManager.INSTANCE.bookInfo;
            return bookInfo != null && bookInfo.isHijack ? "novel_hijack" : "novel_encode";
        }
    }

    /**
     * Puts the six common fields into one JSON object, adds ext only when extras is non-empty, and
     * sends it under eventId when the reporter has a stat service. A JSON error is printed and
     * whatever was built is still sent.
     */
    public static void reportEventWithExtra(String eventId, String type, String page, String source, String from,
                                            String value, HashMap<String, String> extras) {
        JSONObject data = new JSONObject();
        try {
            data.put("source", source);
            data.put("type", type);
            data.put("page", page);
            data.put("from", from);
            data.put("value", value);
            JSONObject ext = null;
            if (extras != null && extras.size() > 0) {
                if (extras.size() > 0)
                    try {
                        // JSONObject copies the map's entries, so later changes to extras do not
                        // reach the event.
                        ext = new JSONObject(extras);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                if (ext != null)
                    data.put("ext", ext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventReporter reporter = AppUtils.getEventReporter();
        String content = reporter.wrapContent(data.toString());
        if (reporter.getStatService() != null) {
            reporter.getStatService().onEvent(eventId, content);
        }
    }


    /**
     * Merges the book-to-group maps of the anonymous shelf and the logged-in user's shelf. When
     * the user has no mapping, or nobody is logged in, the anonymous map is returned as it is,
     * possibly null. Otherwise anonymous entries are added only for books the user has not
     * grouped, so the user's group wins: anonymous {"1": "a"} and user {"1": "u"} give {"1": "u"}.
     */
    public static HashMap<String, String> getMergedKeywordMap() {
        List<ShelfBookEntry> uncleanList = ShelfBookRepo.getInstance().getGroups("anonymous");
        String uid = AppSettings.getLoginUid();
        List<ShelfBookEntry> cleanList = null;
        if (!TextUtils.isEmpty(uid)) {
            cleanList = ShelfBookRepo.getInstance().getGroups(uid);
        }
        HashMap<String, String> keywordMap = NovelUtils.buildKeywordToGroupMap(uncleanList);
        HashMap<String, String> gidMap = NovelUtils.buildKeywordToGroupMap(cleanList);
        if (gidMap == null || gidMap.size() == 0) {
            return keywordMap;
        }
        if (keywordMap != null && !keywordMap.isEmpty()) {
            Set<String> keywordSet = keywordMap.keySet();
            for (String keyword : keywordSet) {
                if (!gidMap.containsKey(keyword)) {
                    gidMap.put(keyword, keywordMap.get(keyword));
                }
            }
        }
        return gidMap;
    }

    /**
     * Keeps whether a user is logged in ("logged_in" in "novel_one_time_flags"); a login since the last check
     * marks "cloud_sync_guide_last_logged_in" there, so the shelf's cloud sync guide may show again.
     */
    public static void refreshLoginState() {
        boolean loggedIn = !TextUtils.isEmpty(AppSettings.getLoginUid());
        SharedPreferences flags = AppContext.getAppContext().getSharedPreferences("novel_one_time_flags", 0);
        SharedPreferences.Editor editor = flags.edit().putBoolean("logged_in", loggedIn);
        // getBoolean still reads the value stored before this edit, since the editor has not been
        // applied: stored false and now logged in marks the guide flag; stored true does not.
        if (loggedIn && !flags.getBoolean("logged_in", false)) {
            editor.putBoolean("cloud_sync_guide_last_logged_in", true);
        }
        editor.apply();
    }

    /**
     * On login, lastCopiedUid is cleared and the anonymous shelf groups are merged into the
     * current account's; on logout, the last account's groups are copied to the anonymous shelf.
     * Both run as tasks with priority 1.
     */
    public static void syncShelfGroupsOnAccountChange() {
        if (!TextUtils.isEmpty(AppSettings.getLoginUid())) {
            SharedPreferences.Editor editor =
                    AppContext.getAppContext().getSharedPreferences("shelfgroup", 0).edit();
            editor.putString("lastCopiedUid", "");
            editor.apply();
            AppUtils.runTask(new MergeAnonymousToCurrentTask(), "mergeAnoToCurWhenLogin", 1);
            return;
        }
        AppUtils.runTask(new CopyLastToAnonymousTask(), "copyLastToAniWhenLogout", 1);
    }

    /**
     * Returns null unless the can-show flag for legal or illegal books is stored as true;
     * otherwise a new default config is returned.
     */
    public static DownloadAppendConfig getBannerDownloadAppendConfig(boolean isLegal) {
        boolean canShow = false;
        SharedPreferences prefs = PrefsStore.get("NOVEL_SP_AD").prefs;
        if (prefs != null) {
            canShow = prefs.getBoolean(isLegal ? "key_legal_banner_append_download_ad_can_show"
                    : "key_illegal_banner_append_download_ad_can_show", false);
        }
        if (!canShow) {
            return null;
        }
        prefs = PrefsStore.get("NOVEL_SP_AD").prefs;
        if (prefs != null) {
            prefs.getInt(isLegal ? "key_legal_banner_append_download_ad_max_num"
                    : "key_illegal_banner_append_download_ad_max_num", -1);
        }
        prefs = PrefsStore.get("NOVEL_SP_AD").prefs;
        if (prefs != null) {
            prefs.getInt(isLegal ? "key_legal_banner_append_download_ad_max_days"
                    : "key_illegal_banner_append_download_ad_max_days", -1);
        }
        System.currentTimeMillis();
        return new DownloadAppendConfig();
    }

    /**
     * Fields are filled by position, not by name: channel becomes the title, title the ad sign,
     * pkg the url, gid the download url and cmd the extra parameter. openUrl is pageName, or gid
     * when pageName is empty.
     */
    public static DownloadController createAdInfo(String channel, String title, String pkg, String pageName, String gid, String cmd, String logGroup) {
        DownloadRequest ai = new DownloadRequest();
        ai.title = channel;
        ai.adSign = title;
        ai.url = pkg;
        ai.openUrl = TextUtils.isEmpty(pageName) ? gid : pageName;
        ai.downloadUrl = gid;
        ai.extraParam = cmd;
        ai.logGroup = logGroup;
        return new DownloadController(ai);
    }

    public static void reportCardShow(Context context, ContentType contentType, String adType, String source) {
        if (DeviceState.getInstance(context).mode == 2 || DeviceState.getInstance(context).mode == 1) {
            AdAction action = AdAction.CLOSE;
        }
    }


    public static void reportCardClick(Context context, ContentType contentType, LinkType linkType, String source) {
        if (DeviceState.getInstance(context).mode == 2 || DeviceState.getInstance(context).mode == 1) {
            AdAction action = AdAction.CLICK;
        }
    }

    public static CardInfo buildCardForAdData(AdInfo2 adInfo, String token) {
        if (adInfo == null) {
            return null;
        }
        CardInfo card = new CardInfo();
        if (adInfo.detail != null) {
            ArrayList<CardItem> cardItemList = new ArrayList<>(1);
            CardItem item = new CardItem();
            cardItemList.add(item);
            AdEnvironment.prepare();
            if ("largeVideoDownloadVertical".equals(adInfo.style)) {
                new ArrayList<String>();
                if (TextUtils.isEmpty(null)) {
                    String value = ContentType.NOVELDETAIL.value;
                }
                throw null;
            }
        }
        return card;
    }

    public static void handleCardInfo(CardInfo card) {
        if (card != null) {
            throw null;
        }
    }

    /**
     * The view is styled from the platform's textViewStyle attribute, gets the badge_view id, and
     * takes the four margin values in the order passed.
     */
    public static BadgeView createBadgeView(Context context, BadgeView.BadgeType type, int n1, int n2, int n3, int n4) {
        BadgeView view = new BadgeView(context, null, android.R.attr.textViewStyle);
        view.setId(R.id.badge_view);
        view.setType(type);
        view.setBadgeMargin(n1, n2, n3, n4);
        return view;
    }

    public static CardInfo buildSearchResultEntry(SearchResultItem item) {
        CardInfo bookCard = new CardInfo();
        if (TextUtils.isEmpty(item.id)) {
            return null;
        }
        CardItem cardItem = new CardItem();
        TextUtils.isEmpty(item.cover);
        ArrayList<CardItem> bookList = new ArrayList<>();
        bookList.add(cardItem);
        return bookCard;
    }

    public static CardInfo buildDownloadCardInfo(AdInfo2 bookInfo, String token) {
        if (bookInfo == null) {
            return null;
        }
        final CardInfo card = new CardInfo();
        if (bookInfo.detail != null) {
            final ArrayList<CardItem> cardItemList = new ArrayList<CardItem>(1);
            CardItem item = new CardItem();
            cardItemList.add(item);
            if ("largeVideoDownload".equals(bookInfo.style)) {
                ArrayList<String> characterList = new ArrayList<String>();
                if (TextUtils.isEmpty(null)) {
                    String thisObject = ContentType.NOVELDETAIL.value;
                }
                throw null;
            }

        }
        return card;
    }

    /**
     * Both arguments are truncated to int first; the result has the sign of the divisor. Example:
     * x = -7, y = 3 gives -7 / 3 = -2, lowered to -3 because the signs differ and there is a
     * remainder, so -7 - 3 × (-3) = 2. y must not truncate to 0, or the division throws
     * ArithmeticException.
     */
    public static int floorMod(float x, float y) {
        int intX = (int) x;
        int intY = (int) y;
        int floorDiv = intX / intY;
        // The XOR of two ints is non-negative exactly when their sign bits are the same.
        boolean signsEqual = (intX ^ intY) >= 0;
        if (!signsEqual && (intX % intY != 0)) {
            floorDiv--;
        }
        return intX - (intY * floorDiv);
    }

    /**
     * Arguments land by position: date is used as the event id, view as type, label as page and
     * errorInfo as source; the value is empty and there is no ext.
     */
    public static void reportNovelStat(String date, String view, String label, String errorInfo) {
        reportEventWithExtra(date, view, label, errorInfo, "novel", "", null);
    }

    /**
     * Copies server card data onto the ad's extension by adfun: "1" fills the rule button, "2" the
     * download button and "3" the free button. adfun must not be null, since a switch on a null
     * string throws. Only a button that already exists is filled, except for "2".
     */
    public static void applyCardExtInfo(String adfun, AdCardExt adext, JSONObject cardData) {
        JSONObject tmpObj = null;
        // showTip is true only for the text "1", and isInShelf only for the number 1; a missing
        // key leaves the button's field as it was.
        switch (adfun) {
            case "1":
                AdButtonInfo ruleButtonInfo = adext.ruleButton;
                if (ruleButtonInfo != null) {
                    if (cardData.has("btn_content")) {
                        ruleButtonInfo.buttonText = cardData.optString("btn_content");
                    }

                    if (cardData.has("tip_content")) {
                        String tmpBool = cardData.optString("tip_content");
                        ruleButtonInfo.showTip = "1".equals(tmpBool) ? true : false;
                    }
                    if (cardData.has("extInfo")) {
                        tmpObj = cardData.optJSONObject("extInfo");
                        if (tmpObj != null) {
                            if (tmpObj.has("bookName")) {
                                ruleButtonInfo.bookName = tmpObj.optString("bookName");
                            }
                            if (tmpObj.has("author")) {
                                ruleButtonInfo.author = tmpObj.optString("author");
                            }
                            if (tmpObj.has("coverImage")) {
                                ruleButtonInfo.coverImage = tmpObj.optString("coverImage");
                            }
                            if (tmpObj.has("isInShelf")) {
                                ruleButtonInfo.isInShelf = (tmpObj.optInt("isInShelf") == 1) ? true : false;
                            }
                            if (tmpObj.has("lastChapterName")) {
                                ruleButtonInfo.lastChapterName = tmpObj.optString("lastChapterName");
                            }
                            if (tmpObj.has("gid")) {
                                ruleButtonInfo.gid = tmpObj.optString("gid");
                            }
                            if (tmpObj.has("cardData")) {
                                String dataStr = tmpObj.optString("cardData");
                            }
                            if (tmpObj.has("removeToast")) {
                                Boolean removeToast = tmpObj.optBoolean("removeToast");
                            }
                        }
                    }

                }
                break;
            case "2":
                // The download button is created only when btn_content is non-empty; with empty
                // content nothing changes.
                String content = cardData.optString("btn_content");
                if (!TextUtils.isEmpty(content)) {
                    AdButtonInfo downloadButtonInfo = adext.downloadButton;
                    if (downloadButtonInfo == null) {
                        downloadButtonInfo = new AdButtonInfo();
                        adext.downloadButton = downloadButtonInfo;
                    }
                    if (cardData.has("btn_content")) {
                        downloadButtonInfo.buttonText = cardData.optString("btn_content");
                    }
                    if (cardData.has("rule_doc")) {
                        downloadButtonInfo.ruleDoc = cardData.optString("rule_doc");
                    }
                    if (cardData.has("clicktype")) {
                        downloadButtonInfo.clickType = cardData.optString("clicktype");
                    }
                }
                break;
            case "3":
                AdButtonInfo buttonInfo = adext.freeButton;
                if (buttonInfo != null) {
                    if (cardData.has("btn_content")) {
                        buttonInfo.buttonText = cardData.optString("btn_content");
                    }
                    if (cardData.has("tip_content")) {
                        String tmpBool = cardData.optString("tip_content");
                        buttonInfo.showTip = "1".equals(tmpBool) ? true : false;
                    }
                    if (cardData.has("scheme")) {
                        buttonInfo.scheme = cardData.optString("scheme");
                    }
                    if (cardData.has("extInfo")) {
                        tmpObj = cardData.optJSONObject("extInfo");
                        if (tmpObj != null) {
                            if (tmpObj.has("bookName")) {
                                buttonInfo.bookName = tmpObj.optString("bookName");
                            }
                            if (tmpObj.has("author")) {
                                buttonInfo.author = tmpObj.optString("author");
                            }
                            if (tmpObj.has("coverImage")) {
                                buttonInfo.coverImage = tmpObj.optString("coverImage");
                            }
                            if (tmpObj.has("lastChapterName")) {
                                buttonInfo.lastChapterName = tmpObj.optString("lastChapterName");
                            }
                            if (tmpObj.has("gid")) {
                                buttonInfo.gid = tmpObj.optString("gid");
                            }
                            if (tmpObj.has("cardData")) {
                                String dataStr = tmpObj.optString("cardData");
                            }
                            if (tmpObj.has("removeToast")) {
                                Boolean removeToast = tmpObj.optBoolean("removeToast");
                            }
                            if (tmpObj.has("cid")) {
                                buttonInfo.cid = tmpObj.optString("cid");
                            }
                            if (tmpObj.has("isLastChapter")) {
                                buttonInfo.isLastChapter = (tmpObj.optInt("isLastChapter") == 1) ? true : false;
                            }
                            if (tmpObj.has("chapter")) {
                                buttonInfo.chapter = tmpObj.optString("chapter");
                            }
                            if (tmpObj.has("free")) {
                                buttonInfo.free = tmpObj.optInt("free");
                            }
                            if (tmpObj.has("from")) {
                                buttonInfo.from = tmpObj.optString("from");
                            }
                            if (tmpObj.has("query")) {
                                buttonInfo.query = tmpObj.optString("query");
                            }
                            if (tmpObj.has("slog")) {
                                buttonInfo.slog = tmpObj.optString("slog");
                            }

                            // fromAction comes from the "fromaction" inside the slog JSON;
                            // unparsable slog is printed and fromAction left as it was.
                            try {
                                String slog = buttonInfo.slog;
                                if (!TextUtils.isEmpty(slog)) {
                                    JSONObject slogJsonObj = new JSONObject(slog);
                                    String fromaction = slogJsonObj.optString("fromaction");
                                    adext.fromAction = fromaction;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            // Case "3" reaches here after its work, which only ends the switch.
            default:
                break;
        }
    }

    /**
     * With null caches the parsed deadline and book type go straight to the global stores.
     */
    public static ChapterInfo parseBookFromJson(JSONObject book) {
        return parseBookFromJsonWithCache(book, null, null);
    }


    /**
     * 构建书籍信息，缓存参数为null时直接写入全局存储
     */
    public static ChapterInfo parseBookFromJsonWithCache(JSONObject book, LongSparseArray<Long> mTempFreeMap, LongSparseArray<String> mBookTypes) {
        // Reads one book from server JSON; a null object gives null. An exception is printed and
        // the book returned as built so far, or null if it failed before the book was created.
        if (book == null) {
            return null;
        }
        ChapterInfo bookInfo = null;
        try {
            // gid arrives as text and is parsed to a long.
            long gid = AppSettings.parseLong(book.optString("gid"));
            String lastupdateChap = book.optString("lastchaptitle");
            long lastupdate = book.optLong("lastupdate");
            String coverImage = book.optString("coverImage");
            String downloadInfo = book.optString("downloadInfo");
            String status = book.optString("status");
            String chapterCount = book.optString("chapter_count");
            String lastChapterIndex = book.optString("last_chapter_index");
            String bookName = null;
            if (book.has("name")) {
                bookName = book.optString("name");
            }
            int type = -1;
            if (book.has("type")) {
                type = book.optInt("type", -1);
            }
            // The deadline arrives in seconds and is stored in ms: 120 becomes 120000. A missing
            // or zero value is stored as -1.
            long tmp = book.optLong("temp_free_deadline");
            tmp = tmp * 1000;
            if (tmp == 0) {
                tmp = -1;
            }
            // With a cache map the deadline goes there; without one it goes to FreeTimeManager for
            // all books.
            if (mTempFreeMap == null) {
                FreeTimeManager.getInstance().putTempFreeDeadline(gid, tmp);
            } else {
                mTempFreeMap.put(gid, tmp);
            }

            bookInfo = new ChapterInfo(gid, lastupdateChap, lastupdate, coverImage);

            if (!TextUtils.isEmpty(bookName)) {
                bookInfo.name = bookName;
            }

            // is_free becomes the text "1" or "0"; without the key isFree is left unset.
            if (book.has("is_free")) {
                bookInfo.isFree = (book.optBoolean("is_free") ? "1" : "0");
            }
            if (type == 1 || type == 2) {
                bookInfo.contentType = type;
            }
            if (!TextUtils.isEmpty(downloadInfo)) {
                bookInfo.downloadInfo = downloadInfo;
            }
            // content_type, 0 when absent, is the value contentType keeps once parsing ends.
            int contenttype = book.optInt("content_type");
            bookInfo.contentType = contenttype;
            bookInfo.status = TimeFormatUtil.formatStatus("", status,
                    chapterCount, lastChapterIndex);

            // The book type is kept under the gid, in the given map or through StatUtils.
            if (mBookTypes == null) {
                StatUtils.saveBookType(bookInfo.gid + "", book.optString("book_type"));
            } else {
                mBookTypes.put(gid, book.optString("book_type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bookInfo;
    }


    /**
     * With a non-empty mode the group holds two ads placed side by side in an InnerAdContainer,
     * each view built from one item; without a mode only the first item is built. A null group
     * gives null.
     */
    public static View createAdViewForItem(boolean isRtl, boolean isNight, AdSlotGroup group) {
        if (group == null) {
            return null;
        }
        View resultView = null;
        if (!TextUtils.isEmpty(group.mode)) {
            AdSlotItem adSlotItem = group.first;
            AdSlotItem adSlotItem2 = group.second;
            // Each half gets the other item's extData as its last argument, which
            // createAdViewByTemplate hands to its AdActionListener.
            View view1 = createAdViewByTemplate(isRtl, isNight, group, adSlotItem, adSlotItem2 == null ? null : adSlotItem2.extData);
            AdSlotItem adSlotItem3 = group.second;
            AdSlotItem adSlotItem4 = group.first;
            View view2 = createAdViewByTemplate(isRtl, isNight, group, adSlotItem3, adSlotItem4 != null ? adSlotItem4.extData : null);
            InnerAdContainer innerAdContainer = new InnerAdContainer(isRtl);
            RelativeLayout layout1 = innerAdContainer.firstLayout;
            if (layout1 != null && view1 != null) {
                layout1.addView(view1);
            }
            RelativeLayout layout2 = innerAdContainer.secondLayout;
            // A half whose view could not be built is left empty; the container is returned either
            // way.
            if (layout2 != null && view2 != null) {
                layout2.addView(view2);
            }
            resultView = innerAdContainer;
        } else {
            resultView = createAdViewByTemplate(isRtl, isNight, group, group.first, null);
        }
        return resultView;

    }

    /**
     * Builds the view for one item from its material's style; a missing item, material or style
     * gives null, as does an unknown style. Each view gets an AdActionListener built from both
     * flags, the group, the item and logPrefix.
     */
    public static View createAdViewByTemplate(boolean isReversed, boolean isNightTheme, AdSlotGroup adGroup, AdSlotItem item, String logPrefix) {
        if (item == null || item.material == null || TextUtils.isEmpty(item.material.style)) {
            return null;
        }
        View adView = null;
        ResponseItem material = item.material;
        String style = material.style;
        String title = material.title;
        String subtitle = material.subtitle;
        List<String> imageUrls = material.imageUrls;
        String adSign = material.adSign;
        String downloadUrl = material.downloadUrl;
        String identifiedName = material.identifiedName;
        // The first three image urls fill the three image slots; missing ones are null.
        String imageUrl = imageUrls != null && imageUrls.size() >= 1 ? imageUrls.get(0) : null;
        String imageUrl2 = imageUrls != null && imageUrls.size() >= 2 ? imageUrls.get(1) : null;
        String imageUrl3 = imageUrls != null && imageUrls.size() >= 3 ? imageUrls.get(2) : null;
        NovelDetailInfo adDetail = material.detailInfo;

        switch (style) {
            case "threeDownload": {
                ResponseItem.ExtInfo ext = material.ext;
                if (ext != null && ext.provider != null) {
                    throw null;
                }
                InnerThreeDownloadAdView threeDownloadAdView = new InnerThreeDownloadAdView(isReversed);
                // Through createAdInfo's positional mapping the request gets the title as title,
                // the ad sign as sign, identifiedName as url, the download url as both open and
                // download url, and the item's extData as its extra parameter.
                threeDownloadAdView.withDownloadMode(createAdInfo(title, adSign, identifiedName, null, downloadUrl, item.extData, null))
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setImageUrl1(imageUrl)
                        .setImageUrl2(imageUrl2)
                        .setImageUrl3(imageUrl3)
                        .setListener(new AdActionListener(isReversed, isNightTheme, adGroup, item, logPrefix));
                // The download helper is built from the material's detail info and the item's
                // extData.
                DownloadHelper downloadHelper = new DownloadHelper(new DownloadTaskInfo(adDetail, item.extData));
                threeDownloadAdView.setNovelAdInnerDownloadHelper(downloadHelper);
                adView = threeDownloadAdView;
            }
            break;
            case "largeDownload": {
                ResponseItem.ExtInfo ext = material.ext;
                if (ext != null && ext.provider != null) {
                    throw null;
                }
                InnerLargeDownloadAdView largeDownloadAdView = new InnerLargeDownloadAdView(isReversed);
                largeDownloadAdView.withDownloadMode(createAdInfo(title, adSign, identifiedName, null, downloadUrl, item.extData, null))
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setImageUrl(imageUrl)
                        .setListener(new AdActionListener(isReversed, isNightTheme, adGroup, item, logPrefix));
                DownloadHelper downloadHelper = new DownloadHelper(new DownloadTaskInfo(adDetail, item.extData));
                largeDownloadAdView.setNovelAdInnerDownloadHelper(downloadHelper);
                adView = largeDownloadAdView;
            }
            break;
            case "large": {
                adView = new InnerLargeAdView(isReversed)
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setImageUrl(imageUrl)
                        .setListener(new AdActionListener(isReversed, isNightTheme, adGroup, item, logPrefix));
            }
            break;
            // The small view is filled field by field: the title goes to the sign view and the
            // subtitle to the title view.
            case "small": {
                InnerSmallAdView smallAdView = new InnerSmallAdView(isReversed);
                NovelAdInnerSignView signView = smallAdView.signView;
                if (signView != null) {
                    signView.setSignText(title).setSignListener(new SmallAdSignListener(smallAdView));
                }
                NovelAdInnerTitleView titleView = smallAdView.titleView;
                if (titleView != null) {
                    titleView.setTitleText(subtitle);
                }
                smallAdView.imageUrl = imageUrl;
                NovelContainerImageView imageView = smallAdView.imageView;
                if (imageView != null) {
                    // ImageBinder gets the negation of the view's showPlaceholder flag as its
                    // third argument.
                    ImageBinder.bind(imageView, imageUrl, !smallAdView.showPlaceholder);
                }
                smallAdView.listener = new AdActionListener(isReversed, isNightTheme, adGroup, item, logPrefix);
                adView = smallAdView;
            }
            break;
            case "three": {
                adView = new InnerThreeAdView(isReversed)
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setImageUrl1(imageUrl)
                        .setImageUrl2(imageUrl2)
                        .setImageUrl3(imageUrl3)
                        .setListener(new AdActionListener(isReversed, isNightTheme, adGroup, item, logPrefix));
            }
            break;
            default: {
                adView = null;
            }
            break;
        }
        return adView;
    }

    /**
     * setAnimation is called before the repeat count, speed and asset folder are set, and playback
     * starts only after the listener, when given, is added. An exception shows the default image
     * instead.
     */
    public static void loadLottieAnimation(final LottieAnimationView lottieAnimationView,
                                           final String fileName,
                                           final String folder,
                                           final float speed,
                                           final int repeatCount,
                                           final int defaultId,
                                           Animator.AnimatorListener listener) {
        try {
            lottieAnimationView.setAnimation(fileName);
            lottieAnimationView.setRepeatCount(repeatCount);
            lottieAnimationView.setSpeed(speed);
            lottieAnimationView.setImageAssetsFolder(folder);
            if (listener != null) {
                lottieAnimationView.addAnimatorListener(listener);
            }
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
            lottieAnimationView.setImageResource(defaultId);
        } catch (OutOfMemoryError e) {
            // After running out of memory a garbage collection is requested before falling back to
            // the default image.
            System.gc();
            lottieAnimationView.setImageResource(defaultId);
        }
    }

    /**
     * Plays with speed 1, repeat count -1 and no listener.
     */
    public static void loadLottieAnimationWithFallback(final LottieAnimationView lottieAnimationView,
                                                       final String fileName,
                                                       final String folder,
                                                       final int defaultId) {
        NovelUtils.loadLottieAnimation(lottieAnimationView, fileName, folder, 1f, -1, defaultId, null);
    }

    /**
     * An empty url returns without touching the view, so its current image stays; a parse or load
     * exception is logged.
     */
    public static void loadImage(NovelContainerImageView imageView, String url, int defaultImageId) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            ImageLoader.getInstance().load(uri, imageView, defaultImageId);
        } catch (Exception e) {
            NovelLogger.error(e.toString());
        }
    }

    /**
     * 数字转换为固定小数点的函数：不要单位
     */
    public static String formatPercent(double num) {
        //扩大100倍
        final int percent = 100;
        // DecimalFormat("#") rounds half to even: 0.125 gives 12.5 and then "12", 0.875 gives 87.5
        // and then "88".
        num = num * percent;

        DecimalFormat df = new DecimalFormat("#");
        return df.format(num);

    }

    /**
     * Counts below 10000 are shown in full; larger counts are floored to units of ten thousand,
     * ten million or a hundred million. Example: 123456 gives "12" with the ten-thousand unit, and
     * 25000000 gives "2" with the ten-million unit.
     */
    public static String formatReadCount(Context mAppContext, String readcount) {
        String rs = "0";
        if (mAppContext == null && readcount == null) {
            return rs;
        }
        // A negative or unparsable count is shown as 0.
        long count = AppSettings.parseLong(readcount);
        if (count <= 0) {
            count = 0;
        }
        // 按照中文语义来分而不是传统的英文千分位
        long tenThousands = 10000;
        long hundredMillion = 100000000;
        long tenMillion = 10000000;


        String unit = "";
        // With a null context a count of 10000 or more keeps "0", as no unit string can be loaded.
        if (count < tenThousands) {
            rs = String.valueOf(count);
        } else if (count < tenMillion && mAppContext != null) {
            unit = mAppContext.getResources().getString(
                    R.string.novel_num_unit_ten_thousand);
            rs = (count / tenThousands) + unit;
        } else if (count < hundredMillion && mAppContext != null) {
            unit = mAppContext.getResources().getString(
                    R.string.novel_num_unit_ten_million);
            rs = (count / tenMillion) + unit;
        } else if (mAppContext != null) {
            unit = mAppContext.getResources().getString(
                    R.string.novel_num_unit_hundred_million);

            rs = (count / hundredMillion) + unit;
        }

        return rs;
    }


    /**
     * True when the patch info has no positive versionCode, or one at or above the fixed
     * threshold; false for values in between.
     */
    public static boolean isVersionUpgradeRequired(Context context) {
        JSONObject patch = PatchConfig.getPatchInfo();

        int versionCode = patch.optInt("versionCode", 0);
        if (versionCode <= 0) {
            return true;
        }

        if (versionCode >= 101195264) {
            return true;
        }

        return false;
    }

    /**
     * Tries vendor-specific checks in turn: a system property read by reflection on one
     * manufacturer's devices, a vendor notch helper class, a package manager feature, another
     * vendor's feature class and one model name. Any positive check returns true right away.
     * Otherwise, on API 28 and later, the window's UI flags and cutout mode are changed before the
     * root insets are asked for a display cutout.
     */
    public static boolean hasNotchScreen(Activity activity) {
        boolean isXiaomi = "Xiaomi".equals(Build.MANUFACTURER);
        boolean hasNotch = true;
        int miuiNotch;
        if (isXiaomi) {
            try {
                Class systemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                miuiNotch = (Integer) systemProperties.getMethod("getInt", String.class, int.class)
                        .invoke(systemProperties, new String("ro.miui.notch"), new Integer(0));
            } catch (Exception e) {
                e.printStackTrace();
                miuiNotch = 0;
            }
        } else {
            miuiNotch = 0;
        }
        // Reflection failures in the vendor checks count as no notch, so the search goes on to the
        // next check.
        if (miuiNotch != 1) {
            boolean huaweiNotch;
            try {
                Class notchSizeUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                huaweiNotch = (Boolean) notchSizeUtil.getMethod("hasNotchInScreen").invoke(notchSizeUtil);
            } catch (Exception e) {
                e.printStackTrace();
                huaweiNotch = false;
            }
            if (!huaweiNotch
                    && !activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                boolean vivoNotch;
                try {
                    Class ftFeature = activity.getClassLoader().loadClass("android.util.FtFeature");
                    vivoNotch = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 32);
                } catch (Exception e) {
                    e.printStackTrace();
                    vivoNotch = false;
                }
                if (!vivoNotch && !"V1938CT".equalsIgnoreCase(Build.MODEL)) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        // The system UI visibility and cutout mode set here stay on the window
                        // whatever the result.
                        if (decorView != null && Build.VERSION.SDK_INT >= 28) {
                            decorView.setSystemUiVisibility(1028);
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            attributes.layoutInDisplayCutoutMode = 1;
                            window.setAttributes(attributes);
                            WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                            // Root insets are null while the decor view is not attached, and the
                            // method then returns false.
                            if (rootWindowInsets != null && rootWindowInsets.getDisplayCutout() != null) {
                                return hasNotch;
                            }
                        }
                    }
                    hasNotch = false;
                }
            }
        }
        return hasNotch;
    }

    /**
     * Loads the stub drawable; if loading throws, a PlaceholderDrawable with a fixed colour is
     * returned instead. A null context gives null.
     */
    public static Drawable getPlaceholderDrawable(Context context) {
        if (context != null) {
            try {
                return context.getResources().getDrawable(R.drawable.novel_img_stub);
            } catch (Exception e) {
                return new PlaceholderDrawable(0xf5f5f5);
            }
        } else {
            return null;
        }
    }

    /**
     * orientation matters only when cover is true; without a cover the same code is returned.
     */
    public static String getTemplateCode(boolean cover, boolean orientation) {
        if (cover) {
            return orientation ? "1399" : "720";
        } else {
            return "1227";
        }
    }

    /**
     * Returns false for any player, including null.
     */
    public static boolean isVideoPlayerAvailable(final NovelBaseVideoPlayer player) {
        return false;
    }

    /**
     * Created on first call under the class lock, then the same instance for every later call;
     * getBookStore and getChapterStore follow the same pattern.
     */
    public static synchronized CacheStore getCacheStore() {
        if (cacheStore == null) {
            cacheStore = new CacheStoreImpl();
        }
        return cacheStore;
    }

    public static synchronized BookStore getBookStore() {
        if (bookStore == null) {
            bookStore = new BookStoreImpl();
        }
        return bookStore;
    }

    public static synchronized ChapterStore getChapterStore() {
        if (chapterStore == null) {
            chapterStore = new ChapterStoreImpl();
        }
        return chapterStore;
    }

    /** Throws the given failure, if there is one, so the caller stops. */
    public static void throwIfPresent(Exception failure) throws Exception {
        // A null failure returns normally.
        if (failure != null) {
            throw failure;
        }
    }

    /** The ubc source of the reward video's reports: the reader's, or the novel home's outside it. */
    public static String getUbcSource(boolean inReader) {
        // "novel_reader" inside the reader, "novel" elsewhere.
        return inReader ? "novel_reader" : "novel";
    }

    /** The entry a player plays for an ad's video; null without a video url. */
    public static VideoEntry buildVideoEntry(AdResponse.VideoInfo videoInfo) {
        // A null info or an empty url gives null; otherwise the entry takes the url and the
        // duration as given.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.videoUrl)) {
            return null;
        }
        return new VideoEntry(videoInfo.videoUrl, videoInfo.duration);
    }

    /** The reward video left before it ended, at the given position (ms): a close action of its content. */
    public static void reportBackEvent(Context context, ContentType contentType, String position, String source) {
        // Through reportAdStat's positional mapping the position goes into ext as chapterid,
        // source as jilitype, contentType's value as adtype, and "ad" becomes the event's value.
        // contentType must not be null.
        reportAdStat("back", "close", contentType.value, "ad", source, 0, position, "encouragead");
    }

    /** The reward video closed before its reward, by scene type and orientation. */
    public static void reportCloseEvent(int type, String orientation, String reportData, String ubcValue) {
        // The type both picks the page id sent as value and goes into ext as chaptestatus;
        // orientation is sent as adtype, reportData as chapterid and ubcValue as jilitype.
        reportAdStat("unback", "close", orientation, getPageIdForType(type), ubcValue, type, reportData, "encouragead");
    }

    /** The danmu of a chapter on the novel host: /boxnovel/danmu?cid=... */
    public static String getDanmuUrl(String chapterId) {
        // Uri.encode escapes the chapter id so characters such as '&' cannot split the query.
        return sdk.core.novel.settings.host.network.NovelNetworkHelper.getHost() + "/boxnovel/danmu?cid="
                + Uri.encode(chapterId);
    }

    /** A reader setting's state (its page and value) as a novel statistics event. */
    public static void statSetting(String page, String value) {
        // Sent as event "753" with type "setting", from "novel", no source and no ext.
        reportEventWithExtra("753", "setting", page, null, "novel", value, null);
    }

    /**
     * Makes the open book's stored auto-buy choice the pay pages' last choice; the choice ("1" on, "0" off),
     * or null when the book has none.
     */
    public static String syncAutoBuy() {
        // Only "1" turns auto-buy on; any other non-null value turns it off. With null nothing is
        // changed.
        String value = StoryDataManager.getInstance().getAutoBuy(ReaderUtils.getCurrentBookId());
        if (value != null) {
            PayConfig.setAutoBuy("1".equals(value));
        }
        return value;
    }

    /** A reader statistics event as the reader names it; a non-empty extra goes along in ext. */
    public static void ubcEvent(String from, String type, String page, String source, String value, String extra,
                                HashMap<String, String> map) {
        // The caller's map is copied, so adding "extra" never changes it; a null map starts from
        // an empty one.
        HashMap<String, String> ext = map == null ? new HashMap<>() : new HashMap<>(map);
        if (!TextUtils.isEmpty(extra)) {
            ext.put("extra", extra);
        }
        reportEventWithExtra("753", type, page, source, from, value, ext);
    }

    /** The video the reader's banner ad plays: the ad's video url, with the length (s) its params give ("duration"). */
    public static VideoEntry buildBannerVideo(String adParams, AdInfo2 adData) {
        // Missing params or invalid JSON give a duration of 0, and a missing ad gives a null url.
        int duration = 0;
        if (!TextUtils.isEmpty(adParams)) {
            try {
                duration = new JSONObject(adParams).optInt("duration");
            } catch (JSONException e) {
                duration = 0;
            }
        }
        return new VideoEntry(adData != null ? adData.videoUrl : null, duration);
    }

    /** The video the reader's chapter ad plays, made as the banner's is. */
    public static VideoEntry buildChapterVideo(String adParams, AdInfo2 adData) {
        // Uses the same rules as buildBannerVideo, so both ads read the duration from the same
        // params key.
        return buildBannerVideo(adParams, adData);
    }

    /** A tick of the guest free countdown; nothing more is kept for it here. */
    public static void onTimerTick() {
    }
}

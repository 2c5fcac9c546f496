/*
 * Static helpers the host side uses for the voice player. openVoice and openPage start the player
 * activity by class name from the application context, which needs FLAG_ACTIVITY_NEW_TASK because
 * that context is not an activity. releaseAudio gives up audio focus through the shared
 * AudioFocusState and clears its flag, so a second call does nothing. showChargeMenu builds a pay
 * menu in code over the player's activity from the chapter the reader query returns, and replaces
 * the single-chapter panel with a multi-chapter one on request.
 */
package app.novel.core.module.host.bridge.api.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.novel.core.module.tts.voice.AudioFocusManager;
import app.novel.core.module.tts.voice.AudioFocusState;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.core.platform.context.AppContext;
import app.novel.core.module.tts.voice.view.ReaderPlayerView;
import app.novel.core.platform.engine.TtsEngine;
import app.core.novel.data.pay.model.PayChapterInfo;
import app.tts.control.ReaderQueryHandler;
import novel.core.base.story.response.ContentResponse;
import reader.model.BookItem;

/**
 * The host side of the voice player: its pages, audio focus and time texts.
 */
public class TtsBridge {

    public static final String PLAYER_ACTIVITY = "com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity";

    /**
     * Milliseconds as m:ss text, minutes not wrapped into hours.
     */
    public static String formatTime(int millis) {
        // Negative input is clamped to 0 and integer division drops leftover milliseconds, so
        // 125999 gives 125 s, shown as "02:05", and 3725000 gives "62:05".
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isVoicePlaying() {
        return TtsEngine.getInstance().playing;
    }

    public static void releaseAudio() {
        AudioFocusState state = AudioFocusManager.state;
        // Abandoning needs the same listener that requested focus, so the one saved in the state
        // is passed; without focus or a manager there is nothing to give up.
        if (state.focused && state.audioManager != null) {
            state.audioManager.abandonAudioFocus(state.listener);
            state.focused = false;
        }
    }

    /**
     * Opens the voice player screen on the current book.
     */
    public static void openVoice() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book_info", NovelPlayerManager.getInstance().getCurrentBook());
        openPage(1000, bundle);
    }

    /**
     * Opens the voice player screen with a task type (1000-1003) and its extras.
     */
    public static void openPage(int taskType, Bundle extras) {
        Context context = AppContext.getContext();
        // The activity is named by a string, so startActivity throws if no activity is declared
        // under exactly this name.
        Intent intent = new Intent().setClassName(context, PLAYER_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("task_type", taskType);
        // Extras are added after task_type, so a "task_type" key inside extras replaces the given
        // value.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * The charge menu: the pay panel of the chapter the reader stopped at to buy (its buy info), at the bottom of the
     * voice player's screen with its buy button; the panel's buy-more link puts the multi-chapter panel in its place.
     */
    public static void showChargeMenu() {
        ReaderPlayerView player = NovelPlayerManager.getInstance().playerView;
        // The query returns an Object; anything other than a BookItem, null included, ends the
        // call with nothing shown.
        Object chapter = ReaderQueryHandler.getInstance().handleQuery("READER_GET_MSG_PAY_PREVIEW_CHAPTER", null);
        if (player == null || player.getActivity() == null || !(chapter instanceof BookItem)) {
            return;
        }
        BookItem page = (BookItem) chapter;
        JSONObject extra;
        try {
            // The chapter's name is parsed as JSON holding buy_info and gid; a null name makes the
            // constructor throw NullPointerException, which is caught along with parse errors.
            extra = new JSONObject(page.name);
        } catch (JSONException | NullPointerException e) {
            return;
        }
        // optString gives an empty string when buy_info is missing, and a null result from the
        // parser stops the menu.
        PayChapterInfo price = ContentResponse.parsePayChapterInfo(extra.optString("buy_info"));
        if (price == null) {
            return;
        }
        // optLong gives 0 when gid is absent.
        long gid = extra.optLong("gid");
        Activity activity = player.getActivity();
        ViewGroup root = activity.findViewById(android.R.id.content);
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        PaySingleView single = new PaySingleView(activity);
        Button buy = new Button(activity);
        LoadingView loading = new LoadingView(activity, null);
        loading.setVisibility(View.GONE);
        menu.addView(single);
        menu.addView(buy);
        menu.addView(loading);
        // The menu goes into the content root at the bottom, full width and only as tall as its
        // children, so it covers the lower part of the player.
        root.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The buy button and loading view are shared: the single panel gets them first, and the
        // multi panel binds the same two after the swap.
        single.setBuyButton(buy, loading);
        single.setData(root, page, price, gid);
        single.setOnBuyMoreListener(v -> {
            PayMultiView multi = new PayMultiView(activity);
            // The multi panel goes in at index 0, where the single panel was, so it stays above
            // the button and loading view.
            menu.removeView(single);
            menu.addView(multi, 0);
            multi.bindSubmit(buy, loading);
            multi.setup(root, page, price, gid);
        });
    }
}

/*
 * Shows up to four recommended book slots, each with a cover and title, plus a change control, and
 * serves as the VoiceAdView of a VoiceAdPresenter. initViews collects the slots in layout order,
 * hides the container and applies the theme. initData creates and initializes the presenter.
 * initListeners wires the change control to refreshAds and each slot to onItemClick with its
 * index. The presenter fills slots through setAdBooks and toggles the container through show and
 * hide.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import java.util.ArrayList;
import java.util.List;

import adsdk.novel.feed.model.book.data.bean.AdBookInfo;
import shared.core.novel.modules.reader.tts.ad.presenter.VoiceAdPresenter;
import shared.core.novel.modules.reader.tts.contract.VoiceAdView;
import app.novel.ui.color.ColorUtil;

public class VoicePlayerAdView extends BaseNovelCustomView implements VoiceAdView {

    /**
     * Has no methods and only types the listener field, which is cast back to VoiceAdPresenter at
     * each use. Assigning the presenter to it compiles only because VoiceAdPresenter implements
     * this interface.
     */
    public interface AdListener {

    }

    /**
     * One ad slot. Its position in itemHolders is the index used both by its click listener and by
     * setAdBooks.
     */
    public class ItemHolder {

        public RelativeLayout layout;

        public TextView title;

        public NovelContainerImageView cover;

        public ItemHolder(RelativeLayout layoutView, NovelContainerImageView coverView, TextView titleView) {
            layout = layoutView;
            this.cover = coverView;
            this.title = titleView;
        }
    }

    public class ItemClickListener implements View.OnClickListener {

        public int index;

        public ItemClickListener(int index) {
            this.index = index;
        }

        /**
         * As an inner class it reads the outer listener at click time, so it always reaches the
         * current presenter. It does nothing while listener is null.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                ((VoiceAdPresenter) listener).onItemClick(index);
            }
        }
    }

    public AdListener listener;

    public TextView guessLikeView;

    public TextView changeView;

    public ImageView changeIcon;

    public List<ItemHolder> itemHolders;

    public RelativeLayout rootLayout;

    public VoicePlayerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static accessor for the listener field; it returns null until initData has assigned the
     * presenter.
     */
    public static AdListener getListener(VoicePlayerAdView view) {
        return view.listener;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    public boolean shouldLoadData() {
        return true;
    }

    @Override
    public void initData() {
        // init runs right after construction, so the presenter is prepared before any click
        // forwards to it.
        listener = new VoiceAdPresenter(this);
        ((VoiceAdPresenter) listener).init();
    }

    @Override
    public void initListeners() {
        if (changeView != null) {
            changeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ((VoiceAdPresenter) listener).refreshAds();
                    }
                }
            });
        }

        // Iterates itemHolders, so initViews must have filled it first. Index i is the holder's
        // list position, which shifts if a slot layout was missing.
        for (int i = 0; i < itemHolders.size(); i++) {
            RelativeLayout layout = itemHolders.get(i).layout;
            if (layout != null) {
                layout.setOnClickListener(new ItemClickListener(i));
            }
        }
    }

    public final void addItem(RelativeLayout layout) {
        // Null layouts are skipped, so positions close up: if bookinfo2 is absent, bookinfo3
        // becomes index 1 and bookinfo4 index 2. The cover gets the default shelf cover as a
        // placeholder background.
        if (layout != null) {
            NovelContainerImageView coverView = (NovelContainerImageView) layout.findViewById(R$id.novel_voice_ad_sdv_book_image);
            if (coverView != null) {
                coverView.setBackgroundDrawable(ColorUtil.getDrawable(R$drawable.novel_shelf_default_cover));
            }
            TextView titleView = (TextView) layout.findViewById(R$id.novel_voice_ad_tv_book_name);
            if (null != itemHolders) {
                itemHolders.add(new ItemHolder(layout, coverView, titleView));
            }
        }
    }

    @Override
    public void initViews() {
        // Created before the addItem calls, because addItem adds a holder only when the list
        // exists.
        itemHolders = new ArrayList<>();
        rootLayout = (RelativeLayout)findViewById(R$id.novel_voice_ad_rl_root);
        guessLikeView = (TextView)findViewById(R$id.novel_voice_ad_tv_guess_like);

        LinearLayout changeLayout = (LinearLayout) findViewById(R$id.novel_voice_ad_ll_change);
        changeView = (TextView) findViewById(R$id.novel_voice_ad_tv_change);
        changeIcon = (ImageView) findViewById(R$id.novel_voice_ad_iv_change);

        RelativeLayout layout1 = (RelativeLayout) findViewById(R$id.novel_voice_ad_rl_bookinfo1);
        RelativeLayout layout2 = (RelativeLayout) findViewById(R$id.novel_voice_ad_rl_bookinfo2);
        RelativeLayout layout3 = (RelativeLayout) findViewById(R$id.novel_voice_ad_rl_bookinfo3);
        RelativeLayout layout4 = (RelativeLayout) findViewById(R$id.novel_voice_ad_rl_bookinfo4);
        addItem(layout1);
        addItem(layout2);
        addItem(layout3);
        addItem(layout4);

        // Starts with the container hidden; only show makes it visible again.
        hide();
        applyTheme();
    }

    @Override
    public int getLayoutId() {
        return R$layout.novel_voice_player_ad_container_layout;
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    public final void applyTheme() {
        if (rootLayout != null) {
            rootLayout.setBackground(ColorUtil.getDrawable(R$drawable.novel_voice_ad_container_bg));
        }

        if (guessLikeView != null) {
            guessLikeView.setTextColor(ColorUtil.getColor(R$color.NC70));
        }

        if (changeView != null) {
            changeView.setTextColor(ColorUtil.getColor(R$color.NC198));
        }

        if (changeIcon != null) {
            changeIcon.setImageDrawable(ColorUtil.getDrawable(R$drawable.novel_voice_ad_change_icon));
        }

        // Loops over itemHolders without a null check, so applyTheme must run after initViews
        // creates the list, as it does at the end of initViews.
        for (ItemHolder holder : itemHolders) {
            if (null != holder.title) {
                holder.title.setTextColor(ColorUtil.getColor(R$color.NC70));
            }
        }
    }

    @Override
    public void setAdBooks(List<AdBookInfo> results) {
        if (results != null && itemHolders != null) {
            // Pairs results and slots by index. With 6 results and 4 slots, the last 2 results are
            // ignored. With 2 results, slots 2 and 3 keep their earlier title and cover. A null
            // result also leaves its slot unchanged.
            for (int i = 0; i < results.size(); i++) {
                if (i < itemHolders.size()) {
                    AdBookInfo result = results.get(i);
                    ItemHolder holder = itemHolders.get(i);
                    if (result != null && holder != null) {
                        if (holder.title != null) {
                            holder.title.setText(result.title);
                        }
                        if (holder.cover != null) {
                            holder.cover.setImageURI(result.imageUrl);
                        }
                    }
                }
            }
        }
    }

    public void hide() {
        // Only rootLayout is toggled, here and in show; this view's own visibility is left as it
        // is.
        if (rootLayout != null) {
            rootLayout.setVisibility(GONE);
        }
    }

    @Override
    public void show() {
        if (rootLayout != null) {
            rootLayout.setVisibility(VISIBLE);
        }
    }
}

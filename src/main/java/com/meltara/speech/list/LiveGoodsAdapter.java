/*
 * Shows a list of live-video goods in three row layouts and reports row clicks to a
 * GoodsClickListener. getItemViewType picks the layout from the list size and the position,
 * onCreateViewHolder inflates the matching layout and records the parent's context, and
 * onBindViewHolder fills the holder's image, name, price and button text from the LiveVideoGood at
 * the same index. One lastClickTime is shared by every row, so an accepted click on any row blocks
 * clicks on all rows for 800 ms.
 */
package com.meltara.speech.list;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import sdk.voice.common.listener.GoodsClickListener;
import app.speech.ui.DebouncedClickListener;
import app.speech.ui.ImageLoader;

import java.util.List;

public class LiveGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference as passed in; it must not be null, because getItemCount calls size on it
     * directly.
     */
    public List<LiveVideoGood> goods;
    /**
     * Elapsed-realtime time of the last click handed to the listener; it starts at 0 and is shared
     * by all rows.
     */
    public long lastClickTime;
    /**
     * Set in onCreateViewHolder and used by onBindViewHolder for image loads, so it stays null
     * until the first holder is created.
     */
    public Context context;

    /**
     * Optional; when it is null, an accepted click still resets lastClickTime but reaches no one.
     */
    public GoodsClickListener listener;

    public LiveGoodsAdapter(List<LiveVideoGood> goods) {
        this.goods = goods;
    }

    /**
     * Type 1 is the first row of a list with at most two goods, type 2 the first row of a longer
     * list, and type 3 every other row; with 5 goods the types are 2, 3, 3, 3, 3, and with 2 goods
     * they are 1, 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (goods.size() <= 2) {
            if (position == 0) {
                return 1;
            } else {
                return 3;
            }
        } else {
            if (position == 0) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every new holder overwrites this with its own parent's context, which the image loads in
        // onBindViewHolder then use.
        context = parent.getContext();

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_video_goods_item_style1, parent, false);
            return new Style1ViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_video_goods_item_style2, parent, false);
            return new Style2ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_video_goods_item_style3, parent, false);
            return new Style3ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the current list size rather than read from the holder.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            // If the holder is of another style, this branch binds nothing and only the click
            // listener below is set.
            if (holder instanceof Style1ViewHolder) {
                Style1ViewHolder style1Holder = (Style1ViewHolder) holder;
                LiveVideoGood liveVideoGood = goods.get(position);

                ImageLoader.getInstance()
                        .loadImage(context, liveVideoGood.getLogo(),
                                style1Holder.poster);
                style1Holder.fullBuy.setText(liveVideoGood.getButton());
                style1Holder.buy.setText(liveVideoGood.getButton());
                style1Holder.name.setText(liveVideoGood.getAdName());
                // With a price, the price text and its group are visible and the full-width buy
                // text is hidden; without one, it is the reverse. INVISIBLE rather than GONE keeps
                // the hidden views' space in the layout.
                if (liveVideoGood.isIsShowPrice()) {
                    style1Holder.price.setVisibility(View.VISIBLE);
                    // The shown price is the showPrice value with a "¥" prefix, so 99 becomes
                    // "¥99".
                    style1Holder.price.setText(
                            "¥" + liveVideoGood.getShowPrice());
                    style1Holder.priceGroup.setVisibility(View.VISIBLE);
                    style1Holder.fullBuy.setVisibility(View.INVISIBLE);
                } else {
                    style1Holder.price.setVisibility(View.INVISIBLE);
                    style1Holder.priceGroup.setVisibility(View.INVISIBLE);
                    style1Holder.fullBuy.setVisibility(View.VISIBLE);
                }

            }
        }else if (viewType == 2){
            // Style 2 sets the button text but has no full-width button or price group, so only
            // the price view toggles.
            if (holder instanceof Style2ViewHolder) {
                Style2ViewHolder jellyHolder = (Style2ViewHolder) holder;
                LiveVideoGood liveVideoGood = goods.get(position);
                ImageLoader.getInstance()
                        .loadImage(context,
                                liveVideoGood.getLogo(),
                                jellyHolder.poster);
                jellyHolder.name.setText(liveVideoGood.getAdName());
                jellyHolder.buy.setText(liveVideoGood.getButton());
                if (liveVideoGood.isIsShowPrice()) {
                    jellyHolder.price.setVisibility(View.VISIBLE);
                    jellyHolder.price.setText(
                            "¥" + liveVideoGood.getShowPrice());
                } else {
                    jellyHolder.price.setVisibility(View.INVISIBLE);
                }

            }
        }else {
            // Style 3 has no buy text; it shows only the image, the name and the optional price.
            if (holder instanceof Style3ViewHolder) {
                Style3ViewHolder style3Holder = (Style3ViewHolder) holder;
                LiveVideoGood liveVideoGood = goods.get(position);
                ImageLoader.getInstance()
                        .loadImage(context, liveVideoGood.getLogo(),
                                style3Holder.poster);
                style3Holder.name.setText(liveVideoGood.getAdName());
                if (liveVideoGood.isIsShowPrice()) {
                    style3Holder.price.setVisibility(View.VISIBLE);
                    style3Holder.price.setText(
                            "¥" + liveVideoGood.getShowPrice());
                } else {
                    style3Holder.price.setVisibility(View.INVISIBLE);
                }

            }
        }

        // A new listener is set on every bind; it captures this bind's position and uses it to
        // fetch the good when clicked.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                LiveVideoGood liveVideoGood = goods.get(position);
                // True only when more than 800 ms have passed since the last accepted click on any
                // row: with the last one at 10,000 ms, a click at 10,500 ms gives 500 and is
                // ignored, while one at 10,900 ms gives 900 and goes through.
                boolean isFastClick = (SystemClock.elapsedRealtime() - lastClickTime) > 800;
                if (isFastClick) {
                    // The time is stored only for accepted clicks, so ignored clicks do not extend
                    // the 800 ms window.
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (listener != null) {
                        listener.onGoodsClick(liveVideoGood);
                    }
                }
            }
        });


    }

    /**
     * Holder for the first row of short lists, the only style with both a buy text and a
     * full-width buy text, plus a constraint Group that toggles the price views together.
     */
    public static class Style1ViewHolder extends RecyclerView.ViewHolder {
        public XzVoiceRoundImageView poster;
        public TextView name;
        public TextView price;
        public TextView buy;
        public TextView fullBuy;
        public Group priceGroup;
        public Style1ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            name = itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            price = itemView.findViewById(R.id.xlx_voice_tv_goods_price);
            buy = itemView.findViewById(R.id.xlx_voice_tv_goods_buy);
            fullBuy = itemView.findViewById(R.id.xlx_voice_tv_goods_full_buy);
            priceGroup = itemView.findViewById(R.id.xlx_voice_group_price_statue);
        }
    }

    /**
     * Holder for the first row of longer lists; it looks up the same ids as style 1 except the
     * full-width buy text and the price group.
     */
    public static class Style2ViewHolder extends RecyclerView.ViewHolder {
        public XzVoiceRoundImageView poster;
        public TextView name;
        public TextView price;
        public TextView buy;
        public Style2ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            name = itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            price = itemView.findViewById(R.id.xlx_voice_tv_goods_price);
            buy = itemView.findViewById(R.id.xlx_voice_tv_goods_buy);
        }
    }

    /**
     * Holder for every row after the first, with just the image, name and price.
     */
    public static class Style3ViewHolder extends RecyclerView.ViewHolder {
        public XzVoiceRoundImageView poster;
        public TextView name;
        public TextView price;
        public Style3ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            name = itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            price = itemView.findViewById(R.id.xlx_voice_tv_goods_price);
        }
    }
}

/*
 * Starts loading as soon as it is constructed: NovelUtils is given this view, the animation path
 * in ANIMATION and a still drawable to use when the file is missing.
 */
package com.baidu.searchbox.discovery.novel.view.lottie;

import android.content.Context;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.example.novelaarmerge.R$drawable;

import ixvetro.core.novel.util.NovelUtils;

/** The reader's animation while a reward plays: the reward animation file, repeated; its still image when the file is missing. */
public class BdReaderRewardLottieView extends LottieAnimationView {
    public static final String ANIMATION = "lottie/reader/reward_playing.json";

    public BdReaderRewardLottieView(Context context) {
        super(context);
        NovelUtils.loadLottieAnimationWithFallback(this, ANIMATION, null, R$drawable.novel_reader_reward_playing);
    }
}

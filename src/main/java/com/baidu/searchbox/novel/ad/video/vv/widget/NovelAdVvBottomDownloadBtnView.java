/*
 * Download button at the bottom of a novel ad video. It listens to a DownloadController and
 * redraws its text, pie progress bar and icon for each DownloadState. setDownloadMode registers
 * the view as a listener and wires clicks to the controller and to an optional Listener. Two
 * flags, downloadPending and clickLocked, decide which style onThemeChanged reapplies. resetStyle
 * clears both flags, markPending only sets downloadPending, and startDownloadAnimation only clears
 * clickLocked.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import reader.core.module.ad.model.app.download.DownloadState;
import sdk.novel.core.reader.business.NovelLogger;
import sdk.novel.lib.modules.ad.video.vv.widget.RetryClickListener;
import app.novel.detail.DownloadController;
import app.novel.sdk.ui.widget.detail.listener.DownloadListener2;
import sdk.novel.core.base.theme.color.ColorUtil;

/**
 * 广告视频底部下载按钮View
 */
public class NovelAdVvBottomDownloadBtnView extends BaseNovelCustomView implements DownloadListener2 {

    /**
     * The four view fields are filled by initViews and stay null if the layout lacks an id, which
     * is why every use is null-checked.
     */
    public RelativeCardView rootLayout;

    public PieProgressBar progressBar;

    public ImageView iconView;

    public TextView descView;

    /**
     * Set through setDownloadMode. Both resetStyle and applyActiveStyle call start on it when it
     * is present.
     */
    public DownloadController downloadMode;

    /**
     * When true, onThemeChanged applies the active style. Only resetStyle sets it back to false.
     */
    public boolean downloadPending = false;
    /**
     * When true and not pending, onThemeChanged leaves the current style alone. resetStyle and
     * startDownloadAnimation clear it.
     */
    public boolean clickLocked = false;

    public Listener listener;

    public NovelAdVvBottomDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet set) {

    }

    @Override
    public boolean isThemeAware() {
        return true;
    }

    @Override
    public void initViews() {
        rootLayout = findViewById(R.id.download_btn_root_layout);
        progressBar = findViewById(R.id.download_btn_progress_bar);
        iconView = findViewById(R.id.download_btn_icon);
        descView = findViewById(R.id.download_btn_desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_download_btn;
    }

    @Override
    public void initData() {

    }

    /**
     * Applies the idle style at setup. This also clears both flags and starts the controller if
     * one is already set.
     */
    @Override
    public void initListeners() {
        resetStyle();
    }

    public boolean shouldShowAppInfo() {
        return false;
    }

    /**
     * Pending takes priority: a pending button always gets the active style, and an idle button
     * gets the reset style unless clicks are locked.
     */
    @Override
    public void onThemeChanged() {
        if (downloadPending) {
            applyActiveStyle();
        } else if (!clickLocked) {
            resetStyle();
        }
    }

    /**
     * Each icon helper returns the night or the day drawable based on the current theme.
     */
    private int getDownloadNoneIconResId() {
        return isNightMode() ? R.drawable.novel_ic_ad_inner_download_btn_icon_none_night :
                R.drawable.novel_ic_ad_inner_download_btn_icon_none_day;
    }

    private int getDownloadOpenIconResId() {
        return isNightMode() ? R.drawable.novel_ic_ad_inner_download_btn_icon_open_night :
                R.drawable.novel_ic_ad_inner_download_btn_icon_open_day;
    }

    private int getDownloadInstallIconResId() {
        return isNightMode() ? R.drawable.novel_ic_ad_inner_download_btn_icon_install_night :
                R.drawable.novel_ic_ad_inner_download_btn_icon_install_day;
    }

    /**
     * An iconResId of 0 keeps the current image. When hiding, a nonzero id is still loaded, so the
     * image is ready when the icon is shown again.
     */
    public final void updateIcon(boolean show, int iconResId) {
        if (iconView == null) {
            return;
        }
        if (show) {
            if (iconResId != 0) {
                iconView.setImageResource(iconResId);
            }
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
            if (iconResId != 0) {
                iconView.setImageResource(iconResId);
            }
        }
    }

    /**
     * The progress value is used only when showing. Hiding only sets the bar to GONE.
     */
    public void updateProgress(boolean show, int progress) {
        boolean isNight = isNightMode();
        if (progressBar != null) {
            if (show) {
                progressBar.setProgress(progress, 0, isNight ? 0x7fffffff : Color.WHITE);
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        }
    }

    /**
     * Also resets both state flags, so any pending or locked state is dropped.
     */
    public void resetStyle() {
        boolean isNight = isNightMode();
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(isNight ? 0x19ffffff : 0x33ffffff);
        }
        if (descView != null) {
            descView.setTextColor(isNight ? 0x7fffffff : Color.WHITE);
        }
        downloadPending = false;
        clickLocked = false;
        if (downloadMode != null) {
            downloadMode.start();
        }
    }

    /**
     * Animates rootLayout from the idle color to the accent color over 1000, with a
     * RetryClickListener. Exceptions are logged instead of thrown. Only clickLocked is cleared;
     * downloadPending is left untouched.
     */
    public void startDownloadAnimation() {
        boolean isNight = isNightMode();
        this.clickLocked = false;
        try {
            ColorUtil.animateColor(this.rootLayout,
                    isNight ? 0x19ffffff : 0x33ffffff,
                    isNight ? 0xff773214 : 0xffff5519,
                    1000, new RetryClickListener(this));
        } catch (Exception e) {
            NovelLogger.error(e.toString());
        }
    }

    /**
     * Sets the accent color at once, with no animation, and leaves both flags unchanged.
     */
    public final void applyActiveStyle() {
        boolean isNight = isNightMode();
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(isNight ? 0xff773214 : 0xffff5519);
        }
        if (downloadMode != null) {
            downloadMode.start();
        }
        if (descView != null) {
            descView.setTextColor(isNight ? 0x7fffffff : Color.WHITE);
        }
    }

    /**
     * A null controller is stored but nothing is registered, so any click listener set earlier
     * stays in place.
     */
    public void setDownloadMode(final DownloadController downloadMode) {
        this.downloadMode = downloadMode;
        if (downloadMode != null) {
            downloadMode.addListener(this);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The controller status is updated before the outside listener hears about the
                    // click.
                    downloadMode.updateStatus();
                    if (listener != null) {
                        listener.onDownloadClick();
                    }
                }
            });
        }
    }

    /**
     * A null state is treated as STATE_NONE. The branches are keyed by enum ordinal, so reordering
     * DownloadState would change which text and icon each state gets. Ordinals without a case
     * leave the view as it is. For example, ordinal 1 with progress 40 shows the downloading text,
     * shows the bar at 40 and hides the icon.
     */
    @Override
    public void onStateChanged(DownloadState state, int progress) {
        // 按枚举序号分支
        switch ((state == null ? DownloadState.STATE_NONE : state).ordinal()) {
            // Whether descView exists or not, the bar is hidden and the none icon is shown; only
            // the text step depends on descView.
            case 0:
                if (descView != null) {
                    descView.setText("立即下载");
                } else {
                    updateProgress(false, 0);
                    updateIcon(true, getDownloadNoneIconResId());
                    break;
                }
                updateProgress(false, 0);
                updateIcon(true, getDownloadNoneIconResId());
                break;
            case 2:
                if (descView != null) {
                    descView.setText("继续下载");
                }
                // The paused progress is passed in, but the bar is hidden, so the value is not
                // drawn.
                updateProgress(false, progress);
                updateIcon(true, getDownloadNoneIconResId());
                break;
            case 7:
                if (descView != null) {
                    descView.setText("重新下载");
                }
                updateProgress(false, 0);
                updateIcon(true, getDownloadNoneIconResId());
                break;
            case 4:
                if (descView != null) {
                    descView.setText("立即安装");
                }
                // A finished download passes 100 with the bar hidden and shows the install icon.
                updateProgress(false, 100);
                updateIcon(true, getDownloadInstallIconResId());
                break;
            case 1:
            case 10:
                if (descView != null) {
                    descView.setText("正在下载");
                }
                updateProgress(true, progress);
                updateIcon(false, 0);
                break;
            case 8:
            case 9:
                if (descView != null) {
                    descView.setText("立即打开");
                }
                // The open state also hides the bar and switches to the open icon.
                updateProgress(false, 100);
                updateIcon(true, getDownloadOpenIconResId());
                break;
            default:
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The active style takes effect on the next onThemeChanged.
     */
    public void markPending() {
        downloadPending = true;
    }


    /**
     * Accepts a callback but does not store it.
     */
    public void setCallback(Callback callback) {

    }

    public interface Callback {

    }

    /**
     * Called on each click, after the controller's updateStatus.
     */
    public interface Listener {

        void onDownloadClick();

    }

}

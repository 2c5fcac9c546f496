/*
 * Builds the read-aloud speed menu inside a view supplied by the reader host: a SpeechProgressBar
 * slider and a strip of seven speed labels. The slider and each label share this controller's
 * selection state. Their listeners call selectSpeed to restyle the labels and refreshPlayer after
 * saving a new speed. initSpeedMenu must run first, because it creates the bar, menuLayout and the
 * labels that the listeners use.
 */
package app.tts.tone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BackgroundMenuLayout;
import com.baidu.searchbox.reader.view.SpeechProgressBar;
import com.example.novelaarmerge.R;

import app.tts.TtsManager;

import reader.model.ReaderHost;
import reader.ui.ShiftViewController;

import app.reader.menu.ResourceUtils;
import app.reader.shift.util.DimenUtils;

import app.novel.sdk.reader.theme.res.ColorUtil;
import reader.model.settings.ReaderSettings;

import host.novel.reader.book.DeviceState;

public class SpeedMenuController {

    public ViewGroup speedContainer;

    public SpeechProgressBar progressBar;

    public BackgroundMenuLayout menuLayout;

    /**
     * Index of the highlighted label; it starts at 0 and changes only in selectSpeed.
     */
    public int selectedIndex;

    public TextView[] speedLabels;

    /**
     * Creates one label per speed string and gives each a click listener carrying that label's
     * index, so menuLayout must already exist. The list order fixes how an index maps to a speed,
     * with index 2 being "1x".
     */
    public final void addSpeedLabels(Context context) {

        String[] speeds = new String[]{"0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"};

        speedLabels = new TextView[speeds.length];

        int i = 0;
        while (i < speedLabels.length) {

            TextView textView = new TextView(ShiftViewController.getAppContext());

            textView.setText(speeds[i]);

            textView.setTextSize(0, DimenUtils.toPx(R.dimen.dimen_9dp));

            ShiftViewController.getAppContext();
            // Unselected labels use 9dp text in GC4, the same style that selectSpeed restores on
            // the previously selected label.
            textView.setTextColor(ColorUtil.getColor(R.color.GC4));

            textView.setOnClickListener(new SpeedClickListener(this, i));

            int width = DimenUtils.toPx(R.dimen.dimen_25dp);

            textView.setGravity(17);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, -2);
            params.addRule(16);

            speedLabels[i] = textView;

            menuLayout.addView(textView, params);

            ++i;
        }
    }


    public void initSpeedMenu() {

        Context context = ShiftViewController.getAppContext();

        DeviceState state = DeviceState.getInstance(context);

        ReaderHost host = state.host;

        // Without a host, or without a ViewGroup tag on the host's view, the menu is left unbuilt
        // and its view fields stay null.
        if (host == null) {
            return;
        }

        View menuView = host.createView("GET_TTS_SPEED_MENU_VIEW", null);

        if (!(menuView.getTag() instanceof ViewGroup)) {
            return;
        }

        ViewGroup menuContent = (ViewGroup) menuView.getTag();

        // 找到 ll_speed_container
        View containerView = menuContent.findViewWithTag("ll_speed_container");
        // speedContainer is assigned only when the tagged view is a LinearLayout.
        if (containerView instanceof LinearLayout) {
            speedContainer = (ViewGroup) containerView;
        }

        // 创建进度条
        Context containerContext = menuContent.getContext();
        progressBar = new SpeechProgressBar(containerContext);

        // These are dimension resource ids, converted to pixels by DimenUtils.toPx each time they
        // are used.
        int prgbarheight = com.example.novelaarmerge.R.dimen.dimen_30dp;
        int prgbarmargin = com.example.novelaarmerge.R.dimen.dimen_2dp;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DimenUtils.toPx(prgbarheight));
        layoutParams.topMargin = DimenUtils.toPx(prgbarmargin);
        layoutParams.bottomMargin = DimenUtils.toPx(prgbarmargin);

        speedContainer.addView(progressBar, layoutParams);

        // 创建背景菜单
        menuLayout = new BackgroundMenuLayout(containerContext);

        // Added after the progress bar, so the label strip follows the slider in the container.
        LinearLayout.LayoutParams menuLayoutParams = new LinearLayout.LayoutParams(-1, DimenUtils.toPx(R.dimen.dimen_12dp));
        menuLayoutParams.topMargin = DimenUtils.toPx(R.dimen.dimen_3dp);

        speedContainer.addView(menuLayout, menuLayoutParams);

        Drawable thumb = ResourceUtils.getDrawable("bdreader_seekbar_thumb");

        // The thumb is set only for bitmap drawables, and it is sized square to the bar height.
        if ((thumb instanceof BitmapDrawable)) {
            Bitmap bitmap = ((BitmapDrawable) thumb).getBitmap();
            progressBar.setThumb(bitmap, DimenUtils.toPx(prgbarheight), DimenUtils.toPx(prgbarheight));
        }

        int color = ColorUtil.getColor(R.color.GC17);
        int color2 = ColorUtil.getColor(R.color.GC37);
        progressBar.setProgressColors(color, color);
        progressBar.setScaleRange(0, 7);
        progressBar.setScaleColors(color2, color2);

        // Labels are added only after menuLayout exists, since addSpeedLabels adds each one to it.
        addSpeedLabels(containerContext);

        progressBar.setOnScaleChangeListener(new SpeedSliderListener(this));

        if (progressBar != null) {
            // Maps the stored speed back to a label index by subtracting 3 and clamping at 0. A
            // stored 5 gives index 2, "1x", and a stored 2 gives 0.
            int speed = Math.max(ReaderSettings.getSpeed() - 3, 0);
            progressBar.setScale(speed);
            selectSpeed(speed, progressBar.getContext());
        }

    }

    public final void refreshPlayer() {
        TtsManager.getInstance().refresh();
    }

    /**
     * Ignores a null or empty label array and any index outside it. It first restores the old
     * label's normal style, then enlarges and recolors the new one, so reselecting the current
     * index leaves it highlighted.
     */
    public final void selectSpeed(int index, Context context) {
        if (speedLabels != null) {
            if (speedLabels.length != 0) {
                if ((index >= 0) && (index < speedLabels.length)) {
                    TextView label = this.speedLabels[this.selectedIndex];
                    label.setTextSize(0, DimenUtils.toPx(R.dimen.dimen_9dp));
                    label.setTextColor(ColorUtil.getColor(R.color.GC4));

                    label = this.speedLabels[index];
                    label.setTextSize(0, DimenUtils.toPx(R.dimen.dimen_10_5dp));
                    ShiftViewController.getAppContext();
                    label.setTextColor(ColorUtil.getColor(R.color.NC1));
                    this.selectedIndex = index;
                }

            }
        }
    }

}

/*
 * Measures the soft keyboard height from the part of the window hidden below the visible display
 * frame. It tracks that height through a global layout listener and can force the keyboard open
 * for a view. getInvisibleHeight keeps a baseline in the static lastInvisibleHeight whenever the
 * hidden area is no taller than the navigation bar plus status bar, and later readings subtract
 * that baseline. listenKeyboard seeds KeyboardHeightListener with the current height, so only
 * changes reach the HeightCallback.
 */
package app.speech.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.meltara.speech.input.ImeResultReceiver;

/**
 * 窗口帮助类
 */
public final class WindowUtils {

    /**
     * Shared by every window measured. It holds the last hidden height seen while the keyboard was
     * down.
     */
    public static int lastInvisibleHeight = 0;

    /**
     * 获取窗口被遮挡的高度。使用 getWindowVisibleDisplayFrame 得到可见区域，
     * 再用 DecorView 的 bottom 与可见区域的 bottom 相减得到被遮挡高度。
     * 被遮挡高度不超过导航栏与状态栏高度之和时视为软键盘未显示，并记为基准高度。
     *
     * @param context 上下文
     * @param window  窗口
     * @return 软键盘高度，未显示时为 0
     */
    public static int getInvisibleHeight(Context context, @NonNull Window window) {
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        // 获取窗口可见区域
        decorView.getWindowVisibleDisplayFrame(rect);
        String message = "getDecorViewInvisibleHeight: " + (decorView.getBottom() - rect.bottom);
        // The absolute value keeps the height positive even when the frame bottom lies below the
        // decor bottom.
        int invisibleHeight = Math.abs(decorView.getBottom() - rect.bottom);

        Resources resources = context.getResources();
        // 获取底部虚拟按键高度 没有则返回 0
        int navigationBarHeightResId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = 0;
        // When the navigation_bar_height resource is missing, the navigation bar height stays 0.
        if (navigationBarHeightResId != 0) {
            navigationBarHeight = resources.getDimensionPixelSize(navigationBarHeightResId);
        }
        // 获取状态栏高度
        int statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        // 遮挡高度不超过导航栏与状态栏之和，软键盘没有显示出来
        if (invisibleHeight <= navigationBarHeight + statusBarHeight) {
            lastInvisibleHeight = invisibleHeight;
            // Example: a 126 px navigation bar and a 72 px status bar give a threshold of 198. A
            // hidden height of 126 sets the baseline to 126 and returns 0, and a later reading of
            // 900 returns 774.
            return 0;
        }
        // 减去基准高度得到软键盘高度
        return invisibleHeight - lastInvisibleHeight;
    }

    /**
     * 监听键盘的显示和隐藏
     *
     * @param activity 当前页面
     * @param callback 键盘高度变化回调
     */
    public static void listenKeyboard(@NonNull Activity activity, @NonNull HeightCallback callback) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if ((attrs.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Expects the activity's content container to be a FrameLayout.
        FrameLayout contentView = (FrameLayout) window.findViewById(android.R.id.content);
        // When the keyboard is down, this first reading also sets the baseline, and it seeds the
        // shared array.
        int paddingBottom = WindowUtils.getInvisibleHeight(activity, window);
        int[] heights = new int[]{paddingBottom};
        // 监听键盘的显示和隐藏
        KeyboardHeightListener listener = new KeyboardHeightListener(activity, window, heights, callback);
        // Registered on the content view's tree observer, so the listener fires on each layout
        // pass of the activity until it is removed.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // 保存监听器，便于之后移除
        contentView.setTag(-8, listener);
    }

    /**
     * 显示键盘
     *
     * @param context  上下文
     * @param editText 获取焦点的输入控件
     */
    public static void showKeyboard(Context context, @NonNull View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the input method service is unavailable.
        if (imm != null) {
            //打开软键盘
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // ImeResultReceiver gets the result of showSoftInput on a Handler bound to the calling
            // thread's looper.
            ImeResultReceiver imeResultReceiver = new ImeResultReceiver(new Handler(), context);
            imm.showSoftInput(editText, 0, imeResultReceiver);

            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Receives the value from getInvisibleHeight, which is 0 while the keyboard is down.
     */
    public interface HeightCallback {
        /**
         * 键盘高度变化
         *
         * @param keyboardHeight 键盘高度
         */
        void onHeightChanged(int keyboardHeight);
    }

}

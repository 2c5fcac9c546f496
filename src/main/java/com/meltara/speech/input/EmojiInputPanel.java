/*
 * Emoji panel that stands in for the soft keyboard under an EditText. inflateEmojiPanel fills a
 * RecyclerView with emoji strings that insert at the cursor, plus a delete key that replays DEL
 * key events. The panel is sized to the keyboard height: the window's hidden height when the
 * keyboard is up, otherwise the height saved in SharedPreferences each time the keyboard reports a
 * positive height. inputEdit and panelView must be set before the panel is shown or the keyboard
 * listener fires, because every method uses them unchecked.
 */
package com.meltara.speech.input;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.PaintCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.common.BaseItemBinder;
import com.meltara.speech.voicereadsdk.R;

import app.speech.ui.ShowKeyboardTask;
import app.speech.ui.DeviceUtils;
import app.speech.ui.WindowUtils;
import app.speech.ui.LayoutWeightTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class EmojiInputPanel {

    public Activity activity;
    public InputMethodManager inputMethodManager;
    public EditText inputEdit;
    public View panelView;
    public View anchorView;
    public SharedPreferences preferences;
    public BaseItemBinder<String> emojiAdapter;
    
    /**
     * A single space-separated string split into the default list. Arrays.asList gives a
     * fixed-size list, which setEmojiList copies before removing entries.
     */
    public List<String> emojiList = Arrays.asList("\ud83d\ude00 \ud83d\ude06 \ud83d\ude05 \ud83e\udd23 \ud83d\ude42 \ud83d\ude43 \ud83d\ude07 \ud83e\udd70 \ud83e\udd29 \ud83d\ude17 \ud83d\ude19 \ud83e\udd72 \ud83d\ude0b \ud83d\ude1b \ud83e\udd2a \ud83e\udd11 \ud83e\udd17 \ud83e\udd2d \ud83e\udd2b \ud83e\udd14 \ud83e\udd10 \ud83e\udd28 \ud83d\ude10 \ud83d\ude11 \ud83d\ude36 \ud83d\ude44 \ud83d\ude2c \ud83e\udd25 \ud83e\udd24 \ud83d\ude34 \ud83e\udd12 \ud83e\udd15 \ud83e\udd22 \ud83e\udd2e \ud83e\udd27 \ud83e\udd75 \ud83e\udd76 \ud83e\udd74 \ud83e\udd2f \ud83e\udd20 \ud83e\udd73 \ud83e\udd78 \ud83d\ude0e \ud83e\udd13 \ud83e\uddd0 \ud83d\ude15 \ud83d\ude1f \ud83d\ude41 \u2639 \ud83d\ude2e \ud83d\ude2f \ud83d\ude32 \ud83e\udd7a \ud83d\ude26 \ud83d\ude27 \ud83d\ude29 \ud83d\ude2b \ud83e\udd71 \ud83d\ude24 \ud83e\udd2c \ud83d\ude08 \u2620 * \ud83e\udd21 \ud83d\udc79 \ud83d\udc7a \ud83e\udd16 \ud83d\ude3a \ud83d\ude38 \ud83d\ude39 \ud83d\ude3b \ud83d\ude3c \ud83d\ude3d \ud83d\ude40 \ud83d\ude3f \ud83d\ude3e \ud83d\ude48 \ud83d\ude49 \ud83d\ude4a \ud83d\udc8c \ud83d\udc96 \ud83d\udc9e \ud83d\udc95 \u2763 \ud83e\udde1 \ud83e\udd0e \ud83d\udda4 \ud83e\udd0d \ud83d\udcaf \ud83d\udca5 \ud83d\udcab \ud83d\udd73 \ud83d\udcac \ud83d\udc41\u200d\ud83d\udde8 \ud83d\udde8 \ud83d\uddef \ud83d\udcad".split(" "));
    
    public EmojiInputPanel(Activity activity) {
        this.activity = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.preferences = activity.getSharedPreferences("xlx_voice_share_preference_soft_input", Context.MODE_PRIVATE);
        
        WindowUtils.listenKeyboard(activity, new WindowUtils.HeightCallback() {
            @Override
            public void onHeightChanged(int keyboardHeight) {
                // Only positive heights are stored and close the panel, and a zero report changes
                // nothing. The panel is hidden without asking for the keyboard, since the keyboard
                // is already reporting a height.
                if (keyboardHeight > 0) {
                    preferences.edit().putInt("soft_input_height", keyboardHeight).apply();
                    if (panelView.isShown()) {
                        hidePanel(false);
                    }
                }
            }
        });
    }

    public EmojiInputPanel inflateEmojiPanel(ViewGroup parent) {
        // Inflated with no parent and added to parent at the end.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.xlx_voice_popup_emoji, null);
        RecyclerView rvEmoji = contentView.findViewById(R.id.xlx_voice_rv_emoji);
        
        emojiAdapter = new BaseItemBinder<String>(R.layout.xlx_voice_item_emoji, emojiList) {
            @Override
            public void convert(ItemHolder itemHolder, String item) {
                itemHolder.setText(R.id.xlx_voice_tv_emoji, item);
            }
        };
        
        // Registering the emoji view id is what routes taps on it to childClickListener.
        emojiAdapter.childClickIds.add(R.id.xlx_voice_tv_emoji);

        emojiAdapter.childClickListener = new BaseItemBinder.OnChildClickListener() {
            @Override
            public void onChildClick(BaseItemBinder<?> itemBinder, @NonNull View view, int position) {
                int start = inputEdit.getSelectionStart();
                // Inserts the item's text at the cursor. For example, with "ab", the cursor at 1
                // and a two-char emoji, the text becomes four chars and the cursor moves to
                // min(1+2, 4)=3, just after the emoji. Length counts UTF-16 chars, so a
                // surrogate-pair emoji advances the cursor by 2.
                Editable editable = inputEdit.getText().insert(start, emojiAdapter.items.get(position));
                inputEdit.setText(editable);
                inputEdit.setSelection(Math.min(start + emojiAdapter.items.get(position).length(), inputEdit.getText().length()));
            }
        };

        rvEmoji.setAdapter(emojiAdapter);

        View ivDelete = contentView.findViewById(R.id.xlx_voice_iv_delete);
        // Returns true for every event, so the delete view consumes the whole gesture. Only DOWN
        // and UP are forwarded as DEL key events, which makes the EditText delete as it would for
        // a backspace key.
        ivDelete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 模拟软键盘删除
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    inputEdit.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
                return true;
            }
        });

        parent.addView(contentView);
        // The parent container, not the inflated content, becomes panelView, so showing, hiding
        // and resizing act on the whole container.
        this.panelView = parent;
        return this;
    }

    public void setEmojiList(List<String> emojiList) {
        // Fixed-size lists such as Arrays.asList throw on iterator.remove, so non-ArrayList input
        // is copied first. An ArrayList argument is filtered in place.
        if (!(emojiList instanceof ArrayList)) {
            emojiList = new ArrayList<>(emojiList);
        }
        
        // 过滤掉系统不能显示的表情
        Iterator<String> iterator = emojiList.iterator();
        Paint paint = new Paint();
        while (iterator.hasNext()) {
            String emoji = iterator.next();
            // Drops every string that the default Paint has no glyph for.
            if (!PaintCompat.hasGlyph(paint, emoji)) {
                iterator.remove();
            }
        }
        
        // The field gets a copy while the adapter receives the filtered list itself. The adapter
        // is updated only if inflateEmojiPanel has already created it.
        this.emojiList = new ArrayList<>(emojiList);
        if (emojiAdapter != null) {
            emojiAdapter.items = emojiList;
            emojiAdapter.notifyDataSetChanged();
        }
    }

    public final void hidePanel(boolean showKeyboard) {
        // Does nothing when the panel isn't shown, so a second call has no effect.
        if (panelView.isShown()) {
            panelView.setVisibility(View.GONE);
            if (showKeyboard) {
                // 先让 inputEdit 获取焦点，再弹起键盘
                inputEdit.requestFocus();
                // Posted so it runs after the current message, once the visibility change and
                // focus request have been handled.
                inputEdit.post(new ShowKeyboardTask(this));
            }
        }
    }

    public void showPanel() {
        inputEdit.requestFocus();
        
        // A positive hidden window height is taken to mean the keyboard is up.
        boolean isKeyboardShowing = WindowUtils.getInvisibleHeight(activity, activity.getWindow()) > 0;
        if (isKeyboardShowing) {
            // Pins the anchor at its current pixel height with weight 0 before the keyboard goes
            // away, so the swap to the panel doesn't resize it. LayoutWeightTask runs 200 ms
            // later.
            resetAnchorWeight();

            showPanelAtKeyboardHeight();
            
            if (anchorView != null) {
                anchorView.postDelayed(new LayoutWeightTask(this), 200);
            }
        } else {
            showPanelAtKeyboardHeight();
        }
    }

    public final void showPanelAtKeyboardHeight() {
        // 获取键盘高度，键盘未弹出时使用保存的高度
        int keyboardHeight = WindowUtils.getInvisibleHeight(activity, activity.getWindow());
        if (keyboardHeight <= 0) {
            // Falls back to a third of the screen height until a keyboard height has been saved,
            // for example 800 px on a 2400 px screen.
            keyboardHeight = preferences.getInt("soft_input_height", DeviceUtils.getScreenHeight(activity) / 3);
        }

        // 隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

        // 面板高度与键盘高度一致
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        params.height = keyboardHeight;

        // 显示表情面板
        panelView.setLayoutParams(params);
        panelView.setVisibility(View.VISIBLE);
    }
    
    public final void resetAnchorWeight() {
        if (anchorView != null) {
            // Assumes anchorView sits in a LinearLayout, since any other LayoutParams type fails
            // this cast.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) anchorView.getLayoutParams();
            params.height = anchorView.getHeight();
            params.weight = 0;
            anchorView.setLayoutParams(params);
        }
    }
}

/*
 * A focusable bottom popup holding a RecyclerView of phrase strings; callers fill adapter.items
 * and set onPhraseSelected. A tap on a row's phrase text looks up the tapped string by adapter
 * position, passes it to the listener if one is set, and always closes the popup.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.common.BaseItemBinder;
import com.meltara.speech.voicereadsdk.R;

/**
 * The live page's common phrases: a bottom popup list; a tapped phrase goes to onPhraseSelected and closes it.
 */
public class PhrasePopup extends PopupWindow {

    public final PhraseAdapter adapter = new PhraseAdapter();
    public PhraseListener onPhraseSelected;

    public PhrasePopup(Context context) {
        // The content is inflated with no parent, full width and wrap-content height; the final
        // true makes the popup focusable, so it takes key input and an outside tap closes it.
        super(LayoutInflater.from(context).inflate(R.layout.xlx_voice_popup_phrase, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView list = getContentView().findViewById(R.id.xlx_voice_rv_phrase);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Adding the id right after setAdapter is early enough, because the RecyclerView creates
        // holders on its first layout pass, which runs after this constructor.
        adapter.childClickIds.add(R.id.xlx_voice_tv_phrase);
        adapter.childClickListener = (binder, view, position) -> {
            if (onPhraseSelected != null) {
                // The position comes from BaseItemBinder, which has already dropped NO_POSITION,
                // so it indexes a row that is still in the list.
                onPhraseSelected.onPhrase(adapter.items.get(position));
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        };
    }

    public interface PhraseListener {
        void onPhrase(String phrase);
    }

    public static class PhraseAdapter extends BaseItemBinder<String> {

        public PhraseAdapter() {
            super(R.layout.xlx_voice_item_phrase);
        }

        @Override
        public void convert(ItemHolder holder, String item) {
            holder.setText(R.id.xlx_voice_tv_phrase, item);
        }
    }
}

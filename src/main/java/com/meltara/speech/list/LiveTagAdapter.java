/*
 * Shows a list of tag strings, one TextView row each, all built from a single layout.
 */
package com.meltara.speech.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;

import java.util.List;

public class LiveTagAdapter extends RecyclerView.Adapter {

    public List<String> tags;

    public LiveTagAdapter(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be created before tags exist and then
        // binds no rows.
        return tags == null ? 0 : tags.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xlx_voice_layout_live_tag, parent, false);
        return new TagViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates TagViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TagViewHolder) holder).tagText.setText(tags.get(position));
    }

    /**
     * An inner rather than static class, so each holder keeps a reference to its adapter.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.xlx_voice_tv_tag);
        }
    }
}

/*
 * Drives CustomItemAnimator inside a real RecyclerView under Robolectric and records each finish
 * callback as text, so the tests can check which rows were animated and where they came to rest.
 * list builds an activity, attaches the animator and an adapter over items, and runs one layout
 * pass. Each test then changes items, notifies the adapter and advances the paused main looper by
 * one second, so the animations run to their end.
 */
package com.meltara.speech.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomItemAnimatorTest {
    /**
     * JUnit creates a new instance for every test, so each test starts from rows a, b, c and an
     * empty record.
     */
    private final List<String> items = new ArrayList<>(List.of("a", "b", "c"));
    private final List<String> finished = new ArrayList<>();

    private RecyclerView list(boolean slide) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setItemAnimator(new CustomItemAnimator(slide) {
            @Override
            public void onRemoveFinished(RecyclerView.ViewHolder item) {
                finished.add("remove " + ((TextView) item.itemView).getText());
            }

            @Override
            public void onMoveFinished(RecyclerView.ViewHolder item) {
                finished.add("move " + ((TextView) item.itemView).getText());
            }

            @Override
            public void onAddFinished(RecyclerView.ViewHolder item) {
                // Translation X is written into the record so a test can tell whether a sliding
                // add came to rest at zero.
                finished.add("add " + ((TextView) item.itemView).getText() + " at " + item.itemView.getTranslationX());
            }
        });
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                // Each row gets a fixed 100-pixel height, so layout gives every child a nonzero
                // size.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        activity.setContentView(list);
        // Runs the queued layout so the three children exist before a test reads getChildAt.
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void aRemovedRowFadesOutTheRowsBelowMoveUpAndTheAnimatorReportsDone() {
        RecyclerView list = list(false);
        View removed = list.getChildAt(0);
        items.remove(0);
        list.getAdapter().notifyItemRemoved(0);
        // One second of looper time lets the fade and the moves finish, and the animator must have
        // reported each of them before isRunning turns false.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        CustomItemAnimator animator = (CustomItemAnimator) list.getItemAnimator();
        assertFalse(animator.isRunning());
        // Sorting removes any dependence on the order in which the remove and move callbacks
        // arrive.
        java.util.Collections.sort(finished);
        assertEquals(List.of("move b", "move c", "remove a"), finished);
        // The removed view is expected back at full opacity after its fade, and the first
        // remaining row back at translation zero.
        assertEquals(1f, removed.getAlpha(), 0);
        assertEquals(0f, list.getChildAt(0).getTranslationY(), 0);
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void anAddedRowSlidesInAndComesToRest() {
        RecyclerView list = list(true);
        items.add(1, "new");
        list.getAdapter().notifyItemInserted(1);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(list.getItemAnimator().isRunning());
        // The record is used as the failure message, so a miss shows what did finish.
        assertTrue(finished.toString(), finished.contains("add new at 0.0"));
    }
}

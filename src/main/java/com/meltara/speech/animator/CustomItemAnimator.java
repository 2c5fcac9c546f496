/*
 * The animate* calls cancel any animation on the view, set its start state and queue a record;
 * runPendingAnimations starts every queued record at once, in the order removals, moves, changes,
 * additions, and moves each holder onto a running list. Listener objects receive this animator to
 * settle running work, while endAnimation and endAnimations settle queued work directly.
 * dispatchFinishedWhenDone reports the whole set finished once all eight lists are empty. Slide
 * mode moves adds and removes across one root-view width.
 */
package com.meltara.speech.animator;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import f.x.a.itemanimator.AddHolderListener;
import f.x.a.itemanimator.AddViewListener;
import f.x.a.itemanimator.ChangeNewHolderListener;
import f.x.a.itemanimator.ChangeNewHolderSlideListener;
import f.x.a.itemanimator.ChangeOldHolderListener;
import f.x.a.itemanimator.ChangeOldViewListener;
import f.x.a.itemanimator.MoveListener;
import f.x.a.itemanimator.RemoveHolderListener;
import f.x.a.itemanimator.RemoveViewListener;

/**
 * Item animator of the list pages. Requests wait until runPendingAnimations, which starts them
 * together; each running animation is listed until its listener ends it, and the animator reports
 * itself finished when no list holds any. Items fade, or with slide set they slide sideways.
 */
public class CustomItemAnimator extends SimpleItemAnimator {
    /** A change from the old holder's place to the new holder's. */
    public static class ChangeInfo {
        /**
         * newHolder can be null; then only the old view animates.
         */
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * A queued move keeping the full distance; the view already sits shifted back by it.
     */
    private static class Move {
        final RecyclerView.ViewHolder holder;
        final int deltaX;
        final int deltaY;

        Move(RecyclerView.ViewHolder holder, int deltaX, int deltaY) {
            this.holder = holder;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }
    }

    /**
     * Fixed at construction; picks slide or fade for adds and removes, and the listener kind for
     * changes.
     */
    public final boolean slide;
    /**
     * Filled by animate* and emptied by runPendingAnimations or endAnimation.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<Move> pendingMoves = new ArrayList<>();
    private final List<ChangeInfo> pendingChanges = new ArrayList<>();
    /**
     * Holders whose animation has started; isRunning and endAnimations read them, and being public
     * they are reachable from the listener objects given this animator.
     */
    public final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    public CustomItemAnimator(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Cancels first so a running animation can't fight the new one; returning true asks for
        // runPendingAnimations.
        holder.itemView.animate().cancel();
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        if (slide) {
            // Starts one root width off to the left, e.g. root width 1080 gives translation -1080,
            // and slides back to 0.
            view.setTranslationX(-view.getRootView().getWidth());
        } else {
            // Fade mode starts fully transparent.
            view.setAlpha(0f);
        }
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adds translation left by an interrupted animation, so the move starts where the view is
        // actually drawn.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        view.animate().cancel();
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to move: finished at once, and false means no run is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // Example: from y 100 to y 300 gives deltaY 200; translationY -200 keeps the view drawn at
        // 100 until the run animates it to 0.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(new Move(holder, deltaX, deltaY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // The same holder on both sides is treated as a plain move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        oldHolder.itemView.animate().cancel();
        if (newHolder != null) {
            newHolder.itemView.animate().cancel();
            // Puts the new view over the old place, invisible, so it can move and fade in.
            newHolder.itemView.setTranslationX(-(toX - fromX));
            newHolder.itemView.setTranslationY(-(toY - fromY));
            newHolder.itemView.setAlpha(0f);
        }
        // Queued even when newHolder is null.
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // All groups are started in this one call, so they run together rather than in sequence.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            View view = holder.itemView;
            ViewPropertyAnimator animator = view.animate();
            removeAnimations.add(holder);
            if (slide) {
                // Slides right by one root width, the mirror of the add's start offset.
                animator.translationX(view.getRootView().getWidth()).setDuration(getRemoveDuration())
                        .setListener(new RemoveViewListener(this, animator, view, holder)).start();
            } else {
                animator.alpha(0f).setDuration(getRemoveDuration())
                        .setListener(new RemoveHolderListener(this, holder, animator, view)).start();
            }
        }
        for (Move move : pendingMoves) {
            View view = move.holder.itemView;
            ViewPropertyAnimator animator = view.animate();
            // Listed as running before start, so isRunning is already true when any listener runs.
            moveAnimations.add(move.holder);
            // Animates the translation set in animateMove back to zero.
            animator.translationX(0f).translationY(0f).setDuration(getMoveDuration())
                    .setListener(new MoveListener(this, move.holder, move.deltaX, view, move.deltaY, animator)).start();
        }
        for (ChangeInfo change : pendingChanges) {
            View oldView = change.oldHolder.itemView;
            ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(getChangeDuration());
            changeAnimations.add(change.oldHolder);
            // The old view moves the full change distance while fading out; e.g. fromY 100, toY
            // 300 moves it down 200.
            oldAnimator.translationX(change.toX - change.fromX).translationY(change.toY - change.fromY).alpha(0f)
                    .setListener(slide ? new ChangeOldViewListener(this, oldAnimator, oldView, change)
                            : new ChangeOldHolderListener(this, change, oldAnimator, oldView)).start();
            if (change.newHolder != null) {
                View newView = change.newHolder.itemView;
                ViewPropertyAnimator newAnimator = newView.animate().setDuration(getChangeDuration());
                // Both holders of a change are listed, so the change runs until both are taken
                // off.
                changeAnimations.add(change.newHolder);
                newAnimator.translationX(0f).translationY(0f).alpha(1f)
                        .setListener(slide ? new ChangeNewHolderSlideListener(this, change, newAnimator, newView, change.newHolder)
                                : new ChangeNewHolderListener(this, change, newAnimator, newView)).start();
            }
        }
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            View view = holder.itemView;
            ViewPropertyAnimator animator = view.animate();
            addAnimations.add(holder);
            if (slide) {
                animator.translationX(0f).setDuration(getAddDuration())
                        .setListener(new AddViewListener(this, view, animator, holder)).start();
            } else {
                animator.alpha(1f).setDuration(getAddDuration())
                        .setListener(new AddHolderListener(this, holder, view, animator)).start();
            }
        }
        // Cleared only after the loops that iterate them; the holders now sit in the running
        // lists.
        pendingRemovals.clear();
        pendingMoves.clear();
        pendingChanges.clear();
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Stops any animation on the view before queued entries for it are settled.
        item.itemView.animate().cancel();
        // A queued removal that never started is reported finished as it is.
        if (pendingRemovals.remove(item)) {
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            // Queued adds carry a start offset or zero alpha; resetView undoes that before
            // reporting.
            resetView(item.itemView);
            dispatchAddFinished(item);
        }
        // Walks backwards so removing an entry doesn't skip the next one.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == item) {
                pendingMoves.remove(i);
                resetView(item.itemView);
                dispatchMoveFinished(item);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo change = pendingChanges.get(i);
            if (change.oldHolder == item || change.newHolder == item) {
                pendingChanges.remove(i);
                resetView(change.oldHolder.itemView);
                // The old holder is reported with true and the new one with false, the oldItem
                // flag of dispatchChangeFinished.
                dispatchChangeFinished(change.oldHolder, true);
                if (change.newHolder != null) {
                    resetView(change.newHolder.itemView);
                    dispatchChangeFinished(change.newHolder, false);
                }
            }
        }
        // Reports the whole set finished only when no queue or running list holds anything.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Collects into a copy first, because endAnimation removes entries from the queues during
        // the loop.
        List<RecyclerView.ViewHolder> holders = new ArrayList<>(pendingRemovals);
        holders.addAll(pendingAdditions);
        for (Move move : pendingMoves) {
            holders.add(move.holder);
        }
        for (ChangeInfo change : pendingChanges) {
            holders.add(change.oldHolder);
            if (change.newHolder != null) {
                holders.add(change.newHolder);
            }
        }
        // Running holders are included so their view animations get cancelled too; a holder found
        // in two lists is ended twice.
        holders.addAll(removeAnimations);
        holders.addAll(addAnimations);
        holders.addAll(moveAnimations);
        holders.addAll(changeAnimations);
        for (RecyclerView.ViewHolder holder : holders) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        // True while any of the eight lists holds a holder, queued or running.
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty() || !pendingChanges.isEmpty()
                || !removeAnimations.isEmpty() || !addAnimations.isEmpty() || !moveAnimations.isEmpty() || !changeAnimations.isEmpty();
    }

    /** Puts a view back at rest: opaque and not moved. */
    public void resetView(View view) {
        // Also applied to old change views, which were faded to zero and moved.
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    public void dispatchFinishedWhenDone() {
        // Called after each end, so the finish is reported once every list is empty.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}

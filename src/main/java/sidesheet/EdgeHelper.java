/*
 * Gathers the geometry that changes with the side a sliding sheet sits on. A caller can get
 * offsets, drag progress, margin updates and hide, settle and fling decisions without branching on
 * side. Both subclasses here read a shared SideSheetBehavior's fields on every call.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class EdgeHelper {
    public abstract boolean isPastSettleThreshold(View view, float xDragVelocity);

    public abstract boolean shouldHide(View view);

    public abstract int getParentEdge(CoordinatorLayout parent);

    public abstract boolean isSwipeOutward(float xVelocityVertical);

    public abstract int getHiddenOffset();

    public abstract int getExpandedOffset();

    /**
     * In both subclasses the result is 0 at the hidden offset and 1 at the expanded offset.
     */
    public abstract float getProgress(int left);

    public abstract <V extends View> int getViewEdge(V view);

    public abstract void applyMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int left, int leftMargin);

    public abstract int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getOuterOffset();

    public abstract int getInnerOffset();

    public abstract int getSwipeDirection();

    public abstract boolean isFlingDismissal(float initialVelocityX, float initialVelocityY);
}

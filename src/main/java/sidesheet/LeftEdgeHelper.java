/*
 * Left-side sheet geometry built from the sheetBehavior fields k, l, m, n and o and the child's
 * left and right edges. The hidden offset is -(l + o) and the expanded offset is max(0, n + o).
 * shouldHide and getProgress both measure against this pair, so changing either moves the hide
 * threshold and the progress scale together.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftEdgeHelper extends EdgeHelper {
    public final SideSheetBehavior<? extends View> sheetBehavior;

    public LeftEdgeHelper(SideSheetBehavior<? extends View> sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public final boolean isPastSettleThreshold(View child, float xVelocity) {
        // Adds the left edge to k times the velocity and compares the magnitude with half a pixel,
        // so only a sum within 0.5 of zero gives false.
        return Math.abs(child.getLeft() + (sheetBehavior.k * xVelocity)) > 0.5f;
    }

    @Override
    public final boolean isSwipeOutward(float xVelocityVertical) {
        return xVelocityVertical > 0;
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        return parent.getLeft();
    }

    @Override
    public final boolean shouldHide(View child) {
        // Example: with l = 300, n = 0 and o = 16, expanded is 16 and hidden is -316. The
        // threshold is (16 + 316) / 2 = 166, so the sheet hides once its right edge drops below
        // 166.
        return child.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
    }

    @Override
    public final float getProgress(int top) {
        float hiddenOffset = getHiddenOffset();
        // hiddenOffset is a float, so this divides in floating point; with the values above, top =
        // -150 gives (-150 + 316) / 332 = 0.5.
        return (top - hiddenOffset) / (getExpandedOffset() - hiddenOffset);
    }

    @Override
    public final int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override
    public final <V extends View> int getViewEdge(V child) {
        return child.getRight() + sheetBehavior.o;
    }

    @Override
    public final int getExpandedOffset() {
        int n;
        SideSheetBehavior<? extends View> sheetBehavior = this.sheetBehavior;
        n = sheetBehavior.n;
        int offset = Math.max(0, sheetBehavior.o + n);
        return offset;
    }

    @Override
    public final int getHiddenOffset() {
        int l;
        int n;
        int lNeg;
        SideSheetBehavior<? extends View> sheetBehavior = this.sheetBehavior;
        l = sheetBehavior.l;
        lNeg = -l;
        n = sheetBehavior.o;
        lNeg -= n;
        return lNeg;
    }

    @Override
    public final int getOuterOffset() {
        int lNeg;
        int l;
        SideSheetBehavior<? extends View> sheetBehavior = this.sheetBehavior;
        l = sheetBehavior.l;
        lNeg = -l;
        return lNeg;
    }

    @Override
    public final int getInnerOffset() {
        int o;
        SideSheetBehavior<? extends View> sheetBehavior = this.sheetBehavior;
        o = sheetBehavior.o;
        return o;
    }

    @Override
    public final int getSwipeDirection() {
        return 1;
    }

    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int top, int margin) {
        int m;
        SideSheetBehavior<? extends View> sheetBehavior = this.sheetBehavior;
        m = sheetBehavior.m;
        // The left margin is written only while top is at most m; otherwise the layout params keep
        // their old value.
        if (top <= m) {
            marginLayoutParams.leftMargin = margin;
        }
    }

    @Override
    public final boolean isFlingDismissal(float velocityX, float velocityY) {
        // Accept a swipe that is fast enough and mainly horizontal.
        float absVelocityX = Math.abs(velocityX);
        float absVelocityY = Math.abs(velocityY);
        // A tie between the two speeds is rejected and the sign of velocityX is dropped, so a
        // horizontal fling either way past 500 counts.
        if (absVelocityX > absVelocityY) {
            float speed = Math.abs(velocityX);
            if (speed > 500) {
                return true;
            }
        }
        return false;
    }
}

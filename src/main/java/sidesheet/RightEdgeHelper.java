/*
 * Right-side sheet geometry using right coordinates and right margins. The hidden offset is m
 * itself and the expanded offset is max(0, m - l - o). The outer and inner offsets reuse those two
 * values, so shouldHide, getProgress and applyMargin all depend on m.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightEdgeHelper extends EdgeHelper {
    public final SideSheetBehavior<? extends View> sheetBehavior;

    public RightEdgeHelper(SideSheetBehavior<? extends View> sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public final boolean isPastSettleThreshold(View child, float xVelocity) {
        return Math.abs((xVelocity * sheetBehavior.k) + child.getRight()) > 0.5f;
    }

    @Override
    public final boolean isSwipeOutward(float xVelocityVertical) {
        return xVelocityVertical < 0.0f;
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        return parent.getRight();
    }

    @Override
    public final boolean shouldHide(View child) {
        // Example: with m = 1080, l = 300 and o = 16, expanded is 764. The threshold is (1080 +
        // 764) / 2 = 922, so the sheet hides once its left edge passes 922.
        return child.getLeft() > (sheetBehavior.m + getExpandedOffset()) / 2;
    }

    @Override
    public final float getProgress(int top) {
        float hiddenOffset = sheetBehavior.m;
        // Measured from m toward the expanded offset in floating point; with the values above, top
        // = 922 gives (1080 - 922) / 316 = 0.5.
        return (hiddenOffset - top) / (hiddenOffset - getExpandedOffset());
    }

    @Override
    public final int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override
    public final <V extends View> int getViewEdge(V child) {
        return child.getLeft() - sheetBehavior.o;
    }

    @Override
    public final int getExpandedOffset() {
        int o;
        int l;
        int m;
        SideSheetBehavior<? extends View> sheetBehavior;
        int offset;
        sheetBehavior = this.sheetBehavior;
        m = sheetBehavior.m;
        l = sheetBehavior.l;
        o = sheetBehavior.o;
        offset = Math.max(0, (m - l) - o);
        return offset;
    }

    @Override
    public final int getHiddenOffset() {
        int m;
        SideSheetBehavior<? extends View> sheetBehavior = this.sheetBehavior;
        m = sheetBehavior.m;
        return m;
    }

    @Override
    public final int getOuterOffset() {
        int result;
        result = getExpandedOffset();
        return result;
    }

    @Override
    public final int getInnerOffset() {
        int result;
        result = sheetBehavior.m;
        return result;
    }

    @Override
    public final int getSwipeDirection() {
        return 0;
    }

    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int top, int margin) {
        int m;
        int newMargin;
        SideSheetBehavior<? extends View> sheetBehavior = this.sheetBehavior;
        m = sheetBehavior.m;
        // The right margin comes from top alone as m - top, so top = 764 gives 316; when top
        // exceeds m the params stay as they were.
        if (top <= m) {
            newMargin = m - top;
            marginLayoutParams.rightMargin = newMargin;
        }
    }

    @Override
    public final boolean isFlingDismissal(float velocityX, float velocityY) {
        float speed;
        // Accept a swipe that is fast enough and mainly horizontal.
        float absVelocityX = Math.abs(velocityX);
        float absVelocityY = Math.abs(velocityY);
        // As on the left side, a tie between the axes fails and horizontal direction is ignored;
        // only speed over 500 matters.
        if (absVelocityX > absVelocityY) {
            speed = Math.abs(velocityX);
            if (speed > 500) {
                return true;
            }
        }
        return false;
    }
}

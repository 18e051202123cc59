/*
 * View command that moves a SideSheetBehavior to a fixed target state. It refuses states 1 and 2
 * and returns true for every state it accepts.
 */
package sidesheet;

import accessibility.ViewCommand;

import actions.ActionRunnable;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SetStateRunnable implements ViewCommand {
  public final SideSheetBehavior sheetBehavior;
  public final int targetState;

  public SetStateRunnable(SideSheetBehavior sideSheetBehavior, int targetState) {
    this.sheetBehavior = sideSheetBehavior;
    this.targetState = targetState;
  }

  @Override
  public final boolean perform(View view) {
    SideSheetBehavior sheetBehavior = this.sheetBehavior;
    int targetState = this.targetState;
    // States 1 and 2 throw, and the message names dragging or settling respectively.
    if (targetState == 1 || targetState == 2) {
      throw new IllegalArgumentException(
          "STATE_" + (targetState == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
    }
    // If the Reference in p still holds a view, the change runs through an ActionRunnable on that
    // view. If p is null or cleared, t receives the state directly.
    Reference viewRef = sheetBehavior.p;
    if (viewRef != null && viewRef.get() != null) {
      View child = (View) sheetBehavior.p.get();
      ActionRunnable setStateTask = new ActionRunnable(targetState, 1, sheetBehavior);
      ViewParent parent = child.getParent();
      // Defer the change until a pending layout pass of an attached view is done.
      if (parent != null && parent.isLayoutRequested() && child.isAttachedToWindow()) {
        child.post(setStateTask);
      } else {
        setStateTask.run();
      }
    } else {
      sheetBehavior.t(targetState);
    }
    return true;
  }
}

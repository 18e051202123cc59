/*
 * Callback pair for the start and the end of a drag.
 */
package sidesheet;

public interface DragCallback {
    void onDragStart();

    void onDragEnd();
}

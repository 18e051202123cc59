/*
 * Abstract DragCallback with no members; subclasses supply onDragStart and onDragEnd.
 */
package sidesheet;

public abstract class BaseDragCallback implements DragCallback {}

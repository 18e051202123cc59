/*
 * Base for queued work: each task has a name used as its string form, a cancelable flag, an owning
 * queue and a next-run time starting at -1.
 */
package app.task;

import n7.g_2;

public abstract class Task {
  public final String name;
  public final boolean cancelable;
  public TaskQueue queue;
  public long nextExecuteNanos;

  
  public Task(String name, boolean cancelable) {
    g_2.e(name, "name");
    this.name = name;
    this.cancelable = cancelable;
    this.nextExecuteNanos = -1L;
  }

  
  public abstract long runOnce();

  
  @Override
  public final String toString() {
    return this.name;
  }
}

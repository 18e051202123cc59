/*
 * Worker loop for a TaskRunner: it takes the next task while holding the runner's lock, runs it,
 * and repeats until no task is returned. With FINE logging on, each run's start and elapsed time
 * are logged. If a task throws, the worker hands itself back to the backend before the exception
 * leaves the loop.
 */
package app.task;

import java.util.logging.Level;
import java.util.logging.Logger;

import app.util.Alerts;

import n7.g_2;

public final class TaskRunnerWorker implements Runnable {
  public final TaskRunner taskRunner;

  public TaskRunnerWorker(TaskRunner taskRunner) {
    this.taskRunner = taskRunner;
  }


  @Override
  public void run() {
    while (true) {
      TaskRunner worker = taskRunner;
      Task task;
      // Taking the next task under the runner's monitor keeps workers from taking tasks at the
      // same time.
      synchronized(worker) {
        task = worker.nextTask();
      }

      if (task == null) return;
      TaskQueue queue = task.queue;
      g_2.b(queue);
      TaskRunner taskRunner = this.taskRunner;
      // Stays -1 unless FINE logging is on; elapsed time is only computed in that case.
      long startNanos = -1L;
      Logger logger = TaskRunner.LOGGER;
      boolean loggingEnabled = logger.isLoggable(Level.FINE);
      if (loggingEnabled) {
        startNanos = queue.taskRunner.backend.nanoTime();
        Alerts.logTask(task, queue, "starting");
      }

      try {
        TaskRunner.runTask(taskRunner, task);

      } catch (Throwable e) {
        try {
          // keep draining the queue on another thread before rethrowing
          taskRunner.backend.execute(this);
          throw e;

        } finally {
          // Logged in finally, so the failure and its duration are recorded before the exception
          // propagates.
          if (loggingEnabled) {
            long delay = queue.taskRunner.backend.nanoTime() - startNanos;
            Alerts.logTask(task, queue, g_2.h(Alerts.formatDuration(delay), "failed a run in "));
          }
        }

      }
      if (loggingEnabled) {
        long delay = queue.taskRunner.backend.nanoTime() - startNanos;
        Alerts.logTask(task, queue, g_2.h(Alerts.formatDuration(delay), "finished run in "));
      }
    }

  }
}

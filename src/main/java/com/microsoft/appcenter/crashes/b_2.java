/*
 * Runnable that routes one log entry by type: an ErrorReportLog is passed to c.this$0.v, then a
 * call to field b's a() is posted through TaskDispatcher. AttachmentLog and HandledErrorLog
 * entries are ignored, and any other type passes a message with its class name to y_2.s.
 */
package com.microsoft.appcenter.crashes;

import androidx.activity.y_2;

import crashlog.AttachmentLog;
import crashlog.ErrorReportLog;
import crashlog.HandledErrorLog;
import dispatch.TaskDispatcher;
import logging.LogEntry;

public final class b_2 implements Runnable {
    public final Crashes$b c;
    public final LogEntry a;
    public final Crashes.c_2 b;

    public b_2(Crashes$b owner, LogEntry log, Crashes.c_2 callback) {
        this.c = owner;
        this.a = log;
        this.b = callback;
    }

    @Override
    public final void run() {
        LogEntry entry = this.a;
        if (entry instanceof ErrorReportLog) {
            this.c.this$0.v((ErrorReportLog) entry);
            TaskDispatcher.post(new Runnable() {
                @Override
                public final void run() {
                    b_2.this.b.a();
                }
            });
        } else if (!(entry instanceof AttachmentLog) && !(entry instanceof HandledErrorLog)) {
            y_2.s("AppCenterCrashes", "A different type of log comes to crashes: " + this.a.getClass().getName());
        }
    }
}

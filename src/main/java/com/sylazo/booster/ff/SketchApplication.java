/*
 * Installs a process-wide handler for uncaught exceptions when the application starts. It keeps
 * the previous default handler in a field. On a crash, the handler puts the stack trace of the
 * full cause chain into the "error" extra of an alarm-scheduled launch of DebugActivity, then
 * kills the process.
 */
package com.sylazo.booster.ff;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SketchApplication extends Application {

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    @Override
    public void onCreate() {
        // Read before the replacement is installed, so it holds the handler that was in effect
        // earlier.
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Intent intent = new Intent(getApplicationContext(), DebugActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("error", getStackTrace(throwable));
                // FLAG_ONE_SHOT allows this PendingIntent to be sent only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(SketchApplication.this.getApplicationContext(), 11111, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) SketchApplication.this.getSystemService(Context.ALARM_SERVICE);
                // The trigger time counts from boot, so 1000 ms has already passed and the alarm
                // fires at once, starting DebugActivity after this process is gone.
                mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, pendingIntent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(2);
                uncaughtExceptionHandler.uncaughtException(thread, throwable);
            }
        });

        super.onCreate();

    }

    /**
     * Each cause's printStackTrace already prints its own causes, so a cause chain appears more
     * than once. For A caused by B, the text holds A's trace with B, then B's trace again.
     */
    private String getStackTrace(Throwable exception) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        Throwable cause = exception;

        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }

        String stackTrace = sw.toString();
        pw.close();

        return stackTrace;
    }

}

/*
 * Puts a file-writing step in front of the default uncaught-exception handler. attach wraps
 * whatever handler is current, and each crash appends its stack trace to the report file before
 * that wrapped handler is called.
 */
package speed.game.booster.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to a report file in the app's files folder,
 * then hands the exception on to the handler that was installed before.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public static final String REPORT_FILE = "crash_report.txt";
    private final File reportFile;
    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashReportHandler(File reportFile, Thread.UncaughtExceptionHandler previousHandler) {
        this.reportFile = reportFile;
        this.previousHandler = previousHandler;
    }

    /**
     * Installs the handler once; later calls keep the one already installed.
     */
    public static void attach(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check stops a second attach from wrapping this handler in another copy,
        // which would write each trace twice.
        if (!(current instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new CrashReportHandler(new File(context.getFilesDir(), REPORT_FILE), current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Append mode keeps earlier reports. If writing fails, the IOException is printed and
            // the wrapped handler still runs.
            PrintWriter writer = new PrintWriter(new FileWriter(reportFile, true));
            throwable.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}

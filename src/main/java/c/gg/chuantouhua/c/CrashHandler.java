/*
 * Installs itself as the process-wide uncaught-exception handler, writes each crash to a text log,
 * then passes the exception on to whichever handler was the default before. init must run first.
 * It supplies the context used to pick the log directory and captures the earlier handler that
 * uncaughtException chains to. saveCrashInfo can also be called directly to log a throwable that
 * was caught.
 */
package c.gg.chuantouhua.c;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import c.gg.chuantouhua.c.utils.FileConstant;

/**
 * 未捕获的异常写入崩溃日志文件夹，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * Default handler captured by init. It stays null if none existed, and then uncaughtException
     * only writes the log.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when this object is already the default stops a second init from saving this
        // object as its own predecessor. That would make uncaughtException call itself without
        // end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written first, then the earlier handler gets the same thread and throwable.
        saveCrashInfo(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /** 写入崩溃日志，返回文件（失败返回 null） */
    public File saveCrashInfo(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Header lines come before the stack trace in the order time=, version=name (code),
        // device=brand model android release.
        pw.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        pw.println("version=" + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
        pw.println("device=" + Build.BRAND + " " + Build.MODEL + " android " + Build.VERSION.RELEASE);
        ex.printStackTrace(pw);
        pw.flush();
        // Uses the SD path when the card is present, and also when init has not supplied a
        // context. Otherwise it uses the app's private files directory.
        String root = FileConstant.sdCardIsExist || context == null ? FileConstant.SD_PATH : context.getFilesDir().getPath();
        File dir = new File(root + FileConstant.CRASH_PATH);
        dir.mkdirs();
        // The millisecond timestamp in the name keeps separate crashes in separate files, named
        // crash-<millis>.log.
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(sw.toString());
            writer.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}

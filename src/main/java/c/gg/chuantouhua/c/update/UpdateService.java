/*
 * Service that downloads an installer package on a worker thread and opens the system installer
 * when the download ends. onStartCommand checks the URL, raises the shared isRuningSize counter
 * and runs download off the main thread. The result is posted back through a main-looper handler,
 * which lowers the counter, runs install or shows a failure toast, and stops the service for that
 * start id. DialogActivity reads the counter to avoid a second download.
 */
package c.gg.chuantouhua.c.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.utils.FileConstant;

/**
 * 下载新版本安装包到下载文件夹，完成后打开安装
 */
public class UpdateService extends Service {
    /** 正在进行的下载数 */
    public static int isRuningSize = 0;
    /**
     * Bound to the main looper so result handling and toasts run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String version = intent == null ? null : intent.getStringExtra("Key_App_Name");
        final String url = intent == null ? null : intent.getStringExtra("Key_Down_Url");
        // Without a URL this start is stopped at once and the counter stays untouched.
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Raised before the thread starts, so a confirm pressed meanwhile already sees the
        // download as running.
        isRuningSize++;
        // Stopping by this start id instead of calling stopSelf() keeps the service alive while a
        // newer start is still in progress.
        final int id = startId;
        new Thread() {
            @Override
            public void run() {
                // The file is named from the app name and the version; for example, version 2.1
                // gives "<app name>_2.1.apk".
                final File apk = download(url, getString(R.string.app_name) + "_" + version + ".apk");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isRuningSize--;
                        if (apk != null) {
                            install(apk);
                        } else {
                            Toast.makeText(UpdateService.this, "更新包下载失败", Toast.LENGTH_SHORT).show();
                        }
                        stopSelf(id);
                    }
                });
            }
        }.start();
        return START_NOT_STICKY;
    }

    /** 下载到 FileConstant.DWONLOAD_PATH，失败返回 null */
    public File download(String url, String name) {
        // Uses the SD card root when one exists, otherwise the app's private files directory.
        String root = FileConstant.sdCardIsExist ? FileConstant.SD_PATH : getFilesDir().getPath();
        File dir = new File(root + FileConstant.DWONLOAD_PATH);
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 fails before the file is opened, so nothing is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            // The path is recorded only after the whole body has been written.
            FileConstant.DOWNLOAD_APK = file.getPath();
            return file;
        } catch (Exception e) {
            // Removes a partly written file so that no broken package is left behind.
            file.delete();
            return null;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Required because the activity is started from a service, outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(this, "已下载到 " + apk.getPath(), Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Uploads images and videos to Qiniu storage on background threads and reports results to an
 * OnUploadFileListener. A single lazily created instance holds one UploadManager: it is built from
 * a configured host when the system property is set, and otherwise made with SDK defaults on the
 * first upload. Images are compressed to bytes and stored under generated .png keys, while videos
 * go from their file path under a .mp4 key. A batch reports all keys together once every upload in
 * it has succeeded. Listeners are called from the SDK's completion callback; this class does not
 * switch threads.
 */
package c.gg.chuantouhua.c.utils;

import c.gg.chuantouhua.c.entity.ClientImage;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QNUpload {
    private UploadManager uploadManager;

    private static QNUpload mInstance = null;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized QNUpload getInstance() {
        if (mInstance == null) {
            mInstance = new QNUpload();
        }
        return mInstance;
    }

    private QNUpload() {
        // The upload host comes from the chuantouhua.qiniu.url setting when given; otherwise the
        // SDK's own default zone is used.
        String url = System.getProperty("chuantouhua.qiniu.url");
        if (url != null) {
            uploadManager = new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{url.replaceFirst("^https?://", "")}))
                    .useHttps(url.startsWith("https://")).build());
        }
    }

    public void uploadFile(final String qz, final String token, final String filePath, final OnUploadFileListener listener) {
        // When no host property was set, a default-configured manager is made here and reused for
        // every later upload.
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Compression and the put run on a new thread, so the method returns before the
                // upload finishes.
                byte[] imgBytes = ImageUtils.getCompressImageBytes(filePath);
                // On success the listener gets the stored key s; on failure it gets null.
                uploadManager.put(imgBytes
                                , FileHelper.getUploadFileName(qz, ".png")
                        , token, new UpCompletionHandler() {
                            @Override
                            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                if (responseInfo.isOK()) {
                                    listener.OnUploding(s);
                                } else {
                                    listener.OnUploding(null);
                                }
                            }
                        }, null);
            }
        }.start();
    }

    public void uploadVedioFile(final String qz, final String token, final String filePath, final OnUploadFileListener listener) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                Map<String, String> params = new HashMap<String, String>();
                String filename = FileHelper.getUploadFileNameWithoutEnd(qz);
                params.put("x:filename", filename);
                // The x:filename custom variable carries the name without its extension, while the
                // stored key is that name plus ".mp4".
                UploadOptions uploadOptions = new UploadOptions(params, (String) null, false, (UpProgressHandler) null,
                        (UpCancellationSignal) null);
                // Unlike uploadFile, the video is sent straight from filePath instead of being
                // compressed into memory first.
                uploadManager.put(filePath, filename + ".mp4", token, new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        Logger.show("uploadVedioFile", s + "----" + responseInfo.path + "---" + responseInfo.isOK());
                        if (responseInfo.isOK()) {
                            listener.OnUploding(s);
                        } else {
                            listener.OnUploding(null);
                        }
                    }
                }, uploadOptions);
            }
        }.start();
    }

    /**
     * Receives the stored key on success, or the comma-joined keys for a batch, and null on any
     * failure.
     */
    public interface OnUploadFileListener {
        void OnUploding(String qnUrl);
    }

    public void uploadFiles(final String qz, final List<ClientImage> imgPath, final String token, final OnUploadFileListener listener) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        // A null or empty list returns at once, and the listener is never called.
        if (imgPath == null || imgPath.size() <= 0) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Each uploadFiles call keeps its own pending count and key list, and the count
                // is set for the whole batch before any upload is queued.
                final int[] pending = {0};
                final StringBuilder keys = new StringBuilder();
                for (int i = 0; i < imgPath.size(); i++) {
                    // Entries with id -1 are skipped in both loops. If every entry is -1, pending
                    // stays 0 and no upload or callback happens.
                    if (imgPath.get(i).getId() != -1) {
                        pending[0] = pending[0] + 1;
                    }
                }
                for (int i = 0; i < imgPath.size(); i++) {
                    if (imgPath.get(i).getId() != -1) {
                        // pending counts uploads not yet succeeded: -1 on each success. At 0
                        // the keys are reported joined, so keys a, b and c give "a,b,c,"
                        // trimmed to "a,b,c".
                        byte[] imgBytes = ImageUtils.getCompressImageBytes(imgPath.get(i).getSd_path());
                        uploadManager.put(imgBytes, FileHelper.getUploadFileName(qz, ".png")
                                , token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                        if (responseInfo.isOK()) {
                                            String done = null;
                                            // Locking on keys makes the decrement, the append and
                                            // the zero check one step, so two completions cannot
                                            // both see 0 or lose a key.
                                            synchronized (keys) {
                                                pending[0] = pending[0] - 1;
                                                // Keys are joined in completion order, which can
                                                // differ from list order.
                                                keys.append(s).append(",");
                                                if (pending[0] == 0) {
                                                    //在此完成的回调
                                                    done = keys.toString();
                                                    if (done.endsWith(",")) {
                                                        done = done.substring(0, done.length() - 1);
                                                    }
                                                }
                                            }
                                            // The listener runs outside the lock, so its code
                                            // never holds keys.
                                            if (done != null) {
                                                listener.OnUploding(done);
                                            }
                                        } else {
                                            // Each failed upload reports null on its own. After a
                                            // failure, pending cannot reach 0, so the joined keys
                                            // are never delivered for that batch.
                                            listener.OnUploding(null);
                                        }
                                    }
                                }
                                , null);
                    }
                }
            }
        }.start();
    }
}

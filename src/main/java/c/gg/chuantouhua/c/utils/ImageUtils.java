/*
 * Static helpers for images and videos: fetching a bitmap over HTTP, saving it as JPEG, shrinking
 * a picture before upload, grabbing a video frame, playing a video and resolving a gallery Uri to
 * a file path. saveImage chains returnBitMap into saveFile on its own thread and reports through a
 * Handler. getCompressImageBytes decodes in two passes, first the size only and then a sampled
 * bitmap. getImageAbsolutePath19 branches on the kind of Uri and sends most cases through
 * getDataColumn.
 */
package c.gg.chuantouhua.c.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具：下载、保存、压缩、视频缩略图
 */
public class ImageUtils {
    /**
     * Longest side, in pixels, that getCompressImageBytes keeps after sampling.
     */
    private static final int MAX_SIDE = 1280;

    public static String genImageFileName() {
        // Names come from the current time in milliseconds, as IMG_<millis>.jpg.
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    public static boolean hasSDCard() {
        return FileHelper.isExistSD();
    }

    /** 下载网络图片，失败返回 null（需在子线程调用） */
    public static Bitmap returnBitMap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                // Returns null rather than throwing when the stream is not a decodable image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Any I/O failure, including a malformed URL or a timeout, also yields null.
            return null;
        }
    }

    /** 保存到 SD_PATH + IMG_PATH + name */
    public static void saveFile(Bitmap bitmap, String name, Context context) throws IOException {
        if (bitmap == null) {
            // Throwing here lets saveImage treat a failed download the same way as a failed write.
            throw new IOException("bitmap is null");
        }
        // Always writes under SD_PATH, unlike FileHelper, which may fall back to private storage.
        File dir = new File(FileConstant.SD_PATH + FileConstant.IMG_PATH);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            // JPEG at quality 90; the stream is closed even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /** 把网络图片存到本地，写入成功通知 handler what=1，失败 what=0 */
    public static void saveImage(final String url, final Context context, final Handler handler) {
        // Runs on its own thread because returnBitMap does network I/O.
        new Thread() {
            @Override
            public void run() {
                try {
                    saveFile(returnBitMap(url), genImageFileName(), context);
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }.start();
    }

    /** 缩到最长边不超过 1280 再按 JPEG 80% 压缩；解不出图片时返回原文件内容 */
    public static byte[] getCompressImageBytes(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // The sample doubles until the longest side fits. For 4000x3000 the side goes 4000, then
        // 2000, then 1000, ending at sample 4 for about 1000x750. If no size could be read, both
        // values are -1, the loop never runs and the sample stays 1.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        // A new Options object drops inJustDecodeBounds, so the second pass decodes the pixels.
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            // A file the decoder cannot read is returned as its raw bytes.
            return com.lorvovel.HttpModel.FileHelper.getFileByte(path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 80; an empty result also falls back to the raw file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] bytes = out.toByteArray();
        return bytes.length > 0 ? bytes : com.lorvovel.HttpModel.FileHelper.getFileByte(path);
    }

    public static Bitmap getFileVedioToImage(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Returns a frame chosen by the retriever; a bad path or an unreadable file gives null
            // through the catch.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Release runs in every case, and its own failure is ignored so it cannot hide the
                // result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static void playVedio(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");
        // Allows calls with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 由相册返回的 Uri 取得文件路径（Android 4.4 起的文档 Uri 也可） */
    public static String getImageAbsolutePath19(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A document Uri needs its id decoded by authority; plain content and file Uris are
        // handled further down.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // An id such as "primary:DCIM/a.jpg" becomes SD_PATH + "/DCIM/a.jpg"; an id
                // without a colon yields SD_PATH + "/".
                return FileConstant.SD_PATH + "/" + (split.length > 1 ? split[1] : "");
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // A numeric id is looked up in the public downloads table; a non-numeric id
                    // makes Long.valueOf throw, and the original Uri is queried instead.
                    Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, content, null, null);
                } catch (NumberFormatException e) {
                    return getDataColumn(context, uri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // An id such as "image:42" queries external images with _id = 42.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Unknown document authorities and other schemes give null.
        return null;
    }

    /**
     * Returns the DATA column of the first matching row, or null when nothing matches or the query
     * throws; the cursor is closed either way.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

/*
 * Builds the app's file layout under one root: the SD card path when FileConstant.sdCardIsExist is
 * set, otherwise the app's private files directory. makeDir creates each folder listed in
 * FileConstant. The builder methods create their own folder on demand and return a unique name
 * made from the shared stamp.
 */
package c.gg.chuantouhua.c.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 文件工具：应用目录、临时图片/视频路径、上传文件名
 */
public class FileHelper {

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    public static boolean isExistSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 应用文件的根目录：有 SD 卡时在 SD 卡上，否则在应用私有目录 */
    private static String root() {
        return FileConstant.sdCardIsExist ? FileConstant.SD_PATH
                : c.gg.chuantouhua.c.BaseApplication.getInstance().getFilesDir().getPath();
    }

    /**
     * 创建应用用到的文件夹
     */
    public static void makeDir() {
        String root = root();
        String[] dirs = {FileConstant.APP_PATH, FileConstant.IMG_PATH, FileConstant.CRASH_PATH,
                FileConstant.DOWNLOAD_PATH, FileConstant.DWONLOAD_PATH, FileConstant.UPLOAD_PHOTO_PATH,
                FileConstant.UPLOAD_AUDIO_PATH, FileConstant.UPLOAD_VIDEO_PATH};
        for (String dir : dirs) {
            // Null entries are skipped so that an unset constant does not create a directory named
            // after "null".
            if (dir != null) {
                new File(root + dir).mkdirs();
            }
        }
    }

    private static String stamp() {
        // The stamp is 17 digits of local time down to the millisecond plus a random 100–999, 20
        // characters in all; the random part separates names made in the same millisecond.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + (new Random().nextInt(900) + 100);
    }

    /** 拍照保存的图片路径 */
    public static String builderImagePath() {
        File dir = new File(root() + FileConstant.UPLOAD_PHOTO_PATH);
        dir.mkdirs();
        return new File(dir, "IMG_" + stamp() + ".jpg").getPath();
    }

    /** 录像保存的视频路径 */
    public static String builderVedioPath() {
        File dir = new File(root() + FileConstant.UPLOAD_VIDEO_PATH);
        dir.mkdirs();
        return new File(dir, "VID_" + stamp() + ".mp4").getPath();
    }

    /** 上传到七牛的文件名，prefix 为目录（如 "avatar/"），end 为后缀（如 ".png"） */
    public static String getUploadFileName(String prefix, String end) {
        // For example, prefix "avatar/" and end ".png" give "avatar/" + stamp + ".png".
        return getUploadFileNameWithoutEnd(prefix) + end;
    }

    public static String getUploadFileNameWithoutEnd(String prefix) {
        // A null prefix gives the bare stamp.
        return (prefix == null ? "" : prefix) + stamp();
    }
}

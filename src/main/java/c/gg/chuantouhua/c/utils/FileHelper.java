package c.gg.chuantouhua.c.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 文件工具：应用目录、临时图片/视频路径、上传文件名、缓存写入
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
            if (dir != null) {
                new File(root + dir).mkdirs();
            }
        }
    }

    private static String stamp() {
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
        return getUploadFileNameWithoutEnd(prefix) + end;
    }

    public static String getUploadFileNameWithoutEnd(String prefix) {
        return (prefix == null ? "" : prefix) + stamp();
    }

    public static byte[] getFileByte(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        } finally {
            close(in);
        }
    }

    /** 把下载的图片写入缓存文件 */
    public static boolean writeImageCache(byte[] data, String path) {
        if (data == null || path == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /** 追加写入，返回写入的长度，失败返回 -1 */
    public static int writeFile(RandomAccessFile file, byte[] data) {
        if (file == null || data == null) {
            return -1;
        }
        try {
            file.seek(file.length());
            file.write(data);
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    /** 在下载目录下建资源文件（已有则重建） */
    public static File createResFile(String name) {
        File dir = new File(root() + FileConstant.DOWNLOAD_PATH);
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}

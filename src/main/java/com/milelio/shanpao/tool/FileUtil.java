/*
 * Deletes a file or a whole directory tree through a lazily created shared instance; delete()
 * empties a directory depth-first before removing it.
 */
package com.milelio.shanpao.tool;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    private static FileUtil instance;

    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /** 删除文件或目录（含其内容）；路径为空或不存在时返回 false */
    public boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return delete(new File(path));
    }

    private boolean delete(File f) {
        if (!f.exists()) {
            return false;
        }
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                // Child results are ignored, so the return value only says whether the top path
                // went; that fails if any child could not be removed.
                delete(c);
            }
        }
        return f.delete();
    }
}

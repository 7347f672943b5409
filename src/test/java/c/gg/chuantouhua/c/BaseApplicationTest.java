/*
 * Checks what the application leaves behind once Robolectric has created it: the crash handler
 * installed as default, ImageLoader initialized, the image folder created, and brand and category
 * lists loaded from the shop server. A second test throws on a new thread and reads every file in
 * the crash folder for the exception text.
 */
package c.gg.chuantouhua.c;

import com.lorvovel.SM_App;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import c.gg.chuantouhua.c.utils.FileConstant;
import standin.StandInServer;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void onCreateRunsWhole() {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ImageLoader.getInstance().isInited());
        // Root is SD_PATH when FileConstant reports a card, else the application's files
        // directory.
        String root = FileConstant.sdCardIsExist ? FileConstant.SD_PATH : BaseApplication.getInstance().getFilesDir().getPath();
        assertTrue(new File(root + FileConstant.IMG_PATH).isDirectory());
        // 品牌和分类来自商城的替身服务器
        Await.until(() -> SM_App.getInstance().getBrandDTOs() != null && SM_App.getInstance().getCataDTOs() != null);
        assertTrue(SM_App.getInstance().getBrandDTOs().size() > 0);
    }

    @Test
    public void uncaughtExceptionIsWrittenUnderCrashPath() throws Exception {
        Thread t = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        t.start();
        // join waits for the thread to die, and the uncaught handler runs before that, so the
        // crash file exists by the next line.
        t.join();
        String root = FileConstant.sdCardIsExist ? FileConstant.SD_PATH : BaseApplication.getInstance().getFilesDir().getPath();
        File[] logs = new File(root + FileConstant.CRASH_PATH).listFiles();
        String text = "";
        for (File log : logs) {
            text += new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8");
        }
        assertTrue(text.contains("IllegalStateException: boom"));
    }
}

/*
 * Sets up process-wide services when the app starts and keeps login credentials in one
 * SharedPreferences file named "LoginUserId". onCreate stores the instance in a static field for
 * getInstance, then starts the crash handler, image loader, Volley wrapper, app folders, RongIM
 * and the SM_App model in that order. attachBaseContext installs MultiDex before onCreate runs.
 * The save methods record either a password login or a third-party login, marked by the
 * "isThirdPart" flag, and delUserInfo removes the credential keys of both kinds.
 */
package c.gg.chuantouhua.c;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import c.gg.chuantouhua.c.utils.Base64;
import c.gg.chuantouhua.c.utils.FileConstant;
import c.gg.chuantouhua.c.utils.FileHelper;
import c.gg.chuantouhua.c.utils.ImageOptHelper;
import c.gg.chuantouhua.c.volley.BDVolley;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lorvovel.SM_App;

import io.rong.imkit.RongIM;

import java.io.File;

public class BaseApplication extends Application {

    private static BaseApplication application;

    /**
     * Returns null until onCreate has reached the assignment below.
     */
    public static BaseApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so any of them that call getInstance already get this
        // instance.
        application = this;
        CrashHandler.getInstance().init(this);
        initImageLoader(this);
        BDVolley.init(this);

        initFile();
        initRY();
        SM_App.getInstance().initializeModel(null);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    private void initRY() {
        RongIM.init(this);
    }

    /**
     * 初始化File
     */
    private void initFile() {
        // 创建文件夹
        new FileConstant(getApplicationContext(),
                "ChuanTouHua");
        // First startup is inferred only from whether a file exists at RES_FIRST_DATA; nothing in
        // this method creates that file.
        FileConstant.isFirstStartUp = !FileHelper
                .isFileExist(new File(FileConstant.RES_FIRST_DATA));
        FileConstant.sdCardIsExist = FileHelper.isExistSD();
        FileHelper.makeDir();
    }

    /**
     * 用于初始化ImageLoader图片框架加载工具
     */
    private void initImageLoader(Context context) {

        // Runs image loading two levels below normal thread priority, names disk cache files by an
        // MD5 hash, and serves queued requests last-in-first-out so the newest requests load
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(ImageOptHelper.getImageDefaultOptions()).build();

        ImageLoader.getInstance().init(config);
    }

    public void saveUserInfo(String userId, String userPwd) {
        // If either argument is null nothing is written; empty strings are still saved.
        if (userId != null && userPwd != null) {
            SharedPreferences sp = getSharedPreferences("LoginUserId",
                    MODE_PRIVATE);
            // The password is stored as Base64 of its bytes in the platform default charset.
            String pswAfterEncode = Base64.encode(userPwd.getBytes());
            // commit writes synchronously; third-party keys from an earlier login are left in
            // place.
            sp.edit().putBoolean("isThirdPart", false)
                    .putString("userId", userId)
                    .putString("userPwd", pswAfterEncode).commit();
        }
    }

    public void saveThirdPartUserInfo(int thirdPartType, String accessToken) {
        // Writes only when thirdPartType is non-zero and accessToken is non-null.
        if (!(thirdPartType == 0 || accessToken == null)) {
            SharedPreferences sp = getSharedPreferences("LoginUserId", MODE_PRIVATE);
            sp.edit().putBoolean("isThirdPart", true)
                    .putInt("thirdPartType", thirdPartType)
                    .putString("thirdPartId", accessToken).commit();
        }
    }

    public void delUserInfo() {
        SharedPreferences userSharedPreferences = getSharedPreferences(
                "LoginUserId", MODE_PRIVATE);
        // The "isThirdPart" flag is not removed, so it keeps its last value.
        userSharedPreferences.edit().remove("userId")
                .remove("userPwd")
                .remove("thirdPartType")
                .remove("thirdPartId")
                .commit();

    }

}

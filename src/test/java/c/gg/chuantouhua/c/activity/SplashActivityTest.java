/*
 * Launches SplashActivity with different saved login data and checks which screen it starts next.
 * Each case seeds the application's preferences, directly or through BaseApplication, builds the
 * splash, then polls with Await until the shadow activity has recorded a started intent, because
 * the splash reaches its decision asynchronously. Before each test CommunityApi is reset and its
 * latest version set to 1.1.0, and only the update test raises it to expect the update dialog.
 */
package c.gg.chuantouhua.c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.activity.register.PerfectUserInfoActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.update.DialogActivity;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
        CommunityApi.setLatestVersion("1.1.0");
    }

    /**
     * Set by runSplash so that later calls to next() keep reading intents started by the same
     * splash instance.
     */
    private Activity splash;

    private Intent runSplash() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return next();
    }

    private Intent next() {
        // peek leaves the intent queued and the following get removes it, so repeated calls to
        // next() walk the started activities one by one in order.
        Await.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private SharedPreferences login() {
        // The preferences file the undecodable-password test writes into directly and the
        // failed-login test inspects, using the keys userId and userPwd.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LoginUserId", Context.MODE_PRIVATE);
    }

    @Test
    public void withoutSavedLoginOpensMainAsTourist() {
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserInfoKeeper.getUserinfo().getIs_tourist());
    }

    @Test
    public void unfinishedProfileOpensPerfectUserInfo() {
        BaseApplication.getInstance().saveUserInfo("13900000001", "abcdef");
        // The account has to exist on the server before the splash logs in with the saved
        // credentials; the test then expects the profile completion screen with isAutoLogin set
        // and a user whose status is -1.
        registerOnServer("13900000001", "abcdef");
        Intent next = runSplash();
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isAutoLogin", false));
        assertEquals(-1, ((UserEntity) next.getSerializableExtra("user")).getStatus());
    }

    @Test
    public void failedLoginClearsSavedLoginAndGoesOn() {
        BaseApplication.getInstance().saveUserInfo("13800000002", "badpwd");
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After the rejected login the saved password key must be gone from the preferences, while
        // the splash still moves on to MainActivity.
        assertFalse(login().contains("userPwd"));
    }

    @Test
    public void undecodableSavedPasswordGoesOn() {
        // a saved password that is not Base64 still leaves the splash, as without a saved login
        login().edit().putString("userId", "13800000001").putString("userPwd", "abcde").commit();
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedThirdPartyLoginUsesOtherLogin() {
        BaseApplication.getInstance().saveThirdPartUserInfo(1, "wx-token-1");
        Intent next = runSplash();
        // 第三方账号第一次登录，资料未完善
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // A third-party login also leaves the kept user as a non-tourist, unlike the launch with
        // no saved login.
        assertFalse(UserInfoKeeper.getUserinfo().getIs_tourist());
    }

    @Test
    public void newerVersionShowsUpdateDialogOffWifi() {
        CommunityApi.setLatestVersion("9.9.9");
        // 更新检查是异步的：主界面和更新提示先后打开，顺序不定
        java.util.Set<String> started = new java.util.HashSet<>();
        Intent dialog = runSplash();
        started.add(dialog.getComponent().getClassName());
        // The first intent may be either screen, so the loop keeps pulling intents until both
        // class names are collected, keeping whichever one is DialogActivity as the dialog intent.
        while (started.size() < 2) {
            Intent i = next();
            started.add(i.getComponent().getClassName());
            dialog = DialogActivity.class.getName().equals(i.getComponent().getClassName()) ? i : dialog;
        }
        assertTrue(started.contains(MainActivity.class.getName()));
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The dialog intent must carry type 1 and a SystemCheckupdateResponse in updateobj whose
        // download URL ends in .apk.
        assertEquals(1, dialog.getIntExtra("type", 0));
        assertTrue(((c.gg.chuantouhua.c.entity.SystemCheckupdateResponse) dialog.getSerializableExtra("updateobj")).getDownload_url().endsWith(".apk"));
    }

    private static void registerOnServer(String phone, String pwd) {
        // A one-element array lets the anonymous listener set a flag that the lambda given to
        // Await can read, since captured locals must be effectively final.
        final boolean[] done = new boolean[1];
        c.gg.chuantouhua.c.http.HttpRequest.userRegister(phone, pwd,
                new c.gg.chuantouhua.c.http.SimpleHttpListener<c.gg.chuantouhua.c.entity.UserRegisterResponse>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onResponse(c.gg.chuantouhua.c.entity.UserRegisterResponse response) {
                        done[0] = true;
                    }
                });
        Await.until(() -> done[0]);
    }
}

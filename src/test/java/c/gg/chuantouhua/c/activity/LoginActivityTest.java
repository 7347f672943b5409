/*
 * Robolectric tests of the entry flows: registering, refusing bad or taken phones, tourist entry,
 * WeChat login through UMShareAPI with its avatar stored through QiniuApi, a cancelled WeChat
 * login, phone login checks, and a login whose profile is unfinished. Only the community data is
 * reset before each test. Each test clicks through a screen and then checks the next activity
 * started, toasts, the kept user and the LoginUserId shared preferences.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.GregorianCalendar;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.login.PhoneLoginActivity;
import c.gg.chuantouhua.c.activity.register.PerfectUserInfoActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.utils.FileConstant;
import com.umeng.socialize.UMShareAPI;
import standin.CommunityApi;
import standin.QiniuApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
    }

    private static Intent next(android.app.Activity a) {
        // The peek waits without consuming the intent. The following get removes it, so a later
        // call sees the next started activity.
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void registerLeadsToProfileStep() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_reg_phone)).setText("13912345678");
        ((EditText) login.findViewById(R.id.et_reg_pwd)).setText("secret1");
        login.findViewById(R.id.btn_register).performClick();
        Intent next = next(login);
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // A registration hands the profile step a user with status -1, and the password is saved
        // to preferences.
        assertEquals(-1, ((UserEntity) next.getSerializableExtra("user")).getStatus());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("LoginUserId", 0).contains("userPwd"));
    }

    @Test
    public void registerRefusesBadPhoneAndTakenPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_reg_phone)).setText("123");
        ((EditText) login.findViewById(R.id.et_reg_pwd)).setText("secret1");
        login.findViewById(R.id.btn_register).performClick();
        // "123" is refused locally and the toast is checked at once. 13800000001 is seed user 1's
        // phone, so the server refuses that one and the toast is awaited.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_reg_phone)).setText("13800000001");
        login.findViewById(R.id.btn_register).performClick();
        Await.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void touristGoesToMainAsTourist() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_tourist).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(UserInfoKeeper.getUserinfo().getIs_tourist());
        // Tourist entry must still give the kept user a positive user id.
        assertTrue(UserInfoKeeper.getUserinfo().getUser_id() > 0);
    }

    @Test
    public void weixinLoginCompletesProfileWithItsAvatarAndNextStartLogsIn() throws Exception {
        // The base URL for files is read from a system property. File keys are that URL with the
        // base cut off.
        String files = System.getProperty("chuantouhua.files.url");
        // The avatar is uploaded from an app drawable only if the key is not there yet.
        QiniuApi.putIfAbsent("wx/head.png", Files.readAllBytes(Paths.get("src/main/res/drawable/male.png")));
        // UMShareAPI is given the WeChat account that the click will return.
        UMShareAPI.giveAccount("wx-openid-9", "微信小白", 2, files + "wx/head.png");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_weixin_login).performClick();
        Intent toProfile = next(login);
        assertEquals(PerfectUserInfoActivity.class.getName(), toProfile.getComponent().getClassName());
        // The isThirdLogin extra marks the profile step as reached through WeChat.
        assertTrue(toProfile.getBooleanExtra("isThirdLogin", false));

        // 资料页把微信头像下载到 SD 卡，只需补上生日
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PerfectUserInfoActivity profile = Robolectric.buildActivity(PerfectUserInfoActivity.class, toProfile).setup().get();
        File temp = new File(FileConstant.SD_PATH + FileConstant.IMG_PATH);
        // The wait ends once the profile screen has written any file into the image directory on
        // external storage.
        Await.until(() -> temp.list() != null && temp.list().length > 0);
        // The birthday is set through the screen's picker callback instead of the date dialog.
        profile.SelectBirthdayListener(new GregorianCalendar(1998, 0, 1).getTime());
        profile.findViewById(R.id.btn_join_fun).performClick();
        assertEquals(MainActivity.class.getName(), next(profile).getComponent().getClassName());
        UserEntity user = (UserEntity) UserInfoKeeper.getUserinfo();
        assertEquals("微信小白", user.getNickname());
        // The saved avatar URL minus the base URL is a key that must exist in QiniuApi, so the
        // avatar was uploaded again.
        assertNotNull(QiniuApi.file(user.getAvatar().substring(files.length())));

        // 下次启动用保存的微信账号登录
        UserInfoKeeper.setUserinfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertFalse(UserInfoKeeper.getUserinfo().getIs_tourist());
        assertEquals(user.getUser_id(), ((UserEntity) UserInfoKeeper.getUserinfo()).getUser_id());
        // After the profile is completed, the user logs in with status 1.
        assertEquals(1, ((UserEntity) UserInfoKeeper.getUserinfo()).getStatus());
    }

    @Test
    public void cancelledWeixinLoginStaysOnLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No account was given to UMShareAPI in this test, and the click must end with the cancel
        // toast, no new activity and the login screen still open.
        login.findViewById(R.id.btn_weixin_login).performClick();
        assertEquals("微信授权已取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_phone_login).performClick();
        Intent toPhone = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), toPhone.getComponent().getClassName());

        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, toPhone).setup().get();
        phone.findViewById(R.id.btn_next).performClick();
        // The empty-field toasts come from string resources and are shown synchronously, before
        // any request.
        assertEquals(phone.getString(R.string.phone_not_allow_null), ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800000003");
        phone.findViewById(R.id.btn_next).performClick();
        assertEquals(phone.getString(R.string.pwd_not_allow_null), ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.et_password)).setText("123456");
        phone.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), next(phone).getComponent().getClassName());
        assertFalse(UserInfoKeeper.getUserinfo().getIs_tourist());
        // A phone login saves the phone under the userId preference key.
        assertEquals("13800000003", RuntimeEnvironment.getApplication().getSharedPreferences("LoginUserId", 0).getString("userId", null));
    }

    @Test
    public void phoneLoginOfUnfinishedProfileOpensProfileStep() {
        final boolean[] done = new boolean[1];
        // The account is registered straight through HttpRequest, so its profile step is never
        // completed.
        c.gg.chuantouhua.c.http.HttpRequest.userRegister("13912340000", "secret1",
                new c.gg.chuantouhua.c.http.SimpleHttpListener<c.gg.chuantouhua.c.entity.UserRegisterResponse>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onResponse(c.gg.chuantouhua.c.entity.UserRegisterResponse response) {
                        done[0] = true;
                    }
                });
        Await.until(() -> done[0]);
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13912340000");
        ((EditText) phone.findViewById(R.id.et_password)).setText("secret1");
        phone.findViewById(R.id.btn_next).performClick();
        Intent next = next(phone);
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // Logging in with that account must route back to the profile step, with the user still at
        // status -1.
        assertEquals(-1, ((UserEntity) next.getSerializableExtra("user")).getStatus());
    }
}

/*
 * Tests profile completion after sign-up: newUser registers and logs in a fresh account, and
 * PerfectUserInfoActivity is built with that user in its user extra. The tests fill avatar,
 * birthday, gender, nickname and invite id, delivering each child screen's result through
 * receiveResult. A submit either stops on a validation toast or opens MainActivity, with the saved
 * profile updated and the inviter's invite count raised. A last test only checks that
 * CompleteUserInfoActivity opens MainActivity.
 */
package c.gg.chuantouhua.c.activity.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.CompleteUserInfoActivity;
import c.gg.chuantouhua.c.activity.MainActivity;
import c.gg.chuantouhua.c.activity.UserInfoUpdateGenderActivity;
import c.gg.chuantouhua.c.activity.piclocal.ImgFileListActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.entity.UserRegisterResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PerfectUserInfoActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // newUser uses one fixed phone number in every test, and this reset runs before each, so
        // the invite count of 1 checked later comes only from the current test.
        CommunityApi.reset();
    }

    /** 注册并登录一个新手机号，返回资料未完善的用户 */
    private static UserEntity newUser() {
        // A one-element array lets the nested listeners hand the user out. Login starts only
        // inside the register callback, so it runs after registration answers, and Await.until
        // polls until the login callback stores the user.
        final UserEntity[] user = new UserEntity[1];
        HttpRequest.userRegister("13700000009", "pass99", new SimpleHttpListener<UserRegisterResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResponse(UserRegisterResponse r) {
                HttpRequest.userLogin("13700000009", "pass99", new SimpleHttpListener<UserEntity>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onResponse(UserEntity u) {
                        user[0] = u;
                    }
                });
            }
        });
        Await.until(() -> user[0] != null);
        return user[0];
    }

    /**
     * Pops the next started Intent and asserts its target class. Because the Intent is consumed,
     * each call must match one started activity, in order; the returned Intent is then used to
     * route a result back.
     */
    private static Intent started(Activity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void completesProfileWithAvatarAndOpensMain() throws Exception {
        UserEntity user = newUser();
        // A freshly registered user has status -1; the profile saved after completion has status
        // 1.
        assertEquals(-1, user.getStatus());
        PerfectUserInfoActivity a = Robolectric.buildActivity(PerfectUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PerfectUserInfoActivity.class).putExtra("user", user)).setup().get();

        // 头像：从相册选一张
        a.findViewById(R.id.iv_add_head).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) menu.findViewById(R.id.linear_bottom_container);
        // The bottom menu's second item starts ImgFileListActivity. The picker is not run; a files
        // list with one real PNG is delivered as its result instead.
        items.getChildAt(1).findViewById(R.id.linear_bottom_container_item).performClick();
        Intent pick = started(a, ImgFileListActivity.class);
        File img = File.createTempFile("avatar", ".png");
        // Copies a drawable from the project into a temp file, so the avatar path points at a
        // readable image.
        Files.copy(Paths.get("src/main/res/drawable/male.png"), img.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> files = new ArrayList<>();
        files.add(img.getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));

        // Calls the birthday callback directly instead of going through a date picker.
        // GregorianCalendar months start at 0, so (1996, 2, 8) is 8 March 1996 and is saved as
        // 1996-03-08.
        a.SelectBirthdayListener(new GregorianCalendar(1996, 2, 8).getTime());
        a.findViewById(R.id.rl_sex).performClick();
        Intent gender = started(a, UserInfoUpdateGenderActivity.class);
        // The gender result 女 is stored as gender 2 and shown in tv_show_sex.
        shadowOf(a).receiveResult(gender, Activity.RESULT_OK, new Intent().putExtra("gender", "女"));

        EditText nick = (EditText) a.findViewById(R.id.edt_nickname);
        // A one-character nickname breaks the 2 to 10 character rule, so the submit shows the
        // toast and starts no activity.
        nick.setText("a");
        a.findViewById(R.id.btn_join_fun).performClick();
        assertEquals("昵称只能是2~10个中文/字母/数字/下划线字符", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        nick.setText("小新");
        ((EditText) a.findViewById(R.id.edt_invited_id)).setText("2");
        a.findViewById(R.id.btn_join_fun).performClick();
        // The submit finishes asynchronously; peekNextStartedActivity waits without consuming the
        // Intent, so started() can still pop and check it.
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        started(a, MainActivity.class);
        // The stored user info reflects every field entered: status, nickname, gender, birth date,
        // and an avatar value containing avatar/.
        UserEntity saved = (UserEntity) UserInfoKeeper.getUserinfo();
        assertEquals(1, saved.getStatus());
        assertEquals("小新", saved.getNickname());
        assertEquals(2, saved.getGender());
        assertEquals("1996-03-08", saved.getBirth_date());
        assertTrue(saved.getAvatar().contains("avatar/"));
        assertEquals(1, CommunityApi.user(2).invites);
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_show_sex)).getText().toString());
    }

    @Test
    public void invitedIdOfSpacesCountsAsNone() {
        // No avatar is picked in this test, so once the blank invite id is accepted, the avatar
        // rule is the one that fails.
        PerfectUserInfoActivity a = Robolectric.buildActivity(PerfectUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PerfectUserInfoActivity.class).putExtra("user", newUser())).setup().get();
        a.SelectBirthdayListener(new GregorianCalendar(1996, 2, 8).getTime());
        a.findViewById(R.id.rl_sex).performClick();
        shadowOf(a).receiveResult(started(a, UserInfoUpdateGenderActivity.class), Activity.RESULT_OK, new Intent().putExtra("gender", "女"));
        ((EditText) a.findViewById(R.id.edt_nickname)).setText("小新");
        // an invite field of spaces is taken as empty: submit goes on to the avatar check
        ((EditText) a.findViewById(R.id.edt_invited_id)).setText("   ");
        a.findViewById(R.id.btn_join_fun).performClick();
        assertEquals("头像不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderCompleteScreenOpensAndEntersApp() {
        // Built with no extras; the only check is that its enter button starts MainActivity.
        CompleteUserInfoActivity a = Robolectric.buildActivity(CompleteUserInfoActivity.class).setup().get();
        a.findViewById(R.id.btn_enter_app).performClick();
        started(a, MainActivity.class);
    }
}

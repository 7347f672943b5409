/*
 * Runs the app from SplashActivity for a returning user with one system message waiting, following
 * each started activity until MainActivity or a dead end. On the main screen it opens the messages
 * tab and waits for the system unread count to read 1. It then prints the top activity and its
 * visible texts, saves a PNG of its window and asserts that activity is MainActivity. Await.until
 * drives the main looper so server replies from other threads get delivered between steps.
 */
package c.gg.chuantouhua.c;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import c.gg.chuantouhua.c.activity.MainActivity;
import c.gg.chuantouhua.c.activity.SplashActivity;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app runs from its launcher activity under Robolectric against the stand-in server,
 * follows the screens it opens, then prints the screen on top with its visible texts and writes a PNG
 * of its window to target/screen.png. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Started once for the class, before any activity is built.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void startsFromLauncherToMainScreen() throws Exception {
        // A returning user (seed user 1, saved login) for whom the IM stand-in holds one system message
        standin.CommunityApi.reset();
        // Clears shared static state so that an IM token, user data or messages from other tests
        // do not carry into this run.
        io.rong.imlib.RongIMClient.reset();
        c.gg.chuantouhua.c.constants.CommonConstants.RY_TOKEN = null;
        BaseApplication.getInstance().saveUserInfo("13800000001", "123456");
        io.rong.imlib.RongIMClient.deliver("1", io.rong.imlib.model.Conversation.ConversationType.SYSTEM, "1", "0",
                io.rong.message.TextMessage.obtain("欢迎来到玩趣"));
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most 10 hops, so screens that keep opening screens cannot loop forever.
        for (int i = 0; i < 10; i++) {
            final Activity from = current;
            // Waits until the screen has started a successor or is finishing; a finishing screen
            // without a successor ends the walk below.
            Await.until(() -> shadowOf(from).peekNextStartedActivity() != null || from.isFinishing());
            Intent next = shadowOf(from).getNextStartedActivity();
            // A null intent, or one without an explicit component, stops the walk.
            if (next == null || next.getComponent() == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            current = Robolectric.buildActivity(type, next).setup().get();
            if (current instanceof MainActivity) {
                break;
            }
        }
        // An already-true condition still idles the main looper once, flushing pending work before
        // the screen is inspected.
        Await.until(() -> true);
        if (current instanceof MainActivity) {
            // the messages tab counts the system message on its entry
            final Activity main = current;
            main.findViewById(R.id.rb_tab_message).performClick();
            // Passes only when the badge reads exactly 1, the single message delivered above;
            // otherwise Await fails after its timeout.
            Await.until(() -> "1".equals(((TextView) main.findViewById(R.id.tv_system_unread)).getText().toString()));
        }
        View root = current.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("On screen: " + current.getClass().getName());
        System.out.println("Texts: " + texts);
        writePng(root, new File("target/screen.png"));
        assertTrue(current instanceof MainActivity);
    }

    private static void collectTexts(View view, List<String> out) {
        // isShown also checks ancestors, so hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        // At least 1x1 because createBitmap rejects zero sizes, which a view not yet laid out
        // would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target folder if missing; try-with-resources closes the stream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + file.getPath());
    }
}

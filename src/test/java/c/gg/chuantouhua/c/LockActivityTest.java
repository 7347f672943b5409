/*
 * Tests the app lock screen, opened with isSet for setting or turning off the lock (isSetOpen
 * picks which) and without extras to ask for the code. Setting takes the same code twice. After
 * that, stopping LoginActivity marks the lock as due, and restarting it starts LockActivity, which
 * finishes only on the right code. Turning off requires the current code and clears it, and a
 * mismatched confirmation resets the prompt without enabling the lock.
 */
package c.gg.chuantouhua.c;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import c.gg.chuantouhua.c.activity.LoginActivity;
import c.gg.chuantouhua.c.constants.AppLocker;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Without isSet the intent carries no extras, which opens the screen in asking mode.
     */
    private static ActivityController<LockActivity> lockController(boolean isSet, boolean open) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class);
        if (isSet) {
            i.putExtra("isSet", true).putExtra("isSetOpen", open);
        }
        return Robolectric.buildActivity(LockActivity.class, i).setup();
    }

    private static LockActivity lock(boolean isSet, boolean open) {
        return lockController(isSet, open).get();
    }

    /**
     * Sets the whole code in one go; the activity reacts to that text change.
     */
    private static void type(Activity a, String code) {
        ((EditText) a.findViewById(R.id.et)).setText(code);
    }

    @Test
    public void setCodeThenAskForItAfterBackground() {
        ActivityController<LockActivity> setting = lockController(true, true);
        LockActivity set = setting.get();
        type(set, "1234");
        // After the first entry the prompt turns to asking for confirmation.
        assertEquals("请确认密码", ((TextView) set.findViewById(R.id.tv)).getText().toString());
        type(set, "1234");
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // Right after setting, the lock is on but not yet due.
        assertTrue(AppLocker.isUseLock());
        assertFalse(AppLocker.isNeedShowLock());

        // 应用进入后台再回来
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        // Destroying the setting screen while LoginActivity is resumed must not start a lock
        // screen.
        setting.pause().stop().destroy();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.pause().stop();
        // Stopping LoginActivity marks the lock as due.
        assertTrue(AppLocker.isNeedShowLock());
        c.restart().start().resume();
        // On coming back, the activity starts LockActivity, and that intent builds the unlock
        // screen below.
        Intent ask = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), ask.getComponent().getClassName());

        LockActivity unlock = Robolectric.buildActivity(LockActivity.class, ask).setup().get();
        type(unlock, "9999");
        // A wrong code shows an error and keeps the screen open.
        assertEquals("密码输入错误！", ((TextView) unlock.findViewById(R.id.tv)).getText().toString());
        assertFalse(unlock.isFinishing());
        type(unlock, "1234");
        assertTrue(unlock.isFinishing());
        assertFalse(AppLocker.isNeedShowLock());
    }

    @Test
    public void turningOffNeedsTheCode() {
        // Lock state is set straight through AppLocker rather than through the setting flow.
        AppLocker.setIsUseLock(true);
        AppLocker.setPassword("4321");
        LockActivity off = lock(true, false);
        // A wrong code leaves the lock on.
        type(off, "1111");
        assertTrue(AppLocker.isUseLock());
        type(off, "4321");
        assertTrue(off.isFinishing());
        assertFalse(AppLocker.isUseLock());
        // Turning the lock off also clears the stored code.
        assertNull(AppLocker.getPassword());
    }

    @Test
    public void mismatchedConfirmationStartsOver() {
        LockActivity set = lock(true, true);
        type(set, "1234");
        type(set, "5678");
        assertFalse(set.isFinishing());
        // A mismatch goes back to the first prompt instead of finishing, and the lock stays off.
        assertEquals("请输入密码", ((TextView) set.findViewById(R.id.tv)).getText().toString());
        assertFalse(AppLocker.isUseLock());
    }
}

/*
 * Drives DatePickerDialog's year and month wheels with synthetic drags, confirms, and reads the
 * Date the listener received. The dialog starts on today's date. The test checks that one step
 * forward on the month wheel lands on January of this year. It then checks that ten years back,
 * one step back from January reaches December.
 */
package c.gg.chuantouhua.c.dialog;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.widget.birthday.WheelView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {

    /** A finger drag that moves the wheel on by the given number of items (negative: back). */
    private static void drag(WheelView wheel, int items) {
        // Distance is items times the first child's row height, negated, so a positive count moves
        // the finger up; e.g. items 1 with 40 px rows gives dy -40.
        float dy = -items * wheel.getChildAt(0).getLayoutParams().height;
        // DOWN at the origin, then MOVE and UP both at dy, so the whole offset arrives in one move
        // and the release adds no further travel.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dy, 0));
    }

    @Test
    public void futureMonthsAreLeftOutUntilAnEarlierYearIsScrolledTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array so the anonymous listener can hand the confirmed date back to the
        // test.
        final Date[] picked = new Date[1];
        DatePickerDialog dialog = new DatePickerDialog(activity, R.style.MatchWidthDialogTheme, new DatePickerDialog.SelectBirthdayListener() {
            @Override
            public void SelectBirthdayListener(Date date) {
                picked[0] = date;
            }
        });
        Calendar now = Calendar.getInstance();
        dialog.setCurrDate(now.getTime());
        dialog.show();
        WheelView year = dialog.findViewById(R.id.year);
        WheelView month = dialog.findViewById(R.id.month);
        // this year the month wheel ends at the current month, so one more wraps round to January
        drag(month, 1);
        dialog.findViewById(R.id.tv_date_picker_confirm).performClick();
        Calendar c = Calendar.getInstance();
        c.setTime(picked[0]);
        assertEquals(now.get(Calendar.YEAR), c.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, c.get(Calendar.MONTH));

        // In a past year the month wheel is no longer cut short, so one step back from January
        // reaches December.
        drag(year, -10);
        drag(month, -1);
        dialog.findViewById(R.id.tv_date_picker_confirm).performClick();
        c.setTime(picked[0]);
        assertEquals(now.get(Calendar.YEAR) - 10, c.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, c.get(Calendar.MONTH));
    }
}

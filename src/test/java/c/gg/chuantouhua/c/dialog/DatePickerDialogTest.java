package c.gg.chuantouhua.c.dialog;

import android.app.Activity;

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

    @Test
    public void futureMonthsAreLeftOutUntilAnEarlierYearIsScrolledTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        assertEquals(now.get(Calendar.MONTH) + 1, month.getViewAdapter().getItemsCount());

        year.scroll(-10, 0);
        assertEquals(12, month.getViewAdapter().getItemsCount());
        dialog.findViewById(R.id.tv_date_picker_confirm).performClick();
        Calendar c = Calendar.getInstance();
        c.setTime(picked[0]);
        assertEquals(now.get(Calendar.YEAR) - 10, c.get(Calendar.YEAR));
    }
}

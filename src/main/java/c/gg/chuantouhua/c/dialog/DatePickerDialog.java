/*
 * Shows a bottom-anchored year, month and day wheel picker limited to dates from 1900 up to today.
 * setCurrDate(Date) builds the three wheel adapters, attaches the scroll listener and moves the
 * wheels to the given date. Each time scrolling stops, onScrollingFinished rebuilds the month and
 * day ranges for the chosen year and month and stores the chosen date in getDate. Confirm passes
 * that date to the listener. Cancel closes the dialog without calling the listener.
 */
package c.gg.chuantouhua.c.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.birthday.NumericWheelAdapter;
import c.gg.chuantouhua.c.widget.birthday.OnWheelScrollListener;
import c.gg.chuantouhua.c.widget.birthday.WheelView;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends Dialog implements View.OnClickListener, OnWheelScrollListener {
    private WheelView yearView, monthView, dayView;
    private TextView tv_date_picker_cancel, tv_date_picker_confirm;
    private Context mContext;
    private SelectBirthdayListener listener;
    /**
     * The first year on the year wheel. A wheel index converts to a year as index + 1900.
     */
    private int baseYear = 1900;
    private int visibleLineNum = 9; // wheel可见的条目数
    /**
     * Starts as the current moment, so confirming without scrolling returns now. setCurrDate
     * replaces it.
     */
    private Date getDate = new Date();

    public DatePickerDialog(Context context, int theme, SelectBirthdayListener listener) {
        super(context, theme);
        setContentView(R.layout.dialog_date_picker);
        mContext = context;
        this.listener = listener;
        initViews();
        initData();
    }

    /**
     * Stretches the dialog across the screen width, sizes its height to the content and pins it to
     * the bottom.
     */
    private void initViews() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        tv_date_picker_cancel = (TextView) findViewById(R.id.tv_date_picker_cancel);
        tv_date_picker_confirm = (TextView) findViewById(R.id.tv_date_picker_confirm);
        yearView = (WheelView) findViewById(R.id.year);
        monthView = (WheelView) findViewById(R.id.month);
        dayView = (WheelView) findViewById(R.id.day);
    }

    private void initData() {
        tv_date_picker_cancel.setOnClickListener(this);
        tv_date_picker_confirm.setOnClickListener(this);

        initDate();
    }

    /**
     * 初始化日期
     */
    private void initDate() {
        setCurrDate(getDate);
    }

    /**
     * 根据年份来更新月
     */
    private void updateMonth(int currYear) {
        // With the default Gregorian calendar the maximum MONTH is 11, which gives all twelve
        // months. In the current year the list is cut to the current month: if MONTH is 2, the
        // wheel shows 01 to 03.
        int currMonth = Calendar.getInstance().getActualMaximum(Calendar.MONTH);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (year == currYear) {
            currMonth = Calendar.getInstance().get(Calendar.MONTH);
        }

        // MONTH is zero-based and the wheel shows one-based numbers, hence the + 1. The wheel
        // index still equals the Calendar month.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(mContext, 1, currMonth + 1, "%02d");
        monthAdapter.setLabel("月");
        monthView.setViewAdapter(monthAdapter);
    }

    /**
     * 根据年月份更新日
     */
    private void updateDay(int year, int month) {
        // Days run from 01 to the count from calculateDay, so wheel index + 1 is the day of the
        // month.
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(mContext, 1, calculateDay(year, month), "%02d");
        dayAdapter.setLabel("日");
        dayView.setViewAdapter(dayAdapter);
    }

    /**
     * 计算天数
     */
    private int calculateDay(int year, int month) {
        // Returns today's day of the month when the given year and month are the current ones, and
        // the month's length otherwise. For example, February gives 29 in a leap year and 28 in
        // other years.
        Calendar currCalendar = Calendar.getInstance();
        int currYear = currCalendar.get(Calendar.YEAR);
        int currMonth = currCalendar.get(Calendar.MONTH);
        int currDay = currCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the year and month. Otherwise a current day such as 31 would
        // roll a short month like February over into March and return the wrong length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        int day;
        if (currYear == year && currMonth == month) {
            day = currDay;
        } else {
            day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        return day;
    }

    /**
     * Builds the year, month and day adapters for the given date, then positions the wheels on it.
     * Each call attaches this dialog as a scroll listener again.
     */
    public void setCurrDate(Date currDate) {
        getDate = currDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate);

        updateYear();
        int currYear = calendar.get(Calendar.YEAR);
        yearView.setCyclic(true);
        yearView.setVisibleItems(visibleLineNum);
        yearView.addScrollingListener(this);

        updateMonth(currYear);
        int currMonth = calendar.get(Calendar.MONTH);
        monthView.setCyclic(true);
        monthView.setVisibleItems(visibleLineNum);
        monthView.addScrollingListener(this);

        updateDay(currYear, currMonth);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);
        dayView.addScrollingListener(this);
        dayView.setCyclic(true);
        dayView.setVisibleItems(visibleLineNum);

        // Hands off to the index-based overload, which turns the date fields into wheel positions.
        setCurrDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void updateYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from baseYear through the current year, so no future year can be chosen.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(mContext, baseYear, year);
        yearAdapter.setLabel("年");
        yearView.setViewAdapter(yearAdapter);
    }

    public void setCurrDate(int curYear, int curMonth, int curDate) {
        // For example, the year 1990 goes to index 90.
        yearView.setCurrentItem(curYear - baseYear);
        // Calendar months are zero-based, like the month wheel's index.
        monthView.setCurrentItem(curMonth);
        //日期从1开始
        dayView.setCurrentItem(curDate - 1);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_date_picker_cancel:
                dismiss();
                break;
            case R.id.tv_date_picker_confirm:
                // Passes the date stored by the last completed scroll, or the initial date if the
                // wheels were never moved.
                listener.SelectBirthdayListener(getDate);
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface SelectBirthdayListener {
        void SelectBirthdayListener(Date getDate);

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Each index is read after its wheel is rebuilt, which moves an index past the new end to
        // the last item, so no future month and no day past the month's end is taken.
        int year = yearView.getCurrentItem() + baseYear;
        updateMonth(year);
        int month = monthView.getCurrentItem();
        updateDay(year, month);
        int day = dayView.getCurrentItem() + 1;
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time fields, so the stored date falls at midnight of the
        // chosen day.
        calendar.clear();
        calendar.set(year, month, day);

        getDate = calendar.getTime();
    }
}

/*
 * Formats run data for display: distances, times, pace, money amounts, dates and ranks, mostly by
 * placing a formatted number into a localized string resource at a placeholder such as "##", "HH",
 * "FF" or "MM". The DecimalFormat and date formatter instances are static and shared by all
 * callers. init() changes the rounding of four of them to truncation, so output depends on whether
 * init() has run.
 */
package com.milelio.shanpao.tool;

import android.annotation.SuppressLint;
import android.content.Context;

import c.gg.chuantouhua.c.R;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SportUtils {

	private static DecimalFormat df_km = new DecimalFormat("#0.00");
	/**
	 * Pads to at least two digits, e.g. 5 becomes "05".
	 */
	private static DecimalFormat df_time = new DecimalFormat("#00");
	private static DecimalFormat df_cash_km = new DecimalFormat("0.#");
	private static DecimalFormat df_2_decimal = new DecimalFormat("#0.00");
	/**
	 * Groups thousands with separators, e.g. 1234 becomes "1,234".
	 */
	private static DecimalFormat df_cash_rmb = new DecimalFormat("#,###");
	private static DateFormat formatter = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss", Locale.getDefault());

	/**
	 * Switches the four formats to RoundingMode.DOWN so values are truncated rather than rounded;
	 * before this, DecimalFormat's default HALF_EVEN rounding applies. df_time is not changed, but
	 * it only ever receives integers.
	 */
	@SuppressLint("NewApi")
	public static void init() {
		df_km.setRoundingMode(RoundingMode.DOWN);
		df_2_decimal.setRoundingMode(RoundingMode.DOWN);
		df_cash_km.setRoundingMode(RoundingMode.DOWN);
		df_cash_rmb.setRoundingMode(RoundingMode.DOWN);
	}

	/***
	 * 把m转换为KM
	 */
	public static String toKM(float m) {
		// Metres to kilometres with two decimals; 1234.5f gives 1.2345, shown as "1.23" whether
		// truncated or rounded half-even.
		return df_km.format(m / 1000f);
	}

	/***
	 * 把m转换为KM
	 */
	public static String toKM(double m) {
		df_km.setMinimumFractionDigits(2);
		return df_km.format(m / 1000);
	}

	/***
	 * @param m
	 *            m
	 * @return km
	 */
	public static String toKM(float m, Context context) {
		return context.getResources().getString(R.string.input_km).replace("##", toKM(m));
	}

	/***
	 * @param m
	 *            m
	 * @return km
	 */
	public static String toKM(double m, Context context) {
		return context.getResources().getString(R.string.input_km).replace("##", toKM(m));
	}

	/***
	 * @param date
	 *            seconds
	 */
	public static String toDate(long date) {
		// The argument is in seconds and Date expects milliseconds, hence the multiplication by
		// 1000.
		return formatter.format(new Date(date * 1000));
	}

	public static String toSpeed(double speed) {
		return LocationUtil.convertSpeed(speed);
	}

	/***
	 * @param cal
	 *            kcal
	 */
	public static String toCal(int cal, Context context) {
		return context.getResources().getString(R.string.input_cal).replace("##", String.valueOf(cal));
	}

	public static String toTime(double miao, Context context) {
		return toTime((int) miao, context);
	}

	/***
	 * @param miao
	 *            seconds
	 */
	public static String toTime(int miao, Context context) {
		// Splits total seconds into hours, minutes and seconds; 3725 gives h=1, f=125/60=2, m=5,
		// shown as "01", "02", "05". Hours are not capped at 24.
		int h = miao / 3600;
		int h_y = miao % 3600;
		int f = h_y / 60;
		int m = miao % 3600 % 60;
		String time = context.getResources().getString(R.string.input_time);
		String h_s = df_time.format(h);
		String f_s = df_time.format(f);
		String m_s = df_time.format(m);
		return time.replace("HH", h_s).replace("FF", f_s).replace("MM", m_s);
	}

	public static String toTime2(int miao, Context context) {
		int h = miao / 3600;
		int h_y = miao % 3600;
		int f = h_y / 60;
		int m = miao % 3600 % 60;
		String time = context.getResources().getString(R.string.input_time_zh);
		String h_s = df_time.format(h);
		String f_s = df_time.format(f);
		String m_s = df_time.format(m);
		return time.replace("HH", h_s).replace("FF", f_s).replace("MM", m_s);
	}

	public static String toCashKM(int cash, Context context) {
		// Cash is in hundredths; 1250 gives 12.5, shown as "12.5", and 1200 shows as "12" because
		// the pattern drops a zero fraction.
		return context.getResources().getString(R.string.input_cash_km).replace("##", df_cash_km.format(cash / 100d));
	}
	public static String toCashKM(long cash, Context context) {
		return context.getResources().getString(R.string.input_cash_km).replace("##", df_cash_km.format(cash / 100d));
	}

	public static String toCashKMStr(int cash, Context context) {
		return context.getResources().getString(R.string.input_cash_km_str).replace("##", df_cash_km.format(cash / 100d));
	}

	public static String toCash(long cash) {
		// Hundredths to a two-decimal amount; 1234 becomes "12.34". The value passes through
		// float.
		return df_2_decimal.format(cash / 100f);
	}

	public static String toCash(int cash, Context context) {
		return context.getResources().getString(R.string.input_cash).replace("##", df_2_decimal.format(cash / 100f));
	}

	public static String toCash(double cash, Context context) {
		return context.getResources().getString(R.string.input_cash).replace("##", df_2_decimal.format(cash / 100d));
	}

	public static String toCashRMB(long cash, Context context) {
		// Integer division drops the hundredths before formatting, so 123456 becomes 1234, shown
		// as "1,234".
		return context.getResources().getString(R.string.input_cash_rmb).replace("##", df_cash_rmb.format(cash / 100));
	}

	public static String toCashDot(long cash, Context context) {
		return context.getResources().getString(R.string.input_cash).replace("##", df_cash_rmb.format(cash / 100));
	}

	public static String toMonthDay(int month, int day, Context context) {
		return context.getResources().getString(R.string.input_month_day).replace("MM", String.valueOf(month))
				.replace("DD", String.valueOf(day));
	}

	public static String toMonthYear(int month, int year, Context context) {
		return context.getResources().getString(R.string.input_month_year).replace("MM", String.valueOf(month))
				.replace("YY", String.valueOf(year));
	}

	public static String toMonth(int month, Context context) {
		return context.getResources().getString(R.string.input_month).replace("MM", String.valueOf(month));
	}

	/***
	 * Pace (minutes and seconds per km) from a speed in m/s.
	 */
	public static CharSequence toPeiSu(double speed, Context context) {
		// A zero speed would make 1000 / speed infinite, so a fixed placeholder label is shown
		// instead.
		if (speed == 0) {
			return context.getResources().getString(R.string.lab_peisu);
		}
		// Seconds needed for one kilometre; 3 m/s gives 333.33 s, so f=5 and m=33, shown as "05"
		// and "33".
		double time = 1000 / speed;
		int f = (int) (time / 60);
		int m = (int) (time % 60);
		String time_str = context.getResources().getString(R.string.input_peisu);
		String f_s = df_time.format(f);
		String m_s = df_time.format(m);
		return time_str.replace("FF", f_s).replace("MM", m_s);
	}

	public static double to1Decimal(double deciaml) {
		// The US symbols guarantee a '.' decimal separator, so Double.valueOf can parse the text
		// in any default locale. The result is cut to two decimals using the shared format's
		// rounding mode, e.g. 3.14159 becomes 3.14.
		DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
		df.setRoundingMode(df_2_decimal.getRoundingMode());
		return Double.valueOf(df.format(deciaml));
	}

	public static String toRank(int rank) {
		// Both 0 and -1 are shown as an empty string rather than a number.
		if (rank == 0 || rank == -1) {
			return "";
		}
		return String.valueOf(rank);
	}
}

/*
 * Robolectric tests of the running helpers under a plain Application. They cover the calorie
 * formula, the text formats filled from string resources, the lists of raw voice clips built from
 * numbers and times, rank sorting, coordinate arithmetic and a shared-preferences round trip.
 */
package com.milelio.shanpao.tool;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.milelio.shanpao.model.bean.RankBean;
import com.milelio.shanpao.model.bean.SimpleCoodinates;
import com.milelio.shanpao.tool.run.VoiceUtil;
import com.milelio.shanpao.tool.run.calculateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import c.gg.chuantouhua.c.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportToolsTest {

    private final Application ctx = RuntimeEnvironment.getApplication();

    /**
     * Weight 60 and 30 minutes give 184 at speed 0 and 283 at speed 3, so speed adds to the
     * result.
     */
    @Test
    public void calorieFormulaGrowsWithSpeed() {
        // 60 kg for 30 min: standing still and running 3 m/s
        assertEquals(184, calculateUtil.CalcuCalorie(60, 30, 0));
        assertEquals(283, calculateUtil.CalcuCalorie(60, 30, 3));
    }

    @Test
    public void formatsFillTheirTemplates() {
        // 1234 m becomes 1.23 km, and 3725 s splits into 1 h, 2 min and 5 s in both time formats.
        assertEquals("1.23公里", SportUtils.toKM(1234.0, ctx));
        assertEquals("01:02:05", SportUtils.toTime(3725, ctx));
        assertEquals("01时02分05秒", SportUtils.toTime2(3725, ctx));
        // 2.5 m/s is 1000 / 2.5 = 400 s per km, shown as 6'40"; speed 0 gives the label string
        // instead.
        assertEquals("06'40\"", SportUtils.toPeiSu(2.5, ctx).toString());
        assertEquals(ctx.getString(R.string.lab_peisu), SportUtils.toPeiSu(0, ctx).toString());
        // 2.5 m/s × 3.6 = 9.00 km/h.
        assertEquals("9.00", SportUtils.toSpeed(2.5));
        // Amounts are in hundredths: 123456 shows as ¥1,234 with grouping and no cents, 250 as 2.5
        // per km, 100 as 1 and 1234 as 12.34.
        assertEquals("¥1,234", SportUtils.toCashRMB(123456, ctx));
        assertEquals("2016年3月", SportUtils.toMonthYear(3, 2016, ctx));
        assertEquals("120千卡", SportUtils.toCal(120, ctx));
        assertEquals("2.5元/公里", SportUtils.toCashKM(250, ctx));
        assertEquals("每公里1元", SportUtils.toCashKMStr(100, ctx));
        assertEquals("12.34元", SportUtils.toCash(1234, ctx));
        assertEquals("3月8日", SportUtils.toMonthDay(3, 8, ctx));
        assertEquals("12月", SportUtils.toMonth(12, ctx));
    }

    @Test
    public void voiceClipsFollowTheSpokenNumber() {
        // Numbers are read out as spoken: 25 is two-ten-five, 305 uses hundred plus a zero clip,
        // and 1050 is one-thousand-zero-five-ten.
        assertEquals(Arrays.asList(R.raw.girl_two, R.raw.girl_ten, R.raw.girl_five), VoiceUtil.parseNumToVoice("25"));
        assertEquals(Arrays.asList(R.raw.girl_three, R.raw.venu_hundred, R.raw.venu_zero, R.raw.girl_five),
                VoiceUtil.parseCalorieToVoice("305"));
        assertEquals(Arrays.asList(R.raw.girl_one, R.raw.venu_thousand, R.raw.venu_zero, R.raw.girl_five, R.raw.venu_ten),
                VoiceUtil.parseNumToVoice("1050"));
        // 01:00:05 reads as one hour, five seconds, with the zero minutes left out.
        assertEquals(Arrays.asList(R.raw.girl_one, R.raw.hour, R.raw.girl_five, R.raw.girl_second),
                VoiceUtil.parseTimeToVoice("01:00:05"));
        // Three km in 12:00 with 1 calorie: the twelve is spoken as ten, two followed by minute,
        // and the calories as one.
        List<Integer> remind = VoiceUtil.playVoiceRemind2(3, "12:00", "1");
        assertEquals(Arrays.asList(R.raw.girl_you_have_already, R.raw.girl_three, R.raw.girl_kilometer,
                R.raw.girl_spend_time, R.raw.girl_ten, R.raw.girl_two, R.raw.girl_minute, R.raw.has_consumed,
                R.raw.girl_one, R.raw.girl_calories, R.raw.girl_come_on), remind);
        // Every clip of the other reminder must resolve to a raw resource.
        for (int clip : VoiceUtil.playVoiceRemind(3, "12:00", "05:00")) {
            assertEquals("raw", ctx.getResources().getResourceTypeName(clip));
        }
    }

    @Test
    public void ranksSortNumericallyAndPointsAdd() {
        List<RankBean> ranks = new ArrayList<>();
        for (int r : new int[] {10, 9, 1}) {
            RankBean b = new RankBean();
            b.setRank(r);
            ranks.add(b);
        }
        // Ranks 10, 9 and 1 sort numerically to 1, 9, 10, not as text, where 10 would come before
        // 9.
        Collections.sort(ranks, new RankComparator());
        assertEquals(9, ranks.get(1).getRank());
        assertEquals(10, ranks.get(2).getRank());

        // (30.5, 120.25) minus (0.5, 0.25) is (30.0, 120.0), and adding the origin leaves it
        // unchanged.
        SimpleCoodinates d = new SimpleCoodinates(30.5, 120.25).substract(new SimpleCoodinates(0.5, 0.25));
        assertEquals(30.0, d.getLat(), 1e-9);
        assertEquals(120.0, d.add(new SimpleCoodinates(0, 0)).getLon(), 1e-9);

        Map<String, Object> values = new HashMap<>();
        values.put("neareast_search", "跑鞋");
        // A value saved under neareast_search reads back unchanged.
        SharedPreferencesUtils.saveSharedPreferences(ctx, values);
        assertEquals("跑鞋", SharedPreferencesUtils.getSharedPreferences(ctx, "neareast_search"));
    }
}

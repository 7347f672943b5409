/*
 * Builds ordered lists of raw audio resource ids that are meant to be played one after another to
 * speak running reminders. Numbers are spoken digit by digit. Each non-zero digit clip is followed
 * by its place clip (ten, hundred, thousand), and a zero clip fills a gap between non-zero digits.
 * Times in h:m:s or m:s form become digit clips followed by hour, minute or second clips. The two
 * reminder builders wrap these parts in fixed phrase clips. All methods are static and share no
 * state.
 */
package com.milelio.shanpao.tool.run;

import c.gg.chuantouhua.c.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音帮助类
 */
public class VoiceUtil {

    /**
     * 卡路里转化为语音
     * 
     * @param strTime 卡路里
     * @return
     */
    public static List<Integer> parseCalorieToVoice(String strTime) {
        // Calorie text follows the same digit rules as parseNumToVoice(String), so only up to four
        // digits produce clips.
        List<Integer> calorie = new ArrayList<Integer>();
        calorie.addAll(parseNumToVoice(strTime));
        return calorie;
    }

    /**
     * 数字转为mp3结构放入list
     * 
     * @param strTime
     * @return
     */
    public static List<Integer> parseNumToVoice(String strTime) {
        List<Integer> calorie = new ArrayList<Integer>();
        // The digits are taken from the parsed value, but the case is picked by string length, so
        // the text length and the value are expected to agree.
        int num = Integer.valueOf(strTime);
        int thousand = num % 10000 / 1000;
        int hundred = num % 1000 / 100;
        int ten = num % 100 / 10;
        int single = num % 10;
        switch (strTime.length()) {
            case 1:
                calorie.add(parseNumToVoice(num));
                break;
            case 2:
                // Numbers from 10 to 19 start with the bare ten clip: 15 gives ten, five, while 25
                // gives two, ten, five.
                if (ten == 1) {
                    calorie.add(parseNumToVoice(10));
                } else {
                    calorie.add(parseNumToVoice(ten)); // 十位

                    calorie.add(parseNumToVoice(10));
                }
                // A round number such as 20 stops after two, ten.
                if (single > 0) {
                    calorie.add(parseNumToVoice(single)); // 个位
                }
                break;
            case 3:
                calorie.add(parseNumToVoice(hundred)); // 百位
                calorie.add(R.raw.venu_hundred);
                // A zero clip bridges an empty tens place only when units follow: 305 gives three,
                // hundred, zero, five, while 300 gives just three, hundred.
                if (ten > 0) {
                    calorie.add(parseNumToVoice(ten)); // 十位
                    calorie.add(R.raw.venu_ten);
                } else if (single > 0) {
                    calorie.add(R.raw.venu_zero);
                }
                if (single > 0) {
                    calorie.add(parseNumToVoice(single)); // 个位
                }
                break;
            case 4:
                calorie.add(parseNumToVoice(thousand)); // 千位
                calorie.add(R.raw.venu_thousand);
                // Trace 2040: thousand 2, hundred 0, ten 4, single 0 gives two, thousand, zero,
                // four, ten. Trace 2005: the zero comes from the tens branch instead, giving two,
                // thousand, zero, five.
                if (hundred > 0) {
                    calorie.add(parseNumToVoice(hundred)); // 百位
                    calorie.add(R.raw.venu_hundred);
                } else if (ten > 0) {
                    calorie.add(R.raw.venu_zero);
                }
                if (ten > 0) {
                    calorie.add(parseNumToVoice(ten)); // 十位
                    calorie.add(R.raw.venu_ten);
                } else if (single > 0) {
                    calorie.add(R.raw.venu_zero);
                }
                if (single > 0) {
                    calorie.add(parseNumToVoice(single)); // 个位
                }
                break;

            // Strings longer than four characters return an empty list.
            default:
                break;
        }
        return calorie;
    }

    public static List<Integer> playVoiceRemind(int run_mile, String total_usetime,
            String recent_usetime) {
        // The order is: already-run phrase, distance, kilometre, time-spent phrase, total time,
        // recent-kilometre phrase, time-spent phrase, recent time, and a closing cheer.
        List<Integer> res = new ArrayList<Integer>();
        res.add(R.raw.girl_you_have_already);
        // The int overload returns a single clip, so only distances from 1 to 10 map to a digit
        // clip; any other distance adds id 0.
        res.add(VoiceUtil.parseNumToVoice(run_mile));
        res.add(R.raw.girl_kilometer);
        res.add(R.raw.girl_spend_time);
        res.addAll(VoiceUtil.parseTimeToVoice(total_usetime));
        res.add(R.raw.girl_recent_kilometer);
        res.add(R.raw.girl_spend_time);
        res.addAll(VoiceUtil.parseTimeToVoice(recent_usetime));
        res.add(R.raw.girl_come_on);
        return res;
    }

    public static List<Integer> playVoiceRemind2(int run_mile, String total_usetime,
            String calorie) {
        // This has the same opening as playVoiceRemind, but it ends with the consumed phrase, the
        // spoken calorie number and the calorie unit before the cheer.
        List<Integer> res = new ArrayList<Integer>();
        res.add(R.raw.girl_you_have_already);
        res.add(VoiceUtil.parseNumToVoice(run_mile));
        res.add(R.raw.girl_kilometer);
        res.add(R.raw.girl_spend_time);
        res.addAll(VoiceUtil.parseTimeToVoice(total_usetime));
        res.add(R.raw.has_consumed);
        res.addAll(VoiceUtil.parseCalorieToVoice(calorie));
        res.add(R.raw.girl_calories);
        res.add(R.raw.girl_come_on);
        return res;
    }

    /**
     * 小时转化为语音
     * 
     * @param strTime 25:10:33
     * @return
     */
    public static List<Integer> parseTimeToVoice(String strTime) {
        // Two fields are read as minutes and seconds, three as hours, minutes and seconds; any
        // other count yields an empty list. For example, "1:05:00" gives one, hour, five, minute
        // and nothing for the zero seconds.
        String[] timeArry = strTime.split(":");
        List<Integer> time = new ArrayList<Integer>();
        if (timeArry.length == 2) {
            int min = Integer.parseInt(timeArry[0]);
            int sec = Integer.parseInt(timeArry[1]);
            time.addAll(parseNumToVoice2(min, 2));
            time.addAll(parseNumToVoice2(sec, 3));
        } else if (timeArry.length == 3) { // 有小时
            int hour = Integer.parseInt(timeArry[0]);
            int min = Integer.parseInt(timeArry[1]);
            int sec = Integer.parseInt(timeArry[2]);
            time.addAll(parseNumToVoice2(hour, 1));
            time.addAll(parseNumToVoice2(min, 2));
            time.addAll(parseNumToVoice2(sec, 3));
        }
        return time;
    }

    /**
     * 计算出提示音频文件的id
     * 
     * @param type
     * @return
     */
    public static int parseNumToVoice3(int type) {
        // Type 1 is hour, 2 is minute and 3 is second; any other type returns 0.
        int id = 0;
        switch (type) {
            case 1:
                id = R.raw.hour;
                break;
            case 2:
                id = R.raw.girl_minute;
                break;
            case 3:
                id = R.raw.girl_second;
                break;
            default:
                break;
        }
        return id;
    }

    public static List<Integer> parseNumToVoice2(int num, int type) {
        // The value is spoken as tens and units followed by the unit clip; 0 adds nothing, not
        // even the unit, so zero fields stay silent. For example, 12 with type 2 gives ten, two,
        // minute.
        List<Integer> time = new ArrayList<Integer>();
        int ten = num / 10;
        int single = num % 10;
        if (ten > 0) {
            if (ten == 1) {
                time.add(parseNumToVoice(10));
            } else {
                time.add(parseNumToVoice(ten)); // 十位

                time.add(parseNumToVoice(10));
            }
            if (single > 0) {
                time.add(parseNumToVoice(single)); // 个位
            }
            time.add(parseNumToVoice3(type));
        } else if (single > 0) {// 个位
            time.add(parseNumToVoice(single));
            time.add(parseNumToVoice3(type));
        }
        return time;
    }

    /**
     * 把数字转化为语音 例如 2 转化为R.raw.girl_two 这只是单独数字
     * 
     * @param num 数字1-10
     * @return
     */
    public static int parseNumToVoice(int num) {
        // Values 1 through 10 map to one clip each; 0 and anything else return 0, which callers
        // add to their lists unchanged.
        int id = 0;
        switch (num) {
            case 1:
                id = R.raw.girl_one;
                break;
            case 2:
                id = R.raw.girl_two;
                break;
            case 3:
                id = R.raw.girl_three;
                break;
            case 4:
                id = R.raw.girl_four;
                break;
            case 5:
                id = R.raw.girl_five;
                break;
            case 6:
                id = R.raw.girl_six;
                break;
            case 7:
                id = R.raw.girl_seven;
                break;
            case 8:
                id = R.raw.girl_eight;
                break;
            case 9:
                id = R.raw.girl_nine;
                break;
            case 10:
                id = R.raw.girl_ten;
                break;
            default:
                break;
        }
        return id;
    }

}

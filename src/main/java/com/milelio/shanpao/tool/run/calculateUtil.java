/*
 * Estimates calories burned from weight in kilograms and speed in metres per second, by converting
 * them to pounds and miles per hour and scaling by time.
 */
package com.milelio.shanpao.tool.run;

/**
 * 计算工具
 */
public class calculateUtil {
    // 计算卡路里
    public static int CalcuCalorie(double weight, double time, double speed) {
        // 系数0.454 把Kg转化为磅
        double weight_pound = weight / 0.454;
        // 跑步速度mph
        double MPH = (speed * 3600) / 1000 * 0.621371192;
        // 系数
        double ratio = (0.0395 + 0.00327 * MPH) + 0.000455 * MPH + 0.00701;
        // 卡路里公式
        double calcuCalporie = ratio * weight_pound * time;
        // The cast truncates toward zero, so 12.9 becomes 12.
        return (int) calcuCalporie;
    }
}

/*
 * Formats durations as mm:ss or HH:mm:ss, rounds numbers to at most three decimals for display,
 * and tests whether a float has no fractional part.
 */
package app.speech.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;

/**
 * 格式化工具类
 */
public class FormatUtils {

    /**
     * The pattern #.### prints up to three decimals and drops trailing zeros, so 2.0 prints as 2
     * and 2.5 as 2.5.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#.###");

    /**
     * 格式化时间
     * 不足一小时
     * 将00:03:59 格式化成 03:59
     * 超过一小时
     * 将15:03:59 格式化成 15:03:59
     *
     * @param durationTime 时长（毫秒）
     */
    public static String formatDuration(long durationTime) {
        String formattedTime = "00:00";
        // Only durations above 0 and under 24 hours are formatted; zero, negatives and a full day
        // or more return 00:00. As a result, hours never exceeds 23.
        if (durationTime > 0 && durationTime < 24 * 60 * 60 * 1000) {
            // Example: 239000 ms is 239 s, giving 3 minutes 59 seconds and 03:59. 54239000 ms
            // gives 15:03:59.
            long totalSeconds = durationTime / 1000;
            long seconds = totalSeconds % 60;
            long minutes = totalSeconds / 60 % 60;
            long hours = totalSeconds / 3600;
            StringBuilder formattedTimeBuilder = new StringBuilder();//格式化
            Formatter mFormatter = new Formatter(formattedTimeBuilder, Locale.getDefault());
            if (hours > 0) {
                formattedTime = mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                formattedTime = mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
        }
        return formattedTime;
    }

    /**
     * 格式化数字显示
     * 将 2.3345555，转换成 2.335
     *
     * @param number 需要进行格式化的数字
     */
    public static String formatNumber(Object number) {
        if (number instanceof Float && ((Float) number).isNaN()) {
            return "NaN";
        }
        // Rounding works on the number's decimal text. For example, 2.3345555 becomes 2.335 under
        // half-up rounding before it is formatted.
        BigDecimal bigDecimal = new BigDecimal(number.toString()).setScale(3, RoundingMode.HALF_UP);
        return decimalFormat.format(bigDecimal.floatValue());
    }

    /**
     * 是否是整数类型
     * 0.0f : true
     * 0.2f : false
     * 1.0f : true
     * 9.0f : true
     * 10.3f : false
     * @param value 需要判断的数字
     * @return 是否是整数
     */
    public static boolean isWholeNumber(float value) {
        // The int cast truncates toward zero, so 10.3f leaves a nonzero remainder and -2.5f leaves
        // -0.5; both return false.
        return (value - (int) value) == 0;
    }

}

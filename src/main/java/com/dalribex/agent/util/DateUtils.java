/*
 * Date helpers built on Calendar and SimpleDateFormat in the device's default time zone: countdown
 * text, day offsets from today's midnight, a list of months with per-month counts, and a run of
 * upcoming day labels. Each call creates its own SimpleDateFormat, so no formatter is shared
 * between threads.
 */
package com.dalribex.agent.util;

import android.annotation.SuppressLint;

import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.response.RemindDateModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 倒计时文字：不足一天为 "HH:mm:ss"，否则为 "X天HH:mm:ss"。
     */
    public static String dateDiff(long millis) {
        // Truncates to whole seconds: 90,061,000 ms is 90,061 s, which gives 1 day, 1 hour, 1
        // minute and 1 second, so the text is "1天01:01:01".
        long seconds = millis / 1000;
        long days = seconds / (24 * 3600);
        long hours = seconds % (24 * 3600) / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = String.format("%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "天" + time : time;
    }

    public static int getCurrYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 今天到指定日期（yyyy-MM-dd）相差的天数，0 为今天，负数为已过去。
     */
    public static int getDateDifference2(String date) {
        return daysFromToday(date);
    }

    /**
     * 刷新时间，如 "05-17 14:30"。
     */
    public static String getFomatDated() {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
    }

    /**
     * 指定日期（yyyy-MM-dd）距今天的天数，负数为已过去。
     */
    public static int getTwoDay2(String date) {
        return daysFromToday(date);
    }

    /**
     * 无法解析时返回 Integer.MIN_VALUE。
     */
    private static int daysFromToday(String date) {
        try {
            // Default parsing is lenient and need not consume the whole string, so a month of 13
            // rolls into the next year and trailing text such as a time is ignored.
            Date target = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar today = Calendar.getInstance();
            // Measuring from today's midnight makes today give 0 and tomorrow give 1 (a diff of
            // 86,400,000 ms).
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            long diff = target.getTime() - today.getTimeInMillis();
            // 以天四舍五入，避免夏令时造成的误差
            return (int) Math.round((double) diff / DAY_MILLIS);
        } catch (ParseException e) {
            // 无法解析的日期按已过去处理
            return Integer.MIN_VALUE;
        }
    }

    /**
     * 从本月起连续 months 个月，每月附上该月的续保客户数。
     */
    public static List<RemindDateModel> getYear(int months, List<CustomerItemModel> counts) {
        List<RemindDateModel> list = new ArrayList<RemindDateModel>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < months; i++) {
            int month = calendar.get(Calendar.MONTH) + 1;
            int count = 0;
            if (counts != null) {
                for (CustomerItemModel item : counts) {
                    // Matching uses the month number only, as a trimmed string with no leading
                    // zero, so "5" matches but "05" does not. The item's year is never compared,
                    // and when several items share a month the last one wins.
                    if (item.getRenewalMonth() != null && item.getRenewalMonth().trim().equals(String.valueOf(month))) {
                        count = item.getCount();
                    }
                }
            }
            RemindDateModel model = new RemindDateModel();
            model.setYear(String.valueOf(calendar.get(Calendar.YEAR)));
            model.setMonth(String.valueOf(month));
            model.setInsurCount(count);
            list.add(model);
            // Rolls December over to January and advances the year: starting in November, months =
            // 3 gives 11, 12 and then 1 of the next year.
            calendar.add(Calendar.MONTH, 1);
        }
        return list;
    }

    /**
     * 从今天起的 n 个日期，格式 "MMdd"。
     */
    public static List<String> nextDate(int n) {
        List<String> list = new ArrayList<String>();
        SimpleDateFormat format = new SimpleDateFormat("MMdd");
        Calendar calendar = Calendar.getInstance();
        // The year is not part of "MMdd", so a run crossing the new year gives "1231" then "0101";
        // n of zero or less gives an empty list.
        for (int i = 0; i < n; i++) {
            list.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}

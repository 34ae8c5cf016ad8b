package cn.com.obvotor.gamestore.api.tools;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import cn.com.obvotor.gamestore.R;

public class TimeUtil {
    public static boolean isSameYear(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR);
    }

    public static boolean isSameMonth(Calendar first, Calendar second) {
        return (isSameYear(first, second)) && (first.get(Calendar.MONTH) == second.get(Calendar.MONTH));
    }

    public static String formatDuration(long seconds) {
        String hour;
        String minSecond;
        String second;
        // Two-digit hours cannot show 100 hours or more
        if (seconds >= 360000L) {
            return "00:00:00";
        }
        String s1 = "0" + seconds / 3600L;
        hour = s1.substring(s1.length() - 2, s1.length());
        String s2;
        s2 = "0" + (seconds - seconds / 3600L * 3600L) / 60L;
        minSecond = s2.substring(s2.length() - 2, s2.length());
        String s3 = "0" + (seconds - seconds / 3600L * 3600L - (seconds - seconds / 3600L * 3600L) / 60L * 60L);
        second = s3.substring(s3.length() - 2, s3.length());
        return hour + ":" + minSecond + ":" + second;
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return (isSameYear(first, second)) && (isSameMonth(first, second)) && (first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH));
    }

    public static int daysBetween(long firstMillis, long secondMillis) {
        Calendar earlier = Calendar.getInstance();
        Calendar later = Calendar.getInstance();
        earlier.setTimeInMillis(Math.min(firstMillis, secondMillis));
        later.setTimeInMillis(Math.max(firstMillis, secondMillis));
        int days = later.get(Calendar.DAY_OF_YEAR) - earlier.get(Calendar.DAY_OF_YEAR);
        int years = later.get(Calendar.YEAR) - earlier.get(Calendar.YEAR);
        // Add the length of every whole year passed between the two dates
        for (int i = 0; i < years; i++) {
            days += earlier.getActualMaximum(Calendar.DAY_OF_YEAR);
            earlier.set(Calendar.YEAR, earlier.get(Calendar.YEAR) + 1);
        }
        if (secondMillis <= firstMillis) {
            days *= -1;
        }
        return days;
    }
    public static String formatDateTime(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1000 * timeStamp));
    }

    public static String formatDate(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeStamp * 1000));
    }

    public static int daysSince(long timeStamp) {
        return daysBetween(System.currentTimeMillis(), timeStamp * 1000);
    }
    public static String formatRelativeTime(Context context, long timeInMills) {
        long diff = System.currentTimeMillis() - timeInMills;

        if (diff < 60 * 1000)
            return context.getString(R.string.time_just_now);
        if (diff < 60 * 60 * 1000)
            return String.format(context.getString(R.string.time_minutes_ago),
                    (int) diff / 1000 / 60);

        Calendar calTime = Calendar.getInstance();
        calTime.setTimeInMillis(timeInMills);

        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(System.currentTimeMillis());

        if (isSameDay(calTime, calNow))
            return String.format(context.getString(R.string.time_today),
                    calTime.get(Calendar.HOUR_OF_DAY),
                    calTime.get(Calendar.MINUTE));

        return String.format(context.getString(R.string.time_date),
                calTime.get(Calendar.YEAR),
                calTime.get(Calendar.MONTH) + 1,
                calTime.get(Calendar.DAY_OF_MONTH));
    }
}

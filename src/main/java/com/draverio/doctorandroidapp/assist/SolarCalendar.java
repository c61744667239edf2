package com.draverio.doctorandroidapp.assist;

import com.draverio.doctorandroidapp.classes.util.PersianCalendarUtils;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts one date between the Gregorian and the Solar Hijri (Persian) calendar. After a
 * conversion getYear/getMonth/getDay and toString give the converted date; months count from 1.
 */
public class SolarCalendar {

    private static final long JULIAN_DAY_OF_1970_01_01 = 2440588;
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private int year;
    private int month;
    private int day;

    public void GregorianToPersian(int year, int month, int day) {
        GregorianCalendar calendar = utcCalendar();
        calendar.set(year, month - 1, day);
        // Midnight UTC is a whole number of days, so the division is exact.
        long persian = PersianCalendarUtils.julianToPersian(calendar.getTimeInMillis() / DAY_MILLIS + JULIAN_DAY_OF_1970_01_01);
        this.year = (int) (persian >> 16);
        this.month = (int) ((persian >> 8) & 0xff) + 1;
        this.day = (int) (persian & 0xff);
    }

    public void PersianToGregorian(int year, int month, int day) {
        GregorianCalendar calendar = utcCalendar();
        calendar.setTimeInMillis((PersianCalendarUtils.persianToJulian(year, month - 1, day) - JULIAN_DAY_OF_1970_01_01) * DAY_MILLIS);
        this.year = calendar.get(GregorianCalendar.YEAR);
        this.month = calendar.get(GregorianCalendar.MONTH) + 1;
        this.day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
    }

    private static GregorianCalendar utcCalendar() {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        return calendar;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * yyyy-MM-dd with Latin digits, e.g. 1400-01-01.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}

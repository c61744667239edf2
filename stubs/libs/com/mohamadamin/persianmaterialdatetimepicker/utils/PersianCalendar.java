/*
 * Stand-in for the Persian date-time picker library's PersianCalendar, written from the app's
 * calls: a GregorianCalendar that also reads and sets its day in the Jalali (Solar Hijri)
 * calendar. Persian months are zero-based, as the date picker passes them; the short date and
 * parse count them from 1.
 */
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import com.draverio.doctorandroidapp.classes.util.PersianCalendarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class PersianCalendar extends GregorianCalendar {

    // Julian day number of 1970-01-01, the epoch of the millisecond clock.
    private static final long EPOCH_JULIAN_DAY = 2440588;
    private static final long DAY_MILLIS = 86400000L;

    public int getPersianYear() {
        return (int) (persian() >> 16);
    }

    public int getPersianMonth() {
        return (int) (persian() >> 8 & 0xff);
    }

    public int getPersianDay() {
        return (int) (persian() & 0xff);
    }

    /** The Persian date as yyyy/MM/dd in ASCII digits, the month counted from 1. */
    public String getPersianShortDate() {
        return String.format(Locale.US, "%04d/%02d/%02d", getPersianYear(), getPersianMonth() + 1, getPersianDay());
    }

    /** Moves to the start (00:00 local time) of the given Persian day; the month is zero-based. */
    public void setPersianDate(int year, int month, int day) {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis((PersianCalendarUtils.persianToJulian(year, month, day) - EPOCH_JULIAN_DAY) * DAY_MILLIS);
        clear();
        set(utc.get(YEAR), utc.get(MONTH), utc.get(DAY_OF_MONTH));
    }

    /** Reads a Persian "year/month/day", the month counted from 1, as setPersianDate does. */
    public void parse(String date) {
        String[] parts = date.split("/");
        setPersianDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
                Integer.parseInt(parts[2].trim()));
    }

    // The local day as a Julian day number, converted and packed by PersianCalendarUtils.
    private long persian() {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(get(YEAR), get(MONTH), get(DAY_OF_MONTH));
        return PersianCalendarUtils.julianToPersian(utc.getTimeInMillis() / DAY_MILLIS + EPOCH_JULIAN_DAY);
    }
}

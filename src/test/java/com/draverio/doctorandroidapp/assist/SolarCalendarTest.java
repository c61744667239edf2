/*
 * Checks SolarCalendar's conversions both ways on fixed dates around the Persian new year in
 * several years, including the 30th of the last month of 1403. Each conversion uses a fresh
 * SolarCalendar, whose toString gives a zero-padded yyyy-MM-dd. PersianCalendar's short date,
 * passed through Assist.persianNumbers and read back through SolarCalendar, must give the same
 * Gregorian day.
 */
package com.draverio.doctorandroidapp.assist;

import static org.junit.Assert.assertEquals;

import com.draverio.doctorandroidapp.classes.util.PersianCalendar;

import org.junit.Test;

import java.util.Calendar;

public class SolarCalendarTest {

    private static String toPersian(int year, int month, int day) {
        SolarCalendar solarCalendar = new SolarCalendar();
        solarCalendar.GregorianToPersian(year, month, day);
        return solarCalendar.toString();
    }

    private static String toGregorian(int year, int month, int day) {
        SolarCalendar solarCalendar = new SolarCalendar();
        solarCalendar.PersianToGregorian(year, month, day);
        return solarCalendar.toString();
    }

    @Test
    public void gregorianDatesConvertToPersian() {
        // The year 1400 begins on 21 March 2021 and 1403 on 20 March 2024; the day before each is
        // the last of the month, the 30th in 1399 and the 29th in 1402.
        assertEquals("1400-01-01", toPersian(2021, 3, 21));
        assertEquals("1399-12-30", toPersian(2021, 3, 20));
        assertEquals("1403-01-01", toPersian(2024, 3, 20));
        assertEquals("1402-12-29", toPersian(2024, 3, 19));
        assertEquals("1379-10-11", toPersian(2000, 12, 31));
    }

    @Test
    public void persianDatesConvertToGregorian() {
        assertEquals("2021-03-21", toGregorian(1400, 1, 1));
        assertEquals("2024-03-20", toGregorian(1403, 1, 1));
        assertEquals("2025-03-20", toGregorian(1403, 12, 30));
        assertEquals("2024-09-22", toGregorian(1403, 7, 1));
    }

    @Test
    public void shownDateReadsBackAsTheSameDay() {
        PersianCalendar calendar = new PersianCalendar();
        // Calendar.SEPTEMBER is zero-based month 8; the time is 15:30.
        calendar.set(2024, Calendar.SEPTEMBER, 21, 15, 30);

        String shown = Assist.persianNumbers(calendar.getPersianShortDate());
        assertEquals("۱۴۰۳/۰۶/۳۱", shown);
        String[] parts = shown.split("/");
        // Integer.parseInt reads Persian digits, because it uses Character.digit, which accepts
        // Unicode decimal digits.
        assertEquals("2024-09-21", toGregorian(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));

        // setPersianDate changes only the date, so the hour of 15 set earlier remains.
        calendar.setPersianDate(1403, 1, 1);
        assertEquals(2024, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, calendar.get(Calendar.MONTH));
        assertEquals(20, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(15, calendar.get(Calendar.HOUR_OF_DAY));
    }
}

package com.draverio.doctorandroidapp.classes.util;

import com.draverio.doctorandroidapp.assist.SolarCalendar;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A GregorianCalendar that also reads and sets its day in the Persian calendar, months counted
 * from 1. Setting a Persian date keeps the time of day.
 */
public class PersianCalendar extends GregorianCalendar {

    public PersianCalendar() {
    }

    public PersianCalendar(long millis) {
        setTimeInMillis(millis);
    }

    private SolarCalendar toPersian() {
        SolarCalendar solarCalendar = new SolarCalendar();
        solarCalendar.GregorianToPersian(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
        return solarCalendar;
    }

    public int getPersianYear() {
        return toPersian().getYear();
    }

    public int getPersianMonth() {
        return toPersian().getMonth();
    }

    public int getPersianDay() {
        return toPersian().getDay();
    }

    /**
     * yyyy/MM/dd, e.g. 1400/01/01.
     */
    public String getPersianShortDate() {
        return toPersian().toString().replace("-", "/");
    }

    public void setPersianDate(int year, int month, int day) {
        SolarCalendar solarCalendar = new SolarCalendar();
        solarCalendar.PersianToGregorian(year, month, day);
        set(solarCalendar.getYear(), solarCalendar.getMonth() - 1, solarCalendar.getDay());
    }
}

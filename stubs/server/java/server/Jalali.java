package server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the replacement of the app's server, for local runs and tests (stubs/server): the
 * Jalali (Solar Hijri) calendar, and the reading of the dates and times the app sends
 * ("1403/05/10", "1403-05-10 09:30", Latin, Persian or Arabic-Indic digits, a weekday word after).
 */
final class Jalali {
    private static final Pattern DATE = Pattern.compile("(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})");
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{1,2})");

    private Jalali() {
    }

    /** {year, month, day} of a Gregorian date in the Jalali calendar (33-year cycle arithmetic). */
    static int[] of(LocalDate date) {
        int gy = date.getYear(), gm = date.getMonthValue(), gd = date.getDayOfMonth();
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + before[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int month = days < 186 ? 1 + (int) days / 31 : 7 + (int) (days - 186) / 30;
        int day = days < 186 ? 1 + (int) days % 31 : 1 + (int) (days - 186) % 30;
        return new int[]{(int) jy, month, day};
    }

    /** The Gregorian date of a Jalali one: from the first of Farvardin, found near 21 March. */
    static LocalDate toDate(int year, int month, int day) {
        LocalDate first = LocalDate.of(year + 621, 3, 18);
        while (of(first)[0] != year || of(first)[1] != 1 || of(first)[2] != 1)
            first = first.plusDays(1);
        return first.plusDays(month <= 6 ? (month - 1) * 31 + day - 1 : 186 + (month - 7) * 30 + day - 1);
    }

    /** "1403-05-10" with the given separator and Latin digits. */
    static String format(LocalDate date, char separator) {
        int[] j = of(date);
        return String.format("%04d%c%02d%c%02d", j[0], separator, j[1], separator, j[2]);
    }

    /** Persian (U+06F0..) and Arabic-Indic (U+0660..) digits become Latin ones. */
    static String latinDigits(String text) {
        if (text == null)
            return null;
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9')
                c = (char) ('0' + c - '\u06F0');
            else if (c >= '\u0660' && c <= '\u0669')
                c = (char) ('0' + c - '\u0660');
            out.append(c);
        }
        return out.toString();
    }

    /** The first Y-M-D or Y/M/D in the text: Jalali below year 1700, else Gregorian; null if none. */
    static LocalDate parseDate(String text) {
        Matcher m = DATE.matcher(latinDigits(text == null ? "" : text));
        if (!m.find())
            return null;
        int y = Integer.parseInt(m.group(1)), mo = Integer.parseInt(m.group(2)), d = Integer.parseInt(m.group(3));
        try {
            return y < 1700 ? toDate(y, mo, d) : LocalDate.of(y, mo, d);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The first H:mm in the text, minutes of one digit too (the edit popup's picker writes "11:0"); null if none. */
    static LocalTime parseTime(String text) {
        Matcher m = TIME.matcher(latinDigits(text == null ? "" : text));
        if (!m.find())
            return null;
        try {
            return LocalTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        } catch (RuntimeException e) {
            return null;
        }
    }
}

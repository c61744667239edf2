package com.draverio.doctorandroidapp.classes.util;

public class PersianCalendarUtils {

    // باقی‌مانده‌ی تقسیم با علامت مقسوم‌علیه (همیشه نامنفی برای مقسوم‌علیه مثبت)
    public static long ceil(double dividend, double divisor) {
        // Floor-style remainder: the result takes the divisor's sign, so a positive divisor gives
        // 0 to divisor-1. Example: ceil(-1, 2820) = 2819. The fraction is truncated to long.
        return (long) (dividend - divisor*Math.floor(dividend/divisor));
    }


    // تعیین میکنه که سال کبیسه است یا نیست ؟
    public static boolean isPersianLeapYear(int n) {
        // Leap when the year's position in its 2820-year cycle, shifted by 474+38 and scaled by
        // 682, falls below 682 modulo 2816.
        return (ceil((ceil(n - 474, 2820) + 474 + 38) * 682, 2816) < 682);
    }

    /**
     * Month is zero-based: 0 adds no days. The first six months are 31 days, later ones 30, so
     * month 7 adds 7*30+6 = 216 = 186+30.
     */
    public static long persianToJulian(long year, int month, int day) {
        final double epBase = year - 474;
        final double v = ceil(epBase, 2820);
        return (long)(day +
                (month < 7?
                        month * 31:
                        month * 30 + 6)+
                (long) Math.floor(epBase / 2820.0) * 1029983 + ((v + 474) - 1) * 365 +
                (long) Math.floor(((v +474) * 682 - 110) / 2816.0) + 1948321 - 1
        );

    }


    // خروجی: سال در بیت‌های ۱۶ به بالا، ماه (از صفر) در بیت‌های ۸ تا ۱۵ و روز در بیت‌های پایین
    public static long julianToPersian(long julian) {
        // Offsets are counted from the start of year 475, so whole 2820-year cycles can be split
        // off below.
        final double daysSinceEpoch = julian - persianToJulian( 475, 0, 1);
        long n2820 = ceil(daysSinceEpoch, 1029983);
        final double nDouble = ((double) n2820);
        // The last day of a cycle is handled apart so the formula cannot overshoot the cycle's
        // 2820 years.
        long h2820 = (n2820 == 1029982)? 2820:
                (long) Math.floor((nDouble * 2816 + 1031337) / 1028522);
        long year = (long) Math.floor(daysSinceEpoch / 1029983) * 2820 + 474 + h2820;

        final long yearStartJulian = persianToJulian(year, 0, 1);
        // One-based day of the year; the first day of the year gives 1.
        long day = julian + 1 - yearStartJulian;
        // Days 1..186 lie in the 31-day months: day 186 gives month 5. After that months are 30
        // days: day 187 gives ceil(181/30)-1 = 6.
        int month = day > 186 ? (int) Math.ceil((double) (day - 6) / 30.0) - 1 : (int) Math.ceil((double) day / 31.0) - 1;

        // Day is the low bits, so it must stay below 256; callers unpack with shifts and masks.
        return (int) (julian - (persianToJulian(year, month, 1) - 1)) | (year << 16 | month << 8);
    }
}

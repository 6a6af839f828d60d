/*
 * Does decimal arithmetic through BigDecimal, so double inputs keep the digits they print as
 * instead of their binary approximation. Each operation has double and String pairings: the
 * plain-named methods return the result's toString and the X-suffixed ones return the BigDecimal,
 * except add, where only the double-double form returns a String. Division defaults to two places
 * with HALF_UP, comparisons go through compareTo, and the safeParse methods turn text into
 * primitives with a fallback value instead of throwing.
 */
package com.cyrorel.lib.core.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数学工具
 * 不建议直接用运算符计算含有小数的运算，可能会出现问题，如：System.out.println(0.09 + 0.01)输出0.09999999999999999
 */
public class HMathUtils {

    private HMathUtils() {
    }

    //region 加法

    public static String add(double v1, double v2) {
        // BigDecimal.valueOf(double) goes through Double.toString, so add(0.09, 0.01) adds 0.09
        // and 0.01 exactly and returns "0.10" with scale 2, not 0.09999999999999999.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).toString();
    }

    public static BigDecimal add(String v1, double v2) {
        // new BigDecimal(String) throws NumberFormatException for empty or non-numeric text; the
        // String overloads do no checking of their own.
        return new BigDecimal(v1).add(BigDecimal.valueOf(v2));
    }

    public static BigDecimal add(double v1, String v2) {
        return BigDecimal.valueOf(v1).add(new BigDecimal(v2));
    }

    public static BigDecimal add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2));
    }

    public static BigDecimal addX(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2));
    }

    public static BigDecimal addX(String v1, double v2) {
        return new BigDecimal(v1).add(BigDecimal.valueOf(v2));
    }

    public static BigDecimal addX(double v1, String v2) {
        return BigDecimal.valueOf(v1).add(new BigDecimal(v2));
    }

    public static BigDecimal addX(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2));
    }

    //endregion

    //region 减法

    public static String subtract(double v1, double v2) {
        // The result scale is the larger of the two input scales: subtract(1.0, 0.9) works on
        // "1.0" and "0.9" and returns "0.1".
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).toString();
    }

    public static String subtract(String v1, double v2) {
        return new BigDecimal(v1).subtract(BigDecimal.valueOf(v2)).toString();
    }

    public static String subtract(double v1, String v2) {
        return BigDecimal.valueOf(v1).subtract(new BigDecimal(v2)).toString();
    }

    public static String subtract(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toString();
    }

    public static BigDecimal subtractX(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2));
    }

    public static BigDecimal subtractX(double v1, String v2) {
        return BigDecimal.valueOf(v1).subtract(new BigDecimal(v2));
    }

    public static BigDecimal subtractX(String v1, double v2) {
        return new BigDecimal(v1).subtract(BigDecimal.valueOf(v2));
    }

    public static BigDecimal subtractX(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2));
    }

    //endregion

    //region 乘法

    public static String multiply(double v1, double v2) {
        // Scales add up, so multiply(0.1, 0.2) returns "0.02"; toString can switch to exponent
        // form, so multiply(1e-5, 1e-5) returns "1.00E-10".
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).toString();
    }

    public static String multiply(String v1, double v2) {
        return new BigDecimal(v1).multiply(BigDecimal.valueOf(v2)).toString();
    }

    public static String multiply(double v1, String v2) {
        return BigDecimal.valueOf(v1).multiply(new BigDecimal(v2)).toString();
    }

    public static String multiply(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).toString();
    }

    public static BigDecimal multiplyX(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2));
    }

    public static BigDecimal multiplyX(String v1, double v2) {
        return new BigDecimal(v1).multiply(BigDecimal.valueOf(v2));
    }

    public static BigDecimal multiplyX(double v1, String v2) {
        return BigDecimal.valueOf(v1).multiply(new BigDecimal(v2));
    }

    public static BigDecimal multiplyX(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2));
    }

    //endregion

    //region 除法，返回String

    public static String divide(double v1, double v2, int scale, RoundingMode roundingMode) {
        // The quotient is always rounded to scale places with roundingMode, so a quotient that
        // never terminates, such as 1/3, does not throw; a zero divisor throws
        // ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, roundingMode).toString();
    }

    public static String divide(double v1, double v2) {
        // Two places with HALF_UP: divide(2, 3) gives "0.67", divide(1, 8) gives "0.13" because
        // 0.125 rounds up, and divide(4, 2) gives "2.00" because the scale is fixed.
        return divide(v1, v2, 2, RoundingMode.HALF_UP);
    }

    public static String divide(String v1, double v2, int scale, RoundingMode roundingMode) {
        return new BigDecimal(v1).divide(BigDecimal.valueOf(v2), scale, roundingMode).toString();
    }

    public static String divide(String v1, double v2) {
        return divide(v1, v2, 2, RoundingMode.HALF_UP);
    }

    public static String divide(double v1, String v2, int scale, RoundingMode roundingMode) {
        return BigDecimal.valueOf(v1).divide(new BigDecimal(v2), scale, roundingMode).toString();
    }

    public static String divide(double v1, String v2) {
        return divide(v1, v2, 2, RoundingMode.HALF_UP);
    }

    public static String divide(String v1, String v2, int scale, RoundingMode roundingMode) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, roundingMode).toString();
    }

    public static String divide(String v1, String v2) {
        return divide(v1, v2, 2, RoundingMode.HALF_UP);
    }

    //endregion

    //region 除法，返回BigDecimal

    public static BigDecimal divideX(double v1, double v2, int scale, RoundingMode roundingMode) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, roundingMode);
    }

    public static BigDecimal divideX(double v1, double v2) {
        // Uses the same two-place HALF_UP default as divide, but returns the BigDecimal, which
        // keeps its scale of 2 for further arithmetic.
        return divideX(v1, v2, 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal divideX(String v1, double v2, int scale, RoundingMode roundingMode) {
        return new BigDecimal(v1).divide(BigDecimal.valueOf(v2), scale, roundingMode);
    }

    public static BigDecimal divideX(String v1, double v2) {
        return divideX(v1, v2, 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal divideX(double v1, String v2, int scale, RoundingMode roundingMode) {
        return BigDecimal.valueOf(v1).divide(new BigDecimal(v2), scale, roundingMode);
    }

    public static BigDecimal divideX(double v1, String v2) {
        return divideX(v1, v2, 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal divideX(String v1, String v2, int scale, RoundingMode roundingMode) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, roundingMode);
    }

    public static BigDecimal divideX(String v1, String v2) {
        return divideX(v1, v2, 2, RoundingMode.HALF_UP);
    }

    //endregion

    //region 比较大小

    public static boolean greatThan(String v1, String v2) {
        return greatThan(new BigDecimal(v1), new BigDecimal(v2));
    }

    public static boolean greatThan(BigDecimal bigDecimal1, BigDecimal bigDecimal2) {
        // compareTo ignores scale, so "2.0" counts as neither greater nor less than "2.00".
        return bigDecimal1.compareTo(bigDecimal2) > 0;
    }

    public static boolean lessThan(String v1, String v2) {
        return lessThan(new BigDecimal(v1), new BigDecimal(v2));
    }

    public static boolean lessThan(BigDecimal bigDecimal1, BigDecimal bigDecimal2) {
        return bigDecimal1.compareTo(bigDecimal2) < 0;
    }

    public static boolean equalsThan(String v1, String v2) {
        return equalsThan(new BigDecimal(v1), new BigDecimal(v2));
    }

    public static boolean equalsThan(BigDecimal bigDecimal1, BigDecimal bigDecimal2) {
        // Unlike BigDecimal.equals, this treats 2.0 and 2.00 as equal because compareTo ignores
        // scale.
        return bigDecimal1.compareTo(bigDecimal2) == 0;
    }

    //endregion

    //region String转数字

    public static int safeParseInt(String v) {
        return safeParseInt(v, 0);
    }

    public static int safeParseInt(String v, int defVal) {
        // TextUtils.isEmpty covers both null and "", and both return the default before any
        // parsing.
        if (TextUtils.isEmpty(v)) {
            return defVal;
        }
        try {
            // Any parse failure returns defVal, including decimals like "1.5", surrounding spaces,
            // and values beyond the int range such as "3000000000".
            return Integer.parseInt(v);
        } catch (Exception e) {
            return defVal;
        }
    }

    public static long safeParseLong(String v) {
        return safeParseLong(v, 0L);
    }

    public static long safeParseLong(String v, long defVal) {
        if (TextUtils.isEmpty(v)) {
            return defVal;
        }
        try {
            // Falls back the same way as safeParseInt but over the long range, so "3000000000"
            // parses while "1.5" still returns defVal.
            return Long.parseLong(v);
        } catch (Exception e) {
            return defVal;
        }
    }

    public static double safeParseDouble(String v) {
        return safeParseDouble(v, 0.0d);
    }

    public static double safeParseDouble(String v, double defVal) {
        if (TextUtils.isEmpty(v)) {
            return defVal;
        }
        try {
            // Double.parseDouble accepts surrounding whitespace and forms like "1e3", so fewer
            // inputs reach the fallback than in the integer parsers.
            return Double.parseDouble(v);
        } catch (Exception e) {
            return defVal;
        }
    }

    public static float safeParseFloat(String v) {
        // Behaves as safeParseFloat(v, 0f) but repeats the checks instead of delegating to it.
        if (TextUtils.isEmpty(v)) {
            return 0f;
        }
        try {
            return Float.parseFloat(v);
        } catch (Exception e) {
            return 0f;
        }
    }

    public static float safeParseFloat(String v, float defVal) {
        if (TextUtils.isEmpty(v)) {
            return defVal;
        }
        try {
            return Float.parseFloat(v);
        } catch (Exception e) {
            return defVal;
        }
    }

    //endregion

}

/*
 * Maps a screen density in dpi to a bucket in three forms: a level code, an order of level codes
 * starting from that bucket, and a numeric type from 1 to 4. All three use the same cut-offs:
 * above 240, 161 to 240, 121 to 160, and 120 or less. A null dpi gives the medium result in each
 * form.
 */
package com.pelbezo.gcs.common.utils;

public class DpiUtils {
    public static final String DPI_LEVEL_DEFAULT = "m";
    public static final String DPI_LEVEL_L = "l";
    public static final String DPI_LEVEL_M = "m";
    public static final String DPI_LEVEL_H = "h";
    public static final String DPI_LEVEL_XH = "xh";

    /**
     * Each order starts with its own level and then lists the others to try. The default order has
     * the same contents as the M order.
     */
    public static final String[] DPI_LEVEL_L_ARRAY = {"l", "m", "h", "xh"};
    public static final String[] DPI_LEVEL_M_ARRAY = {"m", "h", "xh", "l"};
    public static final String[] DPI_LEVEL_H_ARRAY = {"h", "xh", "m", "l"};
    public static final String[] DPI_LEVEL_XH_ARRAY = {"xh", "h", "m", "l"};
    public static final String[] DPI_LEVEL_DEFAULT_ARRAY = {"m", "h", "xh", "l"};

    public static String getDpiLevel(Integer dpi) {
        String dpiLevel = DPI_LEVEL_DEFAULT;
        if (dpi != null) {
            // For example, 160 gives m, 161 gives h, and 120 or any negative value gives l.
            if (dpi > 240) {
                dpiLevel = DPI_LEVEL_XH;
            } else if (dpi <= 240 && dpi > 160) {
                dpiLevel = DPI_LEVEL_H;
            } else if (dpi <= 160 && dpi > 120) {
                dpiLevel = DPI_LEVEL_M;
            } else {
                dpiLevel = DPI_LEVEL_L;
            }
        }
        return dpiLevel;
    }

    public static String[] getDpiLevelSeq(Integer dpi) {
        // The returned value is the shared static array itself, not a copy, so an element written
        // by one caller is seen by every later caller.
        String[] dpiLevel = DPI_LEVEL_DEFAULT_ARRAY;
        if (dpi != null) {
            if (dpi > 240) {
                dpiLevel = DPI_LEVEL_XH_ARRAY;
            } else if (dpi <= 240 && dpi > 160) {
                dpiLevel = DPI_LEVEL_H_ARRAY;
            } else if (dpi <= 160 && dpi > 120) {
                dpiLevel = DPI_LEVEL_M_ARRAY;
            } else {
                dpiLevel = DPI_LEVEL_L_ARRAY;
            }
        }
        return dpiLevel;
    }

    public static Short getDpiType(Integer dpi) {
        Short dpiType = 2;
        if (dpi != null) {
            if (dpi > 240) {
                // For example, 320 gives 4, 240 gives 3, 130 gives 2 and 100 gives 1.
                dpiType = 4;
            } else if (dpi <= 240 && dpi > 160) {
                dpiType = 3;
            } else if (dpi <= 160 && dpi > 120) {
                dpiType = 2;
            } else {
                dpiType = 1;
            }
        }
        return dpiType;
    }


}

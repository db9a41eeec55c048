package com.zendelia.funlife.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Only digits and spaces (such text is never searched as a product). */
    public static boolean isNumericAndSpace(String s) {
        return s != null && s.matches("[0-9 ]*");
    }
}

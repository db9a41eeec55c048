package com.zendelia.funlife.utils;

public class PhoneUtils {
    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isRightPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}

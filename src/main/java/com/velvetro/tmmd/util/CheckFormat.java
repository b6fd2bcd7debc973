package com.velvetro.tmmd.util;

/**
 * Input format checks of the older sign-in screens.
 */
public class CheckFormat {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        return AllUtils.checkPhone(mobile == null ? null : mobile.trim());
    }
}

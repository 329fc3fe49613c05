package com.mivanix.AppSetting.AppControl;

/**
 * The app builder's licence check for paid features (F-qr, F-dokan, F-woo-wallet, F-sms-login, ...).
 * Stand-in: the licence service can't be had here, so every feature is refused.
 */
public class FeatureValidation {

    public static boolean isValid(String feature) {
        return false;
    }
}

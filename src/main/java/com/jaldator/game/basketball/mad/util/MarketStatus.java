/*
 * Three ad promotion states, with helpers that test a state name given as text.
 */
package com.jaldator.game.basketball.mad.util;

/**
 * 广告推广三种状态
 * active:google play,none:自己推广
 */
public enum MarketStatus {

    ACTIVE, UNUSED, NONE,;

    /**
     * Enum.valueOf is case-sensitive and throws IllegalArgumentException for text that is not
     * exactly ACTIVE, UNUSED or NONE; only null returns false without parsing.
     */
    public static boolean isActive(String obj) {
        if (obj != null) {
            MarketStatus marketStatus = MarketStatus.valueOf(obj);
            if (MarketStatus.ACTIVE == marketStatus) {
                DebugLog.logWithTag("GooglePlayStatus", "market enable,so link to google play store....");
                return true;
            }
        }
        return false;
    }

    public static boolean isNone(String obj) {
        if (obj != null) {
            MarketStatus marketStatus = MarketStatus.valueOf(obj);
            if (MarketStatus.NONE == marketStatus) {
                DebugLog.logWithTag("GooglePlayStatus", "market is none,so show ad....");
                return true;
            }
        }
        return false;
    }

}

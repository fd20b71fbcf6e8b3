package com.veldania.priritor.live.utils;

/**
 * The name of the live module's coins, as prices and balances show it.
 */
public final class CurrencyUtils {
    private CurrencyUtils() {
    }

    public static String getCurrencyName() {
        return "coins";
    }

    public static String getUnitName() {
        return getCurrencyName();
    }
}

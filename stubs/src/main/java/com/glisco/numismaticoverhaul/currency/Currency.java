// Stand-in for the currency mod's Currency.
package com.glisco.numismaticoverhaul.currency;

public enum Currency {
    BRONZE, SILVER, GOLD;

    /** The raw value of n coins: 100 of each kind make one of the next. */
    public long getRawValue(long n) {
        return n * (long) Math.pow(100, ordinal());
    }
}

// Stand-in for the currency mod's MoneyBagComponent: a raw value, read as coin counts.
package com.glisco.numismaticoverhaul.item;

public record MoneyBagComponent(long value) {
    public static MoneyBagComponent of(long value) {
        return new MoneyBagComponent(value);
    }

    public long bronze() {
        return value % 100;
    }

    public long silver() {
        return value / 100 % 100;
    }

    public long gold() {
        return value / 10_000;
    }
}

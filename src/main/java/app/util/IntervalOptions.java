/*
 * Returns a new array of nine interval labels, running from 15 minutes to 2 days and ending with a
 * Custom entry; callers index by position, so index 2 is one hour.
 */
package app.util;

import app.model.TimeOption;

public class IntervalOptions {

    public static TimeOption[] getIntervals() {
        return new TimeOption[]{
                new TimeOption("15 Minute"),
                new TimeOption("30 Minute"),
                new TimeOption("1 Hour"),
                new TimeOption("3 Hour"),
                new TimeOption("6 Hour"),
                new TimeOption("12 Hour"),
                new TimeOption("1 Day"),
                new TimeOption("2 Day"),
                new TimeOption("Custom")
        };
    }
}

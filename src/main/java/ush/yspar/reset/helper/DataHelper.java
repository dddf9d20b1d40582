/*
 * Formats milliseconds as text: 3,725,000 gives "1h 2m 5s", hours appear only from 3600 s on, and
 * negative input gives "0m 0s".
 */
package ush.yspar.reset.helper;

public class DataHelper {

    public static String durationToString(long millis, boolean showSeconds) {
        long seconds = Math.max(0, millis / 1000);
        String text = (seconds >= 3600 ? seconds / 3600 + "h " : "") + seconds / 60 % 60 + "m";
        return showSeconds ? text + " " + seconds % 60 + "s" : text;
    }
}

/*
 * Gives the wall-clock milliseconds since the epoch.
 */
package main.opalyer.io.util;

public class TimeUtil {
    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }
}

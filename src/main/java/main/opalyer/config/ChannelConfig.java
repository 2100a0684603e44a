/*
 * Supplies the application id as a fixed string returned by getAppId.
 */
package main.opalyer.config;

public class ChannelConfig {
    public static String getAppId() {
        return "YOUR_APP_ID";
    }
}

/*
 * Reads device identifiers. getDeviceId uses the static appContext, so it needs
 * MainActivity.onCreate to have run; getIpAddress scans the network interfaces.
 */
package main.opalyer.io.util;

import android.provider.Settings;

import com.orange.player.MyApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceInfo {
    public static String getDeviceId() {
        // appContext must already be set; while it is null this line throws NullPointerException.
        return Settings.Secure.getString(MyApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's own IPv4 address, or "" when it has none. */
    public static String getIpAddress() {
        try {
            // Any exception during the scan, including a SocketException from the interface
            // lookup, ends it with "".
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

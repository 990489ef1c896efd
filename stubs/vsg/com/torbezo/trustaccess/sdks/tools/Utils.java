/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): the string and address helpers the
 * profile parser and the tunnel service call.
 */
package com.torbezo.trustaccess.sdks.tools;

import android.util.Base64;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public class Utils {
    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    private static final Pattern IPV6 = Pattern.compile("[0-9a-fA-F:]*:[0-9a-fA-F:.]*");
    private static final Pattern DOMAIN = Pattern.compile("(\\*\\.)?([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}");

    /** "1" and "true" (any case) are true. */
    public static boolean stringToBoolean(String value) {
        return value != null && (value.trim().equals("1") || value.trim().equalsIgnoreCase("true"));
    }

    public static boolean isIpv4(String value) {
        return value != null && IPV4.matcher(value).matches();
    }

    public static boolean isIpv6(String value) {
        return value != null && IPV6.matcher(value).matches() && value.indexOf(':') != value.lastIndexOf(':');
    }

    public static boolean isDomain(String value) {
        return value != null && DOMAIN.matcher(value).matches();
    }

    public static byte[] decryptionBase64(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    /** A literal IPv4 or IPv6 address, without a name lookup. */
    public static InetAddress parseInetAddress(String address) throws UnknownHostException {
        if (!isIpv4(address) && !isIpv6(address)) throw new UnknownHostException(address);
        return InetAddress.getByName(address);
    }
}

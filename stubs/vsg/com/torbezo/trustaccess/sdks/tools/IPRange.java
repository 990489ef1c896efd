/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): a range of IPv4 or IPv6 addresses,
 * given as a subnet (base and prefix) or as its first and last address.
 */
package com.torbezo.trustaccess.sdks.tools;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class IPRange implements Comparable<IPRange> {
    final int length;
    final BigInteger from, to;

    public IPRange(String base, int prefix) throws UnknownHostException {
        byte[] b = InetAddress.getByName(base).getAddress();
        length = b.length;
        BigInteger host = BigInteger.ONE.shiftLeft(length * 8 - prefix).subtract(BigInteger.ONE);
        from = new BigInteger(1, b).andNot(host);
        to = from.or(host);
    }

    public IPRange(String from, String to) throws UnknownHostException {
        byte[] f = InetAddress.getByName(from).getAddress();
        byte[] t = InetAddress.getByName(to).getAddress();
        if (f.length != t.length) throw new UnknownHostException(from + "-" + to);
        length = f.length;
        BigInteger a = new BigInteger(1, f), b = new BigInteger(1, t);
        this.from = a.min(b);
        this.to = a.max(b);
    }

    IPRange(int length, BigInteger from, BigInteger to) {
        this.length = length;
        this.from = from;
        this.to = to;
    }

    public InetAddress getFrom() {
        return address(from);
    }

    public InetAddress getTo() {
        return address(to);
    }

    /** The prefix when the range is one subnet, else null. */
    public Integer getPrefix() {
        BigInteger size = to.subtract(from).add(BigInteger.ONE);
        int bits = size.bitLength() - 1;
        if (size.bitCount() != 1 || from.getLowestSetBit() >= 0 && from.getLowestSetBit() < bits) return null;
        return length * 8 - bits;
    }

    private InetAddress address(BigInteger value) {
        byte[] raw = value.toByteArray();
        byte[] b = new byte[length];
        int n = Math.min(raw.length, length);
        System.arraycopy(raw, raw.length - n, b, length - n, n);
        try {
            return InetAddress.getByAddress(b);
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int compareTo(IPRange o) {
        int c = Integer.compare(length, o.length);
        if (c == 0) c = from.compareTo(o.from);
        return c == 0 ? to.compareTo(o.to) : c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IPRange && compareTo((IPRange) o) == 0;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{length, from, to});
    }

    @Override
    public String toString() {
        Integer prefix = getPrefix();
        String f = getFrom().getHostAddress();
        return prefix != null ? f + "/" + prefix : f + "-" + getTo().getHostAddress();
    }
}

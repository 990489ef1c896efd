/*
 * Stand-in for a class of the VPN client SDK that is not served (stubs/vsg): a set of address ranges kept merged, from
 * which ranges can be taken out, handed on as whole subnets.
 */
package com.torbezo.trustaccess.sdks.tools;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public class IPRangeSet {
    private final TreeSet<IPRange> ranges = new TreeSet<>();

    public void add(IPRange range) {
        BigInteger from = range.from, to = range.to;
        for (IPRange r : new ArrayList<>(ranges)) {
            if (r.length != range.length) continue;
            if (r.to.add(BigInteger.ONE).compareTo(from) >= 0 && to.add(BigInteger.ONE).compareTo(r.from) >= 0) {
                ranges.remove(r);
                from = from.min(r.from);
                to = to.max(r.to);
            }
        }
        ranges.add(new IPRange(range.length, from, to));
    }

    public void add(IPRangeSet set) {
        addAll(set.ranges);
    }

    public void addAll(Collection<IPRange> all) {
        for (IPRange r : all) add(r);
    }

    public void remove(IPRange range) {
        for (IPRange r : new ArrayList<>(ranges)) {
            if (r.length != range.length || r.to.compareTo(range.from) < 0 || r.from.compareTo(range.to) > 0) continue;
            ranges.remove(r);
            if (r.from.compareTo(range.from) < 0) ranges.add(new IPRange(r.length, r.from, range.from.subtract(BigInteger.ONE)));
            if (r.to.compareTo(range.to) > 0) ranges.add(new IPRange(r.length, range.to.add(BigInteger.ONE), r.to));
        }
    }

    /** The ranges split into the fewest whole subnets. */
    public Iterable<IPRange> subnets() {
        List<IPRange> subnets = new ArrayList<>();
        for (IPRange r : ranges) {
            BigInteger from = r.from;
            while (from.compareTo(r.to) <= 0) {
                int bits = from.signum() == 0 ? r.length * 8 : from.getLowestSetBit();
                while (from.add(BigInteger.ONE.shiftLeft(bits)).subtract(BigInteger.ONE).compareTo(r.to) > 0) bits--;
                BigInteger end = from.add(BigInteger.ONE.shiftLeft(bits)).subtract(BigInteger.ONE);
                subnets.add(new IPRange(r.length, from, end));
                from = end.add(BigInteger.ONE);
            }
        }
        return subnets;
    }
}

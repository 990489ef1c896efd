/*
 * Single-constant enum whose only value, NOTIFY_SEA_EVEN, serves as a marker token.
 */
package com.peltavel.torplan.even;

public enum NotifySeaEven {
    NOTIFY_SEA_EVEN
}

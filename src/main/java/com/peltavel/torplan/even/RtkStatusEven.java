/*
 * Enum with two RTK link states, disconnected and connected, carried as values.
 */
package com.peltavel.torplan.even;

public enum RtkStatusEven {
    DISCONNECT,
    CONNECTED,
}

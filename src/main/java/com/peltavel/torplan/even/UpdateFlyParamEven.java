/*
 * Single-constant enum whose only value, UPDATE, serves as a marker token.
 */
package com.peltavel.torplan.even;

public enum UpdateFlyParamEven {

    UPDATE,
}

/*
 * Single-constant enum whose only value, DB_FLY_PARAM_EVEN, serves as a marker token.
 */
package com.peltavel.torplan.even;

public enum DBFlyParamEven {
    DB_FLY_PARAM_EVEN
}

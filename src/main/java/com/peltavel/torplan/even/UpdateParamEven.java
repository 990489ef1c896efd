/*
 * Single-constant enum whose only value, UPDATE_PARAM_EVEN, serves as a marker token.
 */
package com.peltavel.torplan.even;

public enum UpdateParamEven {

    UPDATE_PARAM_EVEN

}

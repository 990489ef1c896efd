/*
 * Single-constant enum whose only value, NOTIFY_MY_PARAM, serves as a marker token.
 */
package com.peltavel.torplan.even;

public enum NotifyMyParam {

    NOTIFY_MY_PARAM

}

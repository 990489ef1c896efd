/*
 * Empty interface that declares no methods.
 */
package com.peltavel.torplan.listener;

public interface OnTaskDetailListener {
}

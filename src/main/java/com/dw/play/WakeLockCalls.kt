/*
 * Build aid, not project logic: the WakeLock members VideoMainActivity calls, which Kotlin 1.7's old class-file
 * reader does not see (WakeLockCalls.java says why).
 */
package com.dw.play

import android.os.PowerManager

fun PowerManager.WakeLock.setReferenceCounted(value: Boolean) = WakeLockCalls.setReferenceCounted(this, value)

fun PowerManager.WakeLock.acquire() = WakeLockCalls.acquire(this)

fun PowerManager.WakeLock.release() = WakeLockCalls.release(this)

val PowerManager.WakeLock.isHeld: Boolean get() = WakeLockCalls.isHeld(this)

/*
 * Build aid, not project logic: Kotlin 1.7 reads class files here with -Xuse-old-class-files-reading (pom.xml), and
 * that reader sees no members of android-all's inner (non-static) classes such as PowerManager.WakeLock. Java sees
 * them; the extensions in WakeLockCalls.kt, which Kotlin finds where the members are not, call them through here.
 */
package com.dw.play;

import android.os.PowerManager;

final class WakeLockCalls {
    private WakeLockCalls() {
    }

    static void setReferenceCounted(PowerManager.WakeLock lock, boolean value) {
        lock.setReferenceCounted(value);
    }

    static void acquire(PowerManager.WakeLock lock) {
        lock.acquire();
    }

    static void release(PowerManager.WakeLock lock) {
        lock.release();
    }

    static boolean isHeld(PowerManager.WakeLock lock) {
        return lock.isHeld();
    }
}

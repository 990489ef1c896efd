/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: only what the app calls.
 * A screen that chooses its own design size: the width (or height) in dp that the screen is scaled to.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}

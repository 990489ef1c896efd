/*
 * Replacement for PictureSelector 2.x (com.luck.picture.lib): the served 2.7.3 lacks ImageEngine members the app
 * implements. The request code and selection mode the app names.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}

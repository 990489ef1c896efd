/*
 * Replacement for PictureSelector 2.x (com.luck.picture.lib): an image engine's loading progress.
 */
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}

/*
 * Replacement for jjdxm-ijkplayer (com.dou361.ijkplayer), which no registry here serves: fills the player's thumbnail.
 */
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}

/*
 * Callback for a clicked video item that passes its position and a PlayerView, which may be null.
 */
package com.dw.play

import com.dou361.ijkplayer.widget.PlayerView

interface OnVideoItemClickListener {
    fun onClick(position: Int, playerView: PlayerView?)
}

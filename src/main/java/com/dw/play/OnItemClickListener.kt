/*
 * Callback that receives the position of a clicked item.
 */
package com.dw.play

interface OnItemClickListener {
    fun onItemClick(position: Int)
}

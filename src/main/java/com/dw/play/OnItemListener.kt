/*
 * Click callback that passes an item and its position; OnItemClick is an alias for it.
 */
package com.dw.play

interface OnItemListener {
    fun onItemClick(obj: Any?, position: Int)
}

typealias OnItemClick = OnItemListener

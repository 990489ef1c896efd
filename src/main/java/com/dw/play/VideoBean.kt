/*
 * Mutable id and url pair; data-class equality compares both fields.
 */
package com.dw.play

data class VideoBean(var id: String = "", var url: String = "");

package com.renravex.sdqjApp.appliance

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts a text on the clipboard (ApplyDetailActivity copies the application number). */
object CopyUtils {
    fun copy(text: String, context: Context) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(text, text))
    }
}

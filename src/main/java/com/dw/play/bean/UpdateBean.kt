/*
 * Carries version details as strings, and every field defaults to an empty string.
 */
package com.dw.play.bean

data class UpdateBean(
    var version_code: String = "",
    var version_content: String = "",
    var app_name: String = "",
    var version_name: String = ""
)

/*
 * Holds three user text fields, each defaulting to an empty string.
 */
package com.renravex.sdqjApp.newModule

data class UserDlInfoBean(
    var username: String = "",
    var cityname: String = "",
    var realname: String = "",
)

/*
 * Plain data holder whose defaults allow building it with no arguments.
 */
package com.dw.play.bean

data class ApprovalBean(
        var role:String = "",
        var id :String = "",
        var NAME:String = "",
        var select :Int = 0
)

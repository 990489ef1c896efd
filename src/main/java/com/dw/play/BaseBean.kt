/*
 * Generic response envelope with a status code that defaults to 0, a message and a typed payload.
 */
package com.dw.play

data class BaseBean<T>(
    var code : Int=0,
    var msg:String,
    var data:T
)

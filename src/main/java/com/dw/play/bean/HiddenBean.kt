/*
 * Holds a record's id plus grade, big and small type, company and status ids with their names, all
 * nullable.
 */
package com.dw.play.bean

/**
 * Not a data class, so equals compares references and no copy exists.
 */
class HiddenBean(
        var danger_grade_id:String ? = null,
        var small_type_id:String ? = null,
        var danger_grade_name:String ? = null,
        var company_id:String ? = null,
        var company_name:String ? = null,
        var big_type_id:String ? = null,
        var id:String ? = null,
        var big_type_name:String ? = null,
        var small_type_name:String ? = null,
        var danger_status:String ? = null,
        var danger_status_name:String ? = null)

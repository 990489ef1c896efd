/*
 * Holds one equipment record's identifiers, names and type as mutable text fields, each nullable
 * and defaulting to null.
 */
package com.dw.play.bean

/**
 * As a data class, equals, hashCode and copy cover every field, ids and display names alike.
 */
data class EquipInfoBean(var unit:String? = null,
                    var unitName:String? = null,
                    var department:String? = null,
                    var team:String? = null,
                    var teamName:String? = null,
                    var equipmentName:String? = null,
                    var model:String? = null,
                    var code:String? = null,
                    var number:String? = null,
                    var equipmentId:String? = null,
                    var keyId:String? = null,
                    var equipmentType:String? = null,
                    var equipmentTypeName:String? = null);

/*
 * Holds a collection of line features, each pairing a property record with a geometry of
 * coordinate lists, nested as type, features, properties and geometry. Every field has a non-null
 * default, so a fresh object can be read or printed without null checks. Each toString calls the
 * nested ones, so printing the root prints the whole tree.
 */
package com.renravex.sdqjApp.newModule

class LineBean {
    var type: String = ""
    /**
     * Defaults to 1 even when features is empty, and nothing here keeps it equal to features.size.
     */
    var totalFeatures: Int = 1
    var features: MutableList<FeatureBean> = mutableListOf()

    override fun toString(): String {
        return "LineBean(type='$type', totalFeatures=$totalFeatures, features=$features)"
    }

    class FeatureBean {
        var properties: PropertieBean = PropertieBean()
        var geometry: GeometryBean = GeometryBean()

        override fun toString(): String {
            return "FeatureBean(properties=$properties, geometry=$geometry)"
        }

        class PropertieBean {
            var OBJ_ID: String = ""
            var XLMC: String = ""
            var YXBH: String = ""
            var GTSL: String = ""
            var XLZCD: String = ""
            var DYDJ: String = ""
            var VOLTAGE: String = ""//电压等级
            var SSDS: String = ""
            var UNIT: String = ""//所属电所
            override fun toString(): String {
                return "PropertieBean(OBJ_ID='$OBJ_ID', XLMC='$XLMC', YXBH='$YXBH', GTSL='$GTSL', XLZCD='$XLZCD', DYDJ='$DYDJ', VOLTAGE='$VOLTAGE', SSDS='$SSDS', UNIT='$UNIT')"
            }

        }

        class GeometryBean {
            var type: String = ""
            /**
             * Each inner list holds the Double values of one point, and the outer list orders the
             * points.
             */
            var coordinates: List<List<Double>> = mutableListOf()
            override fun toString(): String {
                return "GeometryBean(type='$type', coordinates=$coordinates)"
            }

        }
    }
}

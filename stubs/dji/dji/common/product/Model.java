/* Stands in for the DJI SDK: the product models the app tells apart. */
package dji.common.product;

/**
 * Only these models are listed; the DJI SDK enum names many more products.
 */
public enum Model {
    PHANTOM_4("Phantom 4"),
    PHANTOM_4_ADVANCED("Phantom 4 Advanced"),
    PHANTOM_4_RTK("Phantom 4 RTK"),
    MAVIC_PRO("Mavic Pro"),
    Spark("Spark"),
    MAVIC_AIR("Mavic Air"),
    MAVIC_2_PRO("Mavic 2 Pro"),
    MAVIC_2_ZOOM("Mavic 2 Zoom"),
    MAVIC_2_ENTERPRISE_DUAL("Mavic 2 Enterprise Dual"),
    MAVIC_2_ENTERPRISE_ADVANCED("Mavic 2 Enterprise Advanced"),
    MATRICE_210("Matrice 210"),
    MATRICE_210_V2("Matrice 210 V2"),
    MATRICE_210_RTK("Matrice 210 RTK"),
    MATRICE_210_RTK_V2("Matrice 210 RTK V2"),
    MATRICE_300_RTK("Matrice 300 RTK");

    private final String displayName;

    Model(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}

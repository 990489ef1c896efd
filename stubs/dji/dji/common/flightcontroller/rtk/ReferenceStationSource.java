/* Stands in for the DJI SDK: where the RTK gets its corrections. */
package dji.common.flightcontroller.rtk;

public enum ReferenceStationSource {
    NONE, BASE_STATION, NETWORK_RTK, CUSTOM_NETWORK_SERVICE;

    public interface Callback {
        void onReferenceStationSourceUpdate(ReferenceStationSource source);
    }
}

/*
 * Stands in for the DJI SDK: one snapshot of the RTK, pushed to its state callback. The satellites
 * each station sees are shared among the four systems.
 */
package dji.common.flightcontroller;

import dji.common.flightcontroller.rtk.LocationStandardDeviation;
import dji.common.model.LocationCoordinate2D;

public final class RTKState {
    private final boolean rtkBeingUsed;
    private final PositioningSolution positioningSolution;
    private final LocationCoordinate2D baseStationLocation, mobileStationLocation;
    private final float baseStationAltitude, mobileStationAltitude, takeOffAltitude;
    private final int satellites;
    private final LocationStandardDeviation deviation;

    public RTKState(boolean rtkBeingUsed, PositioningSolution positioningSolution, LocationCoordinate2D baseStationLocation,
                    float baseStationAltitude, LocationCoordinate2D mobileStationLocation, float mobileStationAltitude,
                    float takeOffAltitude, int satellites, LocationStandardDeviation deviation) {
        this.rtkBeingUsed = rtkBeingUsed;
        this.positioningSolution = positioningSolution;
        this.baseStationLocation = baseStationLocation;
        this.baseStationAltitude = baseStationAltitude;
        this.mobileStationLocation = mobileStationLocation;
        this.mobileStationAltitude = mobileStationAltitude;
        this.takeOffAltitude = takeOffAltitude;
        this.satellites = satellites;
        this.deviation = deviation;
    }

    /**
     * Unlike the DJI SDK, where each receiver reports its own count, this stub splits one count
     * over four systems, the same for both stations: 10 satellites give 3, 3, 2 and 2.
     */
    private ReceiverInfo share(int system) {
        return new ReceiverInfo(satellites / 4 + (system < satellites % 4 ? 1 : 0));
    }

    public boolean isRTKBeingUsed() {
        return rtkBeingUsed;
    }

    public PositioningSolution getPositioningSolution() {
        return positioningSolution;
    }

    public LocationCoordinate2D getBaseStationLocation() {
        return baseStationLocation;
    }

    public float getBaseStationAltitude() {
        return baseStationAltitude;
    }

    public LocationCoordinate2D getMobileStationLocation() {
        return mobileStationLocation;
    }

    /**
     * Returns the plain mobile station location, where the DJI SDK gives a separate fused one.
     */
    public LocationCoordinate2D getFusionMobileStationLocation() {
        return mobileStationLocation;
    }

    public float getMobileStationAltitude() {
        return mobileStationAltitude;
    }

    public float getTakeOffAltitude() {
        return takeOffAltitude;
    }

    public LocationStandardDeviation getMobileStationStandardDeviation() {
        return deviation;
    }

    public ReceiverInfo getBaseStationReceiverGPSInfo() {
        return share(0);
    }

    public ReceiverInfo getBaseStationReceiverBeiDouInfo() {
        return share(1);
    }

    public ReceiverInfo getBaseStationReceiverGLONASSInfo() {
        return share(2);
    }

    public ReceiverInfo getBaseStationReceiverGalileoInfo() {
        return share(3);
    }

    public ReceiverInfo getMobileStationReceiver1GPSInfo() {
        return share(0);
    }

    public ReceiverInfo getMobileStationReceiver1BeiDouInfo() {
        return share(1);
    }

    public ReceiverInfo getMobileStationReceiver1GLONASSInfo() {
        return share(2);
    }

    public ReceiverInfo getMobileStationReceiver1GalileoInfo() {
        return share(3);
    }

    public interface Callback {
        void onUpdate(RTKState state);
    }
}

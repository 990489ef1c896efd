/* Stands in for the DJI SDK: one snapshot of the flight controller, pushed to its state callback. */
package dji.common.flightcontroller;

import dji.common.model.LocationCoordinate2D;

public class FlightControllerState {
    private final LocationCoordinate3D aircraftLocation;
    private final LocationCoordinate2D homeLocation;
    private final FlightMode flightMode;
    private final boolean flying;
    private final int satelliteCount;
    private final Attitude attitude;
    private final float velocityX, velocityY, velocityZ;
    private final int flightTimeInSeconds;
    private final float takeoffLocationAltitude;

    public FlightControllerState(LocationCoordinate3D aircraftLocation, LocationCoordinate2D homeLocation, FlightMode flightMode,
                                 boolean flying, int satelliteCount, Attitude attitude, float velocityX, float velocityY,
                                 float velocityZ, int flightTimeInSeconds, float takeoffLocationAltitude) {
        this.aircraftLocation = aircraftLocation;
        this.homeLocation = homeLocation;
        this.flightMode = flightMode;
        this.flying = flying;
        this.satelliteCount = satelliteCount;
        this.attitude = attitude;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.velocityZ = velocityZ;
        this.flightTimeInSeconds = flightTimeInSeconds;
        this.takeoffLocationAltitude = takeoffLocationAltitude;
    }

    public LocationCoordinate3D getAircraftLocation() {
        return aircraftLocation;
    }

    public LocationCoordinate2D getHomeLocation() {
        return homeLocation;
    }

    public FlightMode getFlightMode() {
        return flightMode;
    }

    public boolean isFlying() {
        return flying;
    }

    public int getSatelliteCount() {
        return satelliteCount;
    }

    public GPSSignalLevel getGPSSignalLevel() {
        // Unlike the DJI SDK, which reports the level the aircraft gives, this stub derives it
        // from the satellite count: 14 satellites give 14 / 4 = 3, so LEVEL_3, and 20 or more give
        // LEVEL_5.
        return GPSSignalLevel.values()[Math.min(5, satelliteCount / 4)];
    }

    public Attitude getAttitude() {
        return attitude;
    }

    public float getVelocityX() {
        return velocityX;
    }

    public float getVelocityY() {
        return velocityY;
    }

    public float getVelocityZ() {
        return velocityZ;
    }

    public int getFlightTimeInSeconds() {
        return flightTimeInSeconds;
    }

    public float getTakeoffLocationAltitude() {
        return takeoffLocationAltitude;
    }

    public interface Callback {
        void onUpdate(FlightControllerState state);
    }
}

/*
 * Stands in for the DJI SDK: the simulated aircraft, its parts chosen by its model (RTK models have
 * an RTK, Enterprise models an accessory mount, dual-lens cameras a thermal lens).
 */
package dji.sdk.products;

import java.util.ArrayList;
import java.util.List;

import dji.common.product.Model;
import dji.sdk.base.BaseComponent;
import dji.sdk.base.BaseProduct;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.remotecontroller.RemoteController;

public class Aircraft extends BaseProduct {
    private final FlightController flightController;
    private final RemoteController remoteController;

    public Aircraft(Model model, String serialNumber, double latitude, double longitude) {
        super(model, serialNumber);
        flightController = new FlightController(this, serialNumber, model.name().contains("RTK"), latitude, longitude);
        remoteController = new RemoteController(model, serialNumber + "R");
        flightController.publish();
    }

    public FlightController getFlightController() {
        return flightController;
    }

    public RemoteController getRemoteController() {
        return remoteController;
    }

    @Override
    protected List<BaseComponent> components() {
        List<BaseComponent> list = super.components();
        list.add(flightController);
        list.add(remoteController);
        return list;
    }

    @Override
    protected List<DJIDiagnostics> findDiagnostics() {
        List<DJIDiagnostics> list = new ArrayList<>();
        if (battery.getChargeRemainingInPercent() < flightController.lowBatteryWarning()) list.add(new DJIDiagnostics(1, "Battery low"));
        if (flightController.getState().getSatelliteCount() < 8) list.add(new DJIDiagnostics(2, "Weak GPS signal"));
        if (camera.getRemainingSpaceInMB() < 500) list.add(new DJIDiagnostics(3, "SD card almost full"));
        return list;
    }
}

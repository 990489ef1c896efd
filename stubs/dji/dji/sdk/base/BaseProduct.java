/*
 * Stands in for the DJI SDK: the connected product and its parts. It works out its diagnostics from
 * its parts' state each time that state changes, and tells its callback when the list changes.
 */
package dji.sdk.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dji.common.product.Model;
import dji.sdk.accessory.AccessoryAggregation;
import dji.sdk.airlink.AirLink;
import dji.sdk.battery.Battery;
import dji.sdk.camera.Camera;
import dji.sdk.gimbal.Gimbal;

public abstract class BaseProduct {
    private final Model model;
    protected final String serialNumber;
    protected final Camera camera;
    protected final Gimbal gimbal;
    protected final Battery battery;
    protected final AirLink airLink;
    protected final AccessoryAggregation accessoryAggregation;
    private boolean connected = true;
    private DJIDiagnostics.DiagnosticsInformationCallback diagnosticsCallback;
    private List<DJIDiagnostics> diagnostics = new ArrayList<>();

    protected BaseProduct(Model model, String serialNumber) {
        this.model = model;
        this.serialNumber = serialNumber;
        camera = new Camera(this, 0);
        gimbal = new Gimbal(serialNumber + "G");
        battery = new Battery(this);
        airLink = new AirLink(model, serialNumber + "L");
        boolean enterprise = model.getDisplayName().contains("Enterprise");
        accessoryAggregation = enterprise ? new AccessoryAggregation(serialNumber + "A") : null;
    }

    public Model getModel() {
        return model;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Stand-in: the product is unplugged, with its parts. */
    public void disconnect() {
        connected = false;
        for (BaseComponent c : components()) if (c != null) c.disconnect();
    }

    protected List<BaseComponent> components() {
        return new ArrayList<>(Arrays.asList(camera, gimbal, battery, airLink, accessoryAggregation));
    }

    public Camera getCamera() {
        return camera;
    }

    public Gimbal getGimbal() {
        return gimbal;
    }

    public Battery getBattery() {
        return battery;
    }

    public AirLink getAirLink() {
        return airLink;
    }

    public AccessoryAggregation getAccessoryAggregation() {
        return accessoryAggregation;
    }

    public void setDiagnosticsInformationCallback(DJIDiagnostics.DiagnosticsInformationCallback callback) {
        diagnosticsCallback = callback;
        if (callback != null) {
            List<DJIDiagnostics> now = diagnostics;
            dji.common.util.Sim.post(() -> callback.onUpdate(now));
        }
    }

    /** The problems the parts' state shows now. */
    protected abstract List<DJIDiagnostics> findDiagnostics();

    /** Stand-in: called by a part whose state changed. */
    public void stateChanged() {
        List<DJIDiagnostics> now = findDiagnostics();
        if (now.equals(diagnostics)) return;
        diagnostics = now;
        DJIDiagnostics.DiagnosticsInformationCallback callback = diagnosticsCallback;
        if (callback != null) dji.common.util.Sim.post(() -> callback.onUpdate(now));
    }

    public enum ComponentKey {
        CAMERA, GIMBAL, REMOTE_CONTROLLER, FLIGHT_CONTROLLER, BATTERY, AIR_LINK, ACCESSORY_AGGREGATION
    }
}

/*
 * Stands in for the DJI SDK: the waypoint (V1) mission operator of the simulated aircraft. load
 * checks the mission; upload sends one waypoint each UPLOAD_MS; start flies the aircraft to each
 * waypoint in turn at the waypoint's speed (else the mission's), photographing every
 * shootPhotoDistanceInterval metres on the way, then runs the waypoint's actions (STAY waits,
 * START_TAKE_PHOTO shoots) and reports BEGIN_ACTION and FINISHED_ACTION; after the last it reports
 * the end and the aircraft does the finished action. Pause holds the aircraft and the actions; pause and
 * resume report the new state at once, as the SDK's continual progress reports do.
 */
package dji.sdk.mission.waypoint;

import java.util.ArrayList;
import java.util.List;

import dji.common.error.DJIError;
import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.LocationCoordinate3D;
import dji.common.gimbal.Rotation;
import dji.common.mission.waypoint.Waypoint;
import dji.common.mission.waypoint.WaypointAction;
import dji.common.mission.waypoint.WaypointActionType;
import dji.common.mission.waypoint.WaypointExecutionProgress;
import dji.common.mission.waypoint.WaypointMission;
import dji.common.mission.waypoint.WaypointMissionExecuteState;
import dji.common.mission.waypoint.WaypointMissionExecutionEvent;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.mission.waypoint.WaypointMissionGotoWaypointMode;
import dji.common.mission.waypoint.WaypointMissionState;
import dji.common.mission.waypoint.WaypointMissionUploadEvent;
import dji.common.mission.waypoint.WaypointUploadProgress;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.sdk.base.BaseProduct;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;

public class WaypointMissionOperator {
    /**
     * Each waypoint takes this fixed 100 ms to upload in this stub, so a mission of 10 waypoints
     * finishes uploading after 1 s, whereas with the SDK the time depends on the link to the
     * aircraft.
     */
    public static final long UPLOAD_MS = 100;
    private final List<WaypointMissionOperatorListener> listeners = new ArrayList<>();
    private WaypointMissionState state = WaypointMissionState.READY_TO_UPLOAD;
    private WaypointMission mission;
    private int run, target;
    private boolean paused;
    private Runnable resume;

    static Aircraft aircraft() {
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        return product instanceof Aircraft ? (Aircraft) product : null;
    }

    public void addListener(WaypointMissionOperatorListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WaypointMissionOperatorListener listener) {
        listeners.remove(listener);
    }

    public WaypointMissionState getCurrentState() {
        return aircraft() == null ? WaypointMissionState.DISCONNECTED : state;
    }

    private boolean busy() {
        return state == WaypointMissionState.UPLOADING || state == WaypointMissionState.EXECUTING
                || state == WaypointMissionState.EXECUTION_PAUSED;
    }

    public DJIError loadMission(WaypointMission mission) {
        if (busy()) return DJIError.COMMON_SYSTEM_BUSY;
        DJIError error = mission == null ? DJIError.COMMON_PARAM_INVALID : mission.checkParameters();
        if (error != null) return error;
        this.mission = mission;
        state = WaypointMissionState.READY_TO_UPLOAD;
        return null;
    }

    public void uploadMission(CommonCallbacks.CompletionCallback callback) {
        if (aircraft() == null || mission == null || state != WaypointMissionState.READY_TO_UPLOAD) {
            Sim.done(callback, aircraft() == null ? DJIError.COMMON_DISCONNECTED : new DJIError("No mission is loaded to upload"));
            return;
        }
        state = WaypointMissionState.UPLOADING;
        int gen = ++run, n = mission.waypointList.size();
        for (int i = 0; i < n; i++) {
            int index = i;
            Sim.post(() -> {
                if (gen != run) return;
                if (index == n - 1) state = WaypointMissionState.READY_TO_EXECUTE;
                WaypointMissionUploadEvent event = new WaypointMissionUploadEvent(new WaypointUploadProgress(index, n));
                for (WaypointMissionOperatorListener l : new ArrayList<>(listeners)) l.onUploadUpdate(event);
                if (index == n - 1 && callback != null) callback.onResult(null);
            }, (i + 1) * UPLOAD_MS);
        }
    }

    public void retryUploadMission(CommonCallbacks.CompletionCallback callback) {
        uploadMission(callback);
    }

    public void cancelUploadingMission(CommonCallbacks.CompletionCallback callback) {
        if (state != WaypointMissionState.UPLOADING) {
            Sim.done(callback, new DJIError("No upload is running"));
            return;
        }
        run++;
        state = WaypointMissionState.READY_TO_UPLOAD;
        Sim.done(callback, null);
    }

    public void clearMission() {
        if (busy()) return;
        mission = null;
        state = WaypointMissionState.READY_TO_UPLOAD;
    }

    public void startMission(CommonCallbacks.CompletionCallback callback) {
        Aircraft aircraft = aircraft();
        if (aircraft == null || state != WaypointMissionState.READY_TO_EXECUTE) {
            Sim.done(callback, aircraft == null ? DJIError.COMMON_DISCONNECTED : new DJIError("No mission is uploaded to start"));
            return;
        }
        state = WaypointMissionState.EXECUTING;
        int gen = ++run;
        paused = false;
        for (WaypointMissionOperatorListener l : new ArrayList<>(listeners)) Sim.post(l::onExecutionStart);
        Sim.done(callback, null);
        FlightController fc = aircraft.getFlightController();
        LocationCoordinate3D at = fc.getState().getAircraftLocation();
        Waypoint first = mission.waypointList.get(0);
        if (mission.gotoFirstWaypointMode == WaypointMissionGotoWaypointMode.SAFELY && at.getAltitude() < first.altitude)
            fc.flyTo(at.getLatitude(), at.getLongitude(), first.altitude, speed(null), FlightMode.GPS_WAYPOINT,
                    () -> step(gen, () -> fly(gen, 0)));
        else Sim.post(() -> step(gen, () -> fly(gen, 0)));
    }

    private float speed(Waypoint from) {
        return from != null && from.speed > 0 ? from.speed : mission.autoFlightSpeed;
    }

    private void event(int target, WaypointMissionExecuteState executeState) {
        WaypointMissionExecutionEvent event = new WaypointMissionExecutionEvent(state,
                new WaypointExecutionProgress(target, mission.waypointList.size(), executeState));
        for (WaypointMissionOperatorListener l : new ArrayList<>(listeners)) l.onExecutionUpdate(event);
    }

    /** Runs r unless the run has ended; while paused, keeps it for resumeMission. */
    private void step(int gen, Runnable r) {
        if (gen != run) return;
        if (paused) resume = r;
        else r.run();
    }

    /**
     * Each leg is flown in a straight line to the waypoint's exact position, and the mission's
     * flight path mode, corner radius and heading mode are never read, whereas in the SDK a curved
     * mission rounds its waypoints and the heading mode turns the aircraft.
     */
    private void fly(int gen, int index) {
        Aircraft aircraft = aircraft();
        if (aircraft == null) return;
        FlightController fc = aircraft.getFlightController();
        Waypoint from = index > 0 ? mission.waypointList.get(index - 1) : null, to = mission.waypointList.get(index);
        target = index;
        event(index, WaypointMissionExecuteState.MOVING);
        LocationCoordinate3D at = fc.getState().getAircraftLocation();
        double lat0 = at.getLatitude(), lng0 = at.getLongitude();
        float alt0 = at.getAltitude();
        double length = FlightController.distance(lat0, lng0, alt0, to.coordinate.getLatitude(), to.coordinate.getLongitude(), to.altitude);
        int shots = from != null && from.shootPhotoDistanceInterval > 0 ? (int) (length / from.shootPhotoDistanceInterval) : 0;
        leg(gen, fc, index, 1, shots, length, lat0, lng0, alt0, speed(from));
    }

    /** Flies the part k of the way to waypoint index that ends at the k-th interval photo (k > shots: at the waypoint). */
    private void leg(int gen, FlightController fc, int index, int k, int shots, double length, double lat0, double lng0, float alt0, float speed) {
        Waypoint to = mission.waypointList.get(index);
        double f = k > shots ? 1 : k * mission.waypointList.get(index - 1).shootPhotoDistanceInterval / length;
        fc.flyTo(lat0 + (to.coordinate.getLatitude() - lat0) * f, lng0 + (to.coordinate.getLongitude() - lng0) * f,
                (float) (alt0 + (to.altitude - alt0) * f), speed, FlightMode.GPS_WAYPOINT, () -> step(gen, () -> {
                    if (k > shots) {
                        reached(gen, index);
                    } else {
                        aircraft().getCamera().shootPhoto();
                        leg(gen, fc, index, k + 1, shots, length, lat0, lng0, alt0, speed);
                    }
                }));
    }

    private void reached(int gen, int index) {
        Waypoint w = mission.waypointList.get(index);
        if (mission.gimbalPitchRotationEnabled) aircraft().getGimbal().rotate(new Rotation.Builder().pitch(w.gimbalPitch).build());
        event(index, WaypointMissionExecuteState.BEGIN_ACTION);
        act(gen, index, 0);
    }

    private void act(int gen, int index, int k) {
        List<WaypointAction> actions = mission.waypointList.get(index).waypointActions;
        if (k == actions.size()) {
            event(index, WaypointMissionExecuteState.FINISHED_ACTION);
            if (index + 1 < mission.waypointList.size()) fly(gen, index + 1);
            else finish();
            return;
        }
        WaypointAction action = actions.get(k);
        if (action.actionType == WaypointActionType.STAY) {
            Sim.post(() -> step(gen, () -> act(gen, index, k + 1)), action.actionParam);
            return;
        }
        // Only STAY and START_TAKE_PHOTO do anything in this stub; other action types such as
        // ROTATE_AIRCRAFT, GIMBAL_PITCH, START_RECORD and STOP_RECORD pass straight on, unlike the
        // SDK, where the aircraft performs them.
        if (action.actionType == WaypointActionType.START_TAKE_PHOTO) aircraft().getCamera().shootPhoto();
        act(gen, index, k + 1);
    }

    private void finish() {
        run++;
        state = WaypointMissionState.READY_TO_EXECUTE;
        for (WaypointMissionOperatorListener l : new ArrayList<>(listeners)) l.onExecutionFinish(null);
        FlightController fc = aircraft().getFlightController();
        WaypointMissionFinishedAction action = mission.finishedAction;
        if (action == WaypointMissionFinishedAction.GO_HOME) fc.startGoHome(null);
        else if (action == WaypointMissionFinishedAction.AUTO_LAND) fc.land();
        else if (action == WaypointMissionFinishedAction.GO_FIRST_WAYPOINT) {
            Waypoint w = mission.waypointList.get(0);
            fc.flyTo(w.coordinate.getLatitude(), w.coordinate.getLongitude(), w.altitude, mission.autoFlightSpeed,
                    FlightMode.GPS_WAYPOINT, () -> fc.hover(FlightMode.GPS_ATTI));
        } else fc.hover(FlightMode.GPS_ATTI);
    }

    public void pauseMission(CommonCallbacks.CompletionCallback callback) {
        if (state != WaypointMissionState.EXECUTING) {
            Sim.done(callback, new DJIError("No mission is running"));
            return;
        }
        paused = true;
        state = WaypointMissionState.EXECUTION_PAUSED;
        aircraft().getFlightController().hold(true);
        Sim.done(callback, null);
        Sim.post(() -> event(target, WaypointMissionExecuteState.PAUSED));
    }

    public void resumeMission(CommonCallbacks.CompletionCallback callback) {
        if (state != WaypointMissionState.EXECUTION_PAUSED) {
            Sim.done(callback, new DJIError("No mission is paused"));
            return;
        }
        paused = false;
        state = WaypointMissionState.EXECUTING;
        aircraft().getFlightController().hold(false);
        Runnable r = resume;
        resume = null;
        int gen = run;
        if (r != null) Sim.post(() -> step(gen, r));
        Sim.done(callback, null);
        Sim.post(() -> event(target, WaypointMissionExecuteState.MOVING));
    }

    public void stopMission(CommonCallbacks.CompletionCallback callback) {
        if (state != WaypointMissionState.EXECUTING && state != WaypointMissionState.EXECUTION_PAUSED) {
            Sim.done(callback, new DJIError("No mission is running"));
            return;
        }
        run++;
        paused = false;
        resume = null;
        state = WaypointMissionState.READY_TO_EXECUTE;
        aircraft().getFlightController().hover(FlightMode.GPS_ATTI);
        for (WaypointMissionOperatorListener l : new ArrayList<>(listeners)) Sim.post(() -> l.onExecutionFinish(null));
        Sim.done(callback, null);
    }
}

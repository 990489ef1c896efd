/*
 * Stands in for the DJI SDK; not part of its API: simulates the waypoint V2 operator. load checks
 * the mission, upload sends one waypoint each UPLOAD_MS and then lets the actions be uploaded. start
 * flies the aircraft from waypoint to waypoint; progress names the waypoint flown to from 0 and,
 * once it is reached, the next one (with isWaypointReached), as the V2 callers read it. An action
 * runs when its trigger fires: reaching its waypoint (REACH_POINT), setting off on its leg
 * (TRAJECTORY), or so many seconds after the action it follows (ASSOCIATE). A START_STOP_FLY
 * action stops the aircraft at a waypoint or sends it on; GIMBAL turns the gimbal;
 * CAMERA shoots. Interrupt holds the aircraft and the actions.
 */
package dji.sdk.mission.waypoint;

import java.util.ArrayList;
import java.util.List;

import dji.common.error.DJIError;
import dji.common.error.DJIWaypointV2Error;
import dji.common.flightcontroller.FlightMode;
import dji.common.mission.waypointv2.Action.ActionExecutionEvent;
import dji.common.mission.waypointv2.Action.ActionState;
import dji.common.mission.waypointv2.Action.ActionTypes;
import dji.common.mission.waypointv2.Action.ActionUploadEvent;
import dji.common.mission.waypointv2.Action.WaypointActuator;
import dji.common.mission.waypointv2.Action.WaypointTrigger;
import dji.common.mission.waypointv2.Action.WaypointV2Action;
import dji.common.mission.waypointv2.WaypointV2;
import dji.common.mission.waypointv2.WaypointV2ExecutionProgress;
import dji.common.mission.waypointv2.WaypointV2Mission;
import dji.common.mission.waypointv2.WaypointV2MissionExecuteState;
import dji.common.mission.waypointv2.WaypointV2MissionExecutionEvent;
import dji.common.mission.waypointv2.WaypointV2MissionState;
import dji.common.mission.waypointv2.WaypointV2MissionTypes;
import dji.common.mission.waypointv2.WaypointV2MissionUploadEvent;
import dji.common.mission.waypointv2.WaypointV2UploadProgress;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;
import dji.sdk.flightcontroller.FlightController;
import dji.sdk.products.Aircraft;

public class WaypointV2MissionOperatorImpl implements WaypointV2MissionOperator {
    /**
     * Each waypoint takes this fixed 100 ms to upload in this stub, so 10 waypoints take 1 s and
     * the actions another 100 ms, whereas with the SDK the time depends on the link to the
     * aircraft.
     */
    public static final long UPLOAD_MS = 100;
    private final List<WaypointV2MissionOperatorListener> listeners = new ArrayList<>();
    private final List<WaypointV2ActionListener> actionListeners = new ArrayList<>();
    private WaypointV2MissionState state = WaypointV2MissionState.READY_TO_UPLOAD;
    private ActionState actionState = ActionState.DISCONNECTED;
    private WaypointV2Mission mission;
    private List<WaypointV2Action> actions = new ArrayList<>();
    private int run, at;
    private boolean paused, stopped, waiting;
    private final List<Runnable> resume = new ArrayList<>();

    private static Aircraft aircraft() {
        return WaypointMissionOperator.aircraft();
    }

    private static DJIWaypointV2Error error(String description) {
        return new DJIWaypointV2Error(description);
    }

    @Override
    public WaypointV2MissionState getCurrentState() {
        return aircraft() == null ? WaypointV2MissionState.DISCONNECTED : state;
    }

    @Override
    public void addWaypointEventListener(WaypointV2MissionOperatorListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeWaypointListener(WaypointV2MissionOperatorListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addActionListener(WaypointV2ActionListener listener) {
        actionListeners.add(listener);
    }

    @Override
    public void removeActionListener(WaypointV2ActionListener listener) {
        actionListeners.remove(listener);
    }

    private boolean busy() {
        return state == WaypointV2MissionState.UPLOADING || state == WaypointV2MissionState.EXECUTING
                || state == WaypointV2MissionState.INTERRUPTED;
    }

    @Override
    public void loadMission(WaypointV2Mission mission, CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback) {
        DJIError e = busy() ? DJIError.COMMON_SYSTEM_BUSY : mission == null ? DJIError.COMMON_PARAM_INVALID : mission.checkParameters();
        if (e == null) {
            this.mission = mission;
            state = WaypointV2MissionState.READY_TO_UPLOAD;
        }
        Sim.done(callback, e == null ? null : error(e.getDescription()));
    }

    private void setActionState(ActionState now) {
        ActionState before = actionState;
        actionState = now;
        ActionUploadEvent event = new ActionUploadEvent() {
            public ActionState getPreviousState() {
                return before;
            }

            public ActionState getCurrentState() {
                return now;
            }
        };
        for (WaypointV2ActionListener l : new ArrayList<>(actionListeners)) l.onUploadUpdate(event);
    }

    @Override
    public void uploadMission(CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback) {
        if (aircraft() == null || mission == null || state != WaypointV2MissionState.READY_TO_UPLOAD) {
            Sim.done(callback, error(aircraft() == null ? "The product is disconnected" : "No mission is loaded to upload"));
            return;
        }
        state = WaypointV2MissionState.UPLOADING;
        int gen = ++run, n = mission.waypoints.size();
        for (int i = 0; i < n; i++) {
            int index = i;
            Sim.post(() -> {
                if (gen != run) return;
                if (index == n - 1) state = WaypointV2MissionState.READY_TO_EXECUTE;
                WaypointV2MissionUploadEvent event = () -> new WaypointV2UploadProgress() {
                    public int getLastUploadedWaypointIndex() {
                        return index;
                    }

                    public int getTotalWaypointCount() {
                        return n;
                    }
                };
                for (WaypointV2MissionOperatorListener l : new ArrayList<>(listeners)) l.onUploadUpdate(event);
                if (index == n - 1) {
                    if (callback != null) callback.onResult(null);
                    actions = new ArrayList<>();
                    setActionState(ActionState.READY_TO_UPLOAD);
                }
            }, (i + 1) * UPLOAD_MS);
        }
    }

    @Override
    public void uploadWaypointActions(List<WaypointV2Action> actions, CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback) {
        if (actionState != ActionState.READY_TO_UPLOAD || state != WaypointV2MissionState.READY_TO_EXECUTE) {
            Sim.done(callback, error("Upload the mission before its actions"));
            return;
        }
        setActionState(ActionState.UPLOADING);
        this.actions = new ArrayList<>(actions);
        int gen = run;
        Sim.post(() -> {
            if (gen != run) return;
            setActionState(ActionState.READY_TO_EXECUTE);
            if (callback != null) callback.onResult(null);
        }, UPLOAD_MS);
    }

    @Override
    public void startMission(CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback) {
        if (aircraft() == null || state != WaypointV2MissionState.READY_TO_EXECUTE) {
            Sim.done(callback, error(aircraft() == null ? "The product is disconnected" : "No mission is uploaded to start"));
            return;
        }
        state = WaypointV2MissionState.EXECUTING;
        int gen = ++run;
        paused = stopped = waiting = false;
        for (WaypointV2MissionOperatorListener l : new ArrayList<>(listeners)) Sim.post(l::onExecutionStart);
        Sim.done(callback, null);
        // The mission's go-to-first-waypoint mode is not read in this stub, so the aircraft heads
        // straight for the first waypoint even where the SDK's SAFELY mode would climb first.
        Sim.post(() -> step(gen, () -> fly(gen, 0)));
    }

    /** Runs r unless the run has ended; while interrupted, keeps it for recoverMission. */
    private void step(int gen, Runnable r) {
        if (gen != run) return;
        if (paused) resume.add(r);
        else r.run();
    }

    private void event(int index, boolean reached, WaypointV2MissionExecuteState executeState) {
        WaypointV2MissionState now = state;
        WaypointV2ExecutionProgress progress = new WaypointV2ExecutionProgress() {
            public int getTargetWaypointIndex() {
                return reached ? index + 1 : index;
            }

            public boolean isWaypointReached() {
                return reached;
            }

            public WaypointV2MissionExecuteState getExecuteState() {
                return executeState;
            }
        };
        WaypointV2MissionExecutionEvent event = new WaypointV2MissionExecutionEvent() {
            public WaypointV2MissionState getCurrentState() {
                return now;
            }

            public WaypointV2ExecutionProgress getProgress() {
                return progress;
            }
        };
        for (WaypointV2MissionOperatorListener l : new ArrayList<>(listeners)) l.onExecutionUpdate(event);
    }

    private void fly(int gen, int index) {
        at = index;
        if (index == mission.waypoints.size()) {
            finish();
            return;
        }
        if (index > 0) trigger(gen, ActionTypes.ActionTriggerType.TRAJECTORY, index - 1);
        WaypointV2 from = index > 0 ? mission.waypoints.get(index - 1) : null, to = mission.waypoints.get(index);
        float speed = from != null && from.usingWaypointAutoFlightSpeed ? from.autoFlightSpeed : mission.autoFlightSpeed;
        event(index, false, WaypointV2MissionExecuteState.MOVING);
        // The aircraft flies in a straight line to the waypoint's exact position, and the
        // waypoint's flight path mode and heading mode are not read, whereas the SDK can curve
        // through waypoints and turn the heading as those modes ask.
        aircraft().getFlightController().flyTo(to.coordinate.getLatitude(), to.coordinate.getLongitude(), to.altitude, speed,
                FlightMode.GPS_WAYPOINT, () -> step(gen, () -> {
                    event(index, true, WaypointV2MissionExecuteState.MOVING);
                    trigger(gen, ActionTypes.ActionTriggerType.REACH_POINT, index);
                    if (stopped) waiting = true;
                    else fly(gen, index + 1);
                }));
    }

    /** Runs the actions whose trigger of this type names this waypoint or this action id. */
    private void trigger(int gen, ActionTypes.ActionTriggerType type, int index) {
        // Only REACH_POINT, TRAJECTORY and ASSOCIATE triggers are ever passed in, so actions with
        // an interval trigger never run in this stub, unlike the SDK, which repeats them by time
        // or distance.
        if (actionState != ActionState.READY_TO_EXECUTE) return;
        for (WaypointV2Action a : new ArrayList<>(actions)) {
            WaypointTrigger t = a.trigger;
            if (t == null || t.triggerType != type) continue;
            if (type == ActionTypes.ActionTriggerType.REACH_POINT && t.reachPointParam.startIndex == index
                    || type == ActionTypes.ActionTriggerType.TRAJECTORY && t.trajectoryParam.startIndex == index) act(gen, a);
            else if (type == ActionTypes.ActionTriggerType.ASSOCIATE && t.associateParam.associateActionID == index)
                Sim.post(() -> step(gen, () -> act(gen, a)), (long) (t.associateParam.waitingTime * 1000));
        }
    }

    private void act(int gen, WaypointV2Action action) {
        int id = action.actionID;
        WaypointActuator actuator = action.actuator;
        Aircraft aircraft = aircraft();
        for (WaypointV2ActionListener l : new ArrayList<>(actionListeners)) l.onExecutionStart(id);
        DJIError e = null;
        // Any CAMERA action shoots a photo here, whatever its camera operation, so an action meant
        // to start or stop recording also takes a photo, unlike the SDK.
        if (actuator.actuatorType == ActionTypes.ActionActuatorType.CAMERA) e = aircraft.getCamera().shootPhoto();
        else if (actuator.actuatorType == ActionTypes.ActionActuatorType.GIMBAL) e = aircraft.getGimbal().rotate(actuator.gimbalActuatorParam.rotation);
        else if (actuator.actuatorType == ActionTypes.ActionActuatorType.AIRCRAFT_CONTROL) {
            stopped = !actuator.aircraftControlActuatorParam.flyControlParam.startFly;
            if (!stopped && waiting) {
                waiting = false;
                fly(gen, at + 1);
            }
        }
        boolean success = e == null;
        ActionExecutionEvent event = () -> new dji.common.mission.waypointv2.Action.ActionExecutionProgress() {
            public int getExecutionActionID() {
                return id;
            }

            public boolean isSuccess() {
                return success;
            }
        };
        DJIWaypointV2Error error = e == null ? null : error(e.getDescription());
        for (WaypointV2ActionListener l : new ArrayList<>(actionListeners)) {
            l.onExecutionUpdate(event);
            l.onExecutionFinish(id, error);
        }
        trigger(gen, ActionTypes.ActionTriggerType.ASSOCIATE, id);
    }

    private void finish() {
        run++;
        state = WaypointV2MissionState.READY_TO_EXECUTE;
        for (WaypointV2MissionOperatorListener l : new ArrayList<>(listeners)) l.onExecutionFinish(null);
        FlightController fc = aircraft().getFlightController();
        WaypointV2MissionTypes.MissionFinishedAction action = mission.finishedAction;
        if (action == WaypointV2MissionTypes.MissionFinishedAction.GO_HOME) fc.startGoHome(null);
        else if (action == WaypointV2MissionTypes.MissionFinishedAction.AUTO_LAND) fc.land();
        else if (action == WaypointV2MissionTypes.MissionFinishedAction.GO_FIRST_WAYPOINT) {
            WaypointV2 w = mission.waypoints.get(0);
            fc.flyTo(w.coordinate.getLatitude(), w.coordinate.getLongitude(), w.altitude, mission.autoFlightSpeed,
                    FlightMode.GPS_WAYPOINT, () -> fc.hover(FlightMode.GPS_ATTI));
        } else fc.hover(FlightMode.GPS_ATTI);
    }

    @Override
    public void interruptMission(CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback) {
        if (state != WaypointV2MissionState.EXECUTING) {
            Sim.done(callback, error("No mission is running"));
            return;
        }
        paused = true;
        state = WaypointV2MissionState.INTERRUPTED;
        aircraft().getFlightController().hold(true);
        Sim.done(callback, null);
    }

    @Override
    public void recoverMission(CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback) {
        if (state != WaypointV2MissionState.INTERRUPTED) {
            Sim.done(callback, error("No mission is interrupted"));
            return;
        }
        paused = false;
        state = WaypointV2MissionState.EXECUTING;
        aircraft().getFlightController().hold(false);
        int gen = run;
        for (Runnable r : new ArrayList<>(resume)) Sim.post(() -> step(gen, r));
        resume.clear();
        Sim.done(callback, null);
    }

    @Override
    public void stopMission(CommonCallbacks.CompletionCallback<DJIWaypointV2Error> callback) {
        if (!busy() || state == WaypointV2MissionState.UPLOADING) {
            Sim.done(callback, error("No mission is running"));
            return;
        }
        run++;
        paused = false;
        resume.clear();
        state = WaypointV2MissionState.READY_TO_EXECUTE;
        aircraft().getFlightController().hover(FlightMode.GPS_ATTI);
        for (WaypointV2MissionOperatorListener l : new ArrayList<>(listeners)) Sim.post(l::onExecutionStopped);
        Sim.done(callback, null);
    }
}

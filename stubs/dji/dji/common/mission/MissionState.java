/* Stands in for the DJI SDK: a state of a mission operator, compared by name. */
package dji.common.mission;

public class MissionState {
    public static final MissionState READY_TO_RETRY_UPLOAD = new MissionState("READY_TO_RETRY_UPLOAD");

    private final String name;

    protected MissionState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MissionState && ((MissionState) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}

/* Stands in for the DJI SDK: where the camera stores photos and the space left there. */
package dji.common.camera;

public class StorageState {
    private final SettingsDefinitions.StorageLocation storageLocation;
    private final int remainingSpaceInMB;

    public StorageState(SettingsDefinitions.StorageLocation storageLocation, int remainingSpaceInMB) {
        this.storageLocation = storageLocation;
        this.remainingSpaceInMB = remainingSpaceInMB;
    }

    public SettingsDefinitions.StorageLocation getStorageLocation() {
        return storageLocation;
    }

    public int getRemainingSpaceInMB() {
        return remainingSpaceInMB;
    }

    public interface Callback {
        void onUpdate(StorageState state);
    }
}

/* Stands in for the DJI SDK: starts and stops the SDK's logics. */
package dji.internal.logics;

public class LogicManager {
    private static final LogicManager instance = new LogicManager();

    public static LogicManager getInstance() {
        return instance;
    }

    public void startFPVTipLogic() {
        FPVTipLogic.getInstance().init();
    }

    public void stopFPVTipLogic() {
        FPVTipLogic.getInstance().destroy();
    }
}

/*
 * Stands in for the DJI SDK: app activation and aircraft binding, which go through the maker's user
 * account. No account can sign in here (see UserAccountManager), so the app is not activated and the
 * aircraft is not bound.
 */
package dji.sdk.realname;

import dji.common.realname.AircraftBindingState;
import dji.common.realname.AppActivationState;

public class AppActivationManager {
    public AppActivationState getAppActivationState() {
        return AppActivationState.NOT_ACTIVATED;
    }

    public AircraftBindingState getAircraftBindingState() {
        return AircraftBindingState.UNBOUND;
    }
}

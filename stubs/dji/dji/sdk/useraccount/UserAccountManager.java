/*
 * Stands in for the DJI SDK: the maker's user account, a sign-in service that is not rebuilt here.
 * Signing in fails, so the account stays NOT_LOGGED_IN.
 */
package dji.sdk.useraccount;

import android.content.Context;

import dji.common.error.DJIError;
import dji.common.useraccount.UserAccountState;
import dji.common.util.CommonCallbacks;
import dji.common.util.Sim;

public class UserAccountManager {
    private static final DJIError NOT_AVAILABLE = new DJIError("Signing in to the maker's account is not available");
    private static UserAccountManager instance;

    public static synchronized UserAccountManager getInstance() {
        if (instance == null) instance = new UserAccountManager();
        return instance;
    }

    public UserAccountState getUserAccountState() {
        return UserAccountState.NOT_LOGGED_IN;
    }

    public void logIntoDJIUserAccount(Context context, CommonCallbacks.CompletionCallbackWith<UserAccountState> callback) {
        Sim.fail(callback, NOT_AVAILABLE);
    }

    public void logoutOfDJIUserAccount(CommonCallbacks.CompletionCallback callback) {
        Sim.done(callback, null);
    }

    public void getLoggedInDJIUserAccountName(CommonCallbacks.CompletionCallbackWith<String> callback) {
        Sim.fail(callback, new DJIError("No account is signed in"));
    }
}

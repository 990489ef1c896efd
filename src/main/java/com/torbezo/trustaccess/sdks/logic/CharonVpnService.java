/*
 * Runs the VPN service whose single worker thread drives the native tunnel engine. Start, stop,
 * revoke and destroy requests only post a pending request and wake the worker, which then
 * initializes, brings up, takes down or tears down tunnels. The native side calls back into
 * BuilderAdapter to collect addresses, routes, DNS and MTU, and BuilderCache turns the collected
 * ranges into the final route set on a VpnService.Builder. Status codes from the native side come
 * in through tunnelUpdateStatus, which updates TunnelStateManager and the notification. The
 * pending request fields are guarded by the service's own monitor and handed over with
 * wait/notifyAll.
 */
package com.torbezo.trustaccess.sdks.logic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.torbezo.trustaccess.sdks.VSGService;
import com.torbezo.trustaccess.sdks.data.profile.HostItem;
import com.torbezo.trustaccess.sdks.data.profile.VpnProfile;
import com.torbezo.trustaccess.sdks.logic.TunnelStateManager.TunnelErrorState;
import com.torbezo.trustaccess.sdks.logic.TunnelStateManager.TunnelState;
import com.torbezo.trustaccess.sdks.tools.IPRange;
import com.torbezo.trustaccess.sdks.tools.IPRangeSet;
import com.torbezo.trustaccess.sdks.tools.LogManager;
import com.torbezo.trustaccess.sdks.tools.Utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

/**
 * Implements Runnable so that run() is the body of mConnectionHandler, the one worker thread
 * started in onCreate.
 */
public class CharonVpnService extends VpnService implements Runnable {
    private static final String TAG = CharonVpnService.class.getSimpleName();
    /**
     * Extras keys shared by start/stop and onStartCommand; start and stop send the same intent and
     * differ only in the connect flag.
     */
    private static final String KEY_VPN_SERVICE_IS_CONNECT = "key_CharonVpnService_is_connect";
    private static final String KEY_VPN_SERVICE_TUNNEL_NAME = "key_CharonVpnService_tunnel_name";

    private String mSessionName;
    private VpnProfile mCurrentProfile;
    /**
     * Profile handed from the posting thread to the worker; the worker moves it into
     * mCurrentProfile when it re-initializes the engine.
     */
    private VpnProfile mNextProfile;
    /**
     * Set when a request carries no tunnel name, meaning the whole connection changes rather than
     * one tunnel.
     */
    private volatile boolean mProfileUpdated;
    /**
     * Written by onStartCommand and onRevoke and read by the worker, so only the latest request's
     * direction is acted on.
     */
    private boolean isConnect = false;
    private Thread mConnectionHandler;
    /**
     * Set only in onDestroy; the worker returns only after a full stop with no pending profile
     * while this is true.
     */
    private volatile boolean mTerminate;

    /**
     * Serializes all calls into TunnelStateManager made from setState, setError and
     * startConnection.
     */
    private final Object mServiceLock = new Object();
    private TunnelStateManager mTunnelStateManager;
    private Class mMainActivity = null;
    private static final String NOTIFICATION_CHANNEL = "com.torbezo.trustaccess.sdks.logic.CharonVpnService.VPN_STATE_NOTIFICATION";
    private int mNotificateID;

    /**
     * Last tunnel name and status reported through tunnelUpdateStatus; buildNotification reads
     * them to fill in the notification.
     */
    private String mNotifyTunnelName;
    private int mNotifyTunnelStatus;

    private volatile boolean mIsDisconnecting;
    /**
     * Set when a request names a single tunnel; it is cleared by the worker once that tunnel is
     * brought up or down.
     */
    private volatile boolean mTunnelNameUpdated;
    private String mTunnelName;

    VSGService mVsgService = VSGService.getInstance();
    /**
     * Read once when the service instance is created, so later changes in VSGService do not affect
     * a running instance.
     */
    private boolean mShowNotification = mVsgService.isUseNotificate();

    /**
     * Asks for a connection: with a tunnel name only that tunnel is brought up; with null the
     * engine is re-initialized and every tunnel is brought up.
     */
    static public void start(Context context, String tunnelName) {
        Intent intent = new Intent(context, CharonVpnService.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_VPN_SERVICE_IS_CONNECT, true);
        bundle.putString(KEY_VPN_SERVICE_TUNNEL_NAME, tunnelName);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * Asks for a disconnect: with a tunnel name only that tunnel is taken down; with null the
     * whole connection is stopped and all tunnels marked disabled.
     */
    static public void stop(Context context, String tunnelName) {
        Intent intent = new Intent(context, CharonVpnService.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_VPN_SERVICE_IS_CONNECT, false);
        bundle.putString(KEY_VPN_SERVICE_TUNNEL_NAME, tunnelName);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        // The worker starts before any command arrives and blocks in wait() until the first
        // setNextProfile call.
        mTunnelStateManager = TunnelStateManager.getStateManager();
        mConnectionHandler = new Thread(this);
        mConnectionHandler.start();

        // The channel must exist before addNotification posts the foreground notification on
        // Android O and later.
        createNotificationChannel();
    }


    /**
     * Re-reads the activity, session name and notification id on every command, then posts the
     * request to the worker. START_NOT_STICKY keeps the system from restarting the service after
     * it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile vpnProfile = null;
        // Reset first, so a null intent or one without extras is handled as a disconnect of the
        // whole connection.
        isConnect = false;

        String activityClassName = mVsgService.getNCActivityName();
        if (activityClassName == null) {
            mMainActivity = null;
        } else {
            try {
                // If the class cannot be found, mMainActivity keeps whatever value it had before
                // this command.
                mMainActivity = Class.forName(activityClassName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        mSessionName =  mVsgService.getNCSessionName();
        mNotificateID = mVsgService.getNCNotificateID();

        String tunnelName = null;

        if (intent != null) {
            Bundle bundle  = intent.getExtras();
            if (bundle != null) {
                isConnect = bundle.getBoolean(KEY_VPN_SERVICE_IS_CONNECT);
                tunnelName = bundle.getString(KEY_VPN_SERVICE_TUNNEL_NAME, null);
            }
        }

        if (isConnect) {
            // A profile is loaded only for connect requests; a disconnect posts a null profile.
            vpnProfile = VpnProfile.getVpnProfile();
        }
        setNextProfile(tunnelName, vpnProfile);
        return START_NOT_STICKY;
    }

    @Override
    public void onRevoke() {
        isConnect = false;
        setNextProfile(null, null);

    }

    @Override
    public void onDestroy() {
        // Set before posting the stop so the worker, after tearing down, sees it and returns; join
        // then blocks the calling thread until the worker has exited.
        mTerminate = true;
        setNextProfile(null, null);

        try {
            mConnectionHandler.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * A null tunnel name flags a whole-profile change, anything else flags a single-tunnel
     * request. Each call overwrites mNextProfile and mTunnelName. If two named requests come in
     * before the worker wakes, only the last tunnel name is acted on, while both flags can be set
     * together.
     */
    private void setNextProfile(String tunnelName, VpnProfile element) {
        synchronized (CharonVpnService.this) {
            mNextProfile = element;
            if (tunnelName == null) {
                mProfileUpdated = true;
            } else {
                mTunnelNameUpdated = true;
            }
            mTunnelName = tunnelName;
            CharonVpnService.this.notifyAll();
        }
    }


    /**
     * Worker loop: each pass waits for a flag, then handles a connect or a disconnect under the
     * service monitor, so setNextProfile cannot change the request in mid-pass.
     */
    @Override
    public void run() {
        while (true) {
            synchronized (CharonVpnService.this) {
                try {

                    // wait() releases the monitor, which lets setNextProfile get in and call
                    // notifyAll.
                    while (!mProfileUpdated && !mTunnelNameUpdated) {
                        CharonVpnService.this.wait();
                    }

                    if (isConnect) {
                        // The engine is (re)initialized when it is not yet running or the whole
                        // profile changed; a named connect on a running engine skips this and only
                        // brings up its tunnel.
                        if (!isAlreadyInitializeCharon() || mProfileUpdated) {

                            // The old connection is deinitialized before the new profile is taken
                            // over, so the native engine never holds two configurations at once.
                            stopCurrentConnection();
                            mCurrentProfile = mNextProfile;
                            mNextProfile = null;
                            mIsDisconnecting = false;

                            // The foreground notification goes up before the native engine starts,
                            // and a fresh BuilderAdapter collects this session's interface
                            // settings.
                            addNotification();
                            BuilderAdapter builderAdapter = new BuilderAdapter(mSessionName);

                            initializeCharon(mCurrentProfile, VSGService.getInstance().showDebugInfo(),
                                VSGService.getInstance().getSdkLogPath(), builderAdapter, getPackageName(), getFilesDir().getAbsolutePath());
                        }

                        // A profile change takes priority. If a named request was pending too, its
                        // flag stays set, so the next pass skips wait() and brings up that tunnel.
                        if (mProfileUpdated) {
                            mProfileUpdated = false;

                            startConnection();
                            upAllTunnels();
                        } else if (mTunnelNameUpdated) {
                            mTunnelNameUpdated = false;

                            setState(mTunnelName , TunnelState.CONNECTING);
                            upTunnel(mTunnelName);
                        }
                    } else {
                        // A named disconnect only takes that tunnel down and keeps the engine
                        // running; continue returns to waiting.
                        if (!mProfileUpdated) {
                            if (mTunnelNameUpdated) {
                                mTunnelNameUpdated = false;
                                setState(mTunnelName , TunnelState.DISCONNECTING);
                                downTunnel(mTunnelName);
                            }
                            continue;
                        }
                        mProfileUpdated = false;
                        stopCurrentConnection();
                        // If a profile is already pending again, the loop goes round without
                        // marking tunnels disabled or checking mTerminate.
                        if (mNextProfile != null) {
                            continue;
                        }

                        mTunnelStateManager.setAllTunnelState(TunnelState.DISABLED);
                        if (mTerminate) {
                            return;
                        }
                    }
                } catch (InterruptedException ex) {

                    /* raised if wait() is interrupted */
                    stopCurrentConnection();

                    // An interrupted wait is handled like a full stop, and the loop then keeps
                    // waiting.
                    mTunnelStateManager.setAllTunnelState(TunnelState.DISABLED);
                }

            }
        }
    }

    /**
     * Puts the tunnels into their start state before upAllTunnels, under the same lock as the
     * status updates.
     */
    private void startConnection() {
        synchronized (mServiceLock) {
            mTunnelStateManager.setTunnelsStartState();
        }
    }

    /**
     * Does nothing when no profile is current, so calling it again in a row does no further work.
     * Tunnels are marked DISCONNECTING before the native engine is deinitialized, and the
     * notification is removed last.
     */
    private void stopCurrentConnection() {
        synchronized (CharonVpnService.this) {
            if (mCurrentProfile != null) {

                mTunnelStateManager.setAllTunnelState(TunnelState.DISCONNECTING);

                mIsDisconnecting = true;
                deinitializeCharon();
                mCurrentProfile = null;
                removeNotification();
            }
        }
    }

    public native void deinitializeCharon();

    public native boolean isAlreadyInitializeCharon();

    /**
     * Receives the profile, the debug-log switch and directory, the BuilderAdapter used to build
     * the interface, the package name and the app's files directory.
     */
    public native void initializeCharon(Object xmlConfig, boolean enableLog, String logDir, Object builder,
                            String packageName, String saHome);

    public native void upAllTunnels();

    public native void upTunnel(String tunnelName);

    public native void downTunnel(String tunnelName);

    public static native boolean checkIpInTunRoute(String ipInfo);

    public static native void resetTunDevice();

    public static native void getVirtualFlow(int[] up_ipv4, int[] up_ipv6, int[] down_ipv4, int[] down_ipv6);

    /**
     * setState and setError route every tunnel state change through mServiceLock, both from the
     * worker and from status callbacks.
     */
    private void setState(String tunnelName, TunnelState state) {
        synchronized (mServiceLock) {
            mTunnelStateManager.setTunnelState(tunnelName, state);
        }
    }

    private void setError(String tunnelName, TunnelErrorState error) {
        synchronized (mServiceLock) {
            mTunnelStateManager.setTunnelErrorState(tunnelName, error);
        }
    }

    /**
     * Takes a status code for one tunnel, refreshes the notification and maps the code to a state
     * or error. For example 0x5 sets CONNECTED and clears the error, 0x1 sets CONNECTTIMEOUT, and
     * 0x3 sets only AUTH_FAILED, leaving the state as it was. Codes without a case, such as 0x2 or
     * 0xD, are only logged.
     */
    public void tunnelUpdateStatus(String tunnelName, int statusCode) {
        LogManager.writeDebugLog("tunnelupdatestatus,tunnelname:" +tunnelName +",status:0x" + Integer.toHexString(statusCode));

        mNotifyTunnelName = tunnelName;
        mNotifyTunnelStatus = statusCode;
        // The notification is refreshed before the switch, so even codes with no mapping update
        // the stored name and status shown.
        showNotification();

        switch (statusCode) {
            case TS_UNREACHED:
                setState(tunnelName ,TunnelState.CONNECTTIMEOUT);
                break;
            case TS_IKE_ERROR:
                setError(tunnelName, TunnelErrorState.AUTH_FAILED);
                break;
            case TS_CONNECTED:
                setState(tunnelName, TunnelState.CONNECTED);

                setError(tunnelName,TunnelErrorState.NO_ERROR);
                break;
            case TS_DISCONNECTED_SEV_DEL:
                setState(tunnelName, TunnelState.DISABLED);
                break;

            case TS_DISCONNECTED:
                setState(tunnelName , TunnelState.DISABLED);
                break;

            case TS_GENERIC_ERROR:
                setError(tunnelName,TunnelErrorState.GENERIC_ERROR);
                break;

            case TS_NO_V4IP_ERROR:
                setError(tunnelName, TunnelErrorState.TUNNELIPV4VIRTUALIPNOTEXIST);
                break;

            case TS_NO_V6IP_ERROR:
                setError(tunnelName,TunnelErrorState.TUNNELIPV6VIRTUALIPNOTEXIST);
                break;

            default:
                Log.e(TAG, "Unknown status code received");
        }
    }

    // tunnel status codes reported by the native code
    private final int TS_CONNECTIONNING     = 0x00000000;
    /**
     * These values have to match the codes sent by the native side; only some of them are handled
     * in tunnelUpdateStatus and buildNotification.
     */
    private final int TS_UNREACHED          = 0x00000001;
    private final int TS_IKE_CONNECTED      = 0x00000002;
    private final int TS_IKE_ERROR          = 0x00000003;
    private final int TS_IKE_DISCONNECTED   = 0x00000004;
    private final int TS_CONNECTED          = 0x00000005;
    private final int TS_CHILD_ERROR        = 0x00000006;
    private final int TS_DISCONNECTED       = 0x00000007;
    private final int TS_DISCONNECTING      = 0x00000008;
    private final int TS_DISCONNECTED_SEV_DEL = 0x00000009;
    private final int TS_GENERIC_ERROR      = 0x0000000A;
    private final int TS_NO_V4IP_ERROR      = 0x0000000B;
    private final int TS_NO_V6IP_ERROR      = 0x0000000C;
    private final int TS_NO_RIGHT           = 0x0000000D;

    /**
     * Builds the {@link VpnService.Builder} from a {@link BuilderCache} filled by native code.
     * After each successful call of {@link VpnService.Builder#establish()} a new builder and
     * cache are created.
     */
    public class BuilderAdapter {
        private final String mName;
        private VpnService.Builder mBuilder;
        private BuilderCache mCache;
        private BuilderCache mEstablishedCache;

        /**
         * One adapter is created per engine initialization; its builder and cache exist from the
         * start, so callbacks can arrive at any time.
         */
        public BuilderAdapter(String name) {
            mName = name;
            mBuilder = createBuilder(name);
            mCache = new BuilderCache();
        }

        /**
         * Every builder gets the adapter's session name and, when an activity class is set, a
         * configure intent that opens that activity.
         */
        private VpnService.Builder createBuilder(String name) {
            Builder builder = new Builder();

            builder.setSession(mName);
            if (mMainActivity != null) {
                Context context = getApplicationContext();
                Intent intent = new Intent(context, (mMainActivity));
                builder.setConfigureIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }

            return builder;
        }

        /**
         * Stored only in the cache; applyData cuts the gateway host out of the routes so traffic
         * to the gateway stays outside the tunnel.
         */
        public synchronized boolean setGateway(String gateway) {
            mCache.setGateway(gateway);
            return true;
        }

        /**
         * Goes into the cache rather than the builder. An UnknownHostException is swallowed inside
         * BuilderCache, so such input still returns true; only an IllegalArgumentException gives
         * false.
         */
        public synchronized boolean addAddress(String address, int prefixLength) {
            try {
                mCache.addAddress(address, prefixLength);
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        /**
         * Set directly on the builder and not in the cache, so establishNoDns, which rebuilds from
         * the cache alone, leaves DNS servers out.
         */
        public synchronized boolean addDnsServer(String address) {
            try {
                mBuilder.addDnsServer(address);
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        public synchronized boolean addRoute(String address, int prefixLength) {
            try {
                mCache.addRoute(address, prefixLength);
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        /**
         * Range routes are added as from/to pairs, and the caller's flag picks the address family.
         */
        public synchronized boolean addRouteByRange(String sourceStartIP, String sourceEndIP, boolean isV4) {
            try {
                if (mCache != null) {
                    mCache.addRouteByRange(sourceStartIP, sourceEndIP, isV4);
                }
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        public synchronized boolean addExcludeRouteByRange(String sourceStartIP, String sourceEndIP, boolean isV4) {
            try {
                if (mCache != null) {
                    mCache.addExcludeRouteByRange(sourceStartIP, sourceEndIP, isV4);
                }
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        /**
         * Turns on the policy-restriction handling in applyData, which adds the policy lists to
         * the routes.
         */
        public synchronized boolean setUsePolicyAccessRestrict(boolean usePolicyAccessRestrict) {
            try {
                if (mCache != null) {
                    mCache.setUsePolicyAccessRestrict(usePolicyAccessRestrict);
                }
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        public synchronized boolean addPolicyAccessRestrictRouteByRange(String sourceStartIP, String sourceEndIP, boolean isV4) {
            try {
                if (mCache != null) {
                    mCache.addPolicyAccessRestrictRouteByRange(sourceStartIP, sourceEndIP, isV4);
                }
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        public synchronized boolean addPolicyAccessRestrictExcludeRouteByRange(String sourceStartIP, String sourceEndIP, boolean isV4) {
            try {
                if (mCache != null) {
                    mCache.addPolicyAccessRestrictExcludeRouteByRange(sourceStartIP, sourceEndIP, isV4);
                }
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        /**
         * Like DNS servers, search domains go to the builder only and are not carried over into
         * establishNoDns.
         */
        public synchronized boolean addSearchDomain(String domain) {
            try {
                mBuilder.addSearchDomain(domain);
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        /**
         * Kept in the builder and the cache, so establishNoDns can apply the same MTU again.
         */
        public synchronized boolean setMtu(int mtu) {
            try {
                mBuilder.setMtu(mtu);
                mCache.setMtu(mtu);
                return true;
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        /**
         * Applies the cached data, adds every profile host as a search domain and establishes the
         * interface. It returns -1 on an exception or a null descriptor. On success detachFd hands
         * over the raw descriptor, which the caller then owns and must close.
         */
        public synchronized int establish() {
            ParcelFileDescriptor fd;
            try {
                mCache.applyData(mBuilder);

                for (HostItem hostItem : VpnProfile.getVpnProfile().getHostItemInfos()) {
                    LogManager.writeDebugLog("add searchDomain:" +hostItem.getHost());

                    mBuilder.addSearchDomain(hostItem.getHost());
                }

                fd = mBuilder.establish();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            if (fd == null) {
                return -1;
            }
            // The swap happens only after success: a failed attempt keeps the collected settings,
            // and the next round of callbacks starts with an empty builder and cache.
            mBuilder = createBuilder(mName);
            mEstablishedCache = mCache;
            mCache = new BuilderCache();
            return fd.detachFd();
        }

        /**
         * Rebuilds the interface on a fresh builder from the last established cache, so addresses,
         * routes, apps and MTU come back, but no DNS servers or search domains do. It returns -1
         * if nothing has been established yet, and it leaves mBuilder and mCache untouched.
         */
        public synchronized int establishNoDns() {
            if (mEstablishedCache == null) {
                return -1;
            }
            ParcelFileDescriptor fd;
            try {
                VpnService.Builder builder = createBuilder(mName);
                mEstablishedCache.applyData(builder);
                fd = builder.establish();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            if (fd == null) {
                return -1;
            }
            return fd.detachFd();
        }
    }

    /**
     * Data cache used to create a matching VpnService builder later.
     */
    public class BuilderCache {
        /**
         * Addresses are kept in one list for both families; routes, excludes and policy ranges are
         * split into IPv4 and IPv6 lists.
         */
        private final List<IPRange> mAddresses = new ArrayList<>();
        private final List<IPRange> mRoutesIPv4 = new ArrayList<>();
        private final List<IPRange> mRoutesIPv6 = new ArrayList<>();
        private final List<IPRange> mExcludeRoutesIPv4 = new ArrayList<>();
        private final List<IPRange> mExcludeRoutesIPv6 = new ArrayList<>();

        private final List<IPRange> policyAccessRestrictRoutesIPv4 = new ArrayList<>();
        private final List<IPRange> policyAccessRestrictRoutesIPv6 = new ArrayList<>();
        private final List<IPRange> policyAccessRestrictExcludeRoutesIPv4 = new ArrayList<>();
        private final List<IPRange> policyAccessRestrictExcludeRoutesIPv6 = new ArrayList<>();


        /**
         * Off by default, so the policy lists are ignored unless the native side turns it on.
         */
        private boolean usePolicyAccessRestrict = false;
        private int mMtu;
        private String gateway;

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        /**
         * A parse failure is printed and the address dropped, so the caller is never told.
         */
        public void addAddress(String address, int prefixLength) {
            try {
                mAddresses.add(new IPRange(address, prefixLength));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        public void addRoute(String address, int prefixLength) {
            try {
                if (isIPv6(address)) {
                    mRoutesIPv6.add(new IPRange(address, prefixLength));
                } else {
                    mRoutesIPv4.add(new IPRange(address, prefixLength));
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        /**
         * The caller's flag decides the list; the addresses themselves are not checked against it.
         */
        public void addRouteByRange (String sourceStartIP, String sourceEndIP, boolean isV4) {
            try {
                if (isV4) {
                    mRoutesIPv4.add(new IPRange(sourceStartIP, sourceEndIP));
                } else {
                    mRoutesIPv6.add(new IPRange(sourceStartIP, sourceEndIP));
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        public void addExcludeRouteByRange (String sourceStartIP, String sourceEndIP, boolean isV4) {
            try {
                if (isV4) {
                    mExcludeRoutesIPv4.add(new IPRange(sourceStartIP, sourceEndIP));
                } else {
                    mExcludeRoutesIPv6.add(new IPRange(sourceStartIP, sourceEndIP));
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        public void setUsePolicyAccessRestrict (boolean usePolicyAccessRestrict) {
            this.usePolicyAccessRestrict = usePolicyAccessRestrict;
        }

        public void addPolicyAccessRestrictRouteByRange(String sourceStartIP, String sourceEndIP, boolean isV4) {
            try {
                if (isV4) {
                    policyAccessRestrictRoutesIPv4.add(new IPRange(sourceStartIP, sourceEndIP));
                } else {
                    policyAccessRestrictRoutesIPv6.add(new IPRange(sourceStartIP, sourceEndIP));
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        public void addPolicyAccessRestrictExcludeRouteByRange (String sourceStartIP, String sourceEndIP, boolean isV4) {
            try {
                if (isV4) {
                    policyAccessRestrictExcludeRoutesIPv4.add(new IPRange(sourceStartIP, sourceEndIP));
                } else {
                    policyAccessRestrictExcludeRoutesIPv6.add(new IPRange(sourceStartIP, sourceEndIP));
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        public void setMtu(int mtu) {
            mMtu = mtu;
        }

        /**
         * Builds the final configuration: merged addresses, then per-family routes minus excludes,
         * then the optional policy set, then the gateway cut out, then app filters and MTU. The
         * IPRangeSet steps turn ranges into whole CIDR subnets before they go to the builder.
         */
        public void applyData(Builder builder) {
            IPRangeSet set = new IPRangeSet();
            set.addAll(mAddresses);
            for (IPRange address : set.subnets()) {
                builder.addAddress(address.getFrom(), address.getPrefix());
            }

            IPRangeSet include = new IPRangeSet();

            IPRangeSet includeIPv4 = new IPRangeSet();
            includeIPv4.addAll(mRoutesIPv4);

            // Excludes are removed only from routes of the same family, so an IPv4 exclude never
            // affects IPv6 routes.
            for(IPRange address: mExcludeRoutesIPv4) {
                includeIPv4.remove(address);
            }

            IPRangeSet includeIPv6 = new IPRangeSet();
            includeIPv6.addAll(mRoutesIPv6);
            for (IPRange address: mExcludeRoutesIPv6) {
                includeIPv6.remove(address);
            }

            include.add(includeIPv4);
            include.add(includeIPv6);

            if (usePolicyAccessRestrict) {
                IPRangeSet policyAccessRestrictEmulate = new IPRangeSet();

                try {
                    policyAccessRestrictEmulate.add(new IPRange("0.0.0.0", 0));
                    policyAccessRestrictEmulate.add(new IPRange("::", 0));

                    for (IPRange address: policyAccessRestrictRoutesIPv4) {
                        policyAccessRestrictEmulate.remove(address);
                    }
                    for (IPRange address: policyAccessRestrictRoutesIPv6) {
                        policyAccessRestrictEmulate.remove(address);
                    }

                    for (IPRange address: policyAccessRestrictExcludeRoutesIPv4) {
                        policyAccessRestrictEmulate.add(address);
                    }

                    for (IPRange address: policyAccessRestrictExcludeRoutesIPv6) {
                        policyAccessRestrictEmulate.add(address);
                    }
                    include.add(policyAccessRestrictEmulate);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }

            try {
                if (gateway != null) {
                    // A colon marks an IPv6 gateway, so it is cut out as a /128; otherwise as a
                    // /32, a single host in both cases.
                    if (gateway.contains(":")) {
                        include.remove(new IPRange(gateway, 128));
                    } else {
                        include.remove(new IPRange(gateway, 32));
                    }
                }

            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            for (IPRange route : include.subnets()) {
                try {
                    // A full default route is installed as its two /1 halves, which together cover
                    // the same space.
                    if (route.equals(new IPRange("0.0.0.0", 0))) {
                        builder.addRoute("0.0.0.0", 1);
                        builder.addRoute("128.0.0.0", 1);
                    } else if (route.equals(new IPRange("::", 0))) {
                        builder.addRoute("::", 1);
                        builder.addRoute("8000::", 1);
                    } else {
                        builder.addRoute(route.getFrom(), route.getPrefix());
                    }

                    LogManager.writeDebugLog(" nc route:" + route.toString());

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SortedSet<String> packageNames = VSGService.getInstance().getNcTunnelLimitedAppList();
                int tunnelLimitedAppType = VSGService.getInstance().getNcTunnelLimitedAppType();

                // Type 2 keeps the listed apps out of the tunnel, type 1 lets only the listed apps
                // in, and any other value applies no app filter.
                if (tunnelLimitedAppType == 2) {
                    for (String packageName: packageNames) {
                        try {
                            builder.addDisallowedApplication(packageName);
                        } catch (PackageManager.NameNotFoundException e) {
                            // packages that are not installed are skipped
                        }
                    }
                } else if (tunnelLimitedAppType == 1) {
                    for (String packName: packageNames) {
                        try {
                            builder.addAllowedApplication(packName);
                        } catch (PackageManager.NameNotFoundException e) {
                            // packages that are not installed are skipped
                        }
                    }
                }
            }

            // Set last, from the cached value; it stays 0 if setMtu was never called.
            builder.setMtu(mMtu);
        }

        /**
         * Anything that parses to neither family counts as IPv4.
         */
        private boolean isIPv6(String address) throws UnknownHostException {

            InetAddress inetAddress = Utils.parseInetAddress(address);
            if (inetAddress instanceof Inet4Address) {
                return false;
            } else if (inetAddress instanceof Inet6Address) {
                return true;
            }
            return false;

        }
    }

    /**
     * Runs before each engine initialization; the service goes foreground only when notifications
     * are enabled.
     */
    private void addNotification() {
        if (mShowNotification) {
            startForeground(mNotificateID, buildNotification());
        }
    }

    /**
     * Removes the foreground notification too, and again only when notifications are enabled.
     */
    private void removeNotification() {
        if (mShowNotification) {
            stopForeground(true);
        }
    }

    /**
     * Needed only on Android O and later: low importance, hidden on the lock screen, no badge.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "VPN connection state";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, name, importance);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setShowBadge(false);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The title is the last reported tunnel name. Text is set only for the disconnected,
     * connected, unreachable and generic-error codes; any other code leaves the text empty.
     */
    private Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
            .setSmallIcon(VSGService.getInstance().getNotificateIcon())
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        builder.setContentTitle(mNotifyTunnelName);

        int languageType = VSGService.getInstance().getLanguageType();

        // languageType 2 is English, anything else falls back to Chinese
        switch (mNotifyTunnelStatus) {
            case TS_DISCONNECTED:
            case TS_DISCONNECTED_SEV_DEL:
                if (languageType == 2) {
                    builder.setContentText("disable");
                } else {
                    builder.setContentText("未连接");
                }
                break;
             case TS_CONNECTED:
                if (languageType == 2) {
                    builder.setContentText("connected");
                } else {
                    builder.setContentText("已连接");
                }
                break;

            case TS_UNREACHED:
                if (languageType == 2) {
                    builder.setContentText("unreadchable");
                } else {
                    builder.setContentText("网关不可达");
                }
                break;

            case TS_GENERIC_ERROR:
                if (languageType == 2) {
                    builder.setContentText("generic error");
                } else {
                    builder.setContentText("内部错误");
                }
                break;
        }

        return builder.build();
    }

    /**
     * Uses the same id as startForeground, so it replaces the foreground notification's content
     * instead of adding a second notification.
     */
    private void showNotification() {
        if (mShowNotification) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(mNotificateID, buildNotification());
        }
    }

}

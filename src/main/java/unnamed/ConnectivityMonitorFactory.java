package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class ConnectivityMonitorFactory implements ConnectivityMonitorProvider {

    @Override
    public ConnectivityMonitor build(
            Context context,
            ConnectivityMonitor.Listener listener) {
        // Without ACCESS_NETWORK_STATE a NullConnectivityMonitor is returned, so the listener gets
        // no network change events.
        final boolean hasPermission =
                PermissionHelper.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;

        Log.isLoggable(TAG, Log.DEBUG);
        return hasPermission
                ? new DefaultConnectivityMonitor(context, listener)
                : new NullConnectivityMonitor();
    }

    private static final String TAG = "ConnectivityMonitor";
}

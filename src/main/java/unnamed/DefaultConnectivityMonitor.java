package unnamed;

import android.content.Context;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.DefaultConnectivityMonitorFactory;

/**
 * Glide's package-private DefaultConnectivityMonitor, reached through Glide's public factory, which builds it
 * when the network-state permission is granted (as it is wherever this is built).
 */
public class DefaultConnectivityMonitor implements ConnectivityMonitor {
    public final ConnectivityMonitor monitor;

    public DefaultConnectivityMonitor(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        monitor = new DefaultConnectivityMonitorFactory().build(context, listener);
    }

    @Override
    public void onStart() {
        monitor.onStart();
    }

    @Override
    public void onStop() {
        monitor.onStop();
    }

    @Override
    public void onDestroy() {
        monitor.onDestroy();
    }
}

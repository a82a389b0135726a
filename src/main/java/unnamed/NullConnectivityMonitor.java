package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Glide's package-private NullConnectivityMonitor: watches nothing, so its listener is never told of a change.
 */
public class NullConnectivityMonitor implements ConnectivityMonitor {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}

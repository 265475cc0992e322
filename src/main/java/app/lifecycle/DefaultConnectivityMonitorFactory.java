package app.lifecycle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {

    @Override
    public ConnectivityMonitor create(
            Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // hasPermission is true only when ACCESS_NETWORK_STATE is PERMISSION_GRANTED. Otherwise a
        // no-op monitor is returned and the listener is never notified.
        boolean hasPermission =
                androidx.core.content.a_2.a(context, Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED;
        // The log line is emitted only when DEBUG logging is enabled for this tag.
        if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
            Log.d(
                    "ConnectivityMonitor",
                    hasPermission
                            ? "ACCESS_NETWORK_STATE permission granted, registering"
                            + " connectivity monitor"
                            : "ACCESS_NETWORK_STATE permission missing, cannot register connectivity"
                                    + " monitor");
        }
        return hasPermission
                ? new RealConnectivityMonitor(context, listener)
                : new NoOpConnectivityMonitor();
    }
}

/*
 * Decides which connectivity monitor Glide gets from whether the app holds the network-state
 * permission. With the permission it delegates to Glide's own factory; without it, it returns a
 * monitor that ignores every lifecycle call.
 */
package app.lifecycle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {

    @Override
    public ConnectivityMonitor build(
            Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // Checked on every build call, so a permission granted later applies to monitors created
        // after that point.
        boolean hasPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED;
        if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
            Log.d(
                    "ConnectivityMonitor",
                    hasPermission
                            ? "ACCESS_NETWORK_STATE permission granted, registering"
                            + " connectivity monitor"
                            : "ACCESS_NETWORK_STATE permission missing, cannot register connectivity"
                                    + " monitor");
        }
        // Without the permission, no connectivity listener is registered and the listener is never
        // notified.
        return hasPermission
                ? new com.bumptech.glide.manager.DefaultConnectivityMonitorFactory().build(context, listener)
                : new NoOpConnectivityMonitor();
    }
}

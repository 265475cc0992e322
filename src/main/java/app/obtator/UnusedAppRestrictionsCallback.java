/*
 * Binder interface for the callback passed to the unused-app-restrictions backport service,
 * identified by DESCRIPTOR. Stub.asInterface turns an IBinder into this type, returning the local
 * object when one is attached under the descriptor, and otherwise wrapping the binder in a Proxy.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UnusedAppRestrictionsCallback extends IInterface {

  /**
   * Replacing '$' with '.' gives the dotted descriptor that both sides must match.
   */
  String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');

  abstract class Stub extends Binder implements UnusedAppRestrictionsCallback {

    public static UnusedAppRestrictionsCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
      if (iface != null && iface instanceof UnusedAppRestrictionsCallback) {
        return (UnusedAppRestrictionsCallback) iface;
      }
      return new Proxy(binder);
    }

    /**
     * Only wraps the remote binder; it declares no calls of its own.
     */
    private static class Proxy implements UnusedAppRestrictionsCallback {

      private IBinder remote;

      Proxy(IBinder binder) {
        remote = binder;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }
    }
  }
}

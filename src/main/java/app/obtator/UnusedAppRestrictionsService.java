/*
 * Binder interface of the backport service, whose single call registers a callback. ServiceStub
 * attaches itself under DESCRIPTOR and, in onTransact, turns FIRST_CALL_TRANSACTION into
 * registerCallback with the callback binder read from the parcel and wrapped through the
 * callback's Stub.asInterface.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnusedAppRestrictionsService extends IInterface {

  String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

  void registerCallback(UnusedAppRestrictionsCallback callback);

  abstract class ServiceStub extends Binder implements UnusedAppRestrictionsService {

    public ServiceStub() {
      // Attaching under the descriptor lets queryLocalInterface return this object to callers in
      // the same process.
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      final String descriptor = DESCRIPTOR;
      // Calls in the user code range must carry the matching interface token, or enforceInterface
      // throws.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      // The descriptor query lies outside the user range, so it is answered without a token check.
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(descriptor);
        return true;
      }
      switch (code) {
        case FIRST_CALL_TRANSACTION:
          registerCallback(UnusedAppRestrictionsCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        default:
          // Any other code gets Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
    }
  }
}

/*
 * Receiving side of CameraMoveCanceledCallback: for call code 1, which carries no arguments, it
 * invokes onCameraMoveCanceled and replies with no exception; any other code returns false.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class CameraMoveCanceledStub extends zzb implements CameraMoveCanceledCallback {

  public CameraMoveCanceledStub() {
    super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    if (action != 1) {
      return false;
    }
    onCameraMoveCanceled();
    out.writeNoException();
    return true;
  }
}

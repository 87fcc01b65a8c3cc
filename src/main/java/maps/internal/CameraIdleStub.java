/*
 * Receiving side of CameraIdleCallback: call code 1 carries no arguments, so it invokes
 * onCameraIdle and writes an exception-free reply; other codes return false.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class CameraIdleStub extends zzb implements CameraIdleCallback {

  public CameraIdleStub() {
    super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    if (action != 1) {
      return false;
    }
    onCameraIdle();
    out.writeNoException();
    return true;
  }
}

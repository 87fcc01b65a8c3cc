/*
 * Receiving side of CameraMoveCallback: call code 1 has no arguments, so it calls onCameraMove and
 * writes a success reply; any other code returns false.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

public abstract class CameraMoveStub extends zzb implements CameraMoveCallback {

  public CameraMoveStub() {
    super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    if (action != 1) {
      return false;
    }
    onCameraMove();
    out.writeNoException();
    return true;
  }
}

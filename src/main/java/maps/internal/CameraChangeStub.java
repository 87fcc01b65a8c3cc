/*
 * Receiving side of CameraChangeCallback: for call code 1 it reads a CameraPosition from the input
 * parcel with CameraPosition.CREATOR and hands it to the subclass's onCameraChange.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraChangeStub extends zzb implements CameraChangeCallback {

  public CameraChangeStub() {
    super("com.google.android.gms.maps.internal.IOnCameraChangeListener");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    // Only code 1 is handled; returning false leaves every other code unanswered by this stub.
    if (action != 1) {
      return false;
    }
    CameraPosition cameraPosition = (CameraPosition) zzc.zza(in, CameraPosition.CREATOR);
    zzc.zzc(in);
    onCameraChange(cameraPosition);
    out.writeNoException();
    return true;
  }
}

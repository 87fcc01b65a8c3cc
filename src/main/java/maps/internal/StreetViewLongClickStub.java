/*
 * Receiving side of StreetViewLongClickCallback: on call code 1 it reads a
 * StreetViewPanoramaOrientation from the input parcel with that type's CREATOR, passes it to
 * onStreetViewLongClick and writes a no-exception reply.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public abstract class StreetViewLongClickStub extends zzb implements StreetViewLongClickCallback {

  public StreetViewLongClickStub() {
    super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaLongClickListener");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    // Any other code is left unhandled by returning false.
    if (action != 1) {
      return false;
    }
    StreetViewPanoramaOrientation orientation =
            (StreetViewPanoramaOrientation) zzc.zza(in, StreetViewPanoramaOrientation.CREATOR);
    zzc.zzc(in);
    onStreetViewLongClick(orientation);
    out.writeNoException();
    return true;
  }
}

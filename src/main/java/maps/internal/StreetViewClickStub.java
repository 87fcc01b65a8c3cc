/*
 * Receiving side of StreetViewOrientationCallback, registered under the panorama click listener
 * descriptor. For call code 1 it reads a StreetViewPanoramaOrientation with that type's CREATOR
 * and hands it to onStreetViewOrientation.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * A subclass fits StreetViewDelegate.setOnStreetViewPanoramaClickListener, which takes a
 * StreetViewOrientationCallback.
 */
public abstract class StreetViewClickStub extends zzb implements StreetViewOrientationCallback {

  public StreetViewClickStub() {
    super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaClickListener");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    // Any other code returns false and is left unhandled.
    if (action != 1) {
      return false;
    }
    StreetViewPanoramaOrientation orientation =
            (StreetViewPanoramaOrientation) zzc.zza(in, StreetViewPanoramaOrientation.CREATOR);
    zzc.zzc(in);
    onStreetViewOrientation(orientation);
    out.writeNoException();
    return true;
  }
}

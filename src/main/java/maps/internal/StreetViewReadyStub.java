/*
 * Receiving side of StreetViewReadyCallback: call code 1 carries a binder that is turned into a
 * StreetViewDelegate and passed to onStreetViewReady, in the same way MapReadyStub does for maps.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class StreetViewReadyStub extends zzb implements StreetViewReadyCallback {

  public StreetViewReadyStub() {
    super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    if (action != 1) {
      return false;
    }
    IBinder binder = in.readStrongBinder();
    StreetViewDelegate streetViewDelegate;
    // A null binder reaches onStreetViewReady as a null delegate, so implementations must handle
    // that case.
    if (binder == null) {
      streetViewDelegate = null;
    } else {
      // Use the local object within the same process, else wrap the binder in a proxy.
      IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      // A missing local object, or one of another type, falls through to the proxy.
      streetViewDelegate = local instanceof StreetViewDelegate
              ? (StreetViewDelegate) local
              : new StreetViewDelegateProxy(binder);
    }
    zzc.zzc(in);
    onStreetViewReady(streetViewDelegate);
    out.writeNoException();
    return true;
  }
}

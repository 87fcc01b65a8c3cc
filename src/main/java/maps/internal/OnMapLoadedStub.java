package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;

/**
 * Receiving side of MapLoadedCallback: call code 1 carries no arguments, so it runs onMapLoaded
 * and writes a success reply; other codes return false.
 */
public abstract class OnMapLoadedStub extends zzb implements MapLoadedCallback {

  public OnMapLoadedStub() {
    super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    if (action != 1) {
      return false;
    }
    onMapLoaded();
    out.writeNoException();
    return true;
  }
}

/*
 * Receiving side of MapReadyCallback: call code 1 carries a binder, which is turned into a
 * MapDelegate and passed to onMapReady.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class MapReadyStub extends zzb implements MapReadyCallback {

  public MapReadyStub() {
    super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    if (action != 1) {
      return false;
    }
    IBinder binder = in.readStrongBinder();
    MapDelegate map;
    // A null binder is passed on as a null map instead of failing, so onMapReady must cope with
    // null.
    if (binder == null) {
      map = null;
    } else {
      // Use the local object within the same process, else wrap the binder in a proxy.
      IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
      // Both a missing local object and one of another type fall through to the proxy.
      map = local instanceof MapDelegate ? (MapDelegate) local : new MapDelegateProxy(binder);
    }
    zzc.zzc(in);
    onMapReady(map);
    out.writeNoException();
    return true;
  }
}

/*
 * Receiving side of MapLongClickCallback: for call code 1 it reads a LatLng from the input parcel
 * with LatLng.CREATOR, passes it to onMapLongClick and writes an exception-free reply; other codes
 * return false.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;

public abstract class MapLongClickStub extends zzb implements MapLongClickCallback {

  public MapLongClickStub() {
    super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    if (action != 1) {
      return false;
    }
    LatLng latLng = (LatLng) zzc.zza(in, LatLng.CREATOR);
    zzc.zzc(in);
    onMapLongClick(latLng);
    out.writeNoException();
    return true;
  }
}

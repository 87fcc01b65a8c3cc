package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Binder interface with one callback, onMapLongClick, which receives a LatLng and returns nothing.
 */
public interface MapLongClickCallback extends IInterface {
  void onMapLongClick(LatLng latLng) throws RemoteException;
}

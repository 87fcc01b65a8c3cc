package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface whose single callback, onMapReady, receives a MapDelegate.
 */
public interface MapReadyCallback extends IInterface {
  void onMapReady(MapDelegate map) throws RemoteException;
}

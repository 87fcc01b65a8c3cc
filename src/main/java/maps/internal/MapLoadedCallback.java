package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface with a single no-argument callback, onMapLoaded.
 */
public interface MapLoadedCallback extends IInterface {
  void onMapLoaded() throws RemoteException;
}

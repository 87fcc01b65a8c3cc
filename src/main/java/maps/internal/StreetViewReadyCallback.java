/*
 * Binder interface whose single callback, onStreetViewReady, receives a StreetViewDelegate.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface StreetViewReadyCallback extends IInterface {
  void onStreetViewReady(StreetViewDelegate streetViewDelegate) throws RemoteException;
}

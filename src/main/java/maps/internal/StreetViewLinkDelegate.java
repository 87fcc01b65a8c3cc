/*
 * Binder interface that takes a StreetViewClickCallback listener and offers deactivate;
 * MapDelegate.setLocationSource accepts an instance.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface StreetViewLinkDelegate extends IInterface {
  void setOnStreetViewClickListener(StreetViewClickCallback streetViewClickCallback) throws RemoteException;

  void deactivate() throws RemoteException;
}

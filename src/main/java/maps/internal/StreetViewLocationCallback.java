/*
 * Binder interface whose onStreetViewLocationChanged receives a StreetViewPanoramaLocation;
 * StreetViewDelegate.setOnStreetViewPanoramaChangeListener registers it.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public interface StreetViewLocationCallback extends IInterface {
  void onStreetViewLocationChanged(StreetViewPanoramaLocation location) throws RemoteException;
}

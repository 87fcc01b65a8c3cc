/*
 * Binder interface whose onStreetViewOrientation receives a StreetViewPanoramaOrientation;
 * StreetViewClickStub implements it for panorama click calls.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface StreetViewOrientationCallback extends IInterface {
  void onStreetViewOrientation(StreetViewPanoramaOrientation orientation) throws RemoteException;
}

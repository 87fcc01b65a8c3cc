/*
 * Binder interface whose onStreetViewLongClick receives a StreetViewPanoramaOrientation;
 * StreetViewDelegate registers it through its long-click listener setter.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface StreetViewLongClickCallback extends IInterface {
  void onStreetViewLongClick(StreetViewPanoramaOrientation orientation) throws RemoteException;
}

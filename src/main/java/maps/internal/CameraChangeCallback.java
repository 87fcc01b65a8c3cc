/*
 * Binder interface with one callback, onCameraChange, which receives a CameraPosition and may
 * throw RemoteException.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public interface CameraChangeCallback extends IInterface {
  void onCameraChange(CameraPosition cameraPosition) throws RemoteException;
}

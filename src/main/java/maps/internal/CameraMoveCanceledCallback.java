/*
 * Binder interface with a single no-argument callback, onCameraMoveCanceled.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface CameraMoveCanceledCallback extends IInterface {
  void onCameraMoveCanceled() throws RemoteException;
}

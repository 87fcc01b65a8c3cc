/*
 * Binder interface with a single no-argument callback, onCameraIdle.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface CameraIdleCallback extends IInterface {
  void onCameraIdle() throws RemoteException;
}

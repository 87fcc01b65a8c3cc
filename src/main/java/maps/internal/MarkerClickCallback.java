package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzaa;

/**
 * Binder interface whose onMarkerClick receives a zzaa and returns a boolean to the caller.
 */
public interface MarkerClickCallback extends IInterface {
  boolean onMarkerClick(zzaa marker) throws RemoteException;
}

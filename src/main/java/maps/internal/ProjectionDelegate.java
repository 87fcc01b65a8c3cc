package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import annotation.NonNull;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import dynamic.ObjectWrapper;

/**
 * Screen points travel as ObjectWrapper in both directions; every result is declared non-null.
 */
public interface ProjectionDelegate extends IInterface {
  @NonNull
  LatLng fromScreenLocation(@NonNull ObjectWrapper point) throws RemoteException;

  @NonNull
  ObjectWrapper toScreenLocation(@NonNull LatLng latLng) throws RemoteException;

  @NonNull
  VisibleRegion getVisibleRegion() throws RemoteException;
}

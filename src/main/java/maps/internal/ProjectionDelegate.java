package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Screen points travel as IObjectWrapper in both directions; every result is declared non-null.
 */
public interface ProjectionDelegate extends IInterface {
  @NonNull
  LatLng fromScreenLocation(@NonNull IObjectWrapper point) throws RemoteException;

  @NonNull
  IObjectWrapper toScreenLocation(@NonNull LatLng latLng) throws RemoteException;

  @NonNull
  VisibleRegion getVisibleRegion() throws RemoteException;
}

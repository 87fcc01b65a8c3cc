/*
 * Remote interface for a map view host. The caller relays its lifecycle events, from onCreate to
 * onDestroy plus ambient and low-memory ones. It obtains the map either at once from
 * getMapDelegate or later through the MapReadyCallback given to getMapAsync.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface MapViewDelegate extends IInterface {

  void onResume() throws RemoteException;

  void onPause() throws RemoteException;

  void onDestroy() throws RemoteException;

  void onSaveInstanceState(@NonNull Bundle savedInstanceState) throws RemoteException;

  @NonNull
  MapDelegate getMapDelegate() throws RemoteException;

  void onRestoreInstanceState(@NonNull Bundle savedInstanceState) throws RemoteException;

  /**
   * Returns a non-null IObjectWrapper for the view.
   */
  @NonNull
  IObjectWrapper getView() throws RemoteException;

  /**
   * A MapReadyStub subclass can be passed here, since it implements MapReadyCallback.
   */
  void getMapAsync(MapReadyCallback getMapAsync) throws RemoteException;

  void onCreate(@NonNull Bundle savedInstanceState) throws RemoteException;

  void onStart() throws RemoteException;

  void onStop() throws RemoteException;

  void onEnterAmbient() throws RemoteException;

  void onLowMemory() throws RemoteException;
}

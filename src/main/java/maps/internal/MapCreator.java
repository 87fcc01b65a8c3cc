/*
 * Remote interface for a map host that is driven by lifecycle calls (onCreate, onStart, onResume
 * and their counterparts, plus ambient and low-memory events). It exposes the map either at once
 * through getMapDelegate or later through the MapReadyCallback given to getMapAsync. A
 * MapReadyStub subclass fits that callback slot.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.dynamic.IObjectWrapper;
import androidx.annotation.Nullable;

public interface MapCreator extends IInterface {

  void onResume() throws RemoteException;

  void onPause() throws RemoteException;

  void onDestroy() throws RemoteException;

  void onSaveInstanceState(@NonNull Bundle outState) throws RemoteException;

  @NonNull
  MapDelegate getMapDelegate() throws RemoteException;

  void onRestoreInstanceState(@NonNull Bundle savedInstanceState) throws RemoteException;

  /**
   * The layout inflater and container go in as IObjectWrapper, and the created view comes back
   * wrapped the same way.
   */
  @NonNull
  IObjectWrapper createView(@NonNull IObjectWrapper layoutInflater, @NonNull IObjectWrapper container,
                           @NonNull Bundle savedInstanceState) throws RemoteException;

  void getMapAsync(MapReadyCallback getMapAsync) throws RemoteException;

  void onCreate(@NonNull Bundle savedInstanceState) throws RemoteException;

  void onStart() throws RemoteException;

  void onStop() throws RemoteException;

  void onEnterAmbient() throws RemoteException;

  void onExitAmbient() throws RemoteException;

  void onLowMemory() throws RemoteException;

  boolean isReady() throws RemoteException;

  /**
   * GoogleMapOptions may be null here, unlike every other parameter of this method.
   */
  void createMap(@NonNull IObjectWrapper layoutInflater, @Nullable GoogleMapOptions options
          , @NonNull Bundle savedInstanceState) throws RemoteException;
}

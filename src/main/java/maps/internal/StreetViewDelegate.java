/*
 * Remote interface to a Street View panorama. The caller positions it by LatLng, optionally with a
 * radius and a StreetViewSource, or by panorama id. It can then read or animate the panorama
 * camera, toggle gestures, street names and user navigation, and register listeners. It also
 * converts between screen points and orientations. A StreetViewReadyStub subclass receives an
 * instance of it through onStreetViewReady.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;
import com.google.android.gms.maps.model.StreetViewSource;
import com.google.android.gms.dynamic.IObjectWrapper;
import androidx.annotation.Nullable;

public interface StreetViewDelegate extends IInterface {

  /**
   * The four setPosition variants differ only in the int radius and the nullable StreetViewSource
   * they add.
   */
  void setPosition(@NonNull LatLng latLng) throws RemoteException;

  void setPositionWithRadius(@NonNull LatLng position, int radius) throws RemoteException;

  void setPositionWithSource(@NonNull LatLng position, @Nullable StreetViewSource source) throws RemoteException;

  void setPositionWithRadiusAndSource(
          @NonNull LatLng position, int radius, @Nullable StreetViewSource source)
          throws RemoteException;

  void setPanoramaId(@NonNull String panoramaId) throws RemoteException;

  /**
   * Both getters are declared non-null, so their results need no null check.
   */
  @NonNull
  StreetViewPanoramaLocation getLocation() throws RemoteException;

  @NonNull
  StreetViewPanoramaCamera getCamera() throws RemoteException;

  /**
   * The duration is a long, unlike the int durationMs of MapDelegate's camera animation.
   */
  void animateTo(
          @NonNull StreetViewPanoramaCamera camera, long duration)
          throws RemoteException;

  boolean isZoomGesturesEnabled() throws RemoteException;

  void setZoomGesturesEnabled(boolean enabled) throws RemoteException;

  boolean isPanningGesturesEnabled() throws RemoteException;

  void setStreetNamesEnabled(boolean enabled) throws RemoteException;

  boolean isStreetNamesEnabled() throws RemoteException;

  boolean isUserNavigationEnabled() throws RemoteException;

  void setPanningGesturesEnabled(boolean enabled) throws RemoteException;

  void setUserNavigationEnabled(boolean enabled) throws RemoteException;

  /**
   * All four listener setters accept null; StreetViewClickStub and StreetViewLongClickStub
   * subclasses fit the click and long-click slots.
   */
  void setOnStreetViewPanoramaCameraChangeListener(
          @Nullable StreetViewCameraChangeCallback listener)
          throws RemoteException;

  void setOnStreetViewPanoramaChangeListener(
          @Nullable StreetViewLocationCallback listener)
          throws RemoteException;

  void setOnStreetViewPanoramaClickListener(@Nullable StreetViewOrientationCallback listener)
          throws RemoteException;

  void setOnStreetViewPanoramaLongClickListener(@Nullable StreetViewLongClickCallback listener)
          throws RemoteException;

  /**
   * Unlike pointToOrientation, this result may be null, so callers must check it before unwrapping
   * the point.
   */
  @androidx.annotation.Nullable
  IObjectWrapper orientationToPoint(@NonNull StreetViewPanoramaOrientation orientation)
          throws RemoteException;

  /**
   * The screen point arrives wrapped as IObjectWrapper, and the result is declared non-null.
   */
  @NonNull
  StreetViewPanoramaOrientation pointToOrientation(@NonNull IObjectWrapper point)
          throws RemoteException;
}

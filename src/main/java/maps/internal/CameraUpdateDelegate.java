/*
 * Each method here only builds an update and returns it; applying it is left to the caller,
 * through the MapDelegate camera methods, including animateCameraWithCallback and
 * animateCameraWithDurationAndCallback.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.dynamic.IObjectWrapper;

/** Represents operations that can change a map camera. */
public interface CameraUpdateDelegate extends IInterface {

  /**
   * Every factory here returns a non-null IObjectWrapper, the type MapDelegate.moveCamera and
   * animateCamera take.
   */
  @NonNull
  IObjectWrapper zoomIn() throws RemoteException;

  @NonNull
  IObjectWrapper zoomOut() throws RemoteException;

  /**
   * The two offsets are floats in pixels along x and y.
   */
  @NonNull
  IObjectWrapper scrollBy(float xPixel, float yPixel) throws RemoteException;

  @NonNull
  IObjectWrapper zoomTo(float zoom) throws RemoteException;

  /**
   * Unlike zoomBy, this also takes an integer pixel point, xPixel and yPixel, alongside the zoom
   * amount.
   */
  @NonNull
  IObjectWrapper zoomByWithFocus(float amount, int xPixel, int yPixel) throws RemoteException;

  @NonNull
  IObjectWrapper zoomBy(float amount) throws RemoteException;

  @NonNull
  IObjectWrapper newCameraPosition(@NonNull CameraPosition position) throws RemoteException;

  /**
   * newLatLng takes only a position, while newLatLngZoom adds a target zoom level.
   */
  @NonNull
  IObjectWrapper newLatLng(@NonNull LatLng latLng) throws RemoteException;

  @NonNull
  IObjectWrapper newLatLngZoom(
          @NonNull LatLng latLng, float zoom) throws RemoteException;

  /**
   * Takes one padding value and no size; newLatLngBoundsWithSize adds an explicit width and height
   * before the padding.
   */
  @NonNull
  IObjectWrapper newLatLngBounds(@NonNull LatLngBounds bounds, int padding)
          throws RemoteException;

  @NonNull
  IObjectWrapper newLatLngBoundsWithSize(
          @NonNull LatLngBounds bounds, int width, int height, int padding)
          throws RemoteException;
}

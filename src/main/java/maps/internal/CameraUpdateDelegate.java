package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import annotation.NonNull;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import dynamic.ObjectWrapper;

/** Represents operations that can change a map camera. */
public interface CameraUpdateDelegate extends IInterface {

  /**
   * Every factory here returns a non-null ObjectWrapper, the type MapDelegate.moveCamera and
   * animateCamera take.
   */
  @NonNull
  ObjectWrapper zoomIn() throws RemoteException;

  @NonNull
  ObjectWrapper zoomOut() throws RemoteException;

  /**
   * Offsets are float pixels here, while zoomByWithFocus takes its focus point as int pixels.
   */
  @NonNull
  ObjectWrapper scrollBy(float xPixel, float yPixel) throws RemoteException;

  @NonNull
  ObjectWrapper zoomTo(float zoom) throws RemoteException;

  @NonNull
  ObjectWrapper zoomByWithFocus(float amount, int xPixel, int yPixel) throws RemoteException;

  @NonNull
  ObjectWrapper zoomBy(float amount) throws RemoteException;

  @NonNull
  ObjectWrapper newCameraPosition(@NonNull CameraPosition position) throws RemoteException;

  @NonNull
  ObjectWrapper newLatLng(@NonNull LatLng latLng) throws RemoteException;

  @NonNull
  ObjectWrapper newLatLngZoom(
          @NonNull LatLng latLng, float zoom) throws RemoteException;

  @NonNull
  ObjectWrapper newLatLngBounds(@NonNull LatLngBounds bounds, int padding)
          throws RemoteException;

  /**
   * Unlike newLatLngBounds, this also takes an explicit int width and height besides the padding.
   */
  @NonNull
  ObjectWrapper newLatLngBoundsWithSize(
          @NonNull LatLngBounds bounds, int width, int height, int padding)
          throws RemoteException;
}

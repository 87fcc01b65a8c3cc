/*
 * Remote interface to a live map, reached through MapCreator.getMapDelegate,
 * MapViewDelegate.getMapDelegate or the MapReadyCallback that MapReadyStub feeds. It takes the
 * same lifecycle calls as those hosts, then serves camera moves, shape and overlay creation, layer
 * toggles and callback registration. Each add method takes a model options object and returns its
 * own internal type. Listener setters take the callback interfaces of this package; the stub
 * classes here decode the incoming binder calls and forward them to app code. Every method may
 * throw RemoteException.
 */
package maps.internal;

import android.location.Location;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.internal.maps.zzo;
import com.google.android.gms.internal.maps.zzr;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.dynamic.IObjectWrapper;
import androidx.annotation.Nullable;

public interface MapDelegate extends IInterface {

  /**
   * The lifecycle methods mirror those of MapCreator and MapViewDelegate, but this interface has
   * no onExitAmbient.
   */
  void onResume() throws RemoteException;

  void onPause() throws RemoteException;

  void onDestroy() throws RemoteException;

  void onSaveInstanceState(@NonNull Bundle outState) throws RemoteException;

  void onRestoreInstanceState(@NonNull Bundle savedInstanceState) throws RemoteException;

  void onCreate(@NonNull Bundle savedInstanceState) throws RemoteException;

  void onStart() throws RemoteException;

  void onStop() throws RemoteException;

  void onLowMemory() throws RemoteException;

  void onEnterAmbient() throws RemoteException;

  /**
   * Both getters return further remote interfaces that are declared non-null.
   */
  @NonNull
  UiSettingsDelegate getUiSettings() throws RemoteException;

  @NonNull
  ProjectionDelegate getProjection() throws RemoteException;

  /**
   * Takes the IObjectWrapper built by CameraUpdateDelegate; moveCamera and animateCamera both
   * require it non-null.
   */
  void moveCamera(@NonNull IObjectWrapper update) throws RemoteException;

  void animateCamera(@NonNull IObjectWrapper update) throws RemoteException;

  /**
   * Unlike moveCamera and animateCamera, the update here carries no NonNull annotation; durationMs
   * is an int count of milliseconds, and callback may be null.
   */
  void animateCameraWithDurationAndCallback(
          IObjectWrapper update, int durationMs, @Nullable CancelableCallback callback)
          throws RemoteException;

  /**
   * Takes no arguments and returns nothing, so the caller gets no sign of whether an animation was
   * running.
   */
  void stopAnimation() throws RemoteException;

  /**
   * Returns a zzaa, the same type MarkerClickCallback.onMarkerClick later receives, which
   * MarkerClickStub builds from a binder.
   */
  zzaa addMarker(MarkerOptions options) throws RemoteException;

  zzad addPolygon(PolygonOptions options) throws RemoteException;

  zzag addPolyline(PolylineOptions options) throws RemoteException;

  zzl addCircle(CircleOptions options) throws RemoteException;

  zzo addGroundOverlay(GroundOverlayOptions options) throws RemoteException;

  zzaj addTileOverlay(TileOverlayOptions options) throws RemoteException;

  void clear() throws RemoteException;

  int getMapType() throws RemoteException;

  /**
   * The map type travels as a plain int, so its meaning rests on constants defined elsewhere.
   */
  void setMapType(int type) throws RemoteException;

  boolean isTrafficEnabled() throws RemoteException;

  void setTrafficEnabled(boolean enabled) throws RemoteException;

  boolean isIndoorEnabled() throws RemoteException;

  /**
   * Unlike the other boolean setters here, this one returns a boolean to the caller.
   */
  boolean setIndoorEnabled(boolean enabled) throws RemoteException;

  boolean isMyLocationEnabled() throws RemoteException;

  void setMyLocationEnabled(boolean enabled) throws RemoteException;

  /**
   * Declared non-null, so callers need no null check on the returned Location.
   */
  @NonNull
  Location getMyLocation() throws RemoteException;

  /**
   * Takes a StreetViewLinkDelegate, whose only declared methods are setOnStreetViewClickListener
   * and deactivate; null is accepted.
   */
  void setLocationSource(@Nullable StreetViewLinkDelegate locationSource) throws RemoteException;

  /**
   * A MapReadyStub subclass can be passed here, since it implements MapReadyCallback.
   */
  void getMapAsync(MapReadyCallback getMapAsyncCallback) throws RemoteException;

  /**
   * getSnapshot and requestSnapshot both take a SnapshotCallback and return nothing, so any image
   * can only arrive through that callback.
   */
  void getSnapshot(SnapshotCallback getSnapshotCallback) throws RemoteException;

  void requestSnapshot(SnapshotCallback snapshotCallback) throws RemoteException;

  @NonNull
  CameraPosition getCameraPosition() throws RemoteException;

  float getMaxZoomLevel() throws RemoteException;

  float getMinZoomLevel() throws RemoteException;

  void setOnMapLoadedCallback(@Nullable MapLoadedCallback mapLoadedCallback) throws RemoteException;

  /**
   * Accepts a null style and returns a boolean result to the caller.
   */
  boolean setMapStyle(@Nullable MapStyleOptions style) throws RemoteException;

  /**
   * The two zoom preferences are floats; resetMinMaxZoomPreference takes no arguments and covers
   * both.
   */
  void setMinZoomPreference(float minZoom) throws RemoteException;

  void setMaxZoomPreference(float maxZoom) throws RemoteException;

  void resetMinMaxZoomPreference() throws RemoteException;

  /**
   * Accepts null bounds.
   */
  void setLatLngBoundsForCameraTarget(@Nullable LatLngBounds latLngBounds) throws RemoteException;

  /**
   * Padding is given in the order left, top, right, bottom.
   */
  void setPadding(int left, int top, int right, int bottom) throws RemoteException;

  /**
   * Every setOn listener setter from here to setOnCameraChangeListener, and the long-click setters
   * for circles and polygons, accepts null.
   */
  void setOnInfoWindowClickListener(@Nullable InfoWindowClickCallback onInfoWindowClickCallback)
          throws RemoteException;

  void setOnInfoWindowLongClickListener(
          @Nullable InfoWindowLongClickCallback onInfoWindowLongClickCallback)
          throws RemoteException;

  /**
   * A MarkerClickStub subclass fits here; its boolean result is written back into the reply
   * parcel.
   */
  void setOnMarkerClickListener(@Nullable MarkerClickCallback onMarkerClickCallback)
          throws RemoteException;

  void setOnMarkerDragListener(@Nullable MarkerDragCallback onMarkerDragCallback)
          throws RemoteException;

  void setOnMyLocationChangeListener(@Nullable MyLocationChangeCallback onMyLocationChangeCallback)
          throws RemoteException;

  void setOnMyLocationClickListener(@Nullable MyLocationClickCallback onMyLocationClickListener)
          throws RemoteException;

  void setOnMyLocationButtonClickListener(
          @Nullable MyLocationButtonCallback onMyLocationButtonClickCallback) throws RemoteException;

  void setOnCircleClickListener(@Nullable CircleClickCallback onCircleClickCallback)
          throws RemoteException;

  void setOnGroundOverlayClickListener(
          @Nullable GroundOverlayClickCallback onGroundOverlayClickCallback) throws RemoteException;

  void setOnPolygonClickListener(@Nullable PolygonClickCallback onPolygonClickCallback)
          throws RemoteException;

  void setOnPolylineClickListener(@Nullable PolylineClickCallback onPolylineClickCallback)
          throws RemoteException;

  void setOnIndoorStateChangeListener(@Nullable IndoorStateCallback onIndoorStateChangeCallback)
          throws RemoteException;

  /**
   * Same as animateCameraWithDurationAndCallback without the duration; the callback may be null.
   */
  void animateCameraWithCallback(IObjectWrapper update,
                                 @Nullable CancelableCallback callback) throws RemoteException;

  /**
   * A MapLongClickStub subclass fits setOnMapLongClickListener below, which takes a
   * MapLongClickCallback.
   */
  void setOnMapClickListener(@Nullable MapClickCallback onMapClickCallback) throws RemoteException;

  void setOnMapLongClickListener(@Nullable MapLongClickCallback onMapLongClickCallback)
          throws RemoteException;

  void setOnPoiClickListener(@Nullable PoiClickCallback onPoiClickCallback)
          throws RemoteException;

  /**
   * CameraIdleStub, CameraMoveStub, CameraMoveCanceledStub and CameraChangeStub subclasses fit the
   * matching setters here; CameraMoveStartedCallback is the only camera callback in this group
   * without a stub in this package.
   */
  void setOnCameraIdleListener(@Nullable CameraIdleCallback onCameraIdleCallback) throws RemoteException;

  void setOnCameraMoveStartedListener(@Nullable CameraMoveStartedCallback onCameraMoveStartedCallback)
          throws RemoteException;

  void setOnCameraMoveListener(@Nullable CameraMoveCallback onCameraMoveCallback) throws RemoteException;

  void setOnCameraMoveCanceledListener(@Nullable CameraMoveCanceledCallback onCameraMoveCanceledCallback)
          throws RemoteException;

  void setOnCameraChangeListener(@Nullable CameraChangeCallback onCameraChangeCallback)
          throws RemoteException;

  zzx getTileOverlayOptions() throws RemoteException;

  zzr getFocusedBuilding() throws RemoteException;

  boolean isBuildingsEnabled() throws RemoteException;

  void setBuildingsEnabled(boolean enabled) throws RemoteException;

  boolean isCompassEnabled() throws RemoteException;

  void setCompassEnabled(boolean enabled) throws RemoteException;

  void setOnCircleLongClickListener(@Nullable CircleLongClickCallback onCircleLongClickCallback)
          throws RemoteException;

  void setOnPolygonLongClickListener(@Nullable PolygonLongClickCallback onPolygonLongClickCallback)
          throws RemoteException;

  /**
   * Accepts a null description.
   */
  void setContentDescription(@Nullable String contentDescription) throws RemoteException;

  /**
   * Only this one of the two my-location listener setters also takes an IObjectWrapper, which may
   * be null.
   */
  void setOnMyLocationListener(MyLocationListener myLocationListener, @Nullable IObjectWrapper wrapper) throws RemoteException;

  /**
   * Unlike setOnMyLocationListener above, this takes only the listener, with no IObjectWrapper.
   */
  void setMyLocationListener(MyLocationListener myLocationListener) throws RemoteException;
}

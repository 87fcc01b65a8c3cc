/*
 * Wraps the inflated bridge settings home layout in an object whose final fields point at its
 * named child views, so screen code can reach rows, text fields, switches and buttons without
 * doing its own lookups. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing root to bind. Both paths end in bind, which resolves every child
 * by id and then calls the constructor. If a required view cannot be found, bind throws instead of
 * returning a partly filled binding, so code holding an instance can rely on every field being
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.core.component.text_field.EenTextField;
import com.lornelix.hanwha.android.R;

/**
 * Implementing ViewBinding lets code written against that interface get the root through getRoot
 * alone, while callers that know this type use the typed fields.
 */
public final class BridgeSettingsHomeBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the view it receives to ConstraintLayout, so a layout whose
     * top element is another class fails there with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up by the id add_camera, whose snake-case name differs from the field name, so
     * renaming either one alone breaks the lookup in bind.
     */
    @NonNull
    public final EenTextRow addCamera;

    @NonNull
    public final EenTextRow bandwidth;

    /**
     * findChildViewById is generic and unchecked, so if a view of another class sits under this
     * id, bind throws ClassCastException when it assigns the result.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final EenButton deleteBridge;

    @NonNull
    public final EenSwitchRow enableQLStream;

    @NonNull
    public final EenSwitchRow enableQLStreamAuth;

    @NonNull
    public final EenTextField floor;

    @NonNull
    public final EenTextRow information;

    @NonNull
    public final EenTextField latitude;

    @NonNull
    public final EenTextRow layoutsOnDisplay;

    @NonNull
    public final EenSwitchRow localDisplayBrowser;

    @NonNull
    public final EenSwitchRow localDisplayMonitor;

    @NonNull
    public final EenTextField locationName;

    @NonNull
    public final EenTextRow locationType;

    @NonNull
    public final EenTextField longitude;

    @NonNull
    public final EenTextField name;

    @NonNull
    public final EenTextRow notes;

    @NonNull
    public final EenProgressView progressBar;

    @NonNull
    public final EenButton restartBridge;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final EenTextRow setAddressFromDeviceLocation;

    @NonNull
    public final EenTextRow status;

    @NonNull
    public final EenTextRow storage;

    @NonNull
    public final EenTextField streetAddress;

    @NonNull
    public final EenTextRow timezone;

    @NonNull
    public final EenToolbar toolbar;

    @NonNull
    public final EenTextRow transmitBandwidth;

    @NonNull
    public final EenButton turnOffAllCameras;

    @NonNull
    public final EenButton turnOnAllCameras;

    @NonNull
    public final EenSwitchRow upnp;

    /**
     * Stores the given views as they are, with no null or type checks of its own. Only bind
     * verifies that every child exists, so code that builds a binding directly must pass real
     * views.
     */
    public BridgeSettingsHomeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull EenTextRow addCamera,
        @NonNull EenTextRow bandwidth,
        @NonNull LinearLayout container,
        @NonNull EenButton deleteBridge,
        @NonNull EenSwitchRow enableQLStream,
        @NonNull EenSwitchRow enableQLStreamAuth,
        @NonNull EenTextField floor,
        @NonNull EenTextRow information,
        @NonNull EenTextField latitude,
        @NonNull EenTextRow layoutsOnDisplay,
        @NonNull EenSwitchRow localDisplayBrowser,
        @NonNull EenSwitchRow localDisplayMonitor,
        @NonNull EenTextField locationName,
        @NonNull EenTextRow locationType,
        @NonNull EenTextField longitude,
        @NonNull EenTextField name,
        @NonNull EenTextRow notes,
        @NonNull EenProgressView progressBar,
        @NonNull EenButton restartBridge,
        @NonNull ScrollView scrollView,
        @NonNull EenTextRow setAddressFromDeviceLocation,
        @NonNull EenTextRow status,
        @NonNull EenTextRow storage,
        @NonNull EenTextField streetAddress,
        @NonNull EenTextRow timezone,
        @NonNull EenToolbar toolbar,
        @NonNull EenTextRow transmitBandwidth,
        @NonNull EenButton turnOffAllCameras,
        @NonNull EenButton turnOnAllCameras,
        @NonNull EenSwitchRow upnp
    ) {
        // Fields are final and set only here, so a binding keeps pointing at the views it was
        // built from. A recreated layout needs a fresh binding from bind or inflate.
        this.rootView = rootView;
        this.addCamera = addCamera;
        this.bandwidth = bandwidth;
        this.container = container;
        this.deleteBridge = deleteBridge;
        this.enableQLStream = enableQLStream;
        this.enableQLStreamAuth = enableQLStreamAuth;
        this.floor = floor;
        this.information = information;
        this.latitude = latitude;
        this.layoutsOnDisplay = layoutsOnDisplay;
        this.localDisplayBrowser = localDisplayBrowser;
        this.localDisplayMonitor = localDisplayMonitor;
        this.locationName = locationName;
        this.locationType = locationType;
        this.longitude = longitude;
        this.name = name;
        this.notes = notes;
        this.progressBar = progressBar;
        this.restartBridge = restartBridge;
        this.scrollView = scrollView;
        this.setAddressFromDeviceLocation = setAddressFromDeviceLocation;
        this.status = status;
        this.storage = storage;
        this.streetAddress = streetAddress;
        this.timezone = timezone;
        this.toolbar = toolbar;
        this.transmitBandwidth = transmitBandwidth;
        this.turnOffAllCameras = turnOffAllCameras;
        this.turnOnAllCameras = turnOnAllCameras;
        this.upnp = upnp;
    }

    /**
     * Returns the same object as getRoot, but already typed as ConstraintLayout, so callers need
     * no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
      return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container, and the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static BridgeSettingsHomeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent requires a non-null parent, because the root is handed
     * straight to parent.addView.
     */
    @NonNull
    public static BridgeSettingsHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
      // parent instead of the layout root that bind needs. Passing parent still lets the inflater
      // build layout params suited to that container.
      View root = inflater.inflate(R.layout.fragment_bridge_settings_home, parent, false);
      // For example, inflate(inflater, list, true) adds the root as the last child of list, yet
      // still binds and returns the layout root, not list.
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs after any attachment, so when a child is missing, the exception comes only after
      // the root has already been added to the parent.
      return bind(root);
    }

    @NonNull
    public static BridgeSettingsHomeBinding bind(@NonNull View rootView) {
      // Looks up each required child; the first missing one is reported by its resource name.
      int id;
      // Any failed lookup can break out of this labeled block to the shared error path while id
      // still holds the id that failed. Only reaching the return means every lookup succeeded.
      missingId: {
        id = R.id.add_camera;
        // ViewBindings.findChildViewById searches the views below rootView for the id and returns
        // null when none matches, which is what each null check relies on.
        EenTextRow addCamera = ViewBindings.findChildViewById(rootView, id);
        if (addCamera == null) {
          break missingId;
        }

        id = R.id.bandwidth;
        EenTextRow bandwidth = ViewBindings.findChildViewById(rootView, id);
        if (bandwidth == null) {
          break missingId;
        }

        id = R.id.container;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
          break missingId;
        }

        id = R.id.deleteBridge;
        EenButton deleteBridge = ViewBindings.findChildViewById(rootView, id);
        if (deleteBridge == null) {
          break missingId;
        }

        id = R.id.enableQLStream;
        EenSwitchRow enableQLStream = ViewBindings.findChildViewById(rootView, id);
        if (enableQLStream == null) {
          break missingId;
        }

        id = R.id.enableQLStreamAuth;
        EenSwitchRow enableQLStreamAuth = ViewBindings.findChildViewById(rootView, id);
        if (enableQLStreamAuth == null) {
          break missingId;
        }

        id = R.id.floor;
        EenTextField floor = ViewBindings.findChildViewById(rootView, id);
        if (floor == null) {
          break missingId;
        }

        id = R.id.information;
        EenTextRow information = ViewBindings.findChildViewById(rootView, id);
        if (information == null) {
          break missingId;
        }

        id = R.id.latitude;
        EenTextField latitude = ViewBindings.findChildViewById(rootView, id);
        if (latitude == null) {
          break missingId;
        }

        id = R.id.layoutsOnDisplay;
        EenTextRow layoutsOnDisplay = ViewBindings.findChildViewById(rootView, id);
        if (layoutsOnDisplay == null) {
          break missingId;
        }

        id = R.id.localDisplayBrowser;
        EenSwitchRow localDisplayBrowser = ViewBindings.findChildViewById(rootView, id);
        if (localDisplayBrowser == null) {
          break missingId;
        }

        id = R.id.localDisplayMonitor;
        EenSwitchRow localDisplayMonitor = ViewBindings.findChildViewById(rootView, id);
        if (localDisplayMonitor == null) {
          break missingId;
        }

        id = R.id.locationName;
        EenTextField locationName = ViewBindings.findChildViewById(rootView, id);
        if (locationName == null) {
          break missingId;
        }

        id = R.id.locationType;
        EenTextRow locationType = ViewBindings.findChildViewById(rootView, id);
        if (locationType == null) {
          break missingId;
        }

        id = R.id.longitude;
        EenTextField longitude = ViewBindings.findChildViewById(rootView, id);
        if (longitude == null) {
          break missingId;
        }

        id = R.id.name;
        EenTextField name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
          break missingId;
        }

        id = R.id.notes;
        EenTextRow notes = ViewBindings.findChildViewById(rootView, id);
        if (notes == null) {
          break missingId;
        }

        id = R.id.progressBar;
        EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }

        id = R.id.restartBridge;
        EenButton restartBridge = ViewBindings.findChildViewById(rootView, id);
        if (restartBridge == null) {
          break missingId;
        }

        id = R.id.scrollView;
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
          break missingId;
        }

        id = R.id.setAddressFromDeviceLocation;
        EenTextRow setAddressFromDeviceLocation = ViewBindings.findChildViewById(rootView, id);
        if (setAddressFromDeviceLocation == null) {
          break missingId;
        }

        id = R.id.status;
        EenTextRow status = ViewBindings.findChildViewById(rootView, id);
        if (status == null) {
          break missingId;
        }

        id = R.id.storage;
        EenTextRow storage = ViewBindings.findChildViewById(rootView, id);
        if (storage == null) {
          break missingId;
        }

        id = R.id.streetAddress;
        EenTextField streetAddress = ViewBindings.findChildViewById(rootView, id);
        if (streetAddress == null) {
          break missingId;
        }

        id = R.id.timezone;
        EenTextRow timezone = ViewBindings.findChildViewById(rootView, id);
        if (timezone == null) {
          break missingId;
        }

        id = R.id.toolbar;
        EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        id = R.id.transmitBandwidth;
        EenTextRow transmitBandwidth = ViewBindings.findChildViewById(rootView, id);
        if (transmitBandwidth == null) {
          break missingId;
        }

        id = R.id.turnOffAllCameras;
        EenButton turnOffAllCameras = ViewBindings.findChildViewById(rootView, id);
        if (turnOffAllCameras == null) {
          break missingId;
        }

        id = R.id.turnOnAllCameras;
        EenButton turnOnAllCameras = ViewBindings.findChildViewById(rootView, id);
        if (turnOnAllCameras == null) {
          break missingId;
        }

        // upnp is looked up last, so its id is reported only when every earlier view exists. With
        // both bandwidth and upnp absent, the message names bandwidth.
        id = R.id.upnp;
        EenSwitchRow upnp = ViewBindings.findChildViewById(rootView, id);
        if (upnp == null) {
          break missingId;
        }

        // Reached only after every lookup above returned non-null, so the constructor gets no null
        // from this path. The cast is the only check on the root's own type.
        return new BridgeSettingsHomeBinding((ConstraintLayout) rootView, addCamera, bandwidth,
            container, deleteBridge, enableQLStream, enableQLStreamAuth, floor, information,
            latitude, layoutsOnDisplay, localDisplayBrowser, localDisplayMonitor, locationName,
            locationType, longitude, name, notes, progressBar, restartBridge, scrollView,
            setAddressFromDeviceLocation, status, storage, streetAddress, timezone, toolbar,
            transmitBandwidth, turnOffAllCameras, turnOnAllCameras, upnp);
      }
      // id holds the value from the lookup that failed. getResourceName turns it into a full
      // package:type/entry name, for example one ending in id/upnp, so the message names the
      // layout element rather than a raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      // Nothing in this class catches the exception, so it reaches whoever called bind or inflate.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates fragment_camlan_bridge_configurator, or takes an existing view, and keeps typed
 * references to its six children. inflate inflates detached, optionally adds the root to the
 * parent, and then calls bind. bind looks the children up by id in a fixed order inside a labeled
 * block. The first lookup that returns null leaves the block with its id, which becomes a resource
 * name in the thrown NullPointerException. The root is cast and the binding built only after every
 * lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSingleSelectionRow;
import com.lornelix.core.component.text_field.EenTextField;
import com.lornelix.hanwha.android.R;

/**
 * Holds the views of fragment_camlan_bridge_configurator: the DHCP on/off rows and the address
 * and netmask of the camera LAN. All six child views are required.
 */
public final class FragmentCamlanBridgeConfiguratorBinding implements ViewBinding {
  /**
   * Unlike the other fields, this one is private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EenTextField address;

  @NonNull
  public final EenTextField netmask;

  @NonNull
  public final EenSingleSelectionRow offRowBridge;

  @NonNull
  public final EenSingleSelectionRow onRowBridge;

  /**
   * The lookup assigns to FrameLayout, so if the layout uses another element type at this id, bind
   * throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * No argument is checked here. offRowBridge and onRowBridge share a type, so swapping them still
   * compiles but binds each field to the other row.
   */
  public FragmentCamlanBridgeConfiguratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenTextField address, @NonNull EenTextField netmask,
      @NonNull EenSingleSelectionRow offRowBridge, @NonNull EenSingleSelectionRow onRowBridge,
      @NonNull FrameLayout progressBar, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.address = address;
    this.netmask = netmask;
    this.offRowBridge = offRowBridge;
    this.onRowBridge = onRowBridge;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamlanBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCamlanBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the inflated root. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_camlan_bridge_configurator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCamlanBridgeConfiguratorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order is address, netmask, offRowBridge, onRowBridge, progressBar, toolbar. If netmask
    // and toolbar are both missing, only netmask is named in the exception.
    missingId: {
      id = R.id.address;
      EenTextField address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.netmask;
      EenTextField netmask = ViewBindings.findChildViewById(rootView, id);
      if (netmask == null) {
        break missingId;
      }

      id = R.id.offRowBridge;
      EenSingleSelectionRow offRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (offRowBridge == null) {
        break missingId;
      }

      id = R.id.onRowBridge;
      EenSingleSelectionRow onRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (onRowBridge == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException.
      return new FragmentCamlanBridgeConfiguratorBinding((ConstraintLayout) rootView, address,
          netmask, offRowBridge, onRowBridge, progressBar, toolbar);
    }
    // getResourceName returns the form package:id/entry, so a missing netmask gives a message
    // ending in ":id/netmask".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

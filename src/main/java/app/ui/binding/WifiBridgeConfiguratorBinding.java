/*
 * Gives typed access to the Wi-Fi bridge configurator fragment layout. The layout mixes plain
 * views with four included rows. inflate builds the tree and passes its root to bind. bind looks
 * up each child in a fixed order; for the four rows it finds the included root as a plain View and
 * wraps it in a nested BridgeFieldRowBinding. The resulting holder exposes those nested bindings,
 * not the row views, alongside the layouts, progress container and toolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

/**
 * A view binding which provides convenient access to views described in the {@link R.layout#fragment_wifi_bridge_configurator} resource layout.
 */
public final class WifiBridgeConfiguratorBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  /**
   * Holds a nested binding rather than a view; reach the row's own views through it.
   */
  @NonNull public final BridgeFieldRowBinding addressRowBridge;

  @NonNull public final LinearLayout content;

  @NonNull public final LinearLayout infoLinearLayout;

  @NonNull public final BridgeFieldRowBinding netmaskRowBridge;

  @NonNull public final BridgeFieldRowBinding offRowBridge;

  @NonNull public final BridgeFieldRowBinding onRowBridge;

  /**
   * A FrameLayout under R.id.progressBar, not a progress widget type.
   */
  @NonNull public final FrameLayout progressBar;

  @NonNull public final EenToolbar toolbar;

  /**
   * Stores the views and nested bindings unchecked; bind is what ensures each one exists.
   */
  public WifiBridgeConfiguratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BridgeFieldRowBinding addressRowBridge, @NonNull LinearLayout content,
      @NonNull LinearLayout infoLinearLayout, @NonNull BridgeFieldRowBinding netmaskRowBridge,
      @NonNull BridgeFieldRowBinding offRowBridge, @NonNull BridgeFieldRowBinding onRowBridge,
      @NonNull FrameLayout progressBar, @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.addressRowBridge = addressRowBridge;
    this.content = content;
    this.infoLinearLayout = infoLinearLayout;
    this.netmaskRowBridge = netmaskRowBridge;
    this.offRowBridge = offRowBridge;
    this.onRowBridge = onRowBridge;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WifiBridgeConfiguratorBinding bind(@NonNull View rootView) {
    int id;
    // The order is address row, content, info layout, netmask row, off row, on row, progressBar,
    // then toolbar. The first null leaves id at that ID and jumps to the exception below.
    missingId: {
      id = R.id.addressRowBridge;
      // Found only as a plain View, because this step checks just the ID; the row's contents are
      // left to BridgeFieldRowBinding.bind on the next line.
      View addressRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (addressRowBridge == null) {
        break missingId;
      }
      // Runs before any later ID is looked up, so any exception from this nested bind surfaces
      // first. Such an exception propagates as it is, not through the missing-ID message below.
      BridgeFieldRowBinding addressRowBridgeBinding = BridgeFieldRowBinding.bind(addressRowBridge);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.infoLinearLayout;
      LinearLayout infoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLinearLayout == null) {
        break missingId;
      }

      id = R.id.netmaskRowBridge;
      View netmaskRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (netmaskRowBridge == null) {
        break missingId;
      }
      // Handled the same way as the address row; this row is wrapped only after content and
      // infoLinearLayout have been found.
      BridgeFieldRowBinding netmaskRowBridgeBinding = BridgeFieldRowBinding.bind(netmaskRowBridge);

      id = R.id.offRowBridge;
      View offRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (offRowBridge == null) {
        break missingId;
      }
      BridgeFieldRowBinding offRowBridgeBinding = BridgeFieldRowBinding.bind(offRowBridge);

      id = R.id.onRowBridge;
      View onRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (onRowBridge == null) {
        break missingId;
      }
      // This is the last included row. After it, only the progress container and toolbar remain to
      // be checked.
      BridgeFieldRowBinding onRowBridgeBinding = BridgeFieldRowBinding.bind(onRowBridge);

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

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException. The
      // row arguments are the nested bindings, not the included views.
      return new WifiBridgeConfiguratorBinding((ConstraintLayout) rootView,
          addressRowBridgeBinding, content, infoLinearLayout, netmaskRowBridgeBinding,
          offRowBridgeBinding, onRowBridgeBinding, progressBar, toolbar);
    }
    // Reached only through a break, so id names the first of the eight lookups that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WifiBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then attaches by hand, so bind always receives the layout
    // root.
    View view = inflater.inflate(R.layout.fragment_wifi_bridge_configurator, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }
}

/*
 * Binds the WAN bridge configuration screen: a ConstraintLayout root with a toolbar, two selection
 * rows, a static container, a content container, a progress frame and five text fields named
 * address, gateway, netmask, primaryDns and secondaryDns. Both inflate overloads inflate the
 * layout and pass the root to bind, which finds all eleven children by id beneath the root. Only a
 * complete set produces a binding. The first absent child ends the search and raises an exception
 * naming it, so every final field is non-null after construction.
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
import com.lornelix.core.component.row.EenSingleSelectionRow;
import com.lornelix.core.component.text_field.EenTextField;
import com.lornelix.hanwha.android.R;

public final class WanBridgeConfiguratorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenTextField address;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EenSingleSelectionRow dhcpRowBridge;

  @NonNull
  public final EenTextField gateway;

  @NonNull
  public final EenTextField netmask;

  @NonNull
  public final EenTextField primaryDns;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final EenTextField secondaryDns;

  @NonNull
  public final LinearLayout staticLinearLayout;

  @NonNull
  public final EenSingleSelectionRow staticRowBridge;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Parameters follow the same order that bind searches in, and the constructor only stores them,
   * with no checks of its own.
   */
  public WanBridgeConfiguratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenTextField address, @NonNull LinearLayout content,
      @NonNull EenSingleSelectionRow dhcpRowBridge, @NonNull EenTextField gateway,
      @NonNull EenTextField netmask, @NonNull EenTextField primaryDns,
      @NonNull FrameLayout progressBar, @NonNull EenTextField secondaryDns,
      @NonNull LinearLayout staticLinearLayout, @NonNull EenSingleSelectionRow staticRowBridge,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.address = address;
    this.content = content;
    this.dhcpRowBridge = dhcpRowBridge;
    this.gateway = gateway;
    this.netmask = netmask;
    this.primaryDns = primaryDns;
    this.progressBar = progressBar;
    this.secondaryDns = secondaryDns;
    this.staticLinearLayout = staticLinearLayout;
    this.staticRowBridge = staticRowBridge;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params for the root while attachToRoot
    // stays false, so the returned view is the layout root that bind expects. Attaching afterwards
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_wan_bridge_configurator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanBridgeConfiguratorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Eleven lookups run in a fixed order from address to toolbar. If the layout lacked both
    // gateway and netmask, id would hold R.id.gateway at the break, since gateway is checked
    // fourth and netmask fifth.
    missingId: {
      id = R.id.address;
      EenTextField address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dhcpRowBridge;
      EenSingleSelectionRow dhcpRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (dhcpRowBridge == null) {
        break missingId;
      }

      id = R.id.gateway;
      EenTextField gateway = ViewBindings.findChildViewById(rootView, id);
      if (gateway == null) {
        break missingId;
      }

      id = R.id.netmask;
      EenTextField netmask = ViewBindings.findChildViewById(rootView, id);
      if (netmask == null) {
        break missingId;
      }

      id = R.id.primary_dns;
      EenTextField primaryDns = ViewBindings.findChildViewById(rootView, id);
      if (primaryDns == null) {
        break missingId;
      }

      // progressBar is typed FrameLayout, so a view with this id of another type throws
      // ClassCastException at this assignment.
      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondary_dns;
      EenTextField secondaryDns = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDns == null) {
        break missingId;
      }

      id = R.id.staticLinearLayout;
      LinearLayout staticLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (staticLinearLayout == null) {
        break missingId;
      }

      id = R.id.staticRowBridge;
      EenSingleSelectionRow staticRowBridge = ViewBindings.findChildViewById(rootView, id);
      if (staticRowBridge == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root is cast without a check to
      // ConstraintLayout.
      return new WanBridgeConfiguratorBinding((ConstraintLayout) rootView, address, content,
          dhcpRowBridge, gateway, netmask, primaryDns, progressBar, secondaryDns, staticLinearLayout,
          staticRowBridge, toolbar);
    }
    // The message carries the resource name of the first missing id, for example one ending in
    // id/gateway in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

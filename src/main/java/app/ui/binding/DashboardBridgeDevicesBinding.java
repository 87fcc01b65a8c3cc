/*
 * Gives typed access to the tab layout, toolbar and view pager of the dashboard bridge-devices
 * fragment layout. inflate builds the tree and passes its root to bind. bind finds the three
 * required children by ID, or throws with the resource name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornelix.core.component.EenTabLayout;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

/**
 * A view binding which provides convenient access to views described in the {@link R.layout#fragment_dashboard_bridge_devices} resource layout.
 */
public final class DashboardBridgeDevicesBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final EenTabLayout tabLayout;

  @NonNull public final EenToolbar toolbar;

  /**
   * This field is bound from R.id.viewpager, an ID not spelled like the field name, so searching
   * the layout for the field name will not find it.
   */
  @NonNull public final ViewPager2 viewPager;

  public DashboardBridgeDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenTabLayout tabLayout, @NonNull EenToolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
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
  public static DashboardBridgeDevicesBinding bind(@NonNull View rootView) {
    int id;
    // Checks tab_layout, then toolbar, then viewpager. The first null leaves id at that ID and
    // jumps to the exception below, so only one missing view is reported even when several are
    // absent.
    missingId: {
      id = R.id.tab_layout;
      EenTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException, not the missing-view message.
      return new DashboardBridgeDevicesBinding((ConstraintLayout) rootView, tabLayout, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DashboardBridgeDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBridgeDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches afterwards, so bind always receives the
    // layout root itself.
    View view = inflater.inflate(R.layout.fragment_dashboard_bridge_devices, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }
}

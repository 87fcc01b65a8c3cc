/*
 * Holds typed references to the views of the dashboard screen layout, whose root is a
 * CoordinatorLayout. The inflate overloads build that layout and pass its root to bind. bind
 * resolves seven children by id in a fixed order and either returns a holder with every reference
 * set or throws, naming the first missing id. The fields are final, and getRoot and getRootLayout
 * both return the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.core.component.AnimatedImageView;
import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.navigation.EenBottomNavigation;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DashboardScreenBinding implements ViewBinding {
  /**
   * The root view, cast in bind to CoordinatorLayout; a root of another type makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView accountRecyclerView;

  @NonNull
  public final EenBottomNavigation bottomNavigation;

  @NonNull
  public final EenEmptyState emptyState;

  /**
   * Filled from the iv_settings_loading id; the constructor parameter takes a third name,
   * ivSettingsLoading.
   */
  @NonNull
  public final AnimatedImageView settingsLoadingImage;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Filled from the tvAccounts id and typed as a text row, not as a text view.
   */
  @NonNull
  public final EenTextRow accountsRow;

  /**
   * Typed as plain View, so any view carrying the view_setting_dim id satisfies the lookup.
   */
  @NonNull
  public final View settingDimView;

  /**
   * Assigns the parameters to fields with no checks; three parameters are named after their ids,
   * not after the fields they fill.
   */
  public DashboardScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView accountRecyclerView, @NonNull EenBottomNavigation bottomNavigation,
      @NonNull EenEmptyState emptyState, @NonNull AnimatedImageView ivSettingsLoading,
      @NonNull EenToolbar toolbar, @NonNull EenTextRow tvAccounts,
      @NonNull View viewSettingDim) {
    this.rootView = rootView;
    this.accountRecyclerView = accountRecyclerView;
    this.bottomNavigation = bottomNavigation;
    this.emptyState = emptyState;
    this.settingsLoadingImage = ivSettingsLoading;
    this.toolbar = toolbar;
    this.accountsRow = tvAccounts;
    this.settingDimView = viewSettingDim;
  }

  /**
   * Same object as getRoot, exposed as CoordinatorLayout for callers that need that type.
   */
  @NonNull
  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static DashboardScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; attaching, if requested, happens by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Each step overwrites id before searching, so on exit id names the lookup that failed. For
    // example, if only view_setting_dim is absent, six lookups pass and id ends as
    // R.id.view_setting_dim.
    missingId: {
      id = R.id.accountRecyclerView;
      RecyclerView accountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      EenBottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.empty_state;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.iv_settings_loading;
      AnimatedImageView settingsLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsLoadingImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAccounts;
      EenTextRow accountsRow = ViewBindings.findChildViewById(rootView, id);
      if (accountsRow == null) {
        break missingId;
      }

      id = R.id.view_setting_dim;
      View settingDimView = ViewBindings.findChildViewById(rootView, id);
      if (settingDimView == null) {
        break missingId;
      }

      // Reached only when all seven children were found below rootView.
      return new DashboardScreenBinding((CoordinatorLayout) rootView, accountRecyclerView,
          bottomNavigation, emptyState, settingsLoadingImage, toolbar, accountsRow,
          settingDimView);
    }
    // getResourceName turns the integer id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

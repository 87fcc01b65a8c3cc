/*
 * Gives typed access to the dashboard layout's root and its five required child views: an accounts
 * list, a bottom navigation bar, an empty state, a loading indicator and a toolbar. Callers either
 * inflate the layout, which passes the new root straight to bind, or call bind on a view that is
 * already inflated. bind looks up each child by ID in a fixed order and calls the constructor only
 * after all five are found. As a result, every field of an instance built through bind refers to a
 * real view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.navigation.EenBottomNavigation;
import com.lornelix.hanwha.android.R;

/**
 * View binding for the {@code fragment_reseller_dashboard} layout.
 */
public final class ResellerDashboardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accounts;

  @NonNull
  public final EenBottomNavigation bottomNavigation;

  @NonNull
  public final EenEmptyState emptyState;

  @NonNull
  public final EenProgressView loadingIndicator;

  @NonNull
  public final EenToolbar toolbar;

  public ResellerDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView accounts,
      @NonNull EenBottomNavigation bottomNavigation, @NonNull EenEmptyState emptyState,
      @NonNull EenProgressView loadingIndicator, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.accounts = accounts;
    this.bottomNavigation = bottomNavigation;
    this.emptyState = emptyState;
    this.loadingIndicator = loadingIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResellerDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResellerDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout parameters while the returned view stays the
    // layout root. Attaching afterwards means bind receives the root rather than the parent. A
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_reseller_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResellerDashboardBinding bind(@NonNull View rootView) {
    // id holds the last ID tried, so a break reports exactly the view that failed. For example, if
    // accounts and bottom_navigation are found but empty_state is absent, the message names
    // empty_state.
    int id;
    missingId: {
      id = R.id.accounts;
      RecyclerView accounts = ViewBindings.findChildViewById(rootView, id);
      if (accounts == null) {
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

      id = R.id.loading_indicator;
      EenProgressView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every child was found.
      return new ResellerDashboardBinding((ConstraintLayout) rootView, accounts, bottomNavigation,
          emptyState, loadingIndicator, toolbar);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

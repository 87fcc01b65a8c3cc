/*
 * Binds the layout_user_loading layout, exposing its ConstraintLayout root and three EenShimmer
 * children as final fields. The inflate methods create the layout and hand its root to bind. bind
 * finds button, header and sub_header by id in that order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under id button; the Shimmer suffix appears only in the field names, and header and
   * sub_header follow the same pattern.
   */
  @NonNull
  public final EenShimmer buttonShimmer;

  @NonNull
  public final EenShimmer headerShimmer;

  @NonNull
  public final EenShimmer subHeaderShimmer;

  public UserLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenShimmer buttonShimmer, @NonNull EenShimmer headerShimmer,
      @NonNull EenShimmer subHeaderShimmer) {
    this.rootView = rootView;
    this.buttonShimmer = buttonShimmer;
    this.headerShimmer = headerShimmer;
    this.subHeaderShimmer = subHeaderShimmer;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_user_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null lookup breaks out with id still set to it. For example, a missing header
    // means sub_header is never searched.
    missingId: {
      id = R.id.button;
      EenShimmer buttonShimmer = ViewBindings.findChildViewById(rootView, id);
      if (buttonShimmer == null) {
        break missingId;
      }

      id = R.id.header;
      EenShimmer headerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (headerShimmer == null) {
        break missingId;
      }

      id = R.id.sub_header;
      EenShimmer subHeaderShimmer = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderShimmer == null) {
        break missingId;
      }

      // All three shimmers were found; the root cast happens here, after the lookups.
      return new UserLoadingBinding((ConstraintLayout) rootView, buttonShimmer, headerShimmer,
          subHeaderShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_notification_loading layout, whose root holds a divider and two shimmer views
 * for an icon and texts, to final fields. Every inflate call ends in bind, which finds the three
 * children by id and throws with the missing id's name if any of them is absent.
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

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.hanwha.android.R;

public final class LoadingNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so a view of any class in the layout satisfies this lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EenShimmer icon;

  @NonNull
  public final EenShimmer texts;

  public LoadingNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull EenShimmer icon, @NonNull EenShimmer texts) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.texts = texts;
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
  public static LoadingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_notification_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The divider, icon and texts are checked in that order, so the first absent one is the one
      // reported.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Written with the full class name, but this is the same R class imported above, so the id
      // resolves the same way as the others.
      id = com.lornelix.hanwha.android.R.id.icon;
      EenShimmer icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.texts;
      EenShimmer texts = ViewBindings.findChildViewById(rootView, id);
      if (texts == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the three children are passed in field order.
      return new LoadingNotificationBinding((ConstraintLayout) rootView, divider, icon, texts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

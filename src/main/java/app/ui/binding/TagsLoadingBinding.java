/*
 * Binds the layout_tags_loading layout: a ConstraintLayout root holding two shimmer views, chips
 * and loader. Both inflate overloads inflate the layout and pass the root to bind. bind looks up
 * chips and then loader, and throws NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.progress.EenShimmerLinearLayout;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TagsLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenShimmerLinearLayout chips;

  @NonNull
  public final EenShimmerRepeatLayout loader;

  public TagsLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenShimmerLinearLayout chips, @NonNull EenShimmerRepeatLayout loader) {
    this.rootView = rootView;
    this.chips = chips;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is created unattached and the caller must add it. Its layout_
   * attributes also have no container to be resolved against.
   */
  @NonNull
  public static TagsLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagsLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tags_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsLoadingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // chips is looked up before loader. id moves on only after a successful lookup, so the error
      // names the view that failed.
      id = R.id.chips;
      EenShimmerLinearLayout chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.loader;
      EenShimmerRepeatLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout throws
      // ClassCastException only when both shimmer views were found.
      return new TagsLoadingBinding((ConstraintLayout) rootView, chips, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_profile_preview layout, a toolbar above three switch rows inside a root
 * ConstraintLayout, to final fields. inflate builds the view tree and then calls bind, which finds
 * each required child in turn and fails fast on the first one that is absent. The resulting object
 * only holds references, and getRoot returns the ConstraintLayout that callers place on screen.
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

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.hanwha.android.R;

public final class FragmentProfilePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenSwitchRow pluginsExtensionsRow;

  @NonNull
  public final EenSwitchRow showAnalyticsRow;

  @NonNull
  public final EenSwitchRow showMotionBoxesRow;

  @NonNull
  public final EenToolbar toolbar;

  public FragmentProfilePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenSwitchRow pluginsExtensionsRow, @NonNull EenSwitchRow showAnalyticsRow,
      @NonNull EenSwitchRow showMotionBoxesRow, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.pluginsExtensionsRow = pluginsExtensionsRow;
    this.showAnalyticsRow = showAnalyticsRow;
    this.showMotionBoxesRow = showMotionBoxesRow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the inflated root detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is handled just below, so when
    // attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_profile_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePreviewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      // These ids use camelCase rather than snake_case, so the field names match the ids one to
      // one.
      id = R.id.pluginsExtensionsRow;
      EenSwitchRow pluginsExtensionsRow = ViewBindings.findChildViewById(rootView, id);
      if (pluginsExtensionsRow == null) {
        break missingId;
      }

      id = R.id.showAnalyticsRow;
      EenSwitchRow showAnalyticsRow = ViewBindings.findChildViewById(rootView, id);
      if (showAnalyticsRow == null) {
        break missingId;
      }

      id = R.id.showMotionBoxesRow;
      EenSwitchRow showMotionBoxesRow = ViewBindings.findChildViewById(rootView, id);
      if (showMotionBoxesRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every child was found at this point. The root is cast, so the layout must have a
      // ConstraintLayout at its top.
      return new FragmentProfilePreviewBinding((ConstraintLayout) rootView, pluginsExtensionsRow,
          showAnalyticsRow, showMotionBoxesRow, toolbar);
    }
    // For example, with pluginsExtensionsRow and showAnalyticsRow present but showMotionBoxesRow
    // absent, id still holds showMotionBoxesRow, and that name is in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

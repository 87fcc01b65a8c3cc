/*
 * Holds typed references to the views of the add-camera-tags dialog layout: a ConstraintLayout
 * root with a scroll container, a chip group and a toolbar. Both inflate overloads end in bind.
 * bind resolves each child by id and builds the object only once every child has been found. The
 * fields are final, so a binding stays tied to the view tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;
import com.google.android.material.chip.ChipGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddCameraTagsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView chipGroupContainer;

  @NonNull
  public final ChipGroup containerExtendedTextChips;

  @NonNull
  public final EenToolbar toolbar;

  public AddCameraTagsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView chipGroupContainer, @NonNull ChipGroup containerExtendedTextChips,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.chipGroupContainer = chipGroupContainer;
    this.containerExtendedTextChips = containerExtendedTextChips;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCameraTagsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCameraTagsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters can be resolved against it. Attaching is
    // left to the next step so that attachToParent alone decides it. When attachToParent is true,
    // parent must be non-null because it is dereferenced.
    View root = inflater.inflate(R.layout.dialog_fragment_add_camera_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCameraTagsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so when several views are missing the message names the earliest
    // one; for example, chip_group_container is reported before toolbar.
    missingId: {
      id = R.id.chip_group_container;
      ScrollView chipGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupContainer == null) {
        break missingId;
      }

      id = R.id.container_extended_text_chips;
      ChipGroup containerExtendedTextChips = ViewBindings.findChildViewById(rootView, id);
      if (containerExtendedTextChips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, even
      // when all three children were found.
      return new AddCameraTagsDialogBinding((ConstraintLayout) rootView, chipGroupContainer,
          containerExtendedTextChips, toolbar);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into a name of the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

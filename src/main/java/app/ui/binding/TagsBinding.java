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

/**
 * Holds typed references to the views of the tags layout: a scroll view, a chip group and a
 * toolbar under a ConstraintLayout root. The inflate overloads inflate the layout and hand its
 * root to bind. bind finds the three children by id, in that order, and either returns a complete
 * holder or throws, naming the first id it could not find.
 */
public final class TagsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Scroll view found by the chip_group_container id; the code here does not show whether the chip
   * group sits inside it.
   */
  @NonNull
  public final ScrollView chipGroupContainer;

  /**
   * Filled from the container_extended_text_chips id, which is also the name of the constructor
   * parameter.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Takes the views as given without checks; bind is the path that confirms each exists.
   */
  public TagsBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView chipGroupContainer,
      @NonNull ChipGroup containerExtendedTextChips, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.chipGroupContainer = chipGroupContainer;
    this.chipGroup = containerExtendedTextChips;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root typed as ConstraintLayout, the same object getRoot returns.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate that leaves the root unattached.
   */
  @NonNull
  public static TagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; a parent, if given, only supplies layout params, and it
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.chip_group_container;
      ScrollView chipGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupContainer == null) {
        break missingId;
      }

      // Searched from rootView, not from the scroll view, so the chip group is found wherever it
      // sits below the root.
      id = R.id.container_extended_text_chips;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a ConstraintLayout fails
      // this cast.
      return new TagsBinding((ConstraintLayout) rootView, chipGroupContainer, chipGroup, toolbar);
    }
    // id holds the failed lookup, e.g. R.id.toolbar when only the toolbar is absent, and is shown
    // by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

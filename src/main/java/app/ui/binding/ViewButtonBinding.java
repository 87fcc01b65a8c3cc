/*
 * Binds view_button: a ConstraintLayout root holding a MaterialButton, a TextView, a nested
 * ConstraintLayout, an AppCompatImageView and an EenProgressView. inflate creates the tree
 * detached, attaches it on request and passes it to bind. bind finds the five children in a fixed
 * order and throws, naming the first absent id, so a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.hanwha.android.R;
import com.google.android.material.button.MaterialButton;

public final class ViewButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView header;

  /**
   * headerContent has the same type as the root but is found by its own id below the root, while
   * the root is taken from bind's argument by cast.
   */
  @NonNull
  public final ConstraintLayout headerContent;

  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final EenProgressView progressBar;

  public ViewButtonBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull TextView header, @NonNull ConstraintLayout headerContent,
      @NonNull AppCompatImageView headerIcon, @NonNull EenProgressView progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.headerContent = headerContent;
    this.headerIcon = headerIcon;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the result is a detached root with no layout parameters derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. addView below runs only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the id that was looked up last.
    int id;
    // Example: if button and header resolve but header_content does not, id ends as
    // R.id.header_content. header_icon and progressBar are skipped, and the exception names
    // header_content.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_content;
      ConstraintLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.header_icon;
      AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. A root that is not a ConstraintLayout
      // fails at this cast with ClassCastException.
      return new ViewButtonBinding((ConstraintLayout) rootView, button, header, headerContent,
          headerIcon, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

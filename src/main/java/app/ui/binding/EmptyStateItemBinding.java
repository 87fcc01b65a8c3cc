/*
 * Maps the item_empty_state layout, a ConstraintLayout holding a title, a body text, an icon and
 * an EenButton, onto typed final fields. inflate creates the tree and passes the root to bind.
 * bind finds the four children by id and either returns a complete binding or throws naming the
 * first missing id. Callers set text, image and click handling through these fields and add
 * getRoot to their hierarchy.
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

import com.lornelix.core.component.EenButton;
import com.lornelix.hanwha.android.R;

public final class EmptyStateItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyStateBody;

  @NonNull
  public final EenButton emptyStateButton;

  @NonNull
  public final AppCompatImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateTitle;

  /**
   * Plain field assignment with no null checks; bind is what guarantees each view was found.
   */
  public EmptyStateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyStateBody, @NonNull EenButton emptyStateButton,
      @NonNull AppCompatImageView emptyStateIcon, @NonNull TextView emptyStateTitle) {
    this.rootView = rootView;
    this.emptyStateBody = emptyStateBody;
    this.emptyStateButton = emptyStateButton;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateTitle = emptyStateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false so the call returns the item root rather than the parent; the optional
    // addView below does the attaching, which keeps bind working on the right view.
    View root = inflater.inflate(R.layout.item_empty_state, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateItemBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Lookups run body, button, icon, title; breaking out at the first null leaves id on that
    // view, so a layout missing both the button and the title reports only the button.
    missingId: {
      id = R.id.empty_state_body;
      TextView emptyStateBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateBody == null) {
        break missingId;
      }

      id = R.id.empty_state_button;
      EenButton emptyStateButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButton == null) {
        break missingId;
      }

      id = R.id.empty_state_icon;
      AppCompatImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      // All four children exist; casting the root throws if the layout's top element is not a
      // ConstraintLayout.
      return new EmptyStateItemBinding((ConstraintLayout) rootView, emptyStateBody,
          emptyStateButton, emptyStateIcon, emptyStateTitle);
    }
    // Resolves the id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

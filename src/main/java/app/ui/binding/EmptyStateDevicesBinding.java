/*
 * Gives typed access to the empty-state item for devices: a ScrollView root holding a title, a
 * body text, an icon and two EenButtons. Either inflate overload creates item_empty_state_devices
 * and passes its root to bind. bind resolves the five children by id, stops at the first one that
 * is absent, and otherwise constructs the binding whose final fields are set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.hanwha.android.R;

public final class EmptyStateDevicesBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView emptyStateBody;

  @NonNull
  public final EenButton emptyStateFirstButton;

  @NonNull
  public final AppCompatImageView emptyStateIcon;

  @NonNull
  public final EenButton emptyStateSecondButton;

  @NonNull
  public final TextView emptyStateTitle;

  public EmptyStateDevicesBinding(@NonNull ScrollView rootView, @NonNull TextView emptyStateBody,
      @NonNull EenButton emptyStateFirstButton, @NonNull AppCompatImageView emptyStateIcon,
      @NonNull EenButton emptyStateSecondButton, @NonNull TextView emptyStateTitle) {
    this.rootView = rootView;
    this.emptyStateBody = emptyStateBody;
    this.emptyStateFirstButton = emptyStateFirstButton;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateSecondButton = emptyStateSecondButton;
    this.emptyStateTitle = emptyStateTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root rather than the parent;
    // attachToParent is honoured by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_empty_state_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateDevicesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookups run body, first button, icon, second button, title, and only the first missing one
    // is reported; with the icon absent, id is R.id.empty_state_icon and the second button and
    // title are never searched.
    missingId: {
      id = R.id.empty_state_body;
      TextView emptyStateBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateBody == null) {
        break missingId;
      }

      id = R.id.empty_state_first_button;
      EenButton emptyStateFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateFirstButton == null) {
        break missingId;
      }

      id = R.id.empty_state_icon;
      AppCompatImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.empty_state_second_button;
      EenButton emptyStateSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSecondButton == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      // Casting the root to ScrollView fails with ClassCastException if the layout root is some
      // other type.
      return new EmptyStateDevicesBinding((ScrollView) rootView, emptyStateBody,
          emptyStateFirstButton, emptyStateIcon, emptyStateSecondButton, emptyStateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of whichever id broke out of the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

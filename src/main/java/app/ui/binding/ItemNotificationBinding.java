/*
 * Holds typed references to the views of one notification item: camera icon, title, description,
 * the time_passed label, the image_more image and an unread indicator, all under a
 * ConstraintLayout root. inflate creates the item layout and hands the root to bind. bind resolves
 * the six children in order and calls the constructor only after all are found, so a built binding
 * never has a null field. A missing child aborts with a NullPointerException naming that child's
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final TextView timePassed;

  @NonNull
  public final TextView title;

  @NonNull
  public final View unreadIndicator;

  public ItemNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cameraIcon,
      @NonNull TextView description, @NonNull ImageView imageMore, @NonNull TextView timePassed,
      @NonNull TextView title, @NonNull View unreadIndicator) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.description = description;
    this.imageMore = imageMore;
    this.timePassed = timePassed;
    this.title = title;
    this.unreadIndicator = unreadIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only informs the root's layout params here. With false, inflate
    // returns the root itself, which is what bind below needs whether or not it is later attached.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_more;
      ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.time_passed;
      TextView timePassed = ViewBindings.findChildViewById(rootView, id);
      if (timePassed == null) {
        break missingId;
      }

      // The id is fully qualified, but it names the same R class the other ids come from, so this
      // is an ordinary lookup like the rest.
      id = com.lornelix.hanwha.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unread_indicator;
      // The indicator is typed as a plain View, so any widget with this id satisfies the lookup;
      // no narrower cast is made.
      View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The root must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new ItemNotificationBinding((ConstraintLayout) rootView, cameraIcon, description,
          imageMore, timePassed, title, unreadIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_profile_share_camera to typed final fields: an empty-state view, a progress view,
 * a RecyclerView and an EenToolbar under a ConstraintLayout. The inflate overloads create the view
 * tree and give its root to bind. bind finds the four children by id in order, throws naming the
 * first one absent, and otherwise returns the binding whose getRoot is the ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

public final class ProfileShareCameraBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenEmptyState emptyState;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EenToolbar toolbarSharing;

  /**
   * Assigns the references unchecked; only bind verifies that each view exists.
   */
  public ProfileShareCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenEmptyState emptyState, @NonNull EenProgressView progressBar,
      @NonNull RecyclerView recyclerView, @NonNull EenToolbar toolbarSharing) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbarSharing = toolbarSharing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileShareCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileShareCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the call returns the fragment root, not the parent; attaching, if
    // asked for, is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_profile_share_camera, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileShareCameraBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Searches run emptyState, progressBar, recyclerView, toolbar_sharing; the first miss breaks
    // out with id still set to it, so if progressBar and recyclerView are both absent, the message
    // names progressBar.
    missingId: {
      id = R.id.emptyState;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_sharing;
      EenToolbar toolbarSharing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSharing == null) {
        break missingId;
      }

      // Every required view was found; a root that is not a ConstraintLayout makes this cast
      // throw.
      return new ProfileShareCameraBinding((ConstraintLayout) rootView, emptyState, progressBar,
          recyclerView, toolbarSharing);
    }
    // Looks up the id's resource name so the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the add-bridge fragment layout. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind finds each required child by ID and
 * stores it in a holder with one final field per view. A caller can either inflate a fresh tree or
 * bind a tree it already has; both paths end in bind, so the same missing-view check applies to
 * each.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.text_field.EenConditionTextField;
import com.lornelix.hanwha.android.R;

/**
 * A view binding which provides convenient access to views described in the {@link R.layout#fragment_add_bridge} resource layout.
 */
public final class AddBridgeFragmentBinding implements ViewBinding {
  /**
   * bind fills this by casting the view it was given, so a root that is not a ConstraintLayout
   * fails with ClassCastException before the constructor runs.
   */
  @NonNull public final ConstraintLayout root;

  @NonNull public final EenButton addBridge;

  @NonNull public final EenConditionTextField attachId;

  @NonNull public final EenConditionTextField bridgeName;

  @NonNull public final LinearLayout content;

  @NonNull public final EenButton howToInstall;

  @NonNull public final EenProgressView progressView;

  @NonNull public final EenToolbar toolbar;

  /**
   * Stores the views as given, without checking them; only bind guarantees that each one was
   * actually found.
   */
  public AddBridgeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenButton addBridge, @NonNull EenConditionTextField attachId,
      @NonNull EenConditionTextField bridgeName, @NonNull LinearLayout content,
      @NonNull EenButton howToInstall, @NonNull EenProgressView progressView,
      @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.addBridge = addBridge;
    this.attachId = attachId;
    this.bridgeName = bridgeName;
    this.content = content;
    this.howToInstall = howToInstall;
    this.progressView = progressView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static AddBridgeFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Each step sets id, searches, and breaks out of this labeled block on null. The code after
    // the block runs only on such a break, because the success path returns inside it. For
    // example, if add_bridge is found but attach_id is not, id stays at R.id.attach_id and the
    // exception names that resource.
    missingId: {
      id = R.id.add_bridge;
      // findChildViewById searches the children of rootView, not rootView itself. A view with this
      // ID but a different type throws ClassCastException at the implicit generic cast instead of
      // reaching the null check.
      EenButton addBridge = ViewBindings.findChildViewById(rootView, id);
      if (addBridge == null) {
        break missingId;
      }

      id = R.id.attach_id;
      EenConditionTextField attachId = ViewBindings.findChildViewById(rootView, id);
      if (attachId == null) {
        break missingId;
      }

      id = R.id.bridge_name;
      EenConditionTextField bridgeName = ViewBindings.findChildViewById(rootView, id);
      if (bridgeName == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.how_to_install;
      EenButton howToInstall = ViewBindings.findChildViewById(rootView, id);
      if (howToInstall == null) {
        break missingId;
      }

      id = R.id.progress_view;
      EenProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AddBridgeFragmentBinding((ConstraintLayout) rootView, addBridge, attachId,
          bridgeName, content, howToInstall, progressView, toolbar);
    }
    // Converts the numeric ID into its resource name so the message says which layout entry is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AddBridgeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBridgeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets matching layout params, but always with attach set to false.
    // Attaching happens separately below, so bind receives the inflated root rather than parent.
    View view = inflater.inflate(R.layout.fragment_add_bridge, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }
}

/*
 * Gives typed access to a screen holding a progress view, a recycler list and a toolbar, so
 * callers avoid repeated id lookups. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind. bind finds each child by id, casts it to its expected class
 * and builds the instance, or throws naming the first view it could not find. bind can also be
 * called alone on a view tree that is already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BridgeLayoutsOnDisplayBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as ConstraintLayout because bind casts the root to that
   * class.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final EenProgressView progressBar;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerLayoutsOnDisplay;

  @androidx.annotation.NonNull
  public final EenToolbar toolbar;

  public BridgeLayoutsOnDisplayBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull EenProgressView progressBar,
      @androidx.annotation.NonNull RecyclerView recyclerLayoutsOnDisplay, @androidx.annotation.NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerLayoutsOnDisplay = recyclerLayoutsOnDisplay;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object as getRoot, keeping its ConstraintLayout type so callers need no cast.
   */
  @androidx.annotation.NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @androidx.annotation.NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and is not attached to
   * anything.
   */
  @androidx.annotation.NonNull
  public static BridgeLayoutsOnDisplayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BridgeLayoutsOnDisplayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params for the root; attachment happens by hand below,
    // so bind always receives the layout's own root, and attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.fragment_bridge_layouts_on_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BridgeLayoutsOnDisplayBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    // Lookups run in the order progress bar, recycler, toolbar, and the first miss decides the
    // message: if the recycler and toolbar are both absent, id still holds the recycler's id when
    // the block breaks.
    missingId: {
      id = R.id.progressBar;
      EenProgressView progressBar = (EenProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerLayoutsOnDisplay;
      RecyclerView recyclerLayoutsOnDisplay = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerLayoutsOnDisplay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = (EenToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BridgeLayoutsOnDisplayBinding((ConstraintLayout) rootView, progressBar,
          recyclerLayoutsOnDisplay, toolbar);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the views of the activity_bridge_configurator layout into one object, so callers reach
 * the clear-console button, the console text, the fragment container and the separator views
 * through typed final fields instead of repeated lookups. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. The binding holds only the references captured at bind time and
 * never looks them up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBridgeConfiguratorBinding implements ViewBinding {
  /**
   * The inflated layout root, cast to ConstraintLayout in bind; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button clearConsoleButton;

  @NonNull
  public final TextView consoleTextView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final Guideline separatorGuideline;

  /**
   * Declared as a plain View, and bind applies no cast to it, so any view type carrying this id is
   * accepted.
   */
  @NonNull
  public final View separatorView;

  /**
   * Stores the references as given, with no null checks; only the bind path checks that each one
   * is non-null.
   */
  public ActivityBridgeConfiguratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button clearConsoleButton, @NonNull TextView consoleTextView,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull Guideline separatorGuideline, @NonNull View separatorView) {
    this.rootView = rootView;
    this.clearConsoleButton = clearConsoleButton;
    this.consoleTextView = consoleTextView;
    this.fragmentContainerView = fragmentContainerView;
    this.separatorGuideline = separatorGuideline;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent so it can apply the root's layout_ attributes, but attach is
   * passed as false so it returns the new root rather than parent. Attaching is then done by hand,
   * which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bridge_configurator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required child that is absent, and
   * ClassCastException if the root is not a ConstraintLayout or a child has a different view type.
   */
  @NonNull
  public static ActivityBridgeConfiguratorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each break leaves id set to the lookup that failed, so the code after the block reports
    // exactly that view; the return inside the block is reached only when all five lookups
    // succeed.
    missingId: {
      id = R.id.clearConsoleButton;
      Button clearConsoleButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (clearConsoleButton == null) {
        break missingId;
      }

      id = R.id.consoleTextView;
      TextView consoleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (consoleTextView == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.separatorGuideline;
      Guideline separatorGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (separatorGuideline == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      return new ActivityBridgeConfiguratorBinding((ConstraintLayout) rootView, clearConsoleButton,
          consoleTextView, fragmentContainerView, separatorGuideline, separatorView);
    }
    // getResourceName gives the full package:type/entry name; if the console lookup failed, the
    // message would end in id/consoleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

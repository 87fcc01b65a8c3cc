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

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binding for activity_bridge_configurator. It holds a console text view with its clear button, a
 * fragment container, and a guideline plus a separator view, all required.
 */
public final class ActivityBridgeConfiguratorBinding implements c_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final Button clearConsoleButton;

  @n0_2
  public final TextView consoleTextView;

  @n0_2
  public final FragmentContainerView fragmentContainerView;

  @n0_2
  public final Guideline separatorGuideline;

  @n0_2
  public final View separatorView;

  public ActivityBridgeConfiguratorBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 Button clearConsoleButton, @n0_2 TextView consoleTextView,
      @n0_2 FragmentContainerView fragmentContainerView,
      @n0_2 Guideline separatorGuideline, @n0_2 View separatorView) {
    this.rootView = rootView;
    this.clearConsoleButton = clearConsoleButton;
    this.consoleTextView = consoleTextView;
    this.fragmentContainerView = fragmentContainerView;
    this.separatorGuideline = separatorGuideline;
    this.separatorView = separatorView;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without layout params from a container and is left
   * unattached.
   */
  @n0_2
  public static ActivityBridgeConfiguratorBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static ActivityBridgeConfiguratorBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. When attachToParent is
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_bridge_configurator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static ActivityBridgeConfiguratorBinding bind(@n0_2 View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.clearConsoleButton;
      Button clearConsoleButton = (Button) d_2.a(rootView, id);
      if (clearConsoleButton == null) {
        break missingId;
      }

      id = R.id.consoleTextView;
      TextView consoleTextView = (TextView) d_2.a(rootView, id);
      if (consoleTextView == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) d_2.a(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.separatorGuideline;
      // The Guideline is required like any other view, so removing it from the layout makes bind
      // throw.
      Guideline separatorGuideline = (Guideline) d_2.a(rootView, id);
      if (separatorGuideline == null) {
        break missingId;
      }

      id = R.id.separatorView;
      // There is no cast because separatorView is typed as a plain View, so a view of any type
      // with this id binds.
      View separatorView = d_2.a(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityBridgeConfiguratorBinding((ConstraintLayout) rootView, clearConsoleButton,
          consoleTextView, fragmentContainerView, separatorGuideline, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_managed_switch layout: a ConstraintLayout root holding two
 * LinearLayout containers, a loader, a name text field, power-cycle and reboot buttons and a
 * toolbar. Inflation goes through inflate to bind, or a caller passes an existing root to bind
 * directly. bind resolves the seven children in declaration order and constructs the binding only
 * when all are present; otherwise it reports the first missing id.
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
import com.lornelix.core.component.text_field.EenTextField;
import com.lornelix.hanwha.android.R;

/**
 * The binding is based on the layout <code>fragment_managed_switch.xml</code>.
 */
public final class FragmentManagedSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * content and portsContent are both LinearLayout and are told apart only by their ids, content
   * and ports_content.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EenProgressView loader;

  @NonNull
  public final EenTextField nameTextField;

  @NonNull
  public final LinearLayout portsContent;

  @NonNull
  public final EenButton powerCycleButton;

  @NonNull
  public final EenButton rebootSwitchButton;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Assigns each view as given. The constructor itself checks nothing, so a caller building a
   * binding directly must supply non-null views.
   */
  public FragmentManagedSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull EenProgressView loader,
      @NonNull EenTextField nameTextField, @NonNull LinearLayout portsContent,
      @NonNull EenButton powerCycleButton, @NonNull EenButton rebootSwitchButton,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.loader = loader;
    this.nameTextField = nameTextField;
    this.portsContent = portsContent;
    this.powerCycleButton = powerCycleButton;
    this.rebootSwitchButton = rebootSwitchButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagedSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagedSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes the parent for layout parameters only. The manual addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_managed_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagedSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the same order as the constructor parameters. If, for instance,
    // powerCycleButton is missing, id is left at R.id.powerCycleButton, and rebootSwitchButton and
    // toolbar are never searched, even if they are also absent.
    missingId: {
      id = R.id.content;
      // findChildViewById searches the views under the root, not the root itself, so an id on the
      // root does not count.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loader;
      EenProgressView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.name_text_field;
      EenTextField nameTextField = ViewBindings.findChildViewById(rootView, id);
      if (nameTextField == null) {
        break missingId;
      }

      id = R.id.ports_content;
      LinearLayout portsContent = ViewBindings.findChildViewById(rootView, id);
      if (portsContent == null) {
        break missingId;
      }

      id = R.id.powerCycleButton;
      EenButton powerCycleButton = ViewBindings.findChildViewById(rootView, id);
      if (powerCycleButton == null) {
        break missingId;
      }

      id = R.id.rebootSwitchButton;
      EenButton rebootSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (rebootSwitchButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentManagedSwitchBinding((ConstraintLayout) rootView, content, loader,
          nameTextField, portsContent, powerCycleButton, rebootSwitchButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

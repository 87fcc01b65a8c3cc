/*
 * Binds an appearance selection screen made of three RadioButton and ConstraintLayout pairs, for
 * dark, light and system, plus a toolbar. inflate builds the tree and defers to bind. bind finds
 * the seven required children in alphabetical order of their id names and throws at the first
 * missing one. The binding only stores the references; it does not link the pairs or make the
 * buttons exclusive.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

/**
 * A view binding for the fragment R.layout.fragment_profile_appearance_mode.
 */
public final class FragmentProfileAppearanceModeBinding implements ViewBinding {
  /**
   * Filled by casting the inflated root in bind, so the layout root must be a ConstraintLayout.
   * getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RadioButton appearanceModeDarkButton;

  @NonNull
  public final ConstraintLayout appearanceModeDarkContent;

  @NonNull
  public final RadioButton appearanceModeLightButton;

  @NonNull
  public final ConstraintLayout appearanceModeLightContent;

  @NonNull
  public final RadioButton appearanceModeSystemButton;

  @NonNull
  public final ConstraintLayout appearanceModeSystemContent;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * The parameters alternate RadioButton and ConstraintLayout. Passing the light pair in the dark
   * slots still compiles and misroutes the fields, so order must match the call in bind.
   */
  public FragmentProfileAppearanceModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton appearanceModeDarkButton,
      @NonNull ConstraintLayout appearanceModeDarkContent,
      @NonNull RadioButton appearanceModeLightButton,
      @NonNull ConstraintLayout appearanceModeLightContent,
      @NonNull RadioButton appearanceModeSystemButton,
      @NonNull ConstraintLayout appearanceModeSystemContent, @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.appearanceModeDarkButton = appearanceModeDarkButton;
    this.appearanceModeDarkContent = appearanceModeDarkContent;
    this.appearanceModeLightButton = appearanceModeLightButton;
    this.appearanceModeLightContent = appearanceModeLightContent;
    this.appearanceModeSystemButton = appearanceModeSystemButton;
    this.appearanceModeSystemContent = appearanceModeSystemContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentProfileAppearanceModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileAppearanceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call, so parent only supplies layout params, and attaching is
    // done by addView. Requesting attachToParent with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.fragment_profile_appearance_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileAppearanceModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Breaking out of this label jumps straight to the throw, with id still set to the failed
    // lookup. For example, if appearance_mode_light_content is missing, the dark pair and light
    // button have already been found, and no system or toolbar lookup is made.
    missingId: {
      id = R.id.appearance_mode_dark_button;
      RadioButton appearanceModeDarkButton = ViewBindings.findChildViewById(rootView, id);
      if (appearanceModeDarkButton == null) {
        break missingId;
      }

      id = R.id.appearance_mode_dark_content;
      ConstraintLayout appearanceModeDarkContent = ViewBindings.findChildViewById(rootView, id);
      if (appearanceModeDarkContent == null) {
        break missingId;
      }

      id = R.id.appearance_mode_light_button;
      RadioButton appearanceModeLightButton = ViewBindings.findChildViewById(rootView, id);
      if (appearanceModeLightButton == null) {
        break missingId;
      }

      id = R.id.appearance_mode_light_content;
      ConstraintLayout appearanceModeLightContent = ViewBindings.findChildViewById(rootView, id);
      if (appearanceModeLightContent == null) {
        break missingId;
      }

      id = R.id.appearance_mode_system_button;
      RadioButton appearanceModeSystemButton = ViewBindings.findChildViewById(rootView, id);
      if (appearanceModeSystemButton == null) {
        break missingId;
      }

      id = R.id.appearance_mode_system_content;
      ConstraintLayout appearanceModeSystemContent = ViewBindings.findChildViewById(rootView, id);
      if (appearanceModeSystemContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all seven lookups found a view, so an instance made by bind never holds a
      // null field.
      return new FragmentProfileAppearanceModeBinding((ConstraintLayout) rootView,
          appearanceModeDarkButton, appearanceModeDarkContent, appearanceModeLightButton,
          appearanceModeLightContent, appearanceModeSystemButton, appearanceModeSystemContent,
          toolbar);
    }
    // Resolves the failing id to its package:type/entry name, such as <package>:id/toolbar, for
    // the message. An id unknown to the resources makes this call throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of an instruction screen: buttons, four numbered text and image pairs, a spacer
 * and a title. Inflation always goes through bind, which checks all fifteen required children in
 * alphabetical order of their id names. If one is missing, bind throws NullPointerException naming
 * that id; otherwise it builds the binding through the positional constructor. getRoot returns the
 * ConstraintLayout root, and every field is final and set only in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.hanwha.android.R;

/**
 * A view binding for the fragment R.layout.fragment_how_to_install_bridge.
 */
public final class FragmentHowToInstallBridgeBinding implements ViewBinding {
  /**
   * The inflated root as cast in bind. getRoot returns it to satisfy ViewBinding.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EenButton close;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description3;

  @NonNull
  public final TextView description4;

  @NonNull
  public final FrameLayout headerSpacer;

  @NonNull
  public final EenButton howToInstall;

  @NonNull
  public final AppCompatImageView howToInstallPicture1;

  @NonNull
  public final AppCompatImageView howToInstallPicture2;

  @NonNull
  public final AppCompatImageView howToInstallPicture3;

  @NonNull
  public final AppCompatImageView howToInstallPicture4;

  @NonNull
  public final TextView orLabel;

  @NonNull
  public final TextView subDescription3;

  @NonNull
  public final TextView title;

  @NonNull
  public final EenButton watchVideoInstruction;

  /**
   * The parameter named or is stored in orLabel. Twelve parameters share their type with a
   * neighbour: eight TextView, four AppCompatImageView and two EenButton directly adjacent.
   * Swapping two of them still compiles but attaches a field to the wrong view, so argument order
   * must follow the call in bind.
   */
  public FragmentHowToInstallBridgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenButton close, @NonNull TextView description1, @NonNull TextView description2,
      @NonNull TextView description3, @NonNull TextView description4,
      @NonNull FrameLayout headerSpacer, @NonNull EenButton howToInstall,
      @NonNull AppCompatImageView howToInstallPicture1,
      @NonNull AppCompatImageView howToInstallPicture2,
      @NonNull AppCompatImageView howToInstallPicture3,
      @NonNull AppCompatImageView howToInstallPicture4, @NonNull TextView or,
      @NonNull TextView subDescription3, @NonNull TextView title,
      @NonNull EenButton watchVideoInstruction) {
    this.root = rootView;
    this.close = close;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.description4 = description4;
    this.headerSpacer = headerSpacer;
    this.howToInstall = howToInstall;
    this.howToInstallPicture1 = howToInstallPicture1;
    this.howToInstallPicture2 = howToInstallPicture2;
    this.howToInstallPicture3 = howToInstallPicture3;
    this.howToInstallPicture4 = howToInstallPicture4;
    this.orLabel = or;
    this.subDescription3 = subDescription3;
    this.title = title;
    this.watchVideoInstruction = watchVideoInstruction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHowToInstallBridgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToInstallBridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params while leaving the
    // actual attaching to addView. If attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_how_to_install_bridge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToInstallBridgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any null lookup breaks out of this label, leaving id at the failing lookup, and no later
    // lookup runs. For example, if description_3 and title are both absent, the exception names
    // description_3 because it is checked first.
    missingId: {
      id = R.id.close;
      EenButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description_1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description_2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description_3;
      TextView description3 = ViewBindings.findChildViewById(rootView, id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.description_4;
      TextView description4 = ViewBindings.findChildViewById(rootView, id);
      if (description4 == null) {
        break missingId;
      }

      id = R.id.header_spacer;
      FrameLayout headerSpacer = ViewBindings.findChildViewById(rootView, id);
      if (headerSpacer == null) {
        break missingId;
      }

      id = R.id.how_to_install;
      EenButton howToInstall = ViewBindings.findChildViewById(rootView, id);
      if (howToInstall == null) {
        break missingId;
      }

      id = R.id.how_to_install_picture_1;
      AppCompatImageView howToInstallPicture1 = ViewBindings.findChildViewById(rootView, id);
      if (howToInstallPicture1 == null) {
        break missingId;
      }

      id = R.id.how_to_install_picture_2;
      AppCompatImageView howToInstallPicture2 = ViewBindings.findChildViewById(rootView, id);
      if (howToInstallPicture2 == null) {
        break missingId;
      }

      id = R.id.how_to_install_picture_3;
      AppCompatImageView howToInstallPicture3 = ViewBindings.findChildViewById(rootView, id);
      if (howToInstallPicture3 == null) {
        break missingId;
      }

      id = R.id.how_to_install_picture_4;
      AppCompatImageView howToInstallPicture4 = ViewBindings.findChildViewById(rootView, id);
      if (howToInstallPicture4 == null) {
        break missingId;
      }

      // The layout id is or while the local and field are orLabel. Renaming the id means editing
      // both this lookup and the error it would report.
      id = R.id.or;
      TextView orLabel = ViewBindings.findChildViewById(rootView, id);
      if (orLabel == null) {
        break missingId;
      }

      id = R.id.sub_description_3;
      TextView subDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (subDescription3 == null) {
        break missingId;
      }

      // Written with the full class name, which refers to the same class as the imported R. The
      // lookup therefore behaves exactly like the others.
      id = com.lornelix.hanwha.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watch_video_instruction;
      EenButton watchVideoInstruction = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoInstruction == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded. The cast throws ClassCastException if
      // the inflated root is not a ConstraintLayout.
      return new FragmentHowToInstallBridgeBinding((ConstraintLayout) rootView, close, description1,
          description2, description3, description4, headerSpacer, howToInstall,
          howToInstallPicture1, howToInstallPicture2, howToInstallPicture3, howToInstallPicture4,
          orLabel, subDescription3, title, watchVideoInstruction);
    }
    // The message carries the package:type/entry name of the failing id, such as
    // <package>:id/how_to_install_picture_2. getResourceName throws Resources.NotFoundException if
    // the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

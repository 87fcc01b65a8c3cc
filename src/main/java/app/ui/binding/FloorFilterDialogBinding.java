/*
 * Gives typed access to the views of the floor filter dialog layout. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up each required child by id and
 * returns a holder of final references, or throws a NullPointerException naming the first missing
 * id. Two fields, rootView and floorFilterDialogBackground, refer to the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.hanwha.android.R;

public final class FloorFilterDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenButton btnApply;

  @NonNull
  public final ConstraintLayout filterDialogContent;

  /**
   * Not a child view: bind assigns the root view itself here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout floorFilterDialogBackground;

  @NonNull
  public final TextView floorFilterTitle;

  @NonNull
  public final NumberPicker floorPicker;

  @NonNull
  public final View numberPickerBg;

  public FloorFilterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenButton btnApply, @NonNull ConstraintLayout filterDialogContent,
      @NonNull ConstraintLayout floorFilterDialogBackground,
      @NonNull TextView floorFilterTitle, @NonNull NumberPicker floorPicker,
      @NonNull View numberPickerBg) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.filterDialogContent = filterDialogContent;
    this.floorFilterDialogBackground = floorFilterDialogBackground;
    this.floorFilterTitle = floorFilterTitle;
    this.floorPicker = floorPicker;
    this.numberPickerBg = numberPickerBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for it;
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.floor_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorFilterDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the throw below. For example, if btnApply is found but
    // filterDialogContent is not, id is left at R.id.filterDialogContent and the message names
    // that entry.
    missingId: {
      id = R.id.btnApply;
      EenButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.filterDialogContent;
      ConstraintLayout filterDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (filterDialogContent == null) {
        break missingId;
      }

      // No lookup happens here, so id is not reassigned. The root is reused as the background,
      // which is why this step can never break.
      ConstraintLayout floorFilterDialogBackground = (ConstraintLayout) rootView;

      id = R.id.floor_filter_title;
      TextView floorFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (floorFilterTitle == null) {
        break missingId;
      }

      id = R.id.floorPicker;
      NumberPicker floorPicker = ViewBindings.findChildViewById(rootView, id);
      if (floorPicker == null) {
        break missingId;
      }

      id = R.id.numberPickerBg;
      View numberPickerBg = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerBg == null) {
        break missingId;
      }

      return new FloorFilterDialogBinding((ConstraintLayout) rootView, btnApply, filterDialogContent,
          floorFilterDialogBackground, floorFilterTitle, floorPicker, numberPickerBg);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

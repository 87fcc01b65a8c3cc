/*
 * Wraps one inflated access-period item layout and keeps typed references to its day picker,
 * delete button, three dividers and four text views, so callers reach them without repeated
 * lookups. Both inflate overloads load the layout and pass the root to bind. bind checks every
 * required child in a fixed order and either builds the holder or throws, naming the first absent
 * id. getRoot returns the same root that bind cast to ConstraintLayout, so the layout's top
 * element must be of that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenSelectPicker;
import com.lornelix.hanwha.android.R;

public final class AccessPeriodItemBinding implements ViewBinding {
  /**
   * The root passed to bind, kept after the cast; getRoot returns it so a caller can place the
   * whole item, for example in a list row.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenSelectPicker dayPicker;

  @NonNull
  public final EenButton deletePeriodButton;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final TextView pickerCustomHourEnd;

  @NonNull
  public final TextView pickerCustomHourStart;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textStart;

  public AccessPeriodItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenSelectPicker dayPicker, @NonNull EenButton deletePeriodButton,
      @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
      @NonNull TextView pickerCustomHourEnd, @NonNull TextView pickerCustomHourStart,
      @NonNull TextView textEnd, @NonNull TextView textStart) {
    this.rootView = rootView;
    this.dayPicker = dayPicker;
    this.deletePeriodButton = deletePeriodButton;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.pickerCustomHourEnd = pickerCustomHourEnd;
    this.pickerCustomHourStart = pickerCustomHourStart;
    this.textEnd = textEnd;
    this.textStart = textStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessPeriodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, so whoever adds the view
    // later must supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessPeriodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params; any attach happens
    // on the next line, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_access_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws even though the root may
    // already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static AccessPeriodItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every failed lookup jumps straight to the error code after the block, and the final
    // statement inside returns, so control reaches that code only on a failure.
    missingId: {
      // id is set before each lookup so the error below names exactly the view that failed. For
      // example, if day_picker is found but delete_period_button is not, the message names
      // delete_period_button and the later seven views are never looked up.
      id = R.id.day_picker;
      EenSelectPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.delete_period_button;
      EenButton deletePeriodButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePeriodButton == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.picker_custom_hour_end;
      TextView pickerCustomHourEnd = ViewBindings.findChildViewById(rootView, id);
      if (pickerCustomHourEnd == null) {
        break missingId;
      }

      id = R.id.picker_custom_hour_start;
      TextView pickerCustomHourStart = ViewBindings.findChildViewById(rootView, id);
      if (pickerCustomHourStart == null) {
        break missingId;
      }

      id = R.id.text_end;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new AccessPeriodItemBinding((ConstraintLayout) rootView, dayPicker, deletePeriodButton,
          divider5, divider6, divider7, pickerCustomHourEnd, pickerCustomHourStart, textEnd,
          textStart);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

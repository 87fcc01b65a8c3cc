/*
 * Holds the views of value_picker_view: three ValuePickerViews named hour, minute and period, each
 * with a TextView, plus pickedTimeTv, all under a ConstraintLayout root. inflate creates the
 * layout and passes it to bind. bind finds the seven children by id in the order hourPicker,
 * hourTv, minutePicker, minuteTv, periodPicker, periodTv, pickedTimeTv, and builds the binding
 * only if none is absent.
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

import com.lornelix.hanwha.android.R;
import com.paulrybitskyi.valuepicker.ValuePickerView;

public final class ValuePickerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each picker is paired by name with the TextView declared after it; the binding sets up no link
   * between them, leaving that to callers.
   */
  @NonNull
  public final ValuePickerView hourPicker;

  @NonNull
  public final TextView hourTv;

  @NonNull
  public final ValuePickerView minutePicker;

  @NonNull
  public final TextView minuteTv;

  @NonNull
  public final ValuePickerView periodPicker;

  @NonNull
  public final TextView periodTv;

  @NonNull
  public final TextView pickedTimeTv;

  /**
   * Arguments alternate picker and TextView, so swapping two same-typed arguments, such as hourTv
   * and minuteTv, compiles without error.
   */
  public ValuePickerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValuePickerView hourPicker, @NonNull TextView hourTv,
      @NonNull ValuePickerView minutePicker, @NonNull TextView minuteTv,
      @NonNull ValuePickerView periodPicker, @NonNull TextView periodTv,
      @NonNull TextView pickedTimeTv) {
    this.rootView = rootView;
    this.hourPicker = hourPicker;
    this.hourTv = hourTv;
    this.minutePicker = minutePicker;
    this.minuteTv = minuteTv;
    this.periodPicker = periodPicker;
    this.periodTv = periodTv;
    this.pickedTimeTv = pickedTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValuePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValuePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.value_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValuePickerViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // On any missing child, control leaves the block with id still holding that child's id; if
    // periodPicker is absent, the four earlier lookups succeed, id is R.id.periodPicker, and
    // periodTv and pickedTimeTv are never looked up.
    missingId: {
      id = R.id.hourPicker;
      ValuePickerView hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.hourTv;
      TextView hourTv = ViewBindings.findChildViewById(rootView, id);
      if (hourTv == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      ValuePickerView minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.minuteTv;
      TextView minuteTv = ViewBindings.findChildViewById(rootView, id);
      if (minuteTv == null) {
        break missingId;
      }

      id = R.id.periodPicker;
      ValuePickerView periodPicker = ViewBindings.findChildViewById(rootView, id);
      if (periodPicker == null) {
        break missingId;
      }

      id = R.id.periodTv;
      TextView periodTv = ViewBindings.findChildViewById(rootView, id);
      if (periodTv == null) {
        break missingId;
      }

      id = R.id.pickedTimeTv;
      TextView pickedTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (pickedTimeTv == null) {
        break missingId;
      }

      // If the inflated root is not a ConstraintLayout, this cast throws ClassCastException rather
      // than the missing-view error.
      return new ValuePickerViewBinding((ConstraintLayout) rootView, hourPicker, hourTv,
          minutePicker, minuteTv, periodPicker, periodTv, pickedTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

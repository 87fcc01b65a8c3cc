/*
 * Wraps a layout whose root is itself a TextView and exposes that one view as both the root and
 * the date field. inflate builds view_date_picker_text_view and hands its root to bind, which does
 * no child lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.hanwha.android.R;

public final class DatePickerTextViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView date;

  public DatePickerTextViewBinding(@NonNull TextView rootView, @NonNull TextView date) {
    this.rootView = rootView;
    this.date = date;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_date_picker_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerTextViewBinding bind(@NonNull View rootView) {
    // There are no child ids to report, so a null root throws with the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // date is the root itself, so date and rootView are the same object. A root that is not a
    // TextView throws ClassCastException here.
    TextView date = (TextView) rootView;

    return new DatePickerTextViewBinding((TextView) rootView, date);
  }
}

/*
 * Gives typed access to every view of the dialog_date_time_picker layout, so callers use fields
 * instead of repeated ID lookups. Both inflate methods end in bind, and bind can also be called on
 * a view inflated elsewhere. bind searches for eleven required children in a fixed order and
 * builds the instance only when all are found; the first one missing stops it with a
 * NullPointerException naming that view's resource. All fields are final and set once by the
 * constructor, so an instance keeps pointing at the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenTabLayout;
import com.lornelix.hanwha.android.R;

/**
 * Binding class for dialog with date/time picker.
 * Binding for dialog_date_time_picker layout.
 */
public final class DialogDateTimePickerBinding implements ViewBinding {

    /**
     * Root of the layout; bind stores this same object again in dateTime, so both fields always
     * refer to one view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView btnNow;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final ConstraintLayout buttonContainer;

    @NonNull
    public final ConstraintLayout dateHolder;

    @NonNull
    public final DatePicker datePicker;

    @NonNull
    public final ConstraintLayout dateTime;

    /**
     * The hour, minute, second and pickerAmpm pickers are only located by this class; it sets no
     * range, value or listener on them.
     */
    @NonNull
    public final NumberPicker numpickerHours;

    @NonNull
    public final NumberPicker numpickerMinutes;

    @NonNull
    public final NumberPicker numpickerSeconds;

    @NonNull
    public final NumberPicker pickerAmpm;

    @NonNull
    public final EenTabLayout tabsHolder;

    @NonNull
    public final LinearLayout timeHolder;

    public DialogDateTimePickerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView btnNow,
            @NonNull TextView btnOk,
            @NonNull ConstraintLayout buttonContainer,
            @NonNull ConstraintLayout dateHolder,
            @NonNull DatePicker datePicker,
            @NonNull ConstraintLayout dateTime,
            @NonNull NumberPicker numpickerHours,
            @NonNull NumberPicker numpickerMinutes,
            @NonNull NumberPicker numpickerSeconds,
            @NonNull NumberPicker pickerAmpm,
            @NonNull EenTabLayout tabsHolder,
            @NonNull LinearLayout timeHolder) {
        this.rootView = rootView;
        this.btnNow = btnNow;
        this.btnOk = btnOk;
        this.buttonContainer = buttonContainer;
        this.dateHolder = dateHolder;
        this.datePicker = datePicker;
        this.dateTime = dateTime;
        this.numpickerHours = numpickerHours;
        this.numpickerMinutes = numpickerMinutes;
        this.numpickerSeconds = numpickerSeconds;
        this.pickerAmpm = pickerAmpm;
        this.tabsHolder = tabsHolder;
        this.timeHolder = timeHolder;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDateTimePickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
        // params from the parent without adding it. With attachToRoot true, inflate would return
        // the parent instead of the layout root, which bind could not use.
        View root = inflater.inflate(R.layout.dialog_date_time_picker, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDateTimePickerBinding bind(@NonNull View rootView) {
        // On the first missing child view, fall through and report its ID.
        int id;
        missingId:
        {
            // id is set before each lookup, so after a break it still holds the ID that failed. If
            // btn_now and btn_ok are both absent, only btn_now is reported.
            id = R.id.btn_now;
            TextView btnNow = ViewBindings.findChildViewById(rootView, id);
            if (btnNow == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.button_container;
            ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.date_holder;
            ConstraintLayout dateHolder = ViewBindings.findChildViewById(rootView, id);
            if (dateHolder == null) {
                break missingId;
            }

            id = R.id.date_picker;
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            // dateTime is the root itself, not a child, so it needs no lookup and no missing-ID
            // check.
            ConstraintLayout dateTime = (ConstraintLayout) rootView;

            id = R.id.numpicker_hours;
            NumberPicker numpickerHours = ViewBindings.findChildViewById(rootView, id);
            if (numpickerHours == null) {
                break missingId;
            }

            id = R.id.numpicker_minutes;
            NumberPicker numpickerMinutes = ViewBindings.findChildViewById(rootView, id);
            if (numpickerMinutes == null) {
                break missingId;
            }

            id = R.id.numpicker_seconds;
            NumberPicker numpickerSeconds = ViewBindings.findChildViewById(rootView, id);
            if (numpickerSeconds == null) {
                break missingId;
            }

            id = R.id.picker_ampm;
            NumberPicker pickerAmpm = ViewBindings.findChildViewById(rootView, id);
            if (pickerAmpm == null) {
                break missingId;
            }

            id = R.id.tabs_holder;
            EenTabLayout tabsHolder = ViewBindings.findChildViewById(rootView, id);
            if (tabsHolder == null) {
                break missingId;
            }

            id = R.id.time_holder;
            LinearLayout timeHolder = ViewBindings.findChildViewById(rootView, id);
            if (timeHolder == null) {
                break missingId;
            }

            // Reached only when all eleven child lookups returned a view.
            return new DialogDateTimePickerBinding((ConstraintLayout) rootView, btnNow, btnOk,
                    buttonContainer, dateHolder, datePicker, dateTime, numpickerHours,
                    numpickerMinutes, numpickerSeconds, pickerAmpm, tabsHolder, timeHolder);
        }
        // getResourceName turns the numeric ID into its readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a partly filled binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Shows three vertical wheel pickers in an AlertDialog with an Ok button: hour 1–12, minute 00–59
 * and AM/PM. Each selection listener writes the chosen item's title into a label and into the
 * hours, minutes or period field. Ok passes those three strings unchanged to the
 * TimePickerInterface given to the constructor. Initial selections are set by list index while the
 * dialog is created.
 */
package com.lornelix.core.ui.user.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.ValuePickerViewBinding;
import com.paulrybitskyi.valuepicker.ValuePickerView;
import com.paulrybitskyi.valuepicker.model.Item;
import com.paulrybitskyi.valuepicker.model.Orientation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimePickerDialog extends DialogFragment {
    @Nullable
    public ValuePickerViewBinding _binding;
    /**
     * These fields hold item titles, not numbers: hours such as "7", zero-padded minutes such as
     * "07", and "AM" or "PM". They stay empty until a selection listener writes them.
     */
    @NotNull
    public String hours = "";
    @NotNull
    public String minutes = "";
    @NotNull
    public String period = "";
    /**
     * Null when built with the no-argument constructor; Ok then reports nothing.
     */
    @Nullable
    public TimePickerInterface timePickerInterface;

    public interface TimePickerInterface {
        void onTimeSet(@NotNull String hours, @NotNull String minutes, @NotNull String period);
    }

    /**
     * Throws when called outside the window between onCreateDialog and onDestroyView.
     */
    private final ValuePickerViewBinding getBinding() {
        ValuePickerViewBinding binding = this._binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    public void resetState() {
    }

    /**
     * Shared setup for every wheel: dividers, no wraparound, three visible rows, bold text and a
     * vertical layout.
     */
    private final void initPicker(ValuePickerView valuePickerView) {
        valuePickerView.setDividersEnabled(true);
        valuePickerView.setInfiniteScrollEnabled(false);
        valuePickerView.setMaxVisibleItems(3);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        valuePickerView.setTextTypeface(typeface);
        valuePickerView.setOrientation(Orientation.VERTICAL);
    }

    private final void initHourPicker() {
        ValuePickerView valuePickerView = getBinding().hourPicker;
        initPicker(valuePickerView);
        valuePickerView.setOnItemSelectedListener(item -> onHourSelected(this, item));
        List<Item> hourItems = generateHourPickerItems();
        valuePickerView.setItems(hourItems);
        // Index 10 holds hour 11, because the list starts at 1.
        ValuePickerView.a(valuePickerView, hourItems.get(10), false, 2, (Object) null);
    }

    private final void initMinutePicker() {
        ValuePickerView valuePickerView = getBinding().minutePicker;
        initPicker(valuePickerView);
        valuePickerView.setOnItemSelectedListener(item -> onMinuteSelected(this, item));
        List<Item> minuteItems = generateMinutePickerItems();
        valuePickerView.setItems(minuteItems);
        // Index 30 holds minute 30, because the list starts at 0.
        ValuePickerView.a(valuePickerView, minuteItems.get(30), false, 2, (Object) null);
    }

    private final void initPeriodPicker() {
        ValuePickerView valuePickerView = getBinding().periodPicker;
        initPicker(valuePickerView);
        valuePickerView.setOnItemSelectedListener(item -> onPeriodSelected(this, item));
        List<Item> periodItems = generatePeriodPickerItems();
        valuePickerView.setItems(periodItems);
        // Index 1 is the PM item.
        ValuePickerView.a(valuePickerView, periodItems.get(1), false, 2, (Object) null);
    }

    private final void initTimePicker() {
        initHourPicker();
        initMinutePicker();
        initPeriodPicker();
    }

    @Override
    @NotNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        AlertDialog alertDialog;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            alertDialog = null;
        } else {
            this._binding = ValuePickerViewBinding.inflate(LayoutInflater.from(t()));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(getBinding().getRoot());
            // The lambda reads the fields at click time, so it reports the last selections rather
            // than the values at build time.
            builder.setPositiveButton("Ok", (dialogInterface, which) -> onPositiveClicked(this, dialogInterface, which));
            initTimePicker();
            alertDialog = builder.create();
        }
        if (alertDialog != null) {
            return alertDialog;
        }
        throw new IllegalStateException("Activity is null");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._binding = null;
    }

    /**
     * Any wheel that was never selected contributes an empty string.
     */
    public static final void onPositiveClicked(TimePickerDialog timePickerDialog, DialogInterface dialogInterface, int which) {
        TimePickerInterface listener = timePickerDialog.timePickerInterface;
        if (listener != null) {
            listener.onTimeSet(timePickerDialog.hours, timePickerDialog.minutes, timePickerDialog.period);
        }
    }

    /**
     * Items cover 1 to 12 inclusive, and each item's numeric argument equals its hour.
     */
    private final List<Item> generateHourPickerItems() {
        List<Item> arrayList = new ArrayList<>();
        int hour = 1;
        do {
            int next = hour + 1;
            arrayList.add(new com.paulrybitskyi.valuepicker.model.PickerItem(hour, String.valueOf(hour), null, 4, null));
            hour = next;
        } while (hour <= 12);
        return arrayList;
    }

    private final List<Item> generateMinutePickerItems() {
        List<Item> arrayList = new ArrayList<>();
        int minute = 0;
        do {
            int next = minute + 1;
            // Minutes below 10 get a leading zero, so 5 shows as "05".
            arrayList.add(new com.paulrybitskyi.valuepicker.model.PickerItem(minute, minute < 10 ? "0" + minute : String.valueOf(minute), null, 4, null));
            minute = next;
        } while (minute <= 59);
        return arrayList;
    }

    private final List<Item> generatePeriodPickerItems() {
        List<Item> arrayList = new ArrayList<>();
        // The numeric values are 1 and 2, but only the titles reach the callback.
        arrayList.add(new com.paulrybitskyi.valuepicker.model.PickerItem(1, "AM", null, 4, null));
        arrayList.add(new com.paulrybitskyi.valuepicker.model.PickerItem(2, "PM", null, 4, null));
        return arrayList;
    }

    public TimePickerDialog() {
    }

    /**
     * Stores the title, not the numeric value, so the callback sees strings such as "05".
     */
    public static final void onMinuteSelected(TimePickerDialog timePickerDialog, Item item) {
        timePickerDialog.getBinding().minuteText.setText("Minute: " + item.getTitle());
        timePickerDialog.minutes = item.getTitle();
    }

    public static final void onPeriodSelected(TimePickerDialog timePickerDialog, Item item) {
        timePickerDialog.getBinding().periodText.setText("Period: " + item.getTitle());
        timePickerDialog.period = item.getTitle();
    }

    public static final void onHourSelected(TimePickerDialog timePickerDialog, Item item) {
        timePickerDialog.getBinding().hourText.setText("Hour: " + item.getTitle());
        timePickerDialog.hours = item.getTitle();
    }

    /**
     * The interface supplied here is the one that onPositiveClicked calls.
     */
    public TimePickerDialog(@Nullable TimePickerInterface timePickerInterface) {
        this.timePickerInterface = timePickerInterface;
    }
}

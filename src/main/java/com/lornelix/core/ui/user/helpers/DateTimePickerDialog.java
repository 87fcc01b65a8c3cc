/*
 * Shows a date and time chooser in an AlertDialog. A tab bar switches between a date layout
 * holding a DatePicker and a time layout holding hour, minute, second and AM/PM number pickers.
 * onCreateDialog inflates the binding, reads the serialized args from the fragment arguments, then
 * seeds the pickers and buttons from them. The Set button rebuilds a DateTime from the pickers in
 * the start date's zone, or UTC if there is none. The Now button sends the current time in that
 * same zone, and both buttons report through the callback carried inside the args. The binding
 * lives from onCreateDialog until onDestroyView clears it.
 */
package com.lornelix.core.ui.user.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.DialogDateTimePickerBinding;
import com.lornelix.core.ui.user.helpers.extensions.TimeUtils;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class DateTimePickerDialog extends DialogFragment {
    /**
     * Bundle key under which newInstance stores the DateTimePickerDialogArgs and onCreateDialog
     * reads them back.
     */
    @NotNull
    public static final String argsKey = "date_time_picker_args_key";
    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * Set in onCreateDialog and cleared in onDestroyView; getBinding fails if it is read outside
     * that span.
     */
    @Nullable
    public DialogDateTimePickerBinding _binding;
    /**
     * Stays null when the arguments lack a DateTimePickerDialogArgs under argsKey, and every
     * reader then falls back to its own default.
     */
    @Nullable
    public DateTimePickerDialogArgs args;

    /**
     * isNow is true only when the Now button produced the value; Set passes false.
     */
    public interface DateTimePickerCallback {
        void onDateTimeSet(@NotNull DateTime dateTime, boolean isNow);
    }

    /**
     * Intrinsics.checkNotNull throws when the binding is null, so call this only between
     * onCreateDialog and onDestroyView.
     */
    private final DialogDateTimePickerBinding getBinding() {
        DialogDateTimePickerBinding binding = this._binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    public void resetState() {
    }

    private final void initButtons() {
        final DialogDateTimePickerBinding binding = getBinding();
        View button = binding.btnNow;
        DateTimePickerDialogArgs dateTimePickerDialogArgs = this.args;
        // The "Now" button is only shown when the arguments ask for it.
        button.setVisibility((dateTimePickerDialogArgs == null || !dateTimePickerDialogArgs.getShowNowButton()) ? View.GONE : View.VISIBLE);
        binding.btnNow.setOnClickListener(view -> onNowClicked(this, view));
        binding.btnSet.setOnClickListener(view -> onSetClicked(this, binding, view));
    }

    /**
     * The zone is taken from the start date so that "now" is expressed in the same zone as the
     * caller's value; without a start date UTC is used. The final call runs even when there are no
     * args or no callback.
     */
    public static final void onNowClicked(DateTimePickerDialog dateTimePickerDialog, View view) {
        DateTimePickerDialogArgs dateTimePickerDialogArgs = dateTimePickerDialog.args;
        if (dateTimePickerDialogArgs != null) {
            DateTimePickerCallback callback = dateTimePickerDialogArgs.getCallback();
            if (callback != null) {
                DateTimePickerDialogArgs zoneArgs = dateTimePickerDialog.args;
                DateTimeZone zone = null;
                if (zoneArgs != null) {
                    DateTime startDate = zoneArgs.getStartDate();
                    if (startDate != null) {
                        zone = startDate.getZone();
                    }
                }
                if (zone == null) {
                    zone = DateTimeZone.UTC;
                }
                DateTime now = DateTime.now(zone);
                callback.onDateTimeSet(now, true);
            }
        }
        dateTimePickerDialog.U0();
    }

    /**
     * Reads the system 12/24-hour setting again at click time; it must agree with the mode
     * initTimePicker used, or the hour picker's value is read under the wrong rule.
     */
    public static final void onSetClicked(DateTimePickerDialog dateTimePickerDialog, DialogDateTimePickerBinding binding, View view) {
        DateTimePickerDialogArgs dateTimePickerDialogArgs = dateTimePickerDialog.args;
        if (dateTimePickerDialogArgs != null) {
            DateTimePickerCallback callback = dateTimePickerDialogArgs.getCallback();
            if (callback != null) {
                Context context = binding.getRoot().getContext();
                callback.onDateTimeSet(dateTimePickerDialog.getSelectedDate(dateTimePickerDialog.is24Clock(context)), false);
            }
        }
        dateTimePickerDialog.U0();
    }

    /**
     * Without a start date the picker opens on the device's current date. The bounds are epoch
     * milliseconds and are applied before init sets the initial day.
     */
    private final void initDatePicker() {
        DateTimePickerDialogArgs dateTimePickerDialogArgs = this.args;
        DateTime startDate = dateTimePickerDialogArgs == null ? null : dateTimePickerDialogArgs.getStartDate();
        if (startDate == null) {
            startDate = DateTime.now();
        }
        DateTimePickerDialogArgs maxDateArgs = this.args;
        if (maxDateArgs != null) {
            Long maxDate = maxDateArgs.getMaxDate();
            if (maxDate != null) {
                getBinding().datePicker.setMaxDate(maxDate.longValue());
            }
        }
        DateTimePickerDialogArgs minDateArgs = this.args;
        if (minDateArgs != null) {
            Long minDate = minDateArgs.getMinDate();
            if (minDate != null) {
                getBinding().datePicker.setMinDate(minDate.longValue());
            }
        }
        DatePicker datePicker = getBinding().datePicker;
        int year = startDate.getYear();
        // Joda months run 1–12 while DatePicker months run 0–11, so March is 3 in Joda and 2 here.
        int month = startDate.getMonthOfYear() - 1;
        int dayOfMonth = startDate.getDayOfMonth();
        datePicker.init(year, month, dayOfMonth, null);
    }

    private final void initTabLayout() {
        getBinding().tabLayout.a(new TabLayout.OnTabSelectedListener() {
            @Override
            public void a(@Nullable TabLayout.Tab tab) {
                // A tab value of 0 shows the date layout and 1 shows the time layout; a null tab
                // or any other value changes nothing. INVISIBLE rather than GONE keeps the hidden
                // layout's space, so the dialog size does not jump.
                Integer position;
                if (tab == null) {
                    position = null;
                } else {
                    position = tab.f();
                }
                if (position == null || position.intValue() != 0) {
                    if (position != null && position.intValue() == 1) {
                        getBinding().layoutDate.setVisibility(View.INVISIBLE);
                        getBinding().layoutTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    getBinding().layoutDate.setVisibility(View.VISIBLE);
                    getBinding().layoutTime.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void b(@Nullable TabLayout.Tab tab) {
            }

            @Override
            public void c(@Nullable TabLayout.Tab tab) {
            }
        });
    }

    // Turns the hour picker's value, together with the AM/PM picker in 12-hour mode, into an hour of day.
    private final int getHoursOfDay(boolean is24Clock) {
        // In 12-hour mode, picker value 0 is AM, following the displayed values in initTimePicker.
        // AM 12 becomes 0 and AM 1–11 stays the same. PM 1–11 adds 12, so PM 3 gives 15, and PM 12
        // stays 12.
        DialogDateTimePickerBinding binding = getBinding();
        int hourOfDay = 0;
        if (is24Clock) {
            hourOfDay = binding.pickerHours.getValue();
        } else {
            if (binding.pickerAmpm.getValue() == 0) {
                if (binding.pickerHours.getValue() != 12) {
                    hourOfDay = binding.pickerHours.getValue();
                }
            } else {
                boolean addTwelve = false;
                int value = binding.pickerHours.getValue();
                if (1 <= value && value <= 11) {
                    addTwelve = true;
                }
                NumberPicker numberPicker = binding.pickerHours;
                if (addTwelve) {
                    hourOfDay = numberPicker.getValue() + 12;
                } else {
                    hourOfDay = numberPicker.getValue();
                }
            }
        }
        return hourOfDay;
    }

    /**
     * Follows the device's 12/24-hour preference for the given context.
     */
    public final boolean is24Clock(@NotNull Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * The hour range is 0–23 in 24-hour mode and 1–12 otherwise. Without a start date, the hour
     * defaults to 1 and the minute, second and period default to 0.
     */
    private final NumberPicker initTimePicker(boolean is24Clock) {
        int hour;
        DialogDateTimePickerBinding binding = getBinding();
        NumberPicker hoursPicker = binding.pickerHours;
        hoursPicker.setMinValue(!is24Clock ? 1 : 0);
        hoursPicker.setMaxValue(is24Clock ? 23 : 12);
        DateTimePickerDialogArgs dateTimePickerDialogArgs = this.args;
        DateTime startDate;
        if (dateTimePickerDialogArgs != null && (startDate = dateTimePickerDialogArgs.getStartDate()) != null) {
            hour = startDate.getHourOfDay();
        } else {
            hour = 1;
        }
        // (hour + 11) % 12 + 1 folds 0–23 into 1–12: 0 gives 12, 12 gives 12, 13 gives 1 and 15
        // gives 3.
        hoursPicker.setValue(is24Clock ? hour : (hour + 11) % 12 + 1);
        NumberPicker minutesPicker = binding.pickerMinutes;
        int period = 0;
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        DateTimePickerDialogArgs minuteArgs = this.args;
        int minute = 0;
        DateTime minuteStartDate;
        if (minuteArgs != null && (minuteStartDate = minuteArgs.getStartDate()) != null) {
            minute = minuteStartDate.getMinuteOfHour();
        }
        minutesPicker.setValue(minute);
        NumberPicker secondsPicker = binding.pickerSeconds;
        secondsPicker.setMinValue(0);
        secondsPicker.setMaxValue(59);
        DateTimePickerDialogArgs secondArgs = this.args;
        int second = 0;
        DateTime secondStartDate;
        if (secondArgs != null && (secondStartDate = secondArgs.getStartDate()) != null) {
            second = secondStartDate.getSecondOfMinute();
        }
        secondsPicker.setValue(second);
        View view = binding.pickerAmpm;
        // Hidden in 24-hour mode, where getHoursOfDay ignores its value.
        view.setVisibility(!is24Clock ? View.VISIBLE : View.GONE);
        NumberPicker ampmPicker = binding.pickerAmpm;
        ampmPicker.setMinValue(0);
        ampmPicker.setMaxValue(1);
        ampmPicker.setDisplayedValues(new String[]{"AM", "PM"});
        DateTimePickerDialogArgs periodArgs = this.args;
        if (periodArgs != null) {
            DateTime periodStartDate = periodArgs.getStartDate();
            if (periodStartDate != null) {
                // The picker expects 0 for AM and 1 for PM, in the order of the displayed values
                // set above.
                period = TimeUtils.getPeriodIndex(periodStartDate);
            }
        }
        ampmPicker.setValue(period);
        return ampmPicker;
    }

    /**
     * Reassembles the moment from the pickers, turning the DatePicker's 0-based month back into
     * 1–12. Joda's constructor can throw when the fields name a local time that does not exist in
     * the zone, such as one skipped by a daylight-saving change.
     */
    private final DateTime getSelectedDate(boolean is24Clock) {
        int year = getBinding().datePicker.getYear();
        int month = getBinding().datePicker.getMonth() + 1;
        int dayOfMonth = getBinding().datePicker.getDayOfMonth();
        int hoursOfDay = getHoursOfDay(is24Clock);
        int minutes = getBinding().pickerMinutes.getValue();
        int seconds = getBinding().pickerSeconds.getValue();
        DateTimePickerDialogArgs dateTimePickerDialogArgs = this.args;
        DateTimeZone zone = null;
        if (dateTimePickerDialogArgs != null) {
            DateTime startDate = dateTimePickerDialogArgs.getStartDate();
            if (startDate != null) {
                zone = startDate.getZone();
            }
        }
        if (zone == null) {
            zone = DateTimeZone.UTC;
        }
        return new DateTime(year, month, dayOfMonth, hoursOfDay, minutes, seconds, zone);
    }

    /**
     * Throws IllegalStateException when the fragment has no activity.
     */
    @Override
    @NotNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        AlertDialog alertDialog;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            alertDialog = null;
        } else {
            this._binding = DialogDateTimePickerBinding.inflate(LayoutInflater.from(t()));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(getBinding().getRoot());
            initTabLayout();
            Bundle arguments = getArguments();
            DateTimePickerDialogArgs dateTimePickerDialogArgs = null;
            // args must be set before initTimePicker, initDatePicker and initButtons, because all
            // three read this.args. A missing value, or a value of another type, leaves args null.
            Serializable serializable = arguments == null ? null : arguments.getSerializable(argsKey);
            this.args = serializable instanceof DateTimePickerDialogArgs ? (DateTimePickerDialogArgs) serializable : dateTimePickerDialogArgs;
            // The builder's context decides the 12/24-hour mode here; onSetClicked later asks the
            // binding root's context for the same setting.
            Context context = builder.getContext();
            initTimePicker(is24Clock(context));
            initDatePicker();
            initButtons();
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
        // After this, getBinding throws until a new dialog is created.
        this._binding = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        V0();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Fills defaults for each parameter whose bit is set in mask: 1 sets the start date to
         * now, 2 clears the min date, 4 clears the max date, 8 hides the Now button and 16 drops
         * the callback. For example, mask 6 clears both bounds and keeps the rest.
         */
        public static DateTimePickerDialog newInstance$default(Companion companion, DateTime startDate, Long minDate, Long maxDate, boolean showNowButton, DateTimePickerCallback callback, int mask, Object obj) {
            if ((mask & 1) != 0) {
                startDate = DateTime.now();
            }
            if ((mask & 2) != 0) {
                minDate = null;
            }
            if ((mask & 4) != 0) {
                maxDate = null;
            }
            if ((mask & 8) != 0) {
                showNowButton = false;
            }
            if ((mask & 16) != 0) {
                callback = null;
            }
            return companion.newInstance(startDate, minDate, maxDate, showNowButton, callback);
        }

        @NotNull
        public final DateTimePickerDialog newInstance(@Nullable DateTime startDate, @Nullable Long minDate, @Nullable Long maxDate, boolean showNowButton, @Nullable DateTimePickerCallback callback) {
            DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog();
            dateTimePickerDialog.setArguments(BundleKt.bundleOf(TuplesKt.to(DateTimePickerDialog.argsKey, new DateTimePickerDialogArgs(startDate, minDate, maxDate, showNowButton, callback))));
            return dateTimePickerDialog;
        }
    }
}

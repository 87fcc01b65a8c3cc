/*
 * Holds typed references to a fixed set of child views from one inflated row layout, so callers
 * can reach them without repeated id lookups. Callers either inflate the layout through one of the
 * two inflate methods or pass an already inflated view to bind. Both paths end in bind, which
 * resolves each view id in turn and calls the constructor only after all of them are found. The
 * constructor just stores the references, and the fields are final, so each one is set once and
 * never changes afterwards. If an expected id is absent, bind stops at that id and throws a
 * NullPointerException naming it, so no partly filled instance is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Implements ViewBinding so code written against that interface can get the row's root through
 * getRoot. Instances come from bind, either called directly or reached through inflate.
 */
public final class CameraIoRowBinding implements ViewBinding {
  /**
   * Root of the inflated row. bind casts the view it receives to ConstraintLayout, so the layout's
   * top element must be of that type or bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * First view bind looks up. Like every field below it, this field is non-null whenever an
   * instance exists through bind, because bind throws before construction if any lookup returns
   * null.
   */
  @NonNull
  public final ConstraintLayout alertsView;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final ImageView chevronMode;

  @NonNull
  public final ImageView chevronWho;

  /**
   * The fourteen divider fields (divider, and divider0 through divider12) are typed only as View,
   * so any view class in the layout matches. For these, bind checks only that each id exists.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  /**
   * Fields are listed in string order of their names, so divider10 to divider12 come before
   * divider2. Field order itself changes nothing, but bind looks ids up in this same sequence, and
   * that sequence decides which missing id is reported first.
   */
  @NonNull
  public final View divider10;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  /**
   * The five icon buttons are plain RadioButton fields, while the level and polarity pairs use
   * AppCompatRadioButton. The view found for each id must be assignable to its declared type, or
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RadioButton iconRbBell;

  @NonNull
  public final RadioButton iconRbDoor;

  @NonNull
  public final RadioButton iconRbDot;

  @NonNull
  public final RadioButton iconRbLight;

  @NonNull
  public final RadioButton iconRbSiren;

  /**
   * Container typed as ConstraintLayout. As with the root, a view of another layout class under
   * this id would fail the cast in bind.
   */
  @NonNull
  public final ConstraintLayout ioConfig;

  @NonNull
  public final AppCompatRadioButton levelRbLeft;

  @NonNull
  public final AppCompatRadioButton levelRbRight;

  @NonNull
  public final ConstraintLayout modeContainer;

  /**
   * The four picker fields are typed as TextView. A subclass in the layout still matches, but
   * callers see only the TextView API unless they cast.
   */
  @NonNull
  public final TextView pickerCustomHourEnd;

  @NonNull
  public final TextView pickerCustomHourStart;

  @NonNull
  public final TextView pickerMaxPerHour;

  @NonNull
  public final TextView pickerRearm;

  @NonNull
  public final AppCompatRadioButton polarityRbLeft;

  @NonNull
  public final AppCompatRadioButton polarityRbRight;

  /**
   * Radio group references are stored as found. This class sets no checked item and no change
   * listener on them, so selection handling belongs to callers.
   */
  @NonNull
  public final RadioGroup radioGrpIcons;

  @NonNull
  public final RadioGroup radioGrpLevel;

  @NonNull
  public final RadioGroup radioGrpPolarity;

  /**
   * Spinner references. This class attaches no adapter or selection listener to them, so those
   * must be set by whoever uses the binding.
   */
  @NonNull
  public final Spinner spinnerRearm;

  @NonNull
  public final Spinner spinnerWhen;

  /**
   * Material switch widgets. Checked state and listeners are left entirely to callers, since
   * nothing here reads or writes them.
   */
  @NonNull
  public final SwitchMaterial switchAlert;

  @NonNull
  public final SwitchMaterial switchEnableIo;

  @NonNull
  public final SwitchMaterial switchIconOnScreen;

  @NonNull
  public final SwitchMaterial switchTriggerVidRec;

  @NonNull
  public final TextView textCustomHours;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textIoAlert;

  @NonNull
  public final TextView textIoIconOnScreen;

  /**
   * Label and value TextViews. Their text comes from the layout or from callers; bind only
   * resolves the references.
   */
  @NonNull
  public final TextView textIoName;

  @NonNull
  public final TextView textIoNameInput;

  @NonNull
  public final TextView textIoPolarity;

  @NonNull
  public final TextView textIoTriggerVidRec;

  @NonNull
  public final TextView textItemMode;

  @NonNull
  public final TextView textItemWho;

  @NonNull
  public final TextView textLevel;

  @NonNull
  public final TextView textMaxPerHour;

  @NonNull
  public final TextView textMode;

  @NonNull
  public final TextView textRearm;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final TextView textTimeSeparator;

  @NonNull
  public final TextView textWhen;

  @NonNull
  public final TextView textWho;

  /**
   * Last view looked up in bind. If this lookup succeeds, every earlier id has already been found.
   */
  @NonNull
  public final ConstraintLayout whoContainer;

  public CameraIoRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertsView, @NonNull Button btnTest,
      @NonNull ImageView chevronMode, @NonNull ImageView chevronWho, @NonNull View divider,
      @NonNull View divider0, @NonNull View divider1, @NonNull View divider10,
      @NonNull View divider11, @NonNull View divider12, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7, @NonNull View divider8,
      @NonNull View divider9, @NonNull RadioButton iconRbBell, @NonNull RadioButton iconRbDoor,
      @NonNull RadioButton iconRbDot, @NonNull RadioButton iconRbLight,
      @NonNull RadioButton iconRbSiren, @NonNull ConstraintLayout ioConfig,
      @NonNull AppCompatRadioButton levelRbLeft, @NonNull AppCompatRadioButton levelRbRight,
      @NonNull ConstraintLayout modeContainer, @NonNull TextView pickerCustomHourEnd,
      @NonNull TextView pickerCustomHourStart, @NonNull TextView pickerMaxPerHour,
      @NonNull TextView pickerRearm, @NonNull AppCompatRadioButton polarityRbLeft,
      @NonNull AppCompatRadioButton polarityRbRight, @NonNull RadioGroup radioGrpIcons,
      @NonNull RadioGroup radioGrpLevel, @NonNull RadioGroup radioGrpPolarity,
      @NonNull Spinner spinnerRearm, @NonNull Spinner spinnerWhen,
      @NonNull SwitchMaterial switchAlert, @NonNull SwitchMaterial switchEnableIo,
      @NonNull SwitchMaterial switchIconOnScreen, @NonNull SwitchMaterial switchTriggerVidRec,
      @NonNull TextView textCustomHours, @NonNull TextView textEnd, @NonNull TextView textIoAlert,
      @NonNull TextView textIoIconOnScreen, @NonNull TextView textIoName,
      @NonNull TextView textIoNameInput, @NonNull TextView textIoPolarity,
      @NonNull TextView textIoTriggerVidRec, @NonNull TextView textItemMode,
      @NonNull TextView textItemWho, @NonNull TextView textLevel, @NonNull TextView textMaxPerHour,
      @NonNull TextView textMode, @NonNull TextView textRearm, @NonNull TextView textStart,
      @NonNull TextView textTimeSeparator, @NonNull TextView textWhen, @NonNull TextView textWho,
      @NonNull ConstraintLayout whoContainer) {
    // Assignments follow parameter order. Because many parameters share a type, swapping two
    // arguments at a call site still compiles but puts views in the wrong fields.
    this.rootView = rootView;
    this.alertsView = alertsView;
    this.btnTest = btnTest;
    this.chevronMode = chevronMode;
    this.chevronWho = chevronWho;
    this.divider = divider;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider10 = divider10;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.iconRbBell = iconRbBell;
    this.iconRbDoor = iconRbDoor;
    this.iconRbDot = iconRbDot;
    this.iconRbLight = iconRbLight;
    this.iconRbSiren = iconRbSiren;
    this.ioConfig = ioConfig;
    this.levelRbLeft = levelRbLeft;
    this.levelRbRight = levelRbRight;
    this.modeContainer = modeContainer;
    this.pickerCustomHourEnd = pickerCustomHourEnd;
    this.pickerCustomHourStart = pickerCustomHourStart;
    this.pickerMaxPerHour = pickerMaxPerHour;
    this.pickerRearm = pickerRearm;
    this.polarityRbLeft = polarityRbLeft;
    this.polarityRbRight = polarityRbRight;
    this.radioGrpIcons = radioGrpIcons;
    this.radioGrpLevel = radioGrpLevel;
    this.radioGrpPolarity = radioGrpPolarity;
    this.spinnerRearm = spinnerRearm;
    this.spinnerWhen = spinnerWhen;
    this.switchAlert = switchAlert;
    this.switchEnableIo = switchEnableIo;
    this.switchIconOnScreen = switchIconOnScreen;
    this.switchTriggerVidRec = switchTriggerVidRec;
    this.textCustomHours = textCustomHours;
    this.textEnd = textEnd;
    this.textIoAlert = textIoAlert;
    this.textIoIconOnScreen = textIoIconOnScreen;
    this.textIoName = textIoName;
    this.textIoNameInput = textIoNameInput;
    this.textIoPolarity = textIoPolarity;
    this.textIoTriggerVidRec = textIoTriggerVidRec;
    this.textItemMode = textItemMode;
    this.textItemWho = textItemWho;
    this.textLevel = textLevel;
    this.textMaxPerHour = textMaxPerHour;
    this.textMode = textMode;
    this.textRearm = textRearm;
    this.textStart = textStart;
    this.textTimeSeparator = textTimeSeparator;
    this.textWhen = textWhen;
    this.textWho = textWho;
    this.whoContainer = whoContainer;
  }

  /**
   * Satisfies ViewBinding by handing back the stored root, the same object returned by
   * getRootLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Second accessor for rootView with the same declared type and the same result as getRoot.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row root gets no layout params built for a container. Use the
   * three-argument form when the row will sit inside a known ViewGroup.
   */
  @NonNull
  public static CameraIoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the row layout, optionally attaches it, then binds it. parent may be null only when
   * attachToParent is false, because addView is called on it otherwise.
   */
  @NonNull
  public static CameraIoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type, while leaving attachment to the explicit addView below. With false, inflate
    // returns the row root itself rather than the parent, which is the view bind expects.
    View root = inflater.inflate(com.lornelix.hanwha.android.R.layout.row_camera_io, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    // Binding runs after attaching. If an id is missing, bind still throws, even though the row
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each required id under rootView in a fixed order and builds the binding only if all
   * are found. rootView must be a ConstraintLayout, and it must carry every id listed below with a
   * compatible view class.
   */
  @NonNull
  public static CameraIoRowBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break. At the error path, it
    // holds the id whose lookup just returned null.
    int id;
    // Labeled block used as an early exit. Any failed lookup breaks out of it, skipping the
    // constructor call and falling through to the error path after the block.
    missingId: {
      // Each step sets id before the lookup, and that order is what lets the message name the
      // right view. For example, if alerts_view and btnTest resolve but chevron_mode does not, id
      // holds chevron_mode's value at the break and the message names that resource.
      id = com.lornelix.hanwha.android.R.id.alerts_view;
      // findChildViewById is generic, so the result is cast to the declared local type at this
      // assignment. A view of an incompatible class under this id throws a ClassCastException here
      // instead of taking the break.
      ConstraintLayout alertsView = ViewBindings.findChildViewById(rootView, id);
      if (alertsView == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.btnTest;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.chevron_mode;
      ImageView chevronMode = ViewBindings.findChildViewById(rootView, id);
      if (chevronMode == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.chevron_who;
      ImageView chevronWho = ViewBindings.findChildViewById(rootView, id);
      if (chevronWho == null) {
        break missingId;
      }

      // This lookup accepts any View, so only the id's presence is checked.
      id = com.lornelix.hanwha.android.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider0;
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // Only the first missing id gets reported. A layout missing several of these views therefore
      // shows them one per failed bind, in this lookup order.
      id = com.lornelix.hanwha.android.R.id.divider10;
      View divider10 = ViewBindings.findChildViewById(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider12;
      View divider12 = ViewBindings.findChildViewById(rootView, id);
      if (divider12 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      // The icon buttons are checked one by one like any other view. bind does not test that they
      // sit inside radioGrpIcons or any other group.
      id = com.lornelix.hanwha.android.R.id.iconRbBell;
      RadioButton iconRbBell = ViewBindings.findChildViewById(rootView, id);
      if (iconRbBell == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.iconRbDoor;
      RadioButton iconRbDoor = ViewBindings.findChildViewById(rootView, id);
      if (iconRbDoor == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.iconRbDot;
      RadioButton iconRbDot = ViewBindings.findChildViewById(rootView, id);
      if (iconRbDot == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.iconRbLight;
      RadioButton iconRbLight = ViewBindings.findChildViewById(rootView, id);
      if (iconRbLight == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.iconRbSiren;
      RadioButton iconRbSiren = ViewBindings.findChildViewById(rootView, id);
      if (iconRbSiren == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.io_config;
      ConstraintLayout ioConfig = ViewBindings.findChildViewById(rootView, id);
      if (ioConfig == null) {
        break missingId;
      }

      // The level and polarity lookups assign to AppCompatRadioButton locals, so a plain
      // RadioButton under these ids would fail the cast.
      id = com.lornelix.hanwha.android.R.id.levelRbLeft;
      AppCompatRadioButton levelRbLeft = ViewBindings.findChildViewById(rootView, id);
      if (levelRbLeft == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.levelRbRight;
      AppCompatRadioButton levelRbRight = ViewBindings.findChildViewById(rootView, id);
      if (levelRbRight == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.modeContainer;
      ConstraintLayout modeContainer = ViewBindings.findChildViewById(rootView, id);
      if (modeContainer == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.picker_custom_hour_end;
      TextView pickerCustomHourEnd = ViewBindings.findChildViewById(rootView, id);
      if (pickerCustomHourEnd == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.picker_custom_hour_start;
      TextView pickerCustomHourStart = ViewBindings.findChildViewById(rootView, id);
      if (pickerCustomHourStart == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.picker_max_per_hour;
      TextView pickerMaxPerHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerMaxPerHour == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.picker_rearm;
      TextView pickerRearm = ViewBindings.findChildViewById(rootView, id);
      if (pickerRearm == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.polarityRbLeft;
      AppCompatRadioButton polarityRbLeft = ViewBindings.findChildViewById(rootView, id);
      if (polarityRbLeft == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.polarityRbRight;
      AppCompatRadioButton polarityRbRight = ViewBindings.findChildViewById(rootView, id);
      if (polarityRbRight == null) {
        break missingId;
      }

      // Groups are resolved after their buttons here because of name order alone. No lookup
      // depends on another having run first.
      id = com.lornelix.hanwha.android.R.id.radio_grp_icons;
      RadioGroup radioGrpIcons = ViewBindings.findChildViewById(rootView, id);
      if (radioGrpIcons == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.radio_grp_level;
      RadioGroup radioGrpLevel = ViewBindings.findChildViewById(rootView, id);
      if (radioGrpLevel == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.radio_grp_polarity;
      RadioGroup radioGrpPolarity = ViewBindings.findChildViewById(rootView, id);
      if (radioGrpPolarity == null) {
        break missingId;
      }

      // Spinners and switches are found the same way. Nothing is configured on them before the
      // constructor runs.
      id = com.lornelix.hanwha.android.R.id.spinner_rearm;
      Spinner spinnerRearm = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRearm == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.spinner_when;
      Spinner spinnerWhen = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWhen == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.switch_alert;
      SwitchMaterial switchAlert = ViewBindings.findChildViewById(rootView, id);
      if (switchAlert == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.switch_enable_io;
      SwitchMaterial switchEnableIo = ViewBindings.findChildViewById(rootView, id);
      if (switchEnableIo == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.switch_icon_on_screen;
      SwitchMaterial switchIconOnScreen = ViewBindings.findChildViewById(rootView, id);
      if (switchIconOnScreen == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.switch_trigger_vid_rec;
      SwitchMaterial switchTriggerVidRec = ViewBindings.findChildViewById(rootView, id);
      if (switchTriggerVidRec == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_custom_hours;
      TextView textCustomHours = ViewBindings.findChildViewById(rootView, id);
      if (textCustomHours == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_end;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_io_alert;
      TextView textIoAlert = ViewBindings.findChildViewById(rootView, id);
      if (textIoAlert == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_io_icon_on_screen;
      TextView textIoIconOnScreen = ViewBindings.findChildViewById(rootView, id);
      if (textIoIconOnScreen == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_io_name;
      TextView textIoName = ViewBindings.findChildViewById(rootView, id);
      if (textIoName == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_io_name_input;
      TextView textIoNameInput = ViewBindings.findChildViewById(rootView, id);
      if (textIoNameInput == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_io_polarity;
      TextView textIoPolarity = ViewBindings.findChildViewById(rootView, id);
      if (textIoPolarity == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_io_trigger_vid_rec;
      TextView textIoTriggerVidRec = ViewBindings.findChildViewById(rootView, id);
      if (textIoTriggerVidRec == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_item_mode;
      TextView textItemMode = ViewBindings.findChildViewById(rootView, id);
      if (textItemMode == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_item_who;
      TextView textItemWho = ViewBindings.findChildViewById(rootView, id);
      if (textItemWho == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_level;
      TextView textLevel = ViewBindings.findChildViewById(rootView, id);
      if (textLevel == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_max_per_hour;
      TextView textMaxPerHour = ViewBindings.findChildViewById(rootView, id);
      if (textMaxPerHour == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_mode;
      TextView textMode = ViewBindings.findChildViewById(rootView, id);
      if (textMode == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_rearm;
      TextView textRearm = ViewBindings.findChildViewById(rootView, id);
      if (textRearm == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_time_separator;
      TextView textTimeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (textTimeSeparator == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_when;
      TextView textWhen = ViewBindings.findChildViewById(rootView, id);
      if (textWhen == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.text_who;
      TextView textWho = ViewBindings.findChildViewById(rootView, id);
      if (textWho == null) {
        break missingId;
      }

      // Final lookup. Passing this check means every local above is non-null.
      id = com.lornelix.hanwha.android.R.id.whoContainer;
      ConstraintLayout whoContainer = ViewBindings.findChildViewById(rootView, id);
      if (whoContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments must match the constructor's
      // parameter order, and the cast requires rootView to be a ConstraintLayout.
      return new CameraIoRowBinding((ConstraintLayout) rootView, alertsView, btnTest, chevronMode,
          chevronWho, divider, divider0, divider1, divider10, divider11, divider12, divider2,
          divider3, divider4, divider5, divider6, divider7, divider8, divider9, iconRbBell,
          iconRbDoor, iconRbDot, iconRbLight, iconRbSiren, ioConfig, levelRbLeft, levelRbRight,
          modeContainer, pickerCustomHourEnd, pickerCustomHourStart, pickerMaxPerHour, pickerRearm,
          polarityRbLeft, polarityRbRight, radioGrpIcons, radioGrpLevel, radioGrpPolarity,
          spinnerRearm, spinnerWhen, switchAlert, switchEnableIo, switchIconOnScreen,
          switchTriggerVidRec, textCustomHours, textEnd, textIoAlert, textIoIconOnScreen, textIoName,
          textIoNameInput, textIoPolarity, textIoTriggerVidRec, textItemMode, textItemWho,
          textLevel, textMaxPerHour, textMode, textRearm, textStart, textTimeSeparator, textWhen, textWho,
          whoContainer);
    }
    // Only reached through a break. getResourceName turns the numeric id into its full resource
    // name, in the package:type/entry form, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of bind and inflate never receive a null
    // binding. The exception carries the name of the first id that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

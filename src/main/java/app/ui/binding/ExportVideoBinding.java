/*
 * Holds typed references to the views of the export-video screen so callers reach them without
 * repeated lookups. inflate builds R.layout.fragment_export_video, adds it to a parent only when
 * asked, and hands the root to bind. bind searches below that root for twenty-six required child
 * IDs in a fixed order, then passes them with the root to the constructor. Either every view is
 * found and the object is built, or bind throws naming the first missing ID, so no field of a
 * binding returned by bind or inflate is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.row.EenSingleSelectionRow;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.core.component.text_field.EenConditionTextField;
import com.lornelix.hanwha.android.R;

public final class ExportVideoBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view given to bind; getRoot returns it, and it is the view a
   * caller attaches or sets as content.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each field from here down is a child found by ID under rootView. The assignment in bind checks
   * the declared widget type, so the layout must use that type for the ID or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final EenTextRow archiveDestinationRow;

  @NonNull
  public final EenSingleSelectionRow bundleSelectionRow;

  /**
   * Bound to R.id.confirm, so the field name and the ID differ.
   */
  @NonNull
  public final EenButton confirmButton;

  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final EenSingleSelectionRow downloadsDestinationRow;

  @NonNull
  public final EenTextRow durationHeader;

  @NonNull
  public final EenTextRow durationRow;

  @NonNull
  public final EenTextRow endTimeRow;

  @NonNull
  public final EenConditionTextField fileNameRow;

  @NonNull
  public final EenTextRow generalHeader;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final FrameLayout headerSpacer;

  /**
   * Bound to R.id.loading, not an ID matching the field name.
   */
  @NonNull
  public final EenProgressView loadingView;

  @NonNull
  public final EenTextRow notesHeader;

  @NonNull
  public final EenTextRow notesRow;

  @NonNull
  public final EenSingleSelectionRow previewTimelapseSelectionRow;

  @NonNull
  public final EenTextRow saveDestinationHeader;

  @NonNull
  public final EenTextRow speedHeader;

  @NonNull
  public final EenTextRow speedRow;

  @NonNull
  public final EenTextRow startTimeRow;

  @NonNull
  public final EenTextRow timestampHeader;

  @NonNull
  public final EenSwitchRow timestampSwitchRow;

  @NonNull
  public final EenTextRow timezoneRow;

  @NonNull
  public final TextView title;

  @NonNull
  public final EenTextRow typeHeader;

  @NonNull
  public final EenSingleSelectionRow videoSelectionRow;

  /**
   * Stores the references as given with no checks; only bind guarantees each one is present, so a
   * caller using the constructor directly must supply every view itself.
   */
  public ExportVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenTextRow archiveDestinationRow,
      @NonNull EenSingleSelectionRow bundleSelectionRow, @NonNull EenButton confirmButton,
      @NonNull ImageView crossIcon, @NonNull EenSingleSelectionRow downloadsDestinationRow,
      @NonNull EenTextRow durationHeader, @NonNull EenTextRow durationRow,
      @NonNull EenTextRow endTimeRow, @NonNull EenConditionTextField fileNameRow,
      @NonNull EenTextRow generalHeader, @NonNull ConstraintLayout header,
      @NonNull FrameLayout headerSpacer, @NonNull EenProgressView loadingView,
      @NonNull EenTextRow notesHeader, @NonNull EenTextRow notesRow,
      @NonNull EenSingleSelectionRow previewTimelapseSelectionRow,
      @NonNull EenTextRow saveDestinationHeader, @NonNull EenTextRow speedHeader,
      @NonNull EenTextRow speedRow, @NonNull EenTextRow startTimeRow,
      @NonNull EenTextRow timestampHeader, @NonNull EenSwitchRow timestampSwitchRow,
      @NonNull EenTextRow timezoneRow, @NonNull TextView title,
      @NonNull EenTextRow typeHeader, @NonNull EenSingleSelectionRow videoSelectionRow) {
    this.rootView = rootView;
    this.archiveDestinationRow = archiveDestinationRow;
    this.bundleSelectionRow = bundleSelectionRow;
    this.confirmButton = confirmButton;
    this.crossIcon = crossIcon;
    this.downloadsDestinationRow = downloadsDestinationRow;
    this.durationHeader = durationHeader;
    this.durationRow = durationRow;
    this.endTimeRow = endTimeRow;
    this.fileNameRow = fileNameRow;
    this.generalHeader = generalHeader;
    this.header = header;
    this.headerSpacer = headerSpacer;
    this.loadingView = loadingView;
    this.notesHeader = notesHeader;
    this.notesRow = notesRow;
    this.previewTimelapseSelectionRow = previewTimelapseSelectionRow;
    this.saveDestinationHeader = saveDestinationHeader;
    this.speedHeader = speedHeader;
    this.speedRow = speedRow;
    this.startTimeRow = startTimeRow;
    this.timestampHeader = timestampHeader;
    this.timestampSwitchRow = timestampSwitchRow;
    this.timezoneRow = timezoneRow;
    this.title = title;
    this.typeHeader = typeHeader;
    this.videoSelectionRow = videoSelectionRow;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, the same type bind casts the
   * root to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, and nothing
    // attaches it, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: the parent, when given, only supplies layout params
    // for the root. Attaching here would make inflate return the parent, and bind would then
    // search the wrong view, so adding happens below instead.
    View root = inflater.inflate(R.layout.fragment_export_video, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // The lookups run in this fixed order, so when several views are missing the message names the
    // earliest. For example, with notes_row and speed_row both absent, the notes_row lookup breaks
    // first and that ID is reported.
    missingId: {
      // Each step sets id before searching, which lets the code after the block report the right
      // ID after any break.
      id = R.id.archive_destination_row;
      EenTextRow archiveDestinationRow = ViewBindings.findChildViewById(rootView, id);
      if (archiveDestinationRow == null) {
        break missingId;
      }

      id = R.id.bundle_selection_row;
      EenSingleSelectionRow bundleSelectionRow = ViewBindings.findChildViewById(rootView, id);
      if (bundleSelectionRow == null) {
        break missingId;
      }

      id = R.id.confirm;
      EenButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cross_icon;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.downloads_destination_row;
      EenSingleSelectionRow downloadsDestinationRow = ViewBindings.findChildViewById(rootView, id);
      if (downloadsDestinationRow == null) {
        break missingId;
      }

      id = R.id.duration_header;
      EenTextRow durationHeader = ViewBindings.findChildViewById(rootView, id);
      if (durationHeader == null) {
        break missingId;
      }

      id = R.id.duration_row;
      EenTextRow durationRow = ViewBindings.findChildViewById(rootView, id);
      if (durationRow == null) {
        break missingId;
      }

      id = R.id.end_time_row;
      EenTextRow endTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (endTimeRow == null) {
        break missingId;
      }

      id = R.id.file_name_row;
      EenConditionTextField fileNameRow = ViewBindings.findChildViewById(rootView, id);
      if (fileNameRow == null) {
        break missingId;
      }

      id = R.id.general_header;
      EenTextRow generalHeader = ViewBindings.findChildViewById(rootView, id);
      if (generalHeader == null) {
        break missingId;
      }

      // This header is a ConstraintLayout nested under the root and is a different view from the
      // one getRoot returns.
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_spacer;
      FrameLayout headerSpacer = ViewBindings.findChildViewById(rootView, id);
      if (headerSpacer == null) {
        break missingId;
      }

      id = R.id.loading;
      EenProgressView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.notes_header;
      EenTextRow notesHeader = ViewBindings.findChildViewById(rootView, id);
      if (notesHeader == null) {
        break missingId;
      }

      id = R.id.notes_row;
      EenTextRow notesRow = ViewBindings.findChildViewById(rootView, id);
      if (notesRow == null) {
        break missingId;
      }

      id = R.id.preview_timelapse_selection_row;
      EenSingleSelectionRow previewTimelapseSelectionRow = ViewBindings.findChildViewById(rootView, id);
      if (previewTimelapseSelectionRow == null) {
        break missingId;
      }

      id = R.id.save_destination_header;
      EenTextRow saveDestinationHeader = ViewBindings.findChildViewById(rootView, id);
      if (saveDestinationHeader == null) {
        break missingId;
      }

      id = R.id.speed_header;
      EenTextRow speedHeader = ViewBindings.findChildViewById(rootView, id);
      if (speedHeader == null) {
        break missingId;
      }

      id = R.id.speed_row;
      EenTextRow speedRow = ViewBindings.findChildViewById(rootView, id);
      if (speedRow == null) {
        break missingId;
      }

      id = R.id.start_time_row;
      EenTextRow startTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (startTimeRow == null) {
        break missingId;
      }

      id = R.id.timestamp_header;
      EenTextRow timestampHeader = ViewBindings.findChildViewById(rootView, id);
      if (timestampHeader == null) {
        break missingId;
      }

      id = R.id.timestamp_switch_row;
      EenSwitchRow timestampSwitchRow = ViewBindings.findChildViewById(rootView, id);
      if (timestampSwitchRow == null) {
        break missingId;
      }

      id = R.id.timezone_row;
      EenTextRow timezoneRow = ViewBindings.findChildViewById(rootView, id);
      if (timezoneRow == null) {
        break missingId;
      }

      // The fully qualified name refers to the same R class imported above, so this is an ordinary
      // lookup like the others.
      id = com.lornelix.hanwha.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type_header;
      EenTextRow typeHeader = ViewBindings.findChildViewById(rootView, id);
      if (typeHeader == null) {
        break missingId;
      }

      id = R.id.video_selection_row;
      EenSingleSelectionRow videoSelectionRow = ViewBindings.findChildViewById(rootView, id);
      if (videoSelectionRow == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeed. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ExportVideoBinding((ConstraintLayout) rootView, archiveDestinationRow,
          bundleSelectionRow, confirmButton, crossIcon, downloadsDestinationRow, durationHeader,
          durationRow, endTimeRow, fileNameRow, generalHeader, header, headerSpacer, loadingView,
          notesHeader, notesRow, previewTimelapseSelectionRow, saveDestinationHeader, speedHeader,
          speedRow, startTimeRow, timestampHeader, timestampSwitchRow, timezoneRow, title,
          typeHeader, videoSelectionRow);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its full name
    // in package:type/entry form, so the message shows a readable resource name instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view fails here, at bind time, instead of at a later use of a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

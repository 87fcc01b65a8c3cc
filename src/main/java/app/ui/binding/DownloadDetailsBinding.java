package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Holds the views of the download details layout, found once in bind so callers read fields
 * instead of searching the tree again.
 */
public final class DownloadDetailsBinding implements c_2 {
  @n0_2
  public final ConstraintLayout root;

  @n0_2
  public final EenTextRow createRow;

  @n0_2
  public final EenTextRow durationRow;

  @n0_2
  public final EenTextRow expireRow;

  @n0_2
  public final EenTextRow fileNameRow;

  @n0_2
  public final EenTextRow folderNameRow;

  @n0_2
  public final EenTextRow md5Row;

  @n0_2
  public final EenTextRow notesRow;

  @n0_2
  public final EenTextRow sizeRow;

  @n0_2
  public final EenTextRow tagsRow;

  @n0_2
  public final EenToolbar toolbar;

  @n0_2
  public final EenTextRow typeRow;

  /**
   * Stores each view as given, with no checks; bind is the path that makes sure every one was
   * found.
   */
  public DownloadDetailsBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 EenTextRow createRow, @n0_2 EenTextRow durationRow,
      @n0_2 EenTextRow expireRow, @n0_2 EenTextRow fileNameRow,
      @n0_2 EenTextRow folderNameRow, @n0_2 EenTextRow md5Row, @n0_2 EenTextRow notesRow,
      @n0_2 EenTextRow sizeRow, @n0_2 EenTextRow tagsRow, @n0_2 EenToolbar toolbar,
      @n0_2 EenTextRow typeRow) {
    this.root = rootView;
    this.createRow = createRow;
    this.durationRow = durationRow;
    this.expireRow = expireRow;
    this.fileNameRow = fileNameRow;
    this.folderNameRow = folderNameRow;
    this.md5Row = md5Row;
    this.notesRow = notesRow;
    this.sizeRow = sizeRow;
    this.tagsRow = tagsRow;
    this.toolbar = toolbar;
    this.typeRow = typeRow;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return root;
  }

  @n0_2
  public static DownloadDetailsBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the root still takes layout params from parent, then adds it
   * only when asked. If attachToParent is true, parent must not be null or addView throws.
   */
  @n0_2
  public static DownloadDetailsBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download_details_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static DownloadDetailsBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Lookups run in field order, so when several views are absent only the first in this order is
    // reported.
    missingId: {
      id = R.id.create_row;
      EenTextRow createRow = (EenTextRow) d_2.a(rootView, id);
      if (createRow == null) {
        break missingId;
      }

      id = R.id.duration_row;
      EenTextRow durationRow = (EenTextRow) d_2.a(rootView, id);
      if (durationRow == null) {
        break missingId;
      }

      id = R.id.expire_row;
      EenTextRow expireRow = (EenTextRow) d_2.a(rootView, id);
      if (expireRow == null) {
        break missingId;
      }

      id = R.id.file_name_row;
      EenTextRow fileNameRow = (EenTextRow) d_2.a(rootView, id);
      if (fileNameRow == null) {
        break missingId;
      }

      id = R.id.folder_name_row;
      EenTextRow folderNameRow = (EenTextRow) d_2.a(rootView, id);
      if (folderNameRow == null) {
        break missingId;
      }

      id = R.id.md5_row;
      EenTextRow md5Row = (EenTextRow) d_2.a(rootView, id);
      if (md5Row == null) {
        break missingId;
      }

      id = R.id.notes_row;
      EenTextRow notesRow = (EenTextRow) d_2.a(rootView, id);
      if (notesRow == null) {
        break missingId;
      }

      id = R.id.size_row;
      EenTextRow sizeRow = (EenTextRow) d_2.a(rootView, id);
      if (sizeRow == null) {
        break missingId;
      }

      id = R.id.tags_row;
      EenTextRow tagsRow = (EenTextRow) d_2.a(rootView, id);
      if (tagsRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = (EenToolbar) d_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_row;
      EenTextRow typeRow = (EenTextRow) d_2.a(rootView, id);
      if (typeRow == null) {
        break missingId;
      }

      // The root must be the layout's ConstraintLayout; another type fails this cast with
      // ClassCastException instead of the missing-view error.
      return new DownloadDetailsBinding((ConstraintLayout) rootView, createRow, durationRow,
          expireRow, fileNameRow, folderNameRow, md5Row, notesRow, sizeRow, tagsRow, toolbar,
          typeRow);
    }
    // getResourceName gives the full "package:id/name" form, ending e.g. in ":id/create_row", so
    // the message names the absent entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the download details layout: eleven rows and a toolbar,
 * kept beside the ConstraintLayout root. Both inflate overloads create the layout and pass its
 * root to bind. bind looks up every required child by id in a fixed order. It throws a
 * NullPointerException naming the first one it cannot find, and builds the binding through the
 * constructor only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DownloadDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EenTextRow createRow;

  @NonNull
  public final EenTextRow durationRow;

  @NonNull
  public final EenTextRow expireRow;

  @NonNull
  public final EenTextRow fileNameRow;

  @NonNull
  public final EenTextRow folderNameRow;

  @NonNull
  public final EenTextRow md5Row;

  @NonNull
  public final EenTextRow notesRow;

  @NonNull
  public final EenTextRow sizeRow;

  @NonNull
  public final EenTextRow tagsRow;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final EenTextRow typeRow;

  /**
   * Stores the views exactly as given and checks nothing itself; bind calls it only after every
   * lookup has returned a non-null view.
   */
  public DownloadDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenTextRow createRow, @NonNull EenTextRow durationRow,
      @NonNull EenTextRow expireRow, @NonNull EenTextRow fileNameRow,
      @NonNull EenTextRow folderNameRow, @NonNull EenTextRow md5Row, @NonNull EenTextRow notesRow,
      @NonNull EenTextRow sizeRow, @NonNull EenTextRow tagsRow, @NonNull EenToolbar toolbar,
      @NonNull EenTextRow typeRow) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DownloadDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root rather
    // than the parent, while a non-null parent still supplies matching layout params. The addView
    // below attaches the root only on request, so when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_download_details_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDetailsBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming exactly the view that was
    // not found, and the first missing view stops all later lookups. A view that exists but has a
    // different type fails at its cast with a ClassCastException instead.
    missingId: {
      id = R.id.create_row;
      EenTextRow createRow = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (createRow == null) {
        break missingId;
      }

      id = R.id.duration_row;
      EenTextRow durationRow = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (durationRow == null) {
        break missingId;
      }

      id = R.id.expire_row;
      EenTextRow expireRow = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (expireRow == null) {
        break missingId;
      }

      id = R.id.file_name_row;
      EenTextRow fileNameRow = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (fileNameRow == null) {
        break missingId;
      }

      id = R.id.folder_name_row;
      EenTextRow folderNameRow = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (folderNameRow == null) {
        break missingId;
      }

      id = R.id.md5_row;
      EenTextRow md5Row = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (md5Row == null) {
        break missingId;
      }

      id = R.id.notes_row;
      EenTextRow notesRow = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (notesRow == null) {
        break missingId;
      }

      id = R.id.size_row;
      EenTextRow sizeRow = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (sizeRow == null) {
        break missingId;
      }

      id = R.id.tags_row;
      EenTextRow tagsRow = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (tagsRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = (EenToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_row;
      EenTextRow typeRow = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (typeRow == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the cast requires the layout root
      // itself to be a ConstraintLayout.
      return new DownloadDetailsBinding((ConstraintLayout) rootView, createRow, durationRow,
          expireRow, fileNameRow, folderNameRow, md5Row, notesRow, sizeRow, tagsRow, toolbar,
          typeRow);
    }
    // Example: if create_row and duration_row are found but expire_row is absent, the break leaves
    // id at R.id.expire_row, so the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the archive details layout: eight text rows and a toolbar
 * under a ConstraintLayout root. The inflate overloads inflate that layout and hand its root to
 * bind. bind checks each child by id in a fixed order and either returns a complete holder or
 * throws, naming the first id it could not find. The references are final, and both root getters
 * return the same view.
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

public final class ArchiveDetailsBinding implements ViewBinding {
  /**
   * Root passed to bind, cast there to ConstraintLayout; a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenTextRow createRow;

  @NonNull
  public final EenTextRow durationRow;

  @NonNull
  public final EenTextRow fileNameRow;

  @NonNull
  public final EenTextRow folderNameRow;

  @NonNull
  public final EenTextRow notesRow;

  @NonNull
  public final EenTextRow sizeRow;

  @NonNull
  public final EenTextRow tagsRow;

  /**
   * The only child that is not a text row; it is looked up eighth, after tags_row and before
   * type_row.
   */
  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final EenTextRow typeRow;

  /**
   * Takes the views as given without checking them; only bind guarantees they come from one
   * inflated layout.
   */
  public ArchiveDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenTextRow createRow, @NonNull EenTextRow durationRow,
      @NonNull EenTextRow fileNameRow, @NonNull EenTextRow folderNameRow,
      @NonNull EenTextRow notesRow, @NonNull EenTextRow sizeRow, @NonNull EenTextRow tagsRow,
      @NonNull EenToolbar toolbar, @NonNull EenTextRow typeRow) {
    this.rootView = rootView;
    this.createRow = createRow;
    this.durationRow = durationRow;
    this.fileNameRow = fileNameRow;
    this.folderNameRow = folderNameRow;
    this.notesRow = notesRow;
    this.sizeRow = sizeRow;
    this.tagsRow = tagsRow;
    this.toolbar = toolbar;
    this.typeRow = typeRow;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Convenience form that neither supplies a parent nor attaches the view.
   */
  @NonNull
  public static ArchiveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so a given parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_archive_details, parent, false);
    // The caller must supply a non-null parent when attaching, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Lookups stop at the first miss. If notes_row is absent, the four rows before it are found,
    // the block is left with id set to R.id.notes_row, and size_row and the later ids are never
    // searched.
    missingId: {
      id = R.id.create_row;
      EenTextRow createRow = ViewBindings.findChildViewById(rootView, id);
      if (createRow == null) {
        break missingId;
      }

      id = R.id.duration_row;
      EenTextRow durationRow = ViewBindings.findChildViewById(rootView, id);
      if (durationRow == null) {
        break missingId;
      }

      id = R.id.file_name_row;
      EenTextRow fileNameRow = ViewBindings.findChildViewById(rootView, id);
      if (fileNameRow == null) {
        break missingId;
      }

      id = R.id.folder_name_row;
      EenTextRow folderNameRow = ViewBindings.findChildViewById(rootView, id);
      if (folderNameRow == null) {
        break missingId;
      }

      id = R.id.notes_row;
      EenTextRow notesRow = ViewBindings.findChildViewById(rootView, id);
      if (notesRow == null) {
        break missingId;
      }

      id = R.id.size_row;
      EenTextRow sizeRow = ViewBindings.findChildViewById(rootView, id);
      if (sizeRow == null) {
        break missingId;
      }

      id = R.id.tags_row;
      EenTextRow tagsRow = ViewBindings.findChildViewById(rootView, id);
      if (tagsRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_row;
      EenTextRow typeRow = ViewBindings.findChildViewById(rootView, id);
      if (typeRow == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeeded.
      return new ArchiveDetailsBinding((ConstraintLayout) rootView, createRow, durationRow,
          fileNameRow, folderNameRow, notesRow, sizeRow, tagsRow, toolbar, typeRow);
    }
    // Converts the failed id to its full resource name so the exception message shows the name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

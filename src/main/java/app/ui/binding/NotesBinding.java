/*
 * Binds the notes screen layout. inflate builds R.layout.fragment_notes, adds it to a parent only
 * when asked, and calls bind. bind finds the notesBox text field and the toolbar under the root
 * and passes both, with the ConstraintLayout root, to the constructor. If either ID is missing,
 * bind throws instead of returning a binding with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.text_field.EenBoxTextField;
import com.lornelix.hanwha.android.R;

public final class NotesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenBoxTextField notesBox;

  @NonNull
  public final EenToolbar toolbar;

  public NotesBinding(@NonNull ConstraintLayout rootView, @NonNull EenBoxTextField notesBox,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.notesBox = notesBox;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. Attaching, when requested,
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // notesBox is looked up before toolbar, so if both are absent the error names notesBox.
    missingId: {
      id = R.id.notesBox;
      EenBoxTextField notesBox = ViewBindings.findChildViewById(rootView, id);
      if (notesBox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
      return new NotesBinding((ConstraintLayout) rootView, notesBox, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

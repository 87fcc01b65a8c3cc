/*
 * Connects the fragment_video_notes layout to typed fields for a text field and a toolbar under a
 * ConstraintLayout root. inflate builds the tree from the layout resource and hands the root to
 * bind. bind finds both children by id, throws naming the first one missing, and otherwise wraps
 * them in the holder. It uses the same field types and lookup order as FileNameFragmentBinding but
 * inflates its own layout.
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

public final class VideoNotesFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EenBoxTextField editExtendedText;

  @NonNull
  public final EenToolbar toolbar;

  public VideoNotesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenBoxTextField editExtendedText, @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.editExtendedText = editExtendedText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoNotesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters because attachToRoot is false.
    // attachToParent true requires that parent be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_video_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoNotesFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edit_extended_text;
      EenBoxTextField editExtendedText = ViewBindings.findChildViewById(rootView, id);
      if (editExtendedText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so any other root
      // type gives ClassCastException.
      return new VideoNotesFragmentBinding((ConstraintLayout) rootView, editExtendedText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

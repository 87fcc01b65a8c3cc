/*
 * Binds the rounded edit field layout: an inner ConstraintLayout, a LinearLayout container, three
 * error TextViews and a Guideline, all under a ConstraintLayout root. inflate creates the layout
 * and passes the root to bind. bind resolves the six children one at a time in a fixed order and
 * constructs the binding only if none is missing. The first missing child stops the search, and
 * its resource name goes into a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class RoundedEditFieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This view is found under the id constraintLayout2, so the field name and the resource id
   * differ. Any layout change must keep that id.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final LinearLayout containerRoundedEdit;

  @NonNull
  public final TextView firstError;

  /**
   * A Guideline only takes part in constraint positioning and draws nothing. It is still a
   * required child here, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineUnderline;

  @NonNull
  public final TextView secondError;

  @NonNull
  public final TextView textError;

  public RoundedEditFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull LinearLayout containerRoundedEdit,
      @NonNull TextView firstError, @NonNull Guideline guidelineUnderline,
      @NonNull TextView secondError, @NonNull TextView textError) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.containerRoundedEdit = containerRoundedEdit;
    this.firstError = firstError;
    this.guidelineUnderline = guidelineUnderline;
    this.secondError = secondError;
    this.textError = textError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root itself. The root is added to parent only
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.layout_rounded_edit_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedEditFieldBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.container_rounded_edit;
      LinearLayout containerRoundedEdit = ViewBindings.findChildViewById(rootView, id);
      if (containerRoundedEdit == null) {
        break missingId;
      }

      id = R.id.first_error;
      TextView firstError = ViewBindings.findChildViewById(rootView, id);
      if (firstError == null) {
        break missingId;
      }

      id = R.id.guideline_underline;
      Guideline guidelineUnderline = ViewBindings.findChildViewById(rootView, id);
      if (guidelineUnderline == null) {
        break missingId;
      }

      id = R.id.second_error;
      TextView secondError = ViewBindings.findChildViewById(rootView, id);
      if (secondError == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with guidelineUnderline between firstError
      // and secondError. The root cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new RoundedEditFieldBinding((ConstraintLayout) rootView, innerLayout,
          containerRoundedEdit, firstError, guidelineUnderline, secondError, textError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the Sales Assistant University screen's layout to typed fields. inflate turns the layout
 * resource into a detached view, adds it to the parent only when requested, and hands the root to
 * bind. bind resolves the required children in a fixed order and casts the root. Because the
 * constructor is public, a caller that already holds the views can build the binding directly and
 * skip these lookups.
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

import com.lornelix.core.component.EenContentViewer;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

/**
 * Holds the views of R.layout.fragment_sales_assistant_university: a content viewer and a toolbar,
 * both required, under a ConstraintLayout root.
 */
public final class SalesAssistantUniversityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenContentViewer contentViewer;

  @NonNull
  public final EenToolbar toolbar;

  public SalesAssistantUniversityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenContentViewer contentViewer, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.contentViewer = contentViewer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesAssistantUniversityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesAssistantUniversityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it with no null
    // check.
    View root = inflater.inflate(R.layout.fragment_sales_assistant_university, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesAssistantUniversityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // The content viewer is looked up first, so when both views are missing the exception names
      // content_viewer.
      id = R.id.content_viewer;
      EenContentViewer contentViewer = ViewBindings.findChildViewById(rootView, id);
      if (contentViewer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException instead of the
      // missing-view error.
      return new SalesAssistantUniversityBinding((ConstraintLayout) rootView, contentViewer,
          toolbar);
    }
    // id still holds the failed lookup, for example R.id.toolbar when only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_help_center layout to typed references for its ConstraintLayout root, an
 * EenContentViewer and an EenToolbar. The inflate methods create the view tree and hand its root
 * to bind. bind finds both children by id and constructs the binding, or throws naming the first
 * id it could not find.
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
 * View binding for the {@code fragment_help_center} layout.
 */
public final class HelpCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EenContentViewer browser;

  @NonNull
  public final EenToolbar toolbar;

  public HelpCenterBinding(@NonNull ConstraintLayout rootView, @NonNull EenContentViewer browser,
      @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.browser = browser;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help_center, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must then be non-null, since the
      // inflate call above never attaches the view itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpCenterBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id was not found
    missingId: {
      id = R.id.browser;
      EenContentViewer browser = ViewBindings.findChildViewById(rootView, id);
      if (browser == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // would make this throw ClassCastException.
      return new HelpCenterBinding((ConstraintLayout) rootView, browser, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_browser layout, handing out its root ConstraintLayout, an EenContentViewer,
 * an EenToolbar and an AppBarLayout. inflate always creates the view tree detached, optionally
 * adds it to a parent, and then passes it to bind. bind fetches the three children in a fixed
 * order and builds the instance only when none is missing.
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
import com.google.android.material.appbar.AppBarLayout;

public final class BrowserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenContentViewer browser;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  public BrowserBinding(@NonNull ConstraintLayout rootView, @NonNull EenContentViewer browser,
      @NonNull EenToolbar toolbar, @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.browser = browser;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to turn the root's layout_ attributes into
    // layout parameters, so the returned root carries none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the id that was looked up last.
    int id;
    // Example: if browser and toolbar resolve but toolbarContainer does not, id ends as
    // R.id.toolbarContainer and the exception message carries that resource's full name.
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

      id = R.id.toolbarContainer;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type fails
      // with ClassCastException instead of the missing-view error.
      return new BrowserBinding((ConstraintLayout) rootView, browser, toolbar, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

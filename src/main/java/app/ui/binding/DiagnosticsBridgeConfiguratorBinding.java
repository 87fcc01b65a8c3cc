/*
 * Wraps the inflated fragment_diagnostics_bridge_configurator layout and gives typed access to its
 * ConstraintLayout root and four child views. Callers either inflate the layout through one of the
 * inflate overloads, which always end in bind, or pass an already inflated view straight to bind.
 * bind looks up content, diagnosticsTextView, scrollView and toolbar in that order. It builds the
 * binding only when all four are found, and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

public final class DiagnosticsBridgeConfiguratorBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout. getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView diagnosticsTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EenToolbar toolbar;

  public DiagnosticsBridgeConfiguratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView diagnosticsTextView,
      @NonNull ScrollView scrollView, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.diagnosticsTextView = diagnosticsTextView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticsBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticsBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because it would then return parent rather than the
    // inflated root that bind needs. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.fragment_diagnostics_bridge_configurator, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticsBridgeConfiguratorBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.diagnosticsTextView;
      TextView diagnosticsTextView = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DiagnosticsBridgeConfiguratorBinding((ConstraintLayout) rootView, content,
          diagnosticsTextView, scrollView, toolbar);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null. With
    // content present and scrollView missing, the message names scrollView and toolbar is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the latest news details screen: a ConstraintLayout root with a text content view, an
 * image, a toolbar and its app bar container. bind finds these four children by id and builds the
 * binding, or throws a NullPointerException naming the first id that is not found. inflate creates
 * the layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SalesAssistantLatestNewsDetailsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView content;

  @androidx.annotation.NonNull
  public final ImageView image;

  @androidx.annotation.NonNull
  public final EenToolbar toolbar;

  @androidx.annotation.NonNull
  public final AppBarLayout toolbarContainer;

  public SalesAssistantLatestNewsDetailsBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView content, @androidx.annotation.NonNull ImageView image, @androidx.annotation.NonNull EenToolbar toolbar,
      @androidx.annotation.NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @androidx.annotation.NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SalesAssistantLatestNewsDetailsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SalesAssistantLatestNewsDetailsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is this layout's root, and any parent
    // passed only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_sales_assistant_latest_news_details, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SalesAssistantLatestNewsDetailsBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    // A null result at any lookup leaves the block by break, so the return below runs only when
    // all four views are present.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      return new SalesAssistantLatestNewsDetailsBinding((ConstraintLayout) rootView, content, image,
          toolbar, toolbarContainer);
    }
    // For example, if image is absent, content was already found, so id equals R.id.image and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

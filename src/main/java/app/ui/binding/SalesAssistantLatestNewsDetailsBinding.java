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

import s4.c_2;
import s4.d_2;

/**
 * Holds the views of fragment_sales_assistant_latest_news_details. bind requires the root to be a
 * ConstraintLayout.
 */
public final class SalesAssistantLatestNewsDetailsBinding implements c_2 {
  @h.n0_2
  public final ConstraintLayout rootView;

  @h.n0_2
  public final TextView content;

  @h.n0_2
  public final ImageView image;

  @h.n0_2
  public final EenToolbar toolbar;

  @h.n0_2
  public final AppBarLayout toolbarContainer;

  public SalesAssistantLatestNewsDetailsBinding(@h.n0_2 ConstraintLayout rootView,
      @h.n0_2 TextView content, @h.n0_2 ImageView image, @h.n0_2 EenToolbar toolbar,
      @h.n0_2 AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @h.n0_2
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @h.n0_2
  public View getRoot() {
    return rootView;
  }

  @h.n0_2
  public static SalesAssistantLatestNewsDetailsBinding inflate(@h.n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @h.n0_2
  public static SalesAssistantLatestNewsDetailsBinding inflate(@h.n0_2 LayoutInflater inflater,
      @h.p0_2 ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params, and attachment happens only through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sales_assistant_latest_news_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @h.n0_2
  public static SalesAssistantLatestNewsDetailsBinding bind(@h.n0_2 View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = d_2.a(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = d_2.a(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = d_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This layout uses the id toolbarContainer. FirstResponderBinding looks up toolbar_container
      // instead, a different id.
      id = R.id.toolbarContainer;
      AppBarLayout toolbarContainer = d_2.a(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast happens after all four children are found.
      return new SalesAssistantLatestNewsDetailsBinding((ConstraintLayout) rootView, content, image,
          toolbar, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

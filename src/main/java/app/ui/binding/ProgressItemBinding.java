package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.hanwha.android.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import s4.c_2;
import s4.d_2;

/**
 * Holds the views of item_progress. bind requires the root to be a LinearLayout. progress and
 * rootView hold the same object.
 */
public final class ProgressItemBinding implements c_2 {
  @h.n0_2
  public final LinearLayout rootView;

  @h.n0_2
  public final ConstraintLayout bottomFrame;

  @h.n0_2
  public final CardView cardView;

  @h.n0_2
  public final AppCompatImageView endIcon;

  @h.n0_2
  public final AppCompatImageView imageView;

  @h.n0_2
  public final LinearLayout progress;

  @h.n0_2
  public final LinearProgressIndicator progressBar;

  @h.n0_2
  public final LinearLayout progressFrame;

  @h.n0_2
  public final TextView progressText;

  @h.n0_2
  public final AppCompatImageView startIcon;

  @h.n0_2
  public final TextView statusText;

  @h.n0_2
  public final TextView title;

  @h.n0_2
  public final LinearLayout topFrame;

  public ProgressItemBinding(@h.n0_2 LinearLayout rootView,
      @h.n0_2 ConstraintLayout bottomFrame, @h.n0_2 CardView cardView,
      @h.n0_2 AppCompatImageView endIcon, @h.n0_2 AppCompatImageView imageView,
      @h.n0_2 LinearLayout progress, @h.n0_2 LinearProgressIndicator progressBar,
      @h.n0_2 LinearLayout progressFrame, @h.n0_2 TextView progressText,
      @h.n0_2 AppCompatImageView startIcon, @h.n0_2 TextView statusText,
      @h.n0_2 TextView title, @h.n0_2 LinearLayout topFrame) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.cardView = cardView;
    this.endIcon = endIcon;
    this.imageView = imageView;
    this.progress = progress;
    this.progressBar = progressBar;
    this.progressFrame = progressFrame;
    this.progressText = progressText;
    this.startIcon = startIcon;
    this.statusText = statusText;
    this.title = title;
    this.topFrame = topFrame;
  }

  @h.n0_2
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @h.n0_2
  public View getRoot() {
    return rootView;
  }

  @h.n0_2
  public static ProgressItemBinding inflate(@h.n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @h.n0_2
  public static ProgressItemBinding inflate(@h.n0_2 LayoutInflater inflater,
      @h.p0_2 ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params, and attachment happens only through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order written. The first one missing is reported, and the root
   * cast sits between imageView and progressBar.
   */
  @h.n0_2
  public static ProgressItemBinding bind(@h.n0_2 View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.bottomFrame;
      ConstraintLayout bottomFrame = d_2.a(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = d_2.a(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.endIcon;
      AppCompatImageView endIcon = d_2.a(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = d_2.a(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root view itself is the "progress" layout.
      LinearLayout progress = (LinearLayout) rootView;

      // progress is never looked up, so it has no missing-view check. A root that is not a
      // LinearLayout throws ClassCastException here, before progressBar and the views after it are
      // checked.
      id = R.id.progressBar;
      LinearProgressIndicator progressBar = d_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressFrame;
      LinearLayout progressFrame = d_2.a(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = d_2.a(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.startIcon;
      AppCompatImageView startIcon = d_2.a(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = d_2.a(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // This id comes from com.google.firebase.R, not the app's R. The layout's title view must
      // carry that id.
      id = com.google.firebase.R.id.title;
      TextView title = d_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topFrame;
      LinearLayout topFrame = d_2.a(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      // rootView and progress are passed as the same object, so a change made through either field
      // affects the other.
      return new ProgressItemBinding((LinearLayout) rootView, bottomFrame, cardView, endIcon,
          imageView, progress, progressBar, progressFrame, progressText, startIcon, statusText,
          title, topFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binds the welcome layout, with a logo and a progress view under a ConstraintLayout root.
 */
public final class WelcomeBinding implements c_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final AppCompatImageView logo;

  @n0_2
  public final EenProgressView progress;

  public WelcomeBinding(@n0_2 ConstraintLayout rootView, @n0_2 AppCompatImageView logo,
      @n0_2 EenProgressView progress) {
    this.rootView = rootView;
    this.logo = logo;
    this.progress = progress;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static WelcomeBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind receives the layout's own root, then attaches by hand. parent must
   * be non-null when attachToParent is true.
   */
  @n0_2
  public static WelcomeBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast throws. logo is checked first, so it is the
   * one reported if both are missing.
   */
  @n0_2
  public static WelcomeBinding bind(@n0_2 View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.logo;
      AppCompatImageView logo = d_2.a(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress;
      EenProgressView progress = d_2.a(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new WelcomeBinding((ConstraintLayout) rootView, logo, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

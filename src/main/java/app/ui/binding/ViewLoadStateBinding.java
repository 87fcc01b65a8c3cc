/*
 * Binds the load state layout, whose root is an EenProgressView. The binding stores only that
 * root, and bind checks it for null and casts it without searching any children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.hanwha.android.R;

public final class ViewLoadStateBinding implements ViewBinding {
  @NonNull
  public final EenProgressView rootView;

  public ViewLoadStateBinding(@NonNull EenProgressView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EenProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.view_load_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an EenProgressView fails this cast with ClassCastException.
    return new ViewLoadStateBinding((EenProgressView) rootView);
  }
}

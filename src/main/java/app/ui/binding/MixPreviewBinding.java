/*
 * Binds the item_mix_preview layout, whose root is itself the preview view, so bind does no child
 * lookup and only casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.preview.EenMixPreview;
import com.lornelix.hanwha.android.R;

public final class MixPreviewBinding implements ViewBinding {
  @NonNull
  public final EenMixPreview rootView;

  /**
   * Holds the same object as rootView; the layout's single view is exposed under both names.
   */
  @NonNull
  public final EenMixPreview preview;

  public MixPreviewBinding(@NonNull EenMixPreview rootView, @NonNull EenMixPreview preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @NonNull
  public EenMixPreview getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MixPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mix_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixPreviewBinding bind(@NonNull View rootView) {
    // The check is explicit because no lookup on rootView would fail first, and the cast below
    // would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here rather than a missing-view error.
    EenMixPreview preview = (EenMixPreview) rootView;

    return new MixPreviewBinding((EenMixPreview) rootView, preview);
  }
}

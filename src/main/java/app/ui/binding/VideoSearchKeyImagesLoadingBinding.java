/*
 * Binds layout_video_search_key_images_loading, giving typed handles to its ConstraintLayout root,
 * an EenShimmerLinearLayout, four EenShimmer views and a FrameLayout footer. The inflate overloads
 * build the tree and pass it to bind. bind finds the six children in a fixed order and builds the
 * binding only if all are present. The first id whose lookup fails is named in the thrown
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.core.component.progress.EenShimmerLinearLayout;
import com.lornelix.hanwha.android.R;

public final class VideoSearchKeyImagesLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as EenShimmerLinearLayout, unlike the four EenShimmer fields, so the chips id must point
   * at that class in the layout.
   */
  @NonNull
  public final EenShimmerLinearLayout chips;

  @NonNull
  public final EenShimmer counter;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final EenShimmer preview;

  @NonNull
  public final EenShimmer relevantTagsTitle;

  @NonNull
  public final EenShimmer tabs;

  public VideoSearchKeyImagesLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenShimmerLinearLayout chips, @NonNull EenShimmer counter,
      @NonNull FrameLayout footer, @NonNull EenShimmer preview,
      @NonNull EenShimmer relevantTagsTitle, @NonNull EenShimmer tabs) {
    this.rootView = rootView;
    this.chips = chips;
    this.counter = counter;
    this.footer = footer;
    this.preview = preview;
    this.relevantTagsTitle = relevantTagsTitle;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSearchKeyImagesLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned standalone with no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchKeyImagesLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_search_key_images_loading, parent, false);
    // addView is called on parent, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchKeyImagesLoadingBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order and only the first failure is reported. A layout missing
      // several ids therefore reveals them one per failed bind.
      id = R.id.chips;
      EenShimmerLinearLayout chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.counter;
      EenShimmer counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.footer;
      FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.preview;
      EenShimmer preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.relevant_tags_title;
      EenShimmer relevantTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (relevantTagsTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      EenShimmer tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new VideoSearchKeyImagesLoadingBinding((ConstraintLayout) rootView, chips, counter,
          footer, preview, relevantTagsTitle, tabs);
    }
    // For example, with chips and counter present but footer absent, the message names footer, and
    // preview, relevant_tags_title and tabs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

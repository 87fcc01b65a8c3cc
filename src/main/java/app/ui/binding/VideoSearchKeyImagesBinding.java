/*
 * Binds layout_video_search_key_images_content: a ConstraintLayout root with a counter card and
 * its text, a footer FrameLayout, an EenThumbnailViewPager of key images, a RetainableTabLayout, a
 * tags container with its title, and an EenButton. Both inflate overloads create that layout and
 * hand the root to bind. bind resolves the eight children by id and either returns a binding
 * holding them all or throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.RetainableTabLayout;
import com.lornelix.core.component.thumbnail.EenThumbnailViewPager;
import com.lornelix.hanwha.android.R;
import com.google.android.material.card.MaterialCardView;

public final class VideoSearchKeyImagesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * counterHolder and counterText are each looked up from the root, so the text view is found even
   * if it is nested inside the card.
   */
  @NonNull
  public final MaterialCardView counterHolder;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final EenThumbnailViewPager keyImages;

  @NonNull
  public final RetainableTabLayout tabLayout;

  /**
   * Only the container is bound; children added to it at runtime are reached through the
   * container, not through this binding.
   */
  @NonNull
  public final LinearLayoutCompat tagsContainer;

  @NonNull
  public final TextView tagsTitle;

  @NonNull
  public final EenButton viewInHistoryBrowser;

  public VideoSearchKeyImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView counterHolder, @NonNull TextView counterText,
      @NonNull FrameLayout footer, @NonNull EenThumbnailViewPager keyImages,
      @NonNull RetainableTabLayout tabLayout, @NonNull LinearLayoutCompat tagsContainer,
      @NonNull TextView tagsTitle, @NonNull EenButton viewInHistoryBrowser) {
    this.rootView = rootView;
    this.counterHolder = counterHolder;
    this.counterText = counterText;
    this.footer = footer;
    this.keyImages = keyImages;
    this.tabLayout = tabLayout;
    this.tagsContainer = tagsContainer;
    this.tagsTitle = tagsTitle;
    this.viewInHistoryBrowser = viewInHistoryBrowser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSearchKeyImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchKeyImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root instead of parent; attaching
    // happens below when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_video_search_key_images_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchKeyImagesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is overwritten before each lookup so a break leaves it on the failing view; for a layout
    // lacking footer, counter_holder and counter_text resolve, id becomes R.id.footer, and the
    // remaining five lookups are skipped.
    missingId: {
      id = R.id.counter_holder;
      MaterialCardView counterHolder = ViewBindings.findChildViewById(rootView, id);
      if (counterHolder == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.footer;
      FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.key_images;
      EenThumbnailViewPager keyImages = ViewBindings.findChildViewById(rootView, id);
      if (keyImages == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      RetainableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tags_container;
      LinearLayoutCompat tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tags_title;
      TextView tagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagsTitle == null) {
        break missingId;
      }

      // This id is spelled in camelCase, unlike the other seven, so it must match that exact entry
      // in the layout.
      id = R.id.viewInHistoryBrowser;
      EenButton viewInHistoryBrowser = ViewBindings.findChildViewById(rootView, id);
      if (viewInHistoryBrowser == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout throws ClassCastException for any other root
      // type.
      return new VideoSearchKeyImagesBinding((ConstraintLayout) rootView, counterHolder,
          counterText, footer, keyImages, tabLayout, tagsContainer, tagsTitle, viewInHistoryBrowser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

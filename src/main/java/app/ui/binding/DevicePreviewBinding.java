/*
 * Gives typed access to the eleven child views of the view_device_preview layout: a card with a
 * preview, name, timestamp and more button, plus status and private-overlay frames with their
 * texts, an analytics view and a dot image. The two inflate overloads create the tree from the
 * layout and always pass it to bind. bind resolves the children one by one in a fixed order and
 * builds the binding only if every one is present. The fields are final and set once, so a binding
 * keeps pointing at the views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenDeviceAnalyticsView;
import com.lornelix.core.component.preview.EenPreviewView;
import com.lornelix.hanwha.android.R;

public final class DevicePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenDeviceAnalyticsView analyticsView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final EenPreviewView devicePreview;

  @NonNull
  public final FrameLayout devicePrivateOverlay;

  @NonNull
  public final TextView devicePrivateText;

  @NonNull
  public final FrameLayout deviceStatusHolder;

  @NonNull
  public final TextView deviceStatusText;

  @NonNull
  public final AppCompatImageView greenDot;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final TextView previewName;

  @NonNull
  public final TextView timestamp;

  /**
   * Takes the root and all eleven children in the same order that bind finds them; it does not
   * check them itself.
   */
  public DevicePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenDeviceAnalyticsView analyticsView, @NonNull ImageView btnMore,
      @NonNull EenPreviewView devicePreview, @NonNull FrameLayout devicePrivateOverlay,
      @NonNull TextView devicePrivateText, @NonNull FrameLayout deviceStatusHolder,
      @NonNull TextView deviceStatusText, @NonNull AppCompatImageView greenDot,
      @NonNull CardView previewCard, @NonNull TextView previewName, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.analyticsView = analyticsView;
    this.btnMore = btnMore;
    this.devicePreview = devicePreview;
    this.devicePrivateOverlay = devicePrivateOverlay;
    this.devicePrivateText = devicePrivateText;
    this.deviceStatusHolder = deviceStatusHolder;
    this.deviceStatusText = deviceStatusText;
    this.greenDot = greenDot;
    this.previewCard = previewCard;
    this.previewName = previewName;
    this.timestamp = timestamp;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Part of the ViewBinding contract; returns the same instance as getRootView, but typed as a
   * plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without layout params from a container, so the caller has
   * to supply them when adding it somewhere.
   */
  @NonNull
  public static DevicePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching happens on the
    // next line, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_device_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in field order. A break leaves the block with id still holding the id just
    // tried, so only the first missing view is ever reported, even when several are absent.
    missingId: {
      id = R.id.analytics_view;
      EenDeviceAnalyticsView analyticsView = ViewBindings.findChildViewById(rootView, id);
      if (analyticsView == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.device_preview;
      EenPreviewView devicePreview = ViewBindings.findChildViewById(rootView, id);
      if (devicePreview == null) {
        break missingId;
      }

      id = R.id.device_private_overlay;
      FrameLayout devicePrivateOverlay = ViewBindings.findChildViewById(rootView, id);
      if (devicePrivateOverlay == null) {
        break missingId;
      }

      id = R.id.device_private_text;
      TextView devicePrivateText = ViewBindings.findChildViewById(rootView, id);
      if (devicePrivateText == null) {
        break missingId;
      }

      id = R.id.device_status_holder;
      FrameLayout deviceStatusHolder = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusHolder == null) {
        break missingId;
      }

      id = R.id.device_status_text;
      TextView deviceStatusText = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusText == null) {
        break missingId;
      }

      id = R.id.green_dot;
      // Typed as AppCompatImageView rather than ImageView. The generic lookup casts to this
      // declared type, so a view of another class under green_dot throws ClassCastException here
      // instead of taking the missing-id path.
      AppCompatImageView greenDot = ViewBindings.findChildViewById(rootView, id);
      if (greenDot == null) {
        break missingId;
      }

      id = R.id.preview_card;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.preview_name;
      TextView previewName = ViewBindings.findChildViewById(rootView, id);
      if (previewName == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root must be a ConstraintLayout for
      // the cast to hold.
      return new DevicePreviewBinding((ConstraintLayout) rootView, analyticsView, btnMore,
          devicePreview, devicePrivateOverlay, devicePrivateText, deviceStatusHolder,
          deviceStatusText, greenDot, previewCard, previewName, timestamp);
    }
    // For example, if the analytics view and the button exist but device_preview does not, id is
    // R.id.device_preview and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of one account row so callers reach them without repeated
 * lookups. A caller gets an instance from inflate, which inflates R.layout.view_account_row and
 * passes the result to bind, or calls bind directly on a view that is already inflated. bind looks
 * up each required child by id in a fixed order and throws as soon as one is absent, so any
 * returned binding has every field set. The root must itself be a ConstraintLayout, and it is
 * stored twice, as rootView and as constraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;
import com.google.android.material.card.MaterialCardView;

public final class AccountRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView accountIcon;

  @NonNull
  public final AppCompatImageView bridgeIcon;

  @NonNull
  public final MaterialCardView bridgeOfflineHolder;

  @NonNull
  public final TextView bridgeOfflineValue;

  @NonNull
  public final MaterialCardView bridgeOnlineHolder;

  @NonNull
  public final TextView bridgeOnlineValue;

  @NonNull
  public final AppCompatImageView cameraIcon;

  @NonNull
  public final MaterialCardView camerasOffHolder;

  @NonNull
  public final TextView camerasOffValue;

  @NonNull
  public final MaterialCardView camerasOfflineHolder;

  @NonNull
  public final TextView camerasOfflineValue;

  @NonNull
  public final MaterialCardView camerasOnlineHolder;

  @NonNull
  public final TextView camerasOnlineValue;

  /**
   * Not looked up by id: bind fills this with the root view cast to ConstraintLayout, so it is the
   * same object as rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialCardView noBridgesHolder;

  @NonNull
  public final TextView noBridgesValue;

  @NonNull
  public final TextView usersCount;

  public AccountRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView accountIcon, @NonNull AppCompatImageView bridgeIcon,
      @NonNull MaterialCardView bridgeOfflineHolder, @NonNull TextView bridgeOfflineValue,
      @NonNull MaterialCardView bridgeOnlineHolder, @NonNull TextView bridgeOnlineValue,
      @NonNull AppCompatImageView cameraIcon, @NonNull MaterialCardView camerasOffHolder,
      @NonNull TextView camerasOffValue, @NonNull MaterialCardView camerasOfflineHolder,
      @NonNull TextView camerasOfflineValue, @NonNull MaterialCardView camerasOnlineHolder,
      @NonNull TextView camerasOnlineValue, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView name, @NonNull MaterialCardView noBridgesHolder,
      @NonNull TextView noBridgesValue, @NonNull TextView usersCount) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.bridgeIcon = bridgeIcon;
    this.bridgeOfflineHolder = bridgeOfflineHolder;
    this.bridgeOfflineValue = bridgeOfflineValue;
    this.bridgeOnlineHolder = bridgeOnlineHolder;
    this.bridgeOnlineValue = bridgeOnlineValue;
    this.cameraIcon = cameraIcon;
    this.camerasOffHolder = camerasOffHolder;
    this.camerasOffValue = camerasOffValue;
    this.camerasOfflineHolder = camerasOfflineHolder;
    this.camerasOfflineValue = camerasOfflineValue;
    this.camerasOnlineHolder = camerasOnlineHolder;
    this.camerasOnlineValue = camerasOnlineValue;
    this.constraintLayout = constraintLayout;
    this.name = name;
    this.noBridgesHolder = noBridgesHolder;
    this.noBridgesValue = noBridgesValue;
    this.usersCount = usersCount;
  }

  /**
   * Meets the ViewBinding contract with the row's root, typed as a plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so layout methods need no
   * cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the layout_
   * attributes on the XML root are dropped until the row is added somewhere.
   */
  @NonNull
  public static AccountRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater, so the parent only supplies layout params, and then
   * attaches by hand. When attachToParent is true the parent must be non-null, because addView is
   * called on it. The view is bound whether or not it was attached.
   */
  @NonNull
  public static AccountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_account_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is assigned before each lookup so that the exit path after the block reports the
      // view that failed, not one found earlier.
      id = R.id.account_icon;
      AppCompatImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.bridge_icon;
      AppCompatImageView bridgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (bridgeIcon == null) {
        break missingId;
      }

      id = R.id.bridge_offline_holder;
      MaterialCardView bridgeOfflineHolder = ViewBindings.findChildViewById(rootView, id);
      if (bridgeOfflineHolder == null) {
        break missingId;
      }

      id = R.id.bridge_offline_value;
      TextView bridgeOfflineValue = ViewBindings.findChildViewById(rootView, id);
      if (bridgeOfflineValue == null) {
        break missingId;
      }

      id = R.id.bridge_online_holder;
      MaterialCardView bridgeOnlineHolder = ViewBindings.findChildViewById(rootView, id);
      if (bridgeOnlineHolder == null) {
        break missingId;
      }

      id = R.id.bridge_online_value;
      TextView bridgeOnlineValue = ViewBindings.findChildViewById(rootView, id);
      if (bridgeOnlineValue == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      AppCompatImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.cameras_off_holder;
      MaterialCardView camerasOffHolder = ViewBindings.findChildViewById(rootView, id);
      if (camerasOffHolder == null) {
        break missingId;
      }

      id = R.id.cameras_off_value;
      TextView camerasOffValue = ViewBindings.findChildViewById(rootView, id);
      if (camerasOffValue == null) {
        break missingId;
      }

      id = R.id.cameras_offline_holder;
      MaterialCardView camerasOfflineHolder = ViewBindings.findChildViewById(rootView, id);
      if (camerasOfflineHolder == null) {
        break missingId;
      }

      id = R.id.cameras_offline_value;
      TextView camerasOfflineValue = ViewBindings.findChildViewById(rootView, id);
      if (camerasOfflineValue == null) {
        break missingId;
      }

      id = R.id.cameras_online_holder;
      MaterialCardView camerasOnlineHolder = ViewBindings.findChildViewById(rootView, id);
      if (camerasOnlineHolder == null) {
        break missingId;
      }

      id = R.id.cameras_online_value;
      TextView camerasOnlineValue = ViewBindings.findChildViewById(rootView, id);
      if (camerasOnlineValue == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout ends
      // in ClassCastException rather than the missing-view exception.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.no_bridges_holder;
      MaterialCardView noBridgesHolder = ViewBindings.findChildViewById(rootView, id);
      if (noBridgesHolder == null) {
        break missingId;
      }

      id = R.id.no_bridges_value;
      TextView noBridgesValue = ViewBindings.findChildViewById(rootView, id);
      if (noBridgesValue == null) {
        break missingId;
      }

      id = R.id.users_count;
      TextView usersCount = ViewBindings.findChildViewById(rootView, id);
      if (usersCount == null) {
        break missingId;
      }

      // Reached only when all 17 lookups found a view; the root is cast a second time here for the
      // rootView field.
      return new AccountRowBinding((ConstraintLayout) rootView, accountIcon, bridgeIcon,
          bridgeOfflineHolder, bridgeOfflineValue, bridgeOnlineHolder, bridgeOnlineValue, cameraIcon,
          camerasOffHolder, camerasOffValue, camerasOfflineHolder, camerasOfflineValue,
          camerasOnlineHolder, camerasOnlineValue, constraintLayout, name, noBridgesHolder,
          noBridgesValue, usersCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a row
    // without users_count reports that entry, after every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

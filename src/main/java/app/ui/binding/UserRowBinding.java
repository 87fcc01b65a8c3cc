/*
 * Gives typed access to the user row layout: an end icon, three LinearLayout containers and four
 * text views under a ConstraintLayout root. inflate builds the tree and passes its root to bind,
 * which requires all eight children. bind returns a holder of final references, or throws a
 * NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class UserRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout subContainer;

  @NonNull
  public final TextView subHeader;

  @NonNull
  public final TextView subLoginStatus;

  @NonNull
  public final LinearLayout userDetailsContainer;

  @NonNull
  public final TextView value;

  public UserRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView endIcon, @NonNull TextView header,
      @NonNull LinearLayout headerContainer, @NonNull LinearLayout subContainer,
      @NonNull TextView subHeader, @NonNull TextView subLoginStatus,
      @NonNull LinearLayout userDetailsContainer, @NonNull TextView value) {
    this.rootView = rootView;
    this.endIcon = endIcon;
    this.header = header;
    this.headerContainer = headerContainer;
    this.subContainer = subContainer;
    this.subHeader = subHeader;
    this.subLoginStatus = subLoginStatus;
    this.userDetailsContainer = userDetailsContainer;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for it;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_user_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null. If sub_login_status and value
    // are both missing, the block breaks with id at R.id.sub_login_status, and value is never
    // searched.
    missingId: {
      id = R.id.end_icon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.sub_container;
      LinearLayout subContainer = ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      id = R.id.sub_header;
      TextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.sub_login_status;
      TextView subLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (subLoginStatus == null) {
        break missingId;
      }

      id = R.id.user_details_container;
      LinearLayout userDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsContainer == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      return new UserRowBinding((ConstraintLayout) rootView, endIcon, header, headerContainer,
          subContainer, subHeader, subLoginStatus, userDetailsContainer, value);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name, so the message
    // shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_switch_row layout, a ConstraintLayout row with a header, sub header, secondary
 * text, icon and switch, to typed final fields. Both inflate overloads create the tree from that
 * layout and pass its root to bind. bind looks up the five children in field order and either
 * returns the binding or throws, naming the first child it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  /**
   * The lookup casts to this declared type, so the layout must use SwitchMaterial or a subclass
   * for item_switch.
   */
  @NonNull
  public final SwitchMaterial itemSwitch;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView subHeader;

  public SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header,
      @NonNull ImageView icon, @NonNull SwitchMaterial itemSwitch, @NonNull TextView secondaryText,
      @NonNull TextView subHeader) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.itemSwitch = itemSwitch;
    this.secondaryText = secondaryText;
    this.subHeader = subHeader;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to parent after inflating,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_switch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Fully qualified, yet it names the same R class as the import, so it resolves exactly like
      // the unqualified ids.
      id = com.lornelix.hanwha.android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_switch;
      SwitchMaterial itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.sub_header;
      TextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      // Runs only after all five lookups have found a view; the children go to the constructor in
      // field order.
      return new SwitchRowBinding((ConstraintLayout) rootView, header, icon, itemSwitch,
          secondaryText, subHeader);
    }
    // For example, with the header and icon present but no item_switch, id is R.id.item_switch
    // here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

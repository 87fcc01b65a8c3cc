/*
 * Binds the long-press bridge dialog layout. Its three named children, a device row, the frame
 * around it and an anchor view, are each resolved by id and kept in final fields beside the
 * ConstraintLayout root. Both inflate overloads end in bind, which either returns a binding with
 * every reference present or throws, naming the first id it could not find.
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

import com.lornelix.core.component.row.EenDeviceRow;
import com.lornelix.hanwha.android.R;

public final class DialogLongPressBridgeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenDeviceRow bridge;

    @NonNull
    public final FrameLayout bridgeContainer;

    /**
     * Declared as a plain View, so a view of any class under the popupAnchor id satisfies the
     * lookup. Only its presence is checked.
     */
    @NonNull
    public final View popupAnchor;

    public DialogLongPressBridgeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull EenDeviceRow bridge,
        @NonNull FrameLayout bridgeContainer,
        @NonNull View popupAnchor
    ) {
        this.rootView = rootView;
        this.bridge = bridge;
        this.bridgeContainer = bridgeContainer;
        this.popupAnchor = popupAnchor;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
      return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogLongPressBridgeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLongPressBridgeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so the returned view is the layout root that bind expects. If
      // attachment is asked for, it follows through addView.
      View root = inflater.inflate(R.layout.fragment_dialog_long_press_bridge, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogLongPressBridgeBinding bind(@NonNull View rootView) {
      // Looks up each required child; the first missing one is reported by its resource name.
      int id;
      missingId: {
        // Lookups run bridge, bridgeContainer, then popupAnchor. If bridge is absent, the later
        // two are never searched and the message names bridge.
        id = R.id.bridge;
        EenDeviceRow bridge = ViewBindings.findChildViewById(rootView, id);
        if (bridge == null) {
          break missingId;
        }

        id = R.id.bridgeContainer;
        FrameLayout bridgeContainer = ViewBindings.findChildViewById(rootView, id);
        if (bridgeContainer == null) {
          break missingId;
        }

        id = R.id.popupAnchor;
        View popupAnchor = ViewBindings.findChildViewById(rootView, id);
        if (popupAnchor == null) {
          break missingId;
        }

        // The ConstraintLayout cast throws ClassCastException when bind is given a root of another
        // class, even if all three children were found.
        return new DialogLongPressBridgeBinding((ConstraintLayout) rootView, bridge, bridgeContainer,
            popupAnchor);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

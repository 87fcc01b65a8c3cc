/*
 * Binds the support PIN profile layout, holding its condition text field and toolbar in final
 * fields beside the ConstraintLayout root. Both inflate overloads delegate to bind, which returns
 * a binding only when both children are found and otherwise throws with the missing id's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.text_field.EenConditionTextField;
import com.lornelix.hanwha.android.R;

public final class ProfileSupportPinBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up by the snake-case id support_pin, so the field name and the id do not match letter
     * for letter.
     */
    @NonNull
    public final EenConditionTextField supportPin;

    @NonNull
    public final EenToolbar toolbar;

    public ProfileSupportPinBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull EenConditionTextField supportPin,
        @NonNull EenToolbar toolbar
    ) {
        this.rootView = rootView;
        this.supportPin = supportPin;
        this.toolbar = toolbar;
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
    public static ProfileSupportPinBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileSupportPinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false here, so the returned root is the layout's own view, and attaching
      // is done afterwards with addView.
      View root = inflater.inflate(R.layout.fragment_profile_support_pin, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ProfileSupportPinBinding bind(@NonNull View rootView) {
      // Looks up each required child; the first missing one is reported by its resource name.
      int id;
      missingId: {
        id = R.id.support_pin;
        EenConditionTextField supportPin = ViewBindings.findChildViewById(rootView, id);
        if (supportPin == null) {
          break missingId;
        }

        id = R.id.toolbar;
        EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        // Reached only when both lookups returned non-null. The root must be a ConstraintLayout or
        // the cast throws.
        return new ProfileSupportPinBinding((ConstraintLayout) rootView, supportPin, toolbar);
      }
      // With only toolbar missing, id holds the toolbar id, and the message ends in the resource
      // name for toolbar.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

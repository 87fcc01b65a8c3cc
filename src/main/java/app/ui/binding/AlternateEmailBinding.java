/*
 * Holds the views of the fragment_profile_alternate_email layout: its ConstraintLayout root, a
 * condition text field and a toolbar. The inflate overloads load that layout and hand its root to
 * bind. You can also call bind directly on a view that is already inflated. bind looks up each
 * child by id and either builds the binding or throws, so a returned instance never holds a null
 * view.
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

public final class AlternateEmailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final EenConditionTextField alternateEmail;
    @NonNull
    public final EenToolbar toolbar;

    public AlternateEmailBinding(@NonNull ConstraintLayout rootView, @NonNull EenConditionTextField alternateEmail, @NonNull EenToolbar toolbar) {
        this.root = rootView;
        this.alternateEmail = alternateEmail;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public static AlternateEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static AlternateEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attachment, so the parent only supplies layout
        // parameters. Attaching happens in the next step, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_profile_alternate_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlternateEmailBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so the exception names the first
        // missing view. For example, if the text field is found but the toolbar is not, the
        // message carries the toolbar's resource name.
        int id = R.id.alternate_email;
        EenConditionTextField alternateEmail = (EenConditionTextField) ViewBindings.findChildViewById(rootView, R.id.alternate_email);
        if (alternateEmail != null) {
            id = R.id.toolbar;
            EenToolbar toolbar = (EenToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar != null) {
                return new AlternateEmailBinding((ConstraintLayout) rootView, alternateEmail, toolbar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}

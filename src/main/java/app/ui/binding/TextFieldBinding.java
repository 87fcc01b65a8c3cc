/*
 * Binds the view_text_field layout: a ConstraintLayout root holding a header label, an editable
 * value field and a non-editable valueStatic text. bind looks up header, value and value_static in
 * that order. It returns a binding only if all three exist, otherwise it throws naming the first
 * one missing. inflate builds the layout and routes its root through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class TextFieldBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView header;

    /**
     * Declared as EditText, so the view under R.id.value must be an EditText or a subclass of it.
     * A plain TextView there fails the cast in bind.
     */
    @NonNull
    public final EditText value;

    /**
     * Typed as TextView, so any TextView subclass under R.id.value_static, EditText included,
     * would still bind.
     */
    @NonNull
    public final TextView valueStatic;

    public TextFieldBinding(@NonNull ConstraintLayout rootView,
                            @NonNull TextView header,
                            @NonNull EditText value,
                            @NonNull TextView valueStatic) {
        this.rootView = rootView;
        this.header = header;
        this.value = value;
        this.valueStatic = valueStatic;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching. Attaching is left to the branch
        // below, which requires a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.view_text_field, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TextFieldBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById returns null for an absent ID, which sends control to the matching
            // failure branch further down.
            TextView header = ViewBindings.findChildViewById(rootView, R.id.header);
            if (header != null) {
                // Searched only after header was found. A view of the wrong class under this ID
                // raises ClassCastException rather than a missing-view error.
                EditText value = ViewBindings.findChildViewById(rootView, R.id.value);
                if (value != null) {
                    TextView valueStatic = ViewBindings.findChildViewById(rootView, R.id.value_static);
                    if (valueStatic != null) {
                        // All three children were found. The root cast throws ClassCastException
                        // if the layout's top-level view is not a ConstraintLayout.
                        return new TextFieldBinding((ConstraintLayout) rootView, header, value, valueStatic);
                    }
                    id = R.id.value_static;
                    break missingId;
                }
                id = R.id.value;
                break missingId;
            }
            id = R.id.header;
            break missingId;
        }
        // id holds the first failed lookup in search order. For example, if both value and
        // value_static are absent, the message names value, because value_static is never searched
        // for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

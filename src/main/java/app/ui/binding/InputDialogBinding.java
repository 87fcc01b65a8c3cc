/*
 * Inflates the input_dialog layout and keeps typed references to its root and five required
 * descendants: the content container, label, value field, save button and requirements container.
 * Both inflate overloads end in bind, which looks the children up and either builds the binding or
 * throws an exception naming the first one it could not find. The root view fills two fields,
 * rootView and inputDialogBackground, because bind casts the same view for both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.hanwha.android.R;

/**
 * Every field is final and set only by the constructor, and bind calls the constructor only after
 * every lookup has succeeded, so a binding returned by bind has no null field.
 */
public final class InputDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, because bind assigns the cast root to it instead of
     * looking it up by id.
     */
    @NonNull
    public final ConstraintLayout inputDialogBackground;

    @NonNull
    public final LinearLayout inputDialogContent;

    @NonNull
    public final TextView inputDialogLabel;

    @NonNull
    public final EenButton inputDialogSave;

    @NonNull
    public final EditText inputDialogValue;

    @NonNull
    public final LinearLayout requirementsContainer;

    /**
     * Stores the given views without checking them; bind is the path that ensures they are
     * non-null and of the right class.
     */
    public InputDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout inputDialogBackground,
            @NonNull LinearLayout inputDialogContent, @NonNull TextView inputDialogLabel,
            @NonNull EenButton inputDialogSave, @NonNull EditText inputDialogValue,
            @NonNull LinearLayout requirementsContainer) {
        this.rootView = rootView;
        this.inputDialogBackground = inputDialogBackground;
        this.inputDialogContent = inputDialogContent;
        this.inputDialogLabel = inputDialogLabel;
        this.inputDialogSave = inputDialogSave;
        this.inputDialogValue = inputDialogValue;
        this.requirementsContainer = requirementsContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_ attributes on the XML root have no container to resolve against,
        // and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // what bind needs; any attaching is done by hand below.
        View root = inflater.inflate(R.layout.input_dialog, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout fails
            // here with ClassCastException rather than with the missing-view message.
            ConstraintLayout inputDialogBackground = (ConstraintLayout) rootView;

            id = R.id.input_dialog_content;
            // findChildViewById returns a generic type, so a view with this id but a different
            // class fails at this assignment with ClassCastException.
            LinearLayout inputDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (inputDialogContent == null) {
                break missingId;
            }

            id = R.id.input_dialog_label;
            TextView inputDialogLabel = ViewBindings.findChildViewById(rootView, id);
            if (inputDialogLabel == null) {
                break missingId;
            }

            id = R.id.input_dialog_save;
            EenButton inputDialogSave = ViewBindings.findChildViewById(rootView, id);
            if (inputDialogSave == null) {
                break missingId;
            }

            id = R.id.input_dialog_value;
            EditText inputDialogValue = ViewBindings.findChildViewById(rootView, id);
            if (inputDialogValue == null) {
                break missingId;
            }

            id = R.id.requirementsContainer;
            LinearLayout requirementsContainer = ViewBindings.findChildViewById(rootView, id);
            if (requirementsContainer == null) {
                break missingId;
            }

            return new InputDialogBinding((ConstraintLayout) rootView, inputDialogBackground,
                    inputDialogContent, inputDialogLabel, inputDialogSave, inputDialogValue,
                    requirementsContainer);
        }
        // id still holds the id that failed. getResourceName turns it into a package:id/entry
        // name, so a missing label yields "Missing required view with ID: " followed by its
        // ...:id/input_dialog_label name. The local String can share the label's name because Java
        // keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the layout_lte_usage_table layout so its 29 TextViews can be reached through typed fields
 * under a LinearLayout root. There are twenty cells named rowNM, with N from 1 to 4 and M from 1
 * to 5, five title views and four titleRow views. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, then hands it to bind. bind resolves every view by id
 * in a fixed order and either returns a fully populated binding or throws naming the first id it
 * could not find. A binding returned by bind therefore never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class LteUsageTableBinding implements ViewBinding {

    /**
     * Obtained in bind by casting the view it was given, so the layout's top element must be a
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * First of twenty cell fields. The two digits after "row" follow a 1 to 4 by 1 to 5 pattern,
     * so row11 through row15 make up the first run of five.
     */
    @NonNull
    public final TextView row11TextView;

    @NonNull
    public final TextView row12TextView;

    @NonNull
    public final TextView row13TextView;

    @NonNull
    public final TextView row14TextView;

    @NonNull
    public final TextView row15TextView;

    /**
     * row21 to row25 form the second run of five; row3x and row4x repeat the same pattern.
     */
    @NonNull
    public final TextView row21TextView;

    @NonNull
    public final TextView row22TextView;

    @NonNull
    public final TextView row23TextView;

    @NonNull
    public final TextView row24TextView;

    @NonNull
    public final TextView row25TextView;

    @NonNull
    public final TextView row31TextView;

    @NonNull
    public final TextView row32TextView;

    @NonNull
    public final TextView row33TextView;

    @NonNull
    public final TextView row34TextView;

    @NonNull
    public final TextView row35TextView;

    @NonNull
    public final TextView row41TextView;

    @NonNull
    public final TextView row42TextView;

    @NonNull
    public final TextView row43TextView;

    @NonNull
    public final TextView row44TextView;

    @NonNull
    public final TextView row45TextView;

    /**
     * title1TextView to title5TextView and the four titleRow fields are the nine non-cell views.
     * bind looks them up only after all twenty cells have been found.
     */
    @NonNull
    public final TextView title1TextView;

    @NonNull
    public final TextView title2TextView;

    @NonNull
    public final TextView title3TextView;

    @NonNull
    public final TextView title4TextView;

    @NonNull
    public final TextView title5TextView;

    @NonNull
    public final TextView titleRow1TextView;

    @NonNull
    public final TextView titleRow2TextView;

    @NonNull
    public final TextView titleRow3TextView;

    @NonNull
    public final TextView titleRow4TextView;

    /**
     * Every parameter after the root is a TextView, so the compiler cannot catch a reordering. The
     * argument order in bind must stay in step with this parameter list, or cells would be wired
     * to the wrong fields with no error. Values are stored as given; the NonNull annotations are
     * not checked here.
     */
    public LteUsageTableBinding(@NonNull LinearLayout rootView, @NonNull TextView row11TextView, @NonNull TextView row12TextView, @NonNull TextView row13TextView, @NonNull TextView row14TextView, @NonNull TextView row15TextView, @NonNull TextView row21TextView, @NonNull TextView row22TextView, @NonNull TextView row23TextView, @NonNull TextView row24TextView, @NonNull TextView row25TextView, @NonNull TextView row31TextView, @NonNull TextView row32TextView, @NonNull TextView row33TextView, @NonNull TextView row34TextView, @NonNull TextView row35TextView, @NonNull TextView row41TextView, @NonNull TextView row42TextView, @NonNull TextView row43TextView, @NonNull TextView row44TextView, @NonNull TextView row45TextView, @NonNull TextView title1TextView, @NonNull TextView title2TextView, @NonNull TextView title3TextView, @NonNull TextView title4TextView, @NonNull TextView title5TextView, @NonNull TextView titleRow1TextView, @NonNull TextView titleRow2TextView, @NonNull TextView titleRow3TextView, @NonNull TextView titleRow4TextView) {
        this.rootView = rootView;
        this.row11TextView = row11TextView;
        this.row12TextView = row12TextView;
        this.row13TextView = row13TextView;
        this.row14TextView = row14TextView;
        this.row15TextView = row15TextView;
        this.row21TextView = row21TextView;
        this.row22TextView = row22TextView;
        this.row23TextView = row23TextView;
        this.row24TextView = row24TextView;
        this.row25TextView = row25TextView;
        this.row31TextView = row31TextView;
        this.row32TextView = row32TextView;
        this.row33TextView = row33TextView;
        this.row34TextView = row34TextView;
        this.row35TextView = row35TextView;
        this.row41TextView = row41TextView;
        this.row42TextView = row42TextView;
        this.row43TextView = row43TextView;
        this.row44TextView = row44TextView;
        this.row45TextView = row45TextView;
        this.title1TextView = title1TextView;
        this.title2TextView = title2TextView;
        this.title3TextView = title3TextView;
        this.title4TextView = title4TextView;
        this.title5TextView = title5TextView;
        this.titleRow1TextView = titleRow1TextView;
        this.titleRow2TextView = titleRow2TextView;
        this.titleRow3TextView = titleRow3TextView;
        this.titleRow4TextView = titleRow4TextView;
    }

    @NonNull
    public static LteUsageTableBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int id = R.id.row11TextView;
        // Each lookup casts to TextView. A view with one of these ids that is not a TextView fails
        // with ClassCastException instead of the missing-view message. The search covers the
        // root's descendants, not the root itself.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = R.id.row12TextView;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                id = R.id.row13TextView;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView3 != null) {
                    id = R.id.row14TextView;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView4 != null) {
                        id = R.id.row15TextView;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView5 != null) {
                            // The second run of cells starts here. Each step runs only when every
                            // earlier lookup succeeded, so the nesting depth equals the number of
                            // views found so far.
                            id = R.id.row21TextView;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView6 != null) {
                                id = R.id.row22TextView;
                                TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView7 != null) {
                                    id = R.id.row23TextView;
                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textView8 != null) {
                                        id = R.id.row24TextView;
                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textView9 != null) {
                                            id = R.id.row25TextView;
                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textView10 != null) {
                                                // Example: if all ten views of the first two runs
                                                // are found but row31 is absent, id holds the
                                                // row31TextView id at this point. The null test
                                                // below fails, control falls out of every enclosing
                                                // block, and the thrown message names row31TextView.
                                                id = R.id.row31TextView;
                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (textView11 != null) {
                                                    id = R.id.row32TextView;
                                                    TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textView12 != null) {
                                                        id = R.id.row33TextView;
                                                        TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (textView13 != null) {
                                                            id = R.id.row34TextView;
                                                            TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (textView14 != null) {
                                                                id = R.id.row35TextView;
                                                                TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (textView15 != null) {
                                                                    // Adding a cell means adding a step to this chain, a
                                                                    // constructor parameter and a field, all in the same
                                                                    // relative position.
                                                                    id = R.id.row41TextView;
                                                                    TextView textView16 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView16 != null) {
                                                                        id = R.id.row42TextView;
                                                                        TextView textView17 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView17 != null) {
                                                                            id = R.id.row43TextView;
                                                                            TextView textView18 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (textView18 != null) {
                                                                                id = R.id.row44TextView;
                                                                                TextView textView19 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (textView19 != null) {
                                                                                    id = R.id.row45TextView;
                                                                                    TextView textView20 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textView20 != null) {
                                                                                        // Header views are checked only once all twenty
                                                                                        // cells are present, so a missing header is reported
                                                                                        // only when no cell is missing.
                                                                                        id = R.id.title1TextView;
                                                                                        TextView textView21 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textView21 != null) {
                                                                                            id = R.id.title2TextView;
                                                                                            TextView textView22 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textView22 != null) {
                                                                                                id = R.id.title3TextView;
                                                                                                TextView textView23 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textView23 != null) {
                                                                                                    id = R.id.title4TextView;
                                                                                                    TextView textView24 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (textView24 != null) {
                                                                                                        id = R.id.title5TextView;
                                                                                                        TextView textView25 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textView25 != null) {
                                                                                                            id = R.id.titleRow1TextView;
                                                                                                            TextView textView26 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textView26 != null) {
                                                                                                                id = R.id.titleRow2TextView;
                                                                                                                TextView textView27 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (textView27 != null) {
                                                                                                                    id = R.id.titleRow3TextView;
                                                                                                                    TextView textView28 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (textView28 != null) {
                                                                                                                        // This is the last lookup; id ends as
                                                                                                                        // titleRow4TextView only if the previous 28 lookups
                                                                                                                        // succeeded.
                                                                                                                        id = R.id.titleRow4TextView;
                                                                                                                        TextView textView29 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (textView29 != null) {
                                                                                                                            // The locals map onto the constructor by position:
                                                                                                                            // textView is row11, textView20 is row45, textView21
                                                                                                                            // to textView25 are title1 to title5, and textView26
                                                                                                                            // to textView29 are titleRow1 to titleRow4.
                                                                                                                            return new LteUsageTableBinding((LinearLayout) rootView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, textView19, textView20, textView21, textView22, textView23, textView24, textView25, textView26, textView27, textView28, textView29);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when some lookup returned null, and id still holds the value set just before
        // that lookup. getResourceName returns it in package:type/entry form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // No binding object is created on this path, so a caller that catches the exception has no
        // partially filled fields to read.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LteUsageTableBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with no parent, so the inflated root receives no
        // layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LteUsageTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. The parent is used only to
        // generate layout params, and attaching is done below, so the inflater returns the
        // inflated root rather than the parent.
        View inflate = inflater.inflate(R.layout.layout_lte_usage_table, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so it is already a child of parent when its
            // views are resolved.
            parent.addView(inflate);
        }
        // bind performs all the view lookups; inflate adds no checks of its own.
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        // Typed accessor for the root; returns the same object as getRoot.
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Satisfies the ViewBinding contract by returning the root field. It is the same object as
        // getRootLayout returns, with only the wider declared type.
        return this.rootView;
    }
}

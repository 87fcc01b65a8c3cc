/*
 * Collects the search toolbar's card root and its sixteen required child views into one holder.
 * Inflating passes the fresh root to bind, which finds each child by ID and builds the binding
 * only when every lookup succeeds. Otherwise bind throws, naming the first ID it could not find.
 * All fields are final and set once in the constructor, so callers can keep the binding without
 * checking views for null again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lornelix.core.component.video_search.EenVideoSearchBar;
import com.lornelix.hanwha.android.R;

/**
 * Typed references to the views of search_toolbar, the content EenToolbar inflates into itself.
 * The root is a MaterialCardView, whose elevation and shape the toolbar changes.
 */
public final class SearchToolbarBinding implements ViewBinding {
    /**
     * This is the same view that was passed to bind, cast to MaterialCardView. getRoot returns it
     * with that type, so callers can use card methods without casting.
     */
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ImageView btnSearchClear;

    @NonNull
    public final TextView btnText;

    @NonNull
    public final LinearLayout endActionImgContainer;

    @NonNull
    public final TextView header;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgCustom;

    @NonNull
    public final ImageView imgCustomStart;

    @NonNull
    public final ImageView imgMore;

    @NonNull
    public final ImageView imgSearch;

    @NonNull
    public final ImageView imgSort;

    @NonNull
    public final EditText searchBar;

    @NonNull
    public final FrameLayout searchClearClickArea;

    @NonNull
    public final ConstraintLayout searchContainer;

    @NonNull
    public final EenVideoSearchBar smartVideoSearchBar;

    @NonNull
    public final ImageView snapshot;

    @NonNull
    public final FrameLayout snapshotContainer;

    /**
     * The constructor stores its arguments without checks, so only bind guarantees the non-null
     * fields. Eight parameters are ImageView, so swapping two of them still compiles but binds the
     * wrong views.
     */
    public SearchToolbarBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView btnSearchClear,
            @NonNull TextView btnText,
            @NonNull LinearLayout endActionImgContainer,
            @NonNull TextView header,
            @NonNull ImageView imgBack,
            @NonNull ImageView imgCustom,
            @NonNull ImageView imgCustomStart,
            @NonNull ImageView imgMore,
            @NonNull ImageView imgSearch,
            @NonNull ImageView imgSort,
            @NonNull EditText searchBar,
            @NonNull FrameLayout searchClearClickArea,
            @NonNull ConstraintLayout searchContainer,
            @NonNull EenVideoSearchBar smartVideoSearchBar,
            @NonNull ImageView snapshot,
            @NonNull FrameLayout snapshotContainer) {
        this.rootView = rootView;
        this.btnSearchClear = btnSearchClear;
        this.btnText = btnText;
        this.endActionImgContainer = endActionImgContainer;
        this.header = header;
        this.imgBack = imgBack;
        this.imgCustom = imgCustom;
        this.imgCustomStart = imgCustomStart;
        this.imgMore = imgMore;
        this.imgSearch = imgSearch;
        this.imgSort = imgSort;
        this.searchBar = searchBar;
        this.searchClearClickArea = searchClearClickArea;
        this.searchContainer = searchContainer;
        this.smartVideoSearchBar = smartVideoSearchBar;
        this.snapshot = snapshot;
        this.snapshotContainer = snapshotContainer;
    }

    /**
     * The return type is narrowed from View to MaterialCardView, which the ViewBinding interface
     * allows.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no LayoutParams for the root until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and added afterwards, so the returned root is always the
     * inflated layout. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchToolbarBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by resource name.
        int id;
        missingId: {
            // findChildViewById searches the root's descendants but not the root itself, so the
            // card cannot match any of these IDs.
            id = R.id.btn_search_clear;
            // findChildViewById is generic, so assigning its result to ImageView inserts a cast. A
            // view with this ID but another type throws ClassCastException instead of being
            // reported missing.
            ImageView btnSearchClear = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchClear == null) {
                break missingId;
            }

            id = R.id.btn_text;
            TextView btnText = ViewBindings.findChildViewById(rootView, id);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.end_action_img_container;
            LinearLayout endActionImgContainer = ViewBindings.findChildViewById(rootView, id);
            if (endActionImgContainer == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of ID. If both header and img_back are absent, the
            // exception names header.
            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_custom;
            ImageView imgCustom = ViewBindings.findChildViewById(rootView, id);
            if (imgCustom == null) {
                break missingId;
            }

            id = R.id.img_custom_start;
            ImageView imgCustomStart = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomStart == null) {
                break missingId;
            }

            id = R.id.img_more;
            ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
            if (imgMore == null) {
                break missingId;
            }

            id = R.id.img_search;
            ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.img_sort;
            ImageView imgSort = ViewBindings.findChildViewById(rootView, id);
            if (imgSort == null) {
                break missingId;
            }

            id = R.id.search_bar;
            EditText searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_clear_click_area;
            FrameLayout searchClearClickArea = ViewBindings.findChildViewById(rootView, id);
            if (searchClearClickArea == null) {
                break missingId;
            }

            id = R.id.search_container;
            // A nested ConstraintLayout is found here like any other descendant. Its own children,
            // such as search_bar, were already matched by the earlier lookups, which search the
            // whole tree.
            ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.smart_video_search_bar;
            EenVideoSearchBar smartVideoSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (smartVideoSearchBar == null) {
                break missingId;
            }

            id = R.id.snapshot;
            ImageView snapshot = ViewBindings.findChildViewById(rootView, id);
            if (snapshot == null) {
                break missingId;
            }

            id = R.id.snapshot_container;
            FrameLayout snapshotContainer = ViewBindings.findChildViewById(rootView, id);
            if (snapshotContainer == null) {
                break missingId;
            }

            // The root is cast only after all sixteen lookups succeed. A root that is not a
            // MaterialCardView therefore throws ClassCastException even though every child exists.
            return new SearchToolbarBinding((MaterialCardView) rootView, btnSearchClear, btnText, endActionImgContainer, header, imgBack, imgCustom, imgCustomStart, imgMore, imgSearch, imgSort, searchBar, searchClearClickArea, searchContainer, smartVideoSearchBar, snapshot, snapshotContainer);
        }
        // This line is reached only through a break, when id still holds the ID that was missing.
        // The resource name makes the message readable, for example a
        // package:id/snapshot_container entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

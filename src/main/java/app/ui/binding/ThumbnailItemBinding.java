/*
 * Inflates item_thumbnail_recycler_view and holds its root plus five required children:
 * counterText and timePeriod TextViews, a nextArrow ImageView, a tabLayout and a viewPager. Both
 * inflate overloads hand the view to bind, which looks the children up in order and throws with
 * the resource name of the first absent id. As a result, a binding returned by bind has all six
 * references set.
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

import com.lornelix.core.component.RetainableTabLayout;
import com.lornelix.core.component.thumbnail.EenThumbnailViewPager;
import com.lornelix.hanwha.android.R;

public final class ThumbnailItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final ImageView nextArrow;

    @NonNull
    public final RetainableTabLayout tabLayout;

    @NonNull
    public final TextView timePeriod;

    @NonNull
    public final EenThumbnailViewPager viewPager;

    /**
     * counterText and timePeriod are both TextView, so only their position in the argument list
     * tells them apart; bind passes them in field order.
     */
    public ThumbnailItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView counterText, @NonNull ImageView nextArrow,
            @NonNull RetainableTabLayout tabLayout, @NonNull TextView timePeriod,
            @NonNull EenThumbnailViewPager viewPager) {
        this.rootView = rootView;
        this.counterText = counterText;
        this.nextArrow = nextArrow;
        this.tabLayout = tabLayout;
        this.timePeriod = timePeriod;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent means the root's layout_ attributes are ignored until the
        // caller places the view in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root layout params suited to that parent while false keeps it
        // detached. A caller whose container adds the view itself should pass attachToParent
        // false, because adding a view that already has a parent throws IllegalStateException.
        View root = inflater.inflate(R.layout.item_thumbnail_recycler_view, parent, false);
        if (attachToParent) {
          // Throws NullPointerException when the flag is true and parent is null.
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThumbnailItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        missingId: {
            id = R.id.counter_text;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = R.id.next_arrow;
            ImageView nextArrow = ViewBindings.findChildViewById(rootView, id);
            if (nextArrow == null) {
                break missingId;
            }

            // The field is typed RetainableTabLayout, so a tab layout of another class under this
            // id fails the assignment with ClassCastException.
            id = R.id.tab_layout;
            RetainableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.time_period;
            TextView timePeriod = ViewBindings.findChildViewById(rootView, id);
            if (timePeriod == null) {
                break missingId;
            }

            id = R.id.view_pager;
            EenThumbnailViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed, so a root that is not a
            // ConstraintLayout surfaces here as ClassCastException.
            return new ThumbnailItemBinding((ConstraintLayout) rootView, counterText, nextArrow,
                    tabLayout, timePeriod, viewPager);
        }
        // For example, a missing pager gives "Missing required view with ID: " followed by its
        // ...:id/view_pager resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

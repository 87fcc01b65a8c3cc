/*
 * Wraps a dashboard_user_item layout whose root view is itself the account row. Because of that,
 * one EenAccountRow instance fills both rootView and accountRow. Callers inflate or bind, then
 * reach the row through accountRow or getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.row.EenAccountRow;
import com.lornelix.hanwha.android.R;

public final class DashboardUserItemBinding implements ViewBinding {

    @NonNull
    public final EenAccountRow rootView;

    @NonNull
    public final EenAccountRow accountRow;

    public DashboardUserItemBinding(@NonNull EenAccountRow rootView, @NonNull EenAccountRow accountRow) {
        this.rootView = rootView;
        this.accountRow = accountRow;
    }

    @NonNull
    @Override
    public EenAccountRow getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attachToParent false defers the add to the branch below, so the view is attached at most
        // once before bind receives it.
        View view = inflater.inflate(R.layout.dashboard_user_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DashboardUserItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // No child lookup is done because the root is the row itself. A root of any other view
            // type fails this cast with ClassCastException rather than a missing-ID error.
            EenAccountRow accountRow = (EenAccountRow) rootView;
            return new DashboardUserItemBinding(accountRow, accountRow);
        }
    }
}

/*
 * Binds the user add cameras layout: a list, an empty state, a shimmer loader, a progress view and
 * a toolbar, each resolved by id and kept in final fields next to the ConstraintLayout root.
 * Either inflate overload produces the root and passes it to bind. bind checks the children in a
 * fixed order and throws on the first one absent, so a returned binding has every view present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.hanwha.android.R;

public final class UserAddCamerasBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The binding only stores this RecyclerView reference and sets nothing on it.
     */
    @NonNull
    public final RecyclerView content;

    @NonNull
    public final EenEmptyState emptyState;

    /**
     * loader and progress are separate required ids, so the layout must contain both for bind to
     * return.
     */
    @NonNull
    public final EenShimmerRepeatLayout loader;

    @NonNull
    public final EenProgressView progress;

    @NonNull
    public final EenToolbar toolbar;

    public UserAddCamerasBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull RecyclerView content,
        @NonNull EenEmptyState emptyState,
        @NonNull EenShimmerRepeatLayout loader,
        @NonNull EenProgressView progress,
        @NonNull EenToolbar toolbar
    ) {
        this.rootView = rootView;
        this.content = content;
        this.emptyState = emptyState;
        this.loader = loader;
        this.progress = progress;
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
    public static UserAddCamerasBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static UserAddCamerasBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToRoot false so bind gets the layout root rather than the parent.
      View root = inflater.inflate(R.layout.fragment_user_add_cameras, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static UserAddCamerasBinding bind(@NonNull View rootView) {
      // Looks up each required child; the first missing one is reported by its resource name.
      int id;
      missingId: {
        // Checked in the order content, empty_state, loader, progress, toolbar. With loader and
        // toolbar both missing, the message names loader.
        id = R.id.content;
        RecyclerView content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
          break missingId;
        }

        // The id empty_state is snake case, while the field is emptyState.
        id = R.id.empty_state;
        EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
        if (emptyState == null) {
          break missingId;
        }

        id = R.id.loader;
        EenShimmerRepeatLayout loader = ViewBindings.findChildViewById(rootView, id);
        if (loader == null) {
          break missingId;
        }

        id = R.id.progress;
        EenProgressView progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
          break missingId;
        }

        id = R.id.toolbar;
        EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        // Only reached after all five lookups found a view. The cast checks that the root is a
        // ConstraintLayout.
        return new UserAddCamerasBinding((ConstraintLayout) rootView, content, emptyState, loader,
            progress, toolbar);
      }
      // id holds the id whose lookup failed, converted to its full resource name for the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the layout edit mode screen: a shimmer loader, a RecyclerView and a
 * toolbar, all under a LinearLayoutCompat root. The inflate overloads load the layout and pass the
 * root to bind. bind finds the three children in order and builds the holder, or throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.hanwha.android.R;

public final class LayoutEditModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EenShimmerRepeatLayout loader;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EenToolbar toolbar;

  public LayoutEditModeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EenShimmerRepeatLayout loader, @NonNull RecyclerView recycler,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.loader = loader;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // The return type is LinearLayoutCompat, unlike the ConstraintLayout roots of the other
    // screens, because bind casts to that type.
    return rootView;
  }

  @NonNull
  public static LayoutEditModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done explicitly below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_layout_edit_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is loader, recycler, toolbar; a null from any lookup ends the block with id naming
    // that view.
    missingId: {
      id = R.id.loader;
      EenShimmerRepeatLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast fails with ClassCastException if
      // the root is another layout type.
      return new LayoutEditModeBinding((LinearLayoutCompat) rootView, loader, recycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view by its resource name; for example, if recycler is absent the
    // message names recycler even when toolbar is absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives callers typed references to the views of one inflated layout so they need no id lookups of
 * their own. Either inflate overload builds the view tree and passes its root to bind. bind looks
 * up each required child by id in a fixed alphabetical order and stops at the first one that is
 * absent, throwing an exception that names it. When every lookup succeeds, bind passes all of them
 * to the constructor, which stores them in final fields set once. getRoot then returns the
 * inflated ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenPicker;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

/**
 * A view binding for the fragment R.layout.fragment_access_period.
 */
public final class FragmentAccessPeriodBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts the inflated root to ConstraintLayout, so a
   * layout whose root is another view type fails with ClassCastException before the constructor
   * runs.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView accessDescription;

  @NonNull
  public final RecyclerView accessRecyclerView;

  @NonNull
  public final EenPicker accessTypesPicker;

  @NonNull
  public final EenButton addPeriod;

  @NonNull
  public final ConstraintLayout emptyContent;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final ImageView scheduleIcon;

  @NonNull
  public final TextView scheduleTitle;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Stores the references as given and checks none of them. Only bind guarantees that they are
   * non-null and belong to one inflated tree.
   */
  public FragmentAccessPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessDescription, @NonNull RecyclerView accessRecyclerView,
      @NonNull EenPicker accessTypesPicker, @NonNull EenButton addPeriod,
      @NonNull ConstraintLayout emptyContent, @NonNull EenProgressView progressBar,
      @NonNull ImageView scheduleIcon, @NonNull TextView scheduleTitle,
      @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.accessDescription = accessDescription;
    this.accessRecyclerView = accessRecyclerView;
    this.accessTypesPicker = accessTypesPicker;
    this.addPeriod = addPeriod;
    this.emptyContent = emptyContent;
    this.progressBar = progressBar;
    this.scheduleIcon = scheduleIcon;
    this.scheduleTitle = scheduleTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAccessPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent so that it can build layout params from it, but always with attach
    // set to false; attaching happens separately below. If attachToParent is true while parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_access_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessPeriodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the failing lookup,
    // so later views are never searched. For example, if add_period is absent, the three earlier
    // lookups succeed and the exception names add_period; empty_content through toolbar are never
    // checked.
    missingId: {
      id = R.id.access_description;
      TextView accessDescription = ViewBindings.findChildViewById(rootView, id);
      if (accessDescription == null) {
        break missingId;
      }

      id = R.id.access_recycler_view;
      RecyclerView accessRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accessRecyclerView == null) {
        break missingId;
      }

      id = R.id.access_types_picker;
      EenPicker accessTypesPicker = ViewBindings.findChildViewById(rootView, id);
      if (accessTypesPicker == null) {
        break missingId;
      }

      id = R.id.add_period;
      EenButton addPeriod = ViewBindings.findChildViewById(rootView, id);
      if (addPeriod == null) {
        break missingId;
      }

      id = R.id.empty_content;
      ConstraintLayout emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.schedule_icon;
      ImageView scheduleIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduleIcon == null) {
        break missingId;
      }

      id = R.id.schedule_title;
      TextView scheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentAccessPeriodBinding((ConstraintLayout) rootView, accessDescription,
          accessRecyclerView, accessTypesPicker, addPeriod, emptyContent, progressBar, scheduleIcon,
          scheduleTitle, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // <package>:id/add_period. It throws Resources.NotFoundException itself if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_notify layout to typed references for its ConstraintLayout root and twelve
 * child views. Among them are an EenPicker, an EenProgressView, an EenToolbar, a LinearLayout, a
 * nested ConstraintLayout, an ImageView and six TextViews. inflate hands the new root to bind,
 * which looks the twelve ids up one after another and constructs the binding only once every one
 * has been found. Callers then reach the screen's views through the public final fields rather
 * than through their own id lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenPicker;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

/**
 * View binding for the {@code fragment_notify} layout.
 */
public final class NotifyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EenPicker accessTypesPicker;

  @NonNull
  public final LinearLayout customHoursContent;

  /**
   * emptyContent is itself a ConstraintLayout inside the root, held as a plain child view rather
   * than as a separate binding.
   */
  @NonNull
  public final ConstraintLayout emptyContent;

  @NonNull
  public final TextView pickerCustomHourEnd;

  @NonNull
  public final TextView pickerCustomHourStart;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final ImageView scheduleIcon;

  @NonNull
  public final TextView scheduleTitle;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final TextView tvAccessDescription;

  /**
   * Parameter order follows the field order, which is alphabetical by id. bind passes the found
   * views in this same order, so adding a view means changing the fields, this constructor and
   * bind together.
   */
  public NotifyBinding(@NonNull ConstraintLayout rootView, @NonNull EenPicker accessTypesPicker,
      @NonNull LinearLayout customHoursContent, @NonNull ConstraintLayout emptyContent,
      @NonNull TextView pickerCustomHourEnd, @NonNull TextView pickerCustomHourStart,
      @NonNull EenProgressView progressBar, @NonNull ImageView scheduleIcon,
      @NonNull TextView scheduleTitle, @NonNull TextView textEnd, @NonNull TextView textStart,
      @NonNull EenToolbar toolbar, @NonNull TextView tvAccessDescription) {
    this.root = rootView;
    this.accessTypesPicker = accessTypesPicker;
    this.customHoursContent = customHoursContent;
    this.emptyContent = emptyContent;
    this.pickerCustomHourEnd = pickerCustomHourEnd;
    this.pickerCustomHourStart = pickerCustomHourStart;
    this.progressBar = progressBar;
    this.scheduleIcon = scheduleIcon;
    this.scheduleTitle = scheduleTitle;
    this.textEnd = textEnd;
    this.textStart = textStart;
    this.toolbar = toolbar;
    this.tvAccessDescription = tvAccessDescription;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static NotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container from which to build layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyBinding bind(@NonNull View rootView) {
    // id is written before every lookup so that, after a break, it names the missing view. The
    // first missing id in lookup order is the one reported, even if later ones are missing too.
    int id;
    // Leaving this block means the view with the current id was not found
    missingId: {
      id = R.id.access_types_picker;
      EenPicker accessTypesPicker = ViewBindings.findChildViewById(rootView, id);
      if (accessTypesPicker == null) {
        break missingId;
      }

      id = R.id.custom_hours_content;
      LinearLayout customHoursContent = ViewBindings.findChildViewById(rootView, id);
      if (customHoursContent == null) {
        break missingId;
      }

      id = R.id.empty_content;
      ConstraintLayout emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.picker_custom_hour_end;
      TextView pickerCustomHourEnd = ViewBindings.findChildViewById(rootView, id);
      if (pickerCustomHourEnd == null) {
        break missingId;
      }

      id = R.id.picker_custom_hour_start;
      TextView pickerCustomHourStart = ViewBindings.findChildViewById(rootView, id);
      if (pickerCustomHourStart == null) {
        break missingId;
      }

      id = R.id.progressBar;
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

      id = R.id.text_end;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      // The lookup only searches within rootView, so a toolbar with the same id elsewhere in the
      // window does not satisfy it.
      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_access_description;
      TextView tvAccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessDescription == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast needs the layout root to be a
      // ConstraintLayout.
      return new NotifyBinding((ConstraintLayout) rootView, accessTypesPicker, customHoursContent,
          emptyContent, pickerCustomHourEnd, pickerCustomHourStart, progressBar, scheduleIcon,
          scheduleTitle, textEnd, textStart, toolbar, tvAccessDescription);
    }
    // getResourceName turns the integer id into its full package:type/name form, so the message
    // gives the id's name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

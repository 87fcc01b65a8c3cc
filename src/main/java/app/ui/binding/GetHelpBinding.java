/*
 * Binds the get-help screen: a ConstraintLayout root with a close icon, a heading, a divider, a
 * loader, and three parallel contact sections. The sections are sales, support and ticket, and
 * each has a container, an icon, a title and a description. The inflate overloads build the view
 * tree and pass it to bind. bind resolves all seventeen children by id in a fixed order and
 * constructs the binding only when none is missing. Otherwise it throws a NullPointerException
 * naming the first missing id, so callers can rely on every field being non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GetHelpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * The sales, support and ticket containers are each looked up separately, so every section can
   * be reached on its own, for example to show or hide it.
   */
  @NonNull
  public final ConstraintLayout contactSalesContainer;

  @NonNull
  public final ConstraintLayout contactSupportContainer;

  @NonNull
  public final ConstraintLayout contactTicketContainer;

  /**
   * Typed as plain View, so any view class at this id satisfies the lookup; a narrower type would
   * make the cast in bind stricter.
   */
  @NonNull
  public final View divider;

  /**
   * Found among the root's descendants rather than being the root itself, so it is a separate view
   * from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout getHelpContainer;

  @NonNull
  public final EenProgressView loader;

  /**
   * The fields of each section follow the same description, icon and title pattern; code that
   * fills one section can mirror the others by swapping the prefix.
   */
  @NonNull
  public final TextView salesDescription;

  @NonNull
  public final ImageView salesGetHelpIcon;

  @NonNull
  public final TextView salesTitle;

  @NonNull
  public final TextView supportDescription;

  @NonNull
  public final ImageView supportGetHelpIcon;

  @NonNull
  public final TextView supportTitle;

  @NonNull
  public final TextView ticketDescription;

  @NonNull
  public final ImageView ticketGetHelpIcon;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final TextView title;

  /**
   * The parameters are positional and several share a type, such as six TextViews and four
   * ImageViews, so a swapped argument still compiles; bind passes them in declaration order.
   */
  public GetHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout contactSalesContainer,
      @NonNull ConstraintLayout contactSupportContainer,
      @NonNull ConstraintLayout contactTicketContainer, @NonNull View divider,
      @NonNull ConstraintLayout getHelpContainer, @NonNull EenProgressView loader,
      @NonNull TextView salesDescription, @NonNull ImageView salesGetHelpIcon,
      @NonNull TextView salesTitle, @NonNull TextView supportDescription,
      @NonNull ImageView supportGetHelpIcon, @NonNull TextView supportTitle,
      @NonNull TextView ticketDescription, @NonNull ImageView ticketGetHelpIcon,
      @NonNull TextView ticketTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.contactSalesContainer = contactSalesContainer;
    this.contactSupportContainer = contactSupportContainer;
    this.contactTicketContainer = contactTicketContainer;
    this.divider = divider;
    this.getHelpContainer = getHelpContainer;
    this.loader = loader;
    this.salesDescription = salesDescription;
    this.salesGetHelpIcon = salesGetHelpIcon;
    this.salesTitle = salesTitle;
    this.supportDescription = supportDescription;
    this.supportGetHelpIcon = supportGetHelpIcon;
    this.supportTitle = supportTitle;
    this.ticketDescription = ticketDescription;
    this.ticketGetHelpIcon = ticketGetHelpIcon;
    this.ticketTitle = ticketTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only guides layout parameters; attaching is deferred to the check below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_get_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if only ticket_title is absent, the first fourteen lookups succeed, id is
    // ticket_title at the break, and the message names it.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.contact_sales_container;
      ConstraintLayout contactSalesContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactSalesContainer == null) {
        break missingId;
      }

      id = R.id.contact_support_container;
      ConstraintLayout contactSupportContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportContainer == null) {
        break missingId;
      }

      id = R.id.contact_ticket_container;
      ConstraintLayout contactTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactTicketContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      // findChildViewById returns the result as the requested type, so a view of the wrong class
      // at an id fails with a cast error rather than with the missing-view message.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.get_help_container;
      ConstraintLayout getHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (getHelpContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      EenProgressView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.sales_description;
      TextView salesDescription = ViewBindings.findChildViewById(rootView, id);
      if (salesDescription == null) {
        break missingId;
      }

      id = R.id.sales_get_help_icon;
      ImageView salesGetHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (salesGetHelpIcon == null) {
        break missingId;
      }

      id = R.id.sales_title;
      TextView salesTitle = ViewBindings.findChildViewById(rootView, id);
      if (salesTitle == null) {
        break missingId;
      }

      id = R.id.support_description;
      TextView supportDescription = ViewBindings.findChildViewById(rootView, id);
      if (supportDescription == null) {
        break missingId;
      }

      id = R.id.support_get_help_icon;
      ImageView supportGetHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportGetHelpIcon == null) {
        break missingId;
      }

      id = R.id.support_title;
      TextView supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      id = R.id.ticket_description;
      TextView ticketDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescription == null) {
        break missingId;
      }

      id = R.id.ticket_get_help_icon;
      ImageView ticketGetHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketGetHelpIcon == null) {
        break missingId;
      }

      id = R.id.ticket_title;
      TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported one, so this lookup works exactly
      // like the others.
      id = com.lornelix.hanwha.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new GetHelpBinding((ConstraintLayout) rootView, close, contactSalesContainer,
          contactSupportContainer, contactTicketContainer, divider, getHelpContainer, loader,
          salesDescription, salesGetHelpIcon, salesTitle, supportDescription, supportGetHelpIcon,
          supportTitle, ticketDescription, ticketGetHelpIcon, ticketTitle, title);
    }
    // Reached only through a break; getResourceName converts the failed id into a readable name of
    // the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the bridge configurator menu screen: a ConstraintLayout root holding a content
 * LinearLayout, fifteen EenTextRow info rows, reboot and erase-all-data buttons, a toolbar and a
 * FrameLayout used as the progress overlay. Both inflate overloads parse the layout and hand the
 * root to bind. bind resolves every child by id in a fixed order and builds the binding only if
 * all nineteen are found. Otherwise it throws a NullPointerException that names the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

public final class MenuBridgeConfiguratorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenTextRow attachIdRow;

  @NonNull
  public final EenTextRow camLanRow;

  @NonNull
  public final EenTextRow changePasswordRow;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EenTextRow diagnosticsRow;

  @NonNull
  public final EenButton eraseAllDataButton;

  @NonNull
  public final EenTextRow esnRow;

  @NonNull
  public final EenTextRow guidRow;

  @NonNull
  public final EenTextRow lteRow;

  @NonNull
  public final EenTextRow modelRow;

  /**
   * Typed as FrameLayout, so only FrameLayout and View methods are reachable through this field.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final EenButton rebootButton;

  @NonNull
  public final EenTextRow routingRow;

  @NonNull
  public final EenTextRow serialRow;

  @NonNull
  public final EenTextRow stateRow;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final EenTextRow versionRow;

  @NonNull
  public final EenTextRow wanRow;

  @NonNull
  public final EenTextRow wifiRow;

  /**
   * Parameter names carry the Bridge suffix of the layout ids, while the fields drop it. Arguments
   * are positional, and fifteen of them share the EenTextRow type, so a swapped pair still
   * compiles; the order here must match the call in bind.
   */
  public MenuBridgeConfiguratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenTextRow attachIdRowBridge, @NonNull EenTextRow camLanRowBridge,
      @NonNull EenTextRow changePasswordRowBridge, @NonNull LinearLayout content,
      @NonNull EenTextRow diagnosticsRowBridge, @NonNull EenButton eraseAllDataButton,
      @NonNull EenTextRow esnRowBridge, @NonNull EenTextRow guidRowBridge, @NonNull EenTextRow lteRowBridge,
      @NonNull EenTextRow modelRowBridge, @NonNull FrameLayout progressBar,
      @NonNull EenButton rebootButton, @NonNull EenTextRow routingRowBridge,
      @NonNull EenTextRow serialRowBridge, @NonNull EenTextRow stateRowBridge, @NonNull EenToolbar toolbar,
      @NonNull EenTextRow versionRowBridge, @NonNull EenTextRow wanRowBridge, @NonNull EenTextRow wifiRowBridge) {
    this.rootView = rootView;
    this.attachIdRow = attachIdRowBridge;
    this.camLanRow = camLanRowBridge;
    this.changePasswordRow = changePasswordRowBridge;
    this.content = content;
    this.diagnosticsRow = diagnosticsRowBridge;
    this.eraseAllDataButton = eraseAllDataButton;
    this.esnRow = esnRowBridge;
    this.guidRow = guidRowBridge;
    this.lteRow = lteRowBridge;
    this.modelRow = modelRowBridge;
    this.progressBar = progressBar;
    this.rebootButton = rebootButton;
    this.routingRow = routingRowBridge;
    this.serialRow = serialRowBridge;
    this.stateRow = stateRowBridge;
    this.toolbar = toolbar;
    this.versionRow = versionRowBridge;
    this.wanRow = wanRowBridge;
    this.wifiRow = wifiRowBridge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while hard-coding attach to false lets the parent supply layout
    // parameters without attaching the view. The optional attach is done next, so the view is
    // added at most once.
    View root = inflater.inflate(R.layout.fragment_menu_bridge_configurator, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with null this line throws before any
      // view lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBridgeConfiguratorBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Every failed lookup uses break to leave this labelled block, skipping the remaining lookups
    // and the constructor. id is left holding the id that failed, which the code after the block
    // reports.
    missingId: {
      // Lookups run in alphabetical order of the fields, and the first miss ends the search. If
      // several views are missing, only the first in this order is reported: with both
      // lteRowBridge and wifiRowBridge absent, the message names lteRowBridge.
      id = R.id.attachIdRowBridge;
      // findChildViewById is generic, so the cast to EenTextRow happens at this assignment. A view
      // that has this id but a different class throws ClassCastException rather than the
      // missing-view exception.
      EenTextRow attachIdRow = ViewBindings.findChildViewById(rootView, id);
      if (attachIdRow == null) {
        break missingId;
      }

      id = R.id.camLanRowBridge;
      EenTextRow camLanRow = ViewBindings.findChildViewById(rootView, id);
      if (camLanRow == null) {
        break missingId;
      }

      id = R.id.changePasswordRowBridge;
      EenTextRow changePasswordRow = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRow == null) {
        break missingId;
      }

      // content, progressBar and toolbar use plain ids without the Bridge suffix. Their lookups
      // follow the same rule: the id must be found under rootView, and the view must fit the
      // declared type.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.diagnosticsRowBridge;
      EenTextRow diagnosticsRow = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsRow == null) {
        break missingId;
      }

      id = R.id.eraseAllDataButton;
      EenButton eraseAllDataButton = ViewBindings.findChildViewById(rootView, id);
      if (eraseAllDataButton == null) {
        break missingId;
      }

      id = R.id.esnRowBridge;
      EenTextRow esnRow = ViewBindings.findChildViewById(rootView, id);
      if (esnRow == null) {
        break missingId;
      }

      id = R.id.guidRowBridge;
      EenTextRow guidRow = ViewBindings.findChildViewById(rootView, id);
      if (guidRow == null) {
        break missingId;
      }

      id = R.id.lteRowBridge;
      EenTextRow lteRow = ViewBindings.findChildViewById(rootView, id);
      if (lteRow == null) {
        break missingId;
      }

      id = R.id.modelRowBridge;
      EenTextRow modelRow = ViewBindings.findChildViewById(rootView, id);
      if (modelRow == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rebootButton;
      EenButton rebootButton = ViewBindings.findChildViewById(rootView, id);
      if (rebootButton == null) {
        break missingId;
      }

      id = R.id.routingRowBridge;
      EenTextRow routingRow = ViewBindings.findChildViewById(rootView, id);
      if (routingRow == null) {
        break missingId;
      }

      id = R.id.serialRowBridge;
      EenTextRow serialRow = ViewBindings.findChildViewById(rootView, id);
      if (serialRow == null) {
        break missingId;
      }

      id = R.id.stateRowBridge;
      EenTextRow stateRow = ViewBindings.findChildViewById(rootView, id);
      if (stateRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.versionRowBridge;
      EenTextRow versionRow = ViewBindings.findChildViewById(rootView, id);
      if (versionRow == null) {
        break missingId;
      }

      id = R.id.wanRowBridge;
      EenTextRow wanRow = ViewBindings.findChildViewById(rootView, id);
      if (wanRow == null) {
        break missingId;
      }

      id = R.id.wifiRowBridge;
      EenTextRow wifiRow = ViewBindings.findChildViewById(rootView, id);
      if (wifiRow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nineteen lookups succeed, so a root of
      // another type throws ClassCastException here instead of the missing-view error.
      return new MenuBridgeConfiguratorBinding((ConstraintLayout) rootView, attachIdRow, camLanRow,
          changePasswordRow, content, diagnosticsRow, eraseAllDataButton, esnRow, guidRow, lteRow,
          modelRow, progressBar, rebootButton, routingRow, serialRow, stateRow, toolbar,
          versionRow, wanRow, wifiRow);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing reboot button gives a message ending in id/rebootButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

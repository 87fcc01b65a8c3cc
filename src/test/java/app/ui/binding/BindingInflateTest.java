/*
 * Each test inflates one binding under the app theme and checks its fields against the inflated
 * views. The last test checks that bind on an unrelated layout fails with a message naming the
 * missing view.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates representative bindings through their own inflate(): each layout must hold every view
 * its binding's bind() looks up, with the type it casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

  /**
   * The app theme wraps the context so theme attributes used by the layouts resolve during
   * inflation.
   */
  private static LayoutInflater inflater() {
    Context app = ApplicationProvider.getApplicationContext();
    return LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
  }

  @Test
  public void plainBindingFindsEveryView() {
    TextRowBinding binding = TextRowBinding.inflate(inflater());

    assertSame(binding.rootView, binding.getRoot());
    // The layout's root view is also the view with id textRow, so that field and getRoot name the
    // same view.
    assertSame(binding.rootView, binding.textRow);
    assertSame(binding.header, binding.getRoot().findViewById(R.id.header));
    assertSame(binding.value, binding.getRoot().findViewById(R.id.value));
    assertNotNull(binding.headerContainer);
  }

  @Test
  public void includedLayoutsAreBoundThroughTheirOwnBinding() {
    LteBridgeConfiguratorBinding binding = LteBridgeConfiguratorBinding.inflate(inflater());

    // The include's id replaces the included root's id, and the nested binding wraps that root.
    assertEquals(R.id.apnRowBridge, binding.apnRowBridge.getRoot().getId());
    // The included row sits directly inside the content view of the outer layout.
    assertSame(binding.content, binding.apnRowBridge.getRoot().getParent());
    assertNotNull(binding.modemRowBridge.itemTextName);
    assertNotNull(binding.throttleRowBridge.itemCheck);
    assertNotNull(binding.lteUsageTable.titleRow4TextView);
    assertNotNull(binding.toolbar);
  }

  @Test
  public void customViewRootInflatesItsOwnContent() {
    FrameLayout parent = new FrameLayout(inflater().getContext());

    // With attachToParent true the inflated root is added to parent, which the next check confirms
    // as child 0.
    RowTextBinding binding = RowTextBinding.inflate(inflater(), parent, true);

    assertTrue(binding.getRoot() instanceof EenTextRow);
    assertSame(binding.getRoot(), parent.getChildAt(0));
    // EenTextRow fills itself from view_text_row through TextRowBinding.
    assertNotNull(binding.root.getBinding().header);
  }

  @Test
  public void bindOnAnotherLayoutNamesTheFirstMissingView() {
    TextRowBinding other = TextRowBinding.inflate(inflater());
    try {
      // bind looks up views in a fixed order and throws on the first one missing; the plain text
      // row lacks the check view, so its name is the one reported.
      BridgeFieldRowBinding.bind(other.getRoot());
      fail("bind() accepted a layout without its views");
    } catch (NullPointerException e) {
      assertEquals("Missing required view with ID: com.lornelix.hanwha.android:id/iv_item_check",
          e.getMessage());
    }
  }
}

package com.lornelix.core;
import static org.junit.Assert.*;
import androidx.test.core.app.ApplicationProvider;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
  @Test public void resources() {
    Context c = ApplicationProvider.getApplicationContext();
    assertEquals("Video Cloud", c.getString(com.lornelix.hanwha.android.R.string.app_name));
  }
}

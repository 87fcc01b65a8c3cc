/*
 * Click listener whose onClick does nothing with the clicked view.
 */
package com.lornelix.core.ui.dashboard.home;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
    }
}

package com.lornelix.core.component.bridge_configurator.view;

import android.widget.TextView;

import kotlin.text.StringsKt__StringsKt;

public final class BridgeTextBinder {

    public static void setTrimmedText(String str, TextView textView) {
        // The String form of whatever C5 returns for str is what the TextView shows.
        textView.setText(StringsKt__StringsKt.C5(str).toString());
    }
}

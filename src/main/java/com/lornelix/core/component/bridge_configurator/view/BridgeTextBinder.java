package com.lornelix.core.component.bridge_configurator.view;

import android.widget.TextView;

import kotlin.text.StringsKt;

public final class BridgeTextBinder {

    public static void setTrimmedText(String text, TextView textView) {
        // The TextView shows text without leading and trailing whitespace.
        textView.setText(StringsKt.trim((CharSequence) text).toString());
    }
}

package com.lornelix.core.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A no-op implementation of TextWatcher.
 * Useful for classes that only need to override specific TextWatcher methods.
 */
public class EmptyTextWatcher implements TextWatcher {
    /**
     * Each method ignores its arguments, including null, so subclasses can override any one of
     * them without calling super.
     */
    @Override
    public void afterTextChanged(@org.jetbrains.annotations.Nullable Editable editable) {}

    @Override
    public void beforeTextChanged(@org.jetbrains.annotations.Nullable CharSequence sequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(@org.jetbrains.annotations.Nullable CharSequence sequence, int start, int before, int count) {}
}

package com.lornelix.core.ui.login.view;

import android.view.View;

/**
 * Stores the fragment passed to the constructor in a public final field.
 */
public final class LoginLongClickListener implements View.OnLongClickListener {
    public final LoginFragment fragment;

    @Override
    public final boolean onLongClick(View it) {
        throw null;
    }

    public LoginLongClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}

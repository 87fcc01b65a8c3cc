package com.lornelix.core.ui.login.view;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

/**
 * Stores the fragment passed to the constructor in a public final field. A long press on the login
 * screen's logo opens the environment dialog.
 */
public final class LoginLongClickListener implements View.OnLongClickListener {
    public final LoginFragment fragment;

    @Override
    public final boolean onLongClick(View view) {
        NavHostFragment.findNavController(fragment)
                .navigate(EnvironmentDialogDirections.Companion.environmentDialogDirections());
        return true;
    }

    public LoginLongClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}

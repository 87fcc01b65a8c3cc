package com.lornelix.core.ui.login.screen.reset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelix.core.component.LoadingButtonView;
import com.lornelix.core.component.RoundedEditField;
import com.lornelix.core.model.VMSError;
import com.lornelix.core.ui.login.screen.base.BaseLoginFragment;
import com.lornelix.hanwha.android.R;

import com.lornelix.core.ui.login.reset.event.PasswordResetEvent;
import com.lornelix.core.ui.login.viewmodel.UserActionViewModel;
import com.lornelix.core.util.event.ConsumableEvent;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\0 \r2\u00020\u0001:\u0001\rB\u0005\u00a2\u0006\u0002\u0010\u0002J&\u0010\u0003\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J\b\u0010\u000b\u001a\u00020\fH\u0016\u00a8\u0006\u000e"}, d2 = {"Lcom/lornelix/core/ui/login/screen/reset/ResetPasswordFragment;", "Lcom/lornelix/core/ui/login/screen/base/BaseLoginFragment;", "()V", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onResume", "", "Companion", "core_WExampleRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class ResetPasswordFragment extends BaseLoginFragment {
    @NotNull
    public static final String TAG = "ResetPasswordFragment";

    @NotNull
    public static final ResetPasswordFragment.Companion Companion = new Companion(null);

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…ssword, container, false)");
        setRootLayout(view);

        ((LoadingButtonView) getRootLayout().findViewById(R.id.btn_submit_new_password)).setOnClickListener(
            v -> onSubmitClick(this, v));

        ((LoadingButtonView) getRootLayout().findViewById(R.id.btn_cancel_reset_password)).setOnClickListener(
            v -> onCancelClick(this, v));

        return getRootLayout();
    }

    public static final void onSubmitClick(ResetPasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (((RoundedEditField) fragment.getRootLayout().findViewById(R.id.edit_confirm_password)).validate()) {
            if (Intrinsics.areEqual(((RoundedEditField) fragment.getRootLayout().findViewById(R.id.edit_new_password)).getText(), ((RoundedEditField) fragment.getRootLayout().findViewById(R.id.edit_confirm_password)).getText())) {
                fragment.hideKeyboard();

                ((LoadingButtonView) fragment.getRootLayout().findViewById(R.id.btn_submit_new_password)).startAnimation();

                String newPassword = ((RoundedEditField) fragment.getRootLayout().findViewById(R.id.edit_confirm_password)).getText();
                UserActionViewModel viewModel = fragment.getViewModel();
                String email = fragment.getViewModel().getEmail();
                Intrinsics.checkNotNull(email);
                viewModel.onEvent(new PasswordResetEvent.SubmitNewPassword(email, newPassword));
            } else {
                RoundedEditField editField = (RoundedEditField) fragment.getRootLayout().findViewById(R.id.edit_confirm_password);
                String string = fragment.getString(R.string.PasswordsDoNotMatch);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.PasswordsDoNotMatch)");
                editField.setErrorAndShow(string);
            }
        }
    }

    public static final void onCancelClick(ResetPasswordFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().onEvent(PasswordResetEvent.Cancel.INSTANCE);
    }

    @Override
    public void onResume() {
        super.onResume();

        getViewModel().getErrorEvent().observe(this, it -> {
            onResetError(this, it);
        });
    }

    public static final void onResetError(ResetPasswordFragment fragment, ConsumableEvent result) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        VMSError error = (VMSError) result.getContentIfNotHandled();
        if(error != null) {
            ((RoundedEditField) fragment.getRootLayout().findViewById(R.id.edit_confirm_password)).setErrorAndShow(error.getGeneralMessage());
            ((LoadingButtonView) fragment.getRootLayout().findViewById(R.id.btn_submit_new_password)).restore(true);
        }
    }

    // No cached views to clear.
    public void clearFindViewByIdCache() {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

package com.lornelix.core.ui.reseller_dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.ActivityResellerDashboardRootBinding;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\r"}, d2 = {"Lcom/lornelix/core/ui/reseller_dashboard/ResellerDashboardRootActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "()V", "binding", "Lcom/lornelix/core/databinding/ActivityResellerDashboardRootBinding;", "getBinding", "()Lcom/lornelix/core/databinding/ActivityResellerDashboardRootBinding;", "setBinding", "(Lcom/lornelix/core/databinding/ActivityResellerDashboardRootBinding;)V", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "core_WExampleRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class ResellerDashboardRootActivity extends AppCompatActivity {
    public ActivityResellerDashboardRootBinding binding;

    @NotNull
    public final ActivityResellerDashboardRootBinding getBinding() {
        ActivityResellerDashboardRootBinding activityResellerDashboardRootBinding = this.binding;
        if (activityResellerDashboardRootBinding != null) {
            return activityResellerDashboardRootBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(@NotNull ActivityResellerDashboardRootBinding activityResellerDashboardRootBinding) {
        Intrinsics.checkNotNullParameter(activityResellerDashboardRootBinding, "<set-?>");
        this.binding = activityResellerDashboardRootBinding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResellerDashboardRootBinding inflate = ActivityResellerDashboardRootBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setBinding(inflate);
        setContentView(getBinding().getRoot());
    }

    // No cached views to clear.
    public void clearFindViewByIdCache() {
    }
}

/*
 * Answers account-setting questions by checking two sources in order. First it checks whether the
 * settings string passed in contains the setting's name as a case-sensitive substring. Then it
 * checks whether the session's current account reports that flag as exactly 1. Either source alone
 * is enough for true, and a null settings string or a missing account just skips that source.
 * Billing differs: when either source marks it disabled, the master account still gets false.
 */
package com.lornelix.core.util;

import com.lornelix.core.data_manager.SessionManager;
import com.lornelix.core.model.account.AccountResponse;

import kotlin.text.StringsKt;

public final class AccountSettingsChecker {
    @org.jetbrains.annotations.Nullable
    public final String settings;

    public AccountSettingsChecker(@org.jetbrains.annotations.Nullable String settings) {
        this.settings = settings;
    }

    public final boolean isDisableAllSettings() {
        String settings = this.settings;
        // The match is on the key text alone, so any settings string containing the name returns
        // true, whatever text surrounds it.
        if (settings != null && StringsKt.contains(settings, "is_disable_all_settings", false)) {
            return true;
        }
        // Falls back to the session account. A null account or null flag gives false, and only the
        // exact value 1 counts.
        AccountResponse account = SessionManager.INSTANCE.getAccount();
        Integer disableAllSettings;
        return account != null && (disableAllSettings = account.isDisableAllSettings()) != null
                && disableAllSettings.intValue() == 1;
    }

    public final boolean isAddDeleteDisabled() {
        String settings = this.settings;
        if (settings != null && StringsKt.contains(settings, "is_add_delete_disabled", false)) {
            return true;
        }
        AccountResponse account = SessionManager.INSTANCE.getAccount();
        Integer addDeleteDisabled;
        return account != null && (addDeleteDisabled = account.isAddDeleteDisabled()) != null
                && addDeleteDisabled.intValue() == 1;
    }

    public final boolean isAdvancedDisabled() {
        String settings = this.settings;
        if (settings != null && StringsKt.contains(settings, "is_advanced_disabled", false)) {
            return true;
        }
        AccountResponse account = SessionManager.INSTANCE.getAccount();
        Integer advancedDisabled;
        return account != null && (advancedDisabled = account.isAdvancedDisabled()) != null
                && advancedDisabled.intValue() == 1;
    }

    public final boolean isBillingDisabled() {
        String settings = this.settings;
        // This is the negated form of the same two checks, so reaching the final return means some
        // source marked billing disabled.
        if (!(settings != null && StringsKt.contains(settings, "is_billing_disabled", false))) {
            AccountResponse account = SessionManager.INSTANCE.getAccount();
            Integer billingDisabled;
            if (!(account != null && (billingDisabled = account.isBillingDisabled()) != null
                    && billingDisabled.intValue() == 1)) {
                // Neither source marks billing disabled, so the master-account check is never
                // reached.
                return false;
            }
        }
        // Billing stays enabled for the master account
        return !SessionManager.INSTANCE.isMasterAccount();
    }

    /**
     * Same two-source pattern, but true here turns a feature on rather than disabling it.
     */
    public final boolean isRtspCamerasEnabled() {
        String settings = this.settings;
        if (settings != null && StringsKt.contains(settings, "is_rtsp_cameras_enabled", false)) {
            return true;
        }
        AccountResponse account = SessionManager.INSTANCE.getAccount();
        Integer rtspCamerasEnabled;
        return account != null && (rtspCamerasEnabled = account.isRtspCamerasEnabled()) != null
                && rtspCamerasEnabled.intValue() == 1;
    }
}

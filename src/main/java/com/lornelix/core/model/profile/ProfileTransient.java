package com.lornelix.core.model.profile;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class ProfileTransient {
  @Nullable
  public String accountWorkDays;
  
  @Nullable
  public String[] accountWorkHours;
  
  @Nullable
  public String country;
  
  @Nullable
  public String email;
  
  @Nullable
  public String smsPhone;
  
  @Nullable
  public Integer twoFactorAuthenticationEnabled;
  
  public ProfileTransient(@Nullable String email, @Nullable String accountWorkDays, @Nullable String[] accountWorkHours, @Nullable Integer twoFactorAuthenticationEnabled, @Nullable String country, @Nullable String smsPhone) {
    this.email = email;
    this.accountWorkDays = accountWorkDays;
    this.accountWorkHours = accountWorkHours;
    this.twoFactorAuthenticationEnabled = twoFactorAuthenticationEnabled;
    this.country = country;
    this.smsPhone = smsPhone;
  }
  
  // Applies null defaults for the arguments flagged in mask.
  public ProfileTransient(String email, String accountWorkDays, String[] accountWorkHours, Integer twoFactorAuthenticationEnabled, String country, String smsPhone, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? null : email, (mask & 2) != 0 ? null : accountWorkDays, (mask & 4) != 0 ? null : accountWorkHours, (mask & 8) != 0 ? null : twoFactorAuthenticationEnabled,
        (mask & 0x10) != 0 ? null : country, (mask & 0x20) != 0 ? null : smsPhone);
  }
  
  public ProfileTransient() {
    this(null, null, null, null, null, null, 63, null);
  }
  
  @Nullable
  public final String getAccountWorkDays() {
    return this.accountWorkDays;
  }
  
  @Nullable
  public final String[] getAccountWorkHours() {
    return this.accountWorkHours;
  }
  
  @Nullable
  public final String getCountry() {
    return this.country;
  }
  
  @Nullable
  public final String getEmail() {
    return this.email;
  }
  
  @Nullable
  public final String getSmsPhone() {
    return this.smsPhone;
  }
  
  @Nullable
  public final Integer getTwoFactorAuthenticationEnabled() {
    return this.twoFactorAuthenticationEnabled;
  }
  
  public final void setAccountWorkDays(@Nullable String accountWorkDays) {
    this.accountWorkDays = accountWorkDays;
  }
  
  public final void setAccountWorkHours(@Nullable String[] accountWorkHours) {
    this.accountWorkHours = accountWorkHours;
  }
  
  public final void setCountry(@Nullable String country) {
    this.country = country;
  }
  
  public final void setEmail(@Nullable String email) {
    this.email = email;
  }
  
  public final void setSmsPhone(@Nullable String smsPhone) {
    this.smsPhone = smsPhone;
  }
  
  public final void setTwoFactorAuthenticationEnabled(@Nullable Integer twoFactorAuthenticationEnabled) {
    this.twoFactorAuthenticationEnabled = twoFactorAuthenticationEnabled;
  }
}

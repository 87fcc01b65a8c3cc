package com.lornelix.core.model.profile;

import l.c0;
import l.m2.w.u;

import q.g.a.Nullable;

@c0(d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0011\n\0\n\u0002\u0010\b\n\u0002\b\u0018\u0018\u00002\u00020\u0001BS\u0012\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0003\u0012\u0010\b\u0002\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0006\u0012\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00010\b\u0012\n\b\u0002\u0010\t\u001a\u0004\u0018\u00010\u0003\u0012\n\b\u0002\u0010\n\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u000bR\u001c\u0010\u0004\u001a\u0004\u0018\u00010\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR$\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0006X\u0086\u000e\u00a2\u0006\u0010\n\u0002\u0010\u0014\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u001c\u0010\t\u001a\u0004\u0018\u00010\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\r\"\u0004\b\u0016\u0010\u000fR\u001c\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\r\"\u0004\b\u0018\u0010\u000fR\u001c\u0010\n\u001a\u0004\u0018\u00010\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\r\"\u0004\b\u001a\u0010\u000fR\u001e\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0086\u000e\u00a2\u0006\u0010\n\u0002\u0010\u001f\u001a\u0004\b\u001b\u0010\u001c\"\u0004\b\u001d\u0010\u001e\u00a8\u0006 ", d2 = {"Lcom/lornelix/core/model/profile/ProfileTransient;", "", "email", "", "accountWorkDays", "accountWorkHours", "", "twoFactorAuthenticationEnabled", "", "country", "smsPhone", "(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/Integer;Ljava/lang/String;Ljava/lang/String;)V", "getAccountWorkDays", "()Ljava/lang/String;", "setAccountWorkDays", "(Ljava/lang/String;)V", "getAccountWorkHours", "()[Ljava/lang/String;", "setAccountWorkHours", "([Ljava/lang/String;)V", "[Ljava/lang/String;", "getCountry", "setCountry", "getEmail", "setEmail", "getSmsPhone", "setSmsPhone", "getTwoFactorAuthenticationEnabled", "()Ljava/lang/Integer;", "setTwoFactorAuthenticationEnabled", "(Ljava/lang/Integer;)V", "Ljava/lang/Integer;", "core_WHanwhaRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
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
  public ProfileTransient(String email, String accountWorkDays, String[] accountWorkHours, Integer twoFactorAuthenticationEnabled, String country, String smsPhone, int mask, u marker) {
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

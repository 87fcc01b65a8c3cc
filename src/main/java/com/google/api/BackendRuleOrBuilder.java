/*
 * Read-only accessors shared by a backend rule message and its builder: strings with byte forms,
 * double values, a flag, and enum fields.
 */
package com.google.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface BackendRuleOrBuilder extends MessageLiteOrBuilder {
    String Na();

    ByteString A();

    BackendRule.AuthenticationCase getAuthenticationCase();

    double Qf();

    boolean getDisableAuth();

    String b8();

    ByteString Nd();

    double W7();

    double Xg();

    BackendRule.PathTranslation getPathTranslation();

    /**
     * Raw number behind the path translation enum getter above.
     */
    int getPathTranslationValue();

    String getProtocol();

    ByteString s8();

    String z();

    ByteString y0();
}

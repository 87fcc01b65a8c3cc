package com.google.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.api.AuthenticationOrBuilder;
import com.google.api.AuthProviderOrBuilder;
import com.google.api.AuthenticationRuleOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class c_2 extends GeneratedMessageLite<c_2, c_2.b_2>
        implements AuthenticationOrBuilder {
    public static final int RULES_FIELD_NUMBER = 3;
    public static final int PROVIDERS_FIELD_NUMBER = 4;
    private static final c_2 DEFAULT_INSTANCE;
    private static volatile Parser<c_2> PARSER;
    private Internal.ProtobufList<d_2> rules_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<a_2> providers_ = GeneratedMessageLite.emptyProtobufList();

    public static c_2.b_2 zl() {
        return (c_2.b_2)DEFAULT_INSTANCE.createBuilder();
    }

    public static c_2.b_2 Al(c_2 prototype) {
        return (c_2.b_2)DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static c_2 Dl(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static c_2 El(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2 Ll(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static c_2 Ml(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2 Hl(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static c_2 Il(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2 Bl(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static c_2 Cl(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2 Fl(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static c_2 Gl(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2 Jl(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static c_2 Kl(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    static {
        DEFAULT_INSTANCE = new c_2();
        GeneratedMessageLite.registerDefaultInstance(c_2.class, DEFAULT_INSTANCE);
    }

    @Override
    public d_2 C(int index) {
        return this.rules_.get(index);
    }

    @Override
    public int D() {
        return this.rules_.size();
    }

    public AuthProviderOrBuilder Ej(int index) {
        return this.providers_.get(index);
    }

    @Override
    public List<d_2> I() {
        return this.rules_;
    }

    @Override
    public List<a_2> Ik() {
        return this.providers_;
    }

    @Override
    public a_2 L8(int index) {
        return this.providers_.get(index);
    }

    @Override
    public int ck() {
        return this.providers_.size();
    }

    public AuthenticationRuleOrBuilder ok(int index) {
        return this.rules_.get(index);
    }

    public List<? extends AuthProviderOrBuilder> Ij() {
        return this.providers_;
    }

    public List<? extends AuthenticationRuleOrBuilder> yl() {
        return this.rules_;
    }

    public final void Za(Iterable<? extends d_2> values) {
        this.th();
        com.google.protobuf.AbstractMessageLite.addAll(values, this.rules_);
    }

    // Replaces the rules list with a mutable copy when it is frozen.
    public final void th() {
        Internal.ProtobufList<d_2> rules = this.rules_;
        if (!rules.isModifiable()) {
            this.rules_ = GeneratedMessageLite.mutableCopy(rules);
        }

    }

    public final void Kc(int index, d_2 value) {
        value.getClass();
        this.th();
        this.rules_.add(index, value);
    }

    public final void Ql(int index, d_2 value) {
        value.getClass();
        this.th();
        this.rules_.set(index, value);
    }

    public final void Ol(int index) {
        this.th();
        this.rules_.remove(index);
    }

    public final void Qc(d_2 value) {
        value.getClass();
        this.th();
        this.rules_.add(value);
    }

    public final void hf() {
        this.rules_ = GeneratedMessageLite.emptyProtobufList();
    }

    public final void Wa(Iterable<? extends a_2> values) {
        this.oh();
        com.google.protobuf.AbstractMessageLite.addAll(values, this.providers_);
    }

    // Replaces the providers list with a mutable copy when it is frozen.
    public final void oh() {
        Internal.ProtobufList<a_2> providers = this.providers_;
        if (!providers.isModifiable()) {
            this.providers_ = GeneratedMessageLite.mutableCopy(providers);
        }

    }

    public final void Ac(int index, a_2 value) {
        value.getClass();
        this.oh();
        this.providers_.add(index, value);
    }

    public final void Pl(int index, a_2 value) {
        value.getClass();
        this.oh();
        this.providers_.set(index, value);
    }

    public final void Nl(int index) {
        this.oh();
        this.providers_.remove(index);
    }

    public final void Jc(a_2 value) {
        value.getClass();
        this.oh();
        this.providers_.add(value);
    }

    public final void Be() {
        this.providers_ = GeneratedMessageLite.emptyProtobufList();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new c_2();
            case NEW_BUILDER:
                return new b_2();
            case BUILD_MESSAGE_INFO:
                Object[] fields = new Object[]{"rules_", d_2.class, "providers_", a_2.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0003\u0004\u0002\u0000\u0002\u0000\u0003\u001B\u0004\u001B", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized(c_2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static c_2 Hh() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<c_2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Static helpers through which the builder edits its wrapped message.
    public static void H2(c_2 message) {
        message.Be();
    }

    public static void T6(c_2 message, a_2 provider) {
        message.Jc(provider);
    }

    public static void v6(c_2 message, int index, a_2 provider) {
        message.Pl(index, provider);
    }

    public static c_2 q0() {
        return DEFAULT_INSTANCE;
    }

    public static void Q5(c_2 message) {
        message.hf();
    }

    public static void P4(c_2 message, d_2 rule) {
        message.Qc(rule);
    }

    public static void g5(c_2 message, int index, d_2 rule) {
        message.Kc(index, rule);
    }

    public static void w0(c_2 message, int index, d_2 rule) {
        message.Ql(index, rule);
    }

    public static void N5(c_2 message, Iterable iterable) {
        message.Za(iterable);
    }

    public static void T5(c_2 message, int index) {
        message.Ol(index);
    }

    public static void z0(c_2 message, Iterable iterable) {
        message.Wa(iterable);
    }

    public static void p8(c_2 message, int index, a_2 provider) {
        message.Ac(index, provider);
    }

    public static void N3(c_2 message, int index) {
        message.Nl(index);
    }

    public static final class b_2 extends GeneratedMessageLite.Builder<c_2, c_2.b_2> implements AuthenticationOrBuilder {
        public b_2() {
            super(c_2.q0());
        }

        @Override
        public d_2 C(int index) {
            return this.instance.C(index);
        }

        @Override
        public int D() {
            return this.instance.D();
        }

        @Override
        public List<d_2> I() {
            return Collections.unmodifiableList(this.instance.I());
        }

        @Override
        public a_2 L8(int index) {
            return this.instance.L8(index);
        }

        @Override
        public List<a_2> Ik() {
            return Collections.unmodifiableList(this.instance.Ik());
        }

        public c_2.b_2 zl(Iterable<? extends d_2> values) {
            this.copyOnWrite();
            c_2.N5(this.instance, values);
            return this;
        }

        public c_2.b_2 El(int index, d_2.b_2 builderForValue) {
            this.copyOnWrite();
            c_2.g5(this.instance, index, builderForValue.build());
            return this;
        }

        public c_2.b_2 Fl(int index, d_2 value) {
            this.copyOnWrite();
            c_2.g5(this.instance, index, value);
            return this;
        }

        public c_2.b_2 Gl(d_2.b_2 builderForValue) {
            this.copyOnWrite();
            c_2.P4(this.instance, builderForValue.build());
            return this;
        }

        public c_2.b_2 Hl(d_2 value) {
            this.copyOnWrite();
            c_2.P4(this.instance, value);
            return this;
        }

        public c_2.b_2 Jl() {
            this.copyOnWrite();
            c_2.Q5(this.instance);
            return this;
        }

        public c_2.b_2 Ll(int index) {
            this.copyOnWrite();
            c_2.T5(this.instance, index);
            return this;
        }

        @Override
        public int ck() {
            return this.instance.ck();
        }

        public c_2.b_2 yl(Iterable<? extends a_2> values) {
            this.copyOnWrite();
            c_2.z0(this.instance, values);
            return this;
        }

        public c_2.b_2 Al(int index, a_2.b_2 builderForValue) {
            this.copyOnWrite();
            c_2.p8(this.instance, index, builderForValue.build());
            return this;
        }

        public c_2.b_2 Bl(int index, a_2 value) {
            this.copyOnWrite();
            c_2.p8(this.instance, index, value);
            return this;
        }

        public c_2.b_2 Cl(a_2.b_2 builderForValue) {
            this.copyOnWrite();
            c_2.T6(this.instance, builderForValue.build());
            return this;
        }

        public c_2.b_2 Dl(a_2 value) {
            this.copyOnWrite();
            c_2.T6(this.instance, value);
            return this;
        }

        public c_2.b_2 Il() {
            this.copyOnWrite();
            c_2.H2(this.instance);
            return this;
        }

        public c_2.b_2 Kl(int index) {
            this.copyOnWrite();
            c_2.N3(this.instance, index);
            return this;
        }

        public c_2.b_2 Ol(int index, d_2.b_2 builderForValue) {
            this.copyOnWrite();
            c_2.w0(this.instance, index, builderForValue.build());
            return this;
        }

        public c_2.b_2 Pl(int index, d_2 value) {
            this.copyOnWrite();
            c_2.w0(this.instance, index, value);
            return this;
        }

        public c_2.b_2 Ml(int index, a_2.b_2 builderForValue) {
            this.copyOnWrite();
            c_2.v6(this.instance, index, builderForValue.build());
            return this;
        }

        public c_2.b_2 Nl(int index, a_2 value) {
            this.copyOnWrite();
            c_2.v6(this.instance, index, value);
            return this;
        }
    }
}

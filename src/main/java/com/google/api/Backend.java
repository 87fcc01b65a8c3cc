package com.google.api;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import com.google.api.BackendOrBuilder;

public final class Backend extends GeneratedMessageLite<Backend, Backend.Builder> implements BackendOrBuilder {
    private static final Backend DEFAULT_INSTANCE;
    private static volatile Parser<Backend> PARSER;
    public static final int RULES_FIELD_NUMBER = 1;
    private Internal.ProtobufList<BackendRule> rules_;

    public static final class Builder extends GeneratedMessageLite.Builder<Backend, Backend.Builder> implements BackendOrBuilder {
        @Override // com.google.api.BackendOrBuilder
        public BackendRule getRules(int index) {
            return instance.getRules(index);
        }

        @Override // com.google.api.BackendOrBuilder
        public int getRulesCount() {
            return instance.getRulesCount();
        }

        @Override // com.google.api.BackendOrBuilder
        public List<BackendRule> getRulesList() {
            return Collections.unmodifiableList(((Backend) this.instance).getRulesList());
        }

        public Builder() {
            super(Backend.q0());
        }

        public Builder setRules(int index, BackendRule value) {
            copyOnWrite();
            Backend.w0(instance, index, value);
            return this;
        }

        public Builder setRules(int index, BackendRule.Builder builderForValue) {
            copyOnWrite();
            Backend.w0(instance, index, builderForValue.build());
            return this;
        }

        public Builder addRules(BackendRule value) {
            copyOnWrite();
            Backend.z0(instance, value);
            return this;
        }

        public Builder addRules(int index, BackendRule value) {
            copyOnWrite();
            Backend.H2(instance, index, value);
            return this;
        }

        public Builder addRules(BackendRule.Builder builderForValue) {
            copyOnWrite();
            Backend.z0(instance, builderForValue.build());
            return this;
        }

        public Builder addRules(int index, BackendRule.Builder builderForValue) {
            copyOnWrite();
            Backend.H2(instance, index, builderForValue.build());
            return this;
        }

        public Builder addAllRules(Iterable<? extends BackendRule> values) {
            copyOnWrite();
            Backend.N3(instance, values);
            return this;
        }

        public Builder clearRules() {
            copyOnWrite();
            Backend.P4(instance);
            return this;
        }

        public Builder removeRules(int index) {
            copyOnWrite();
            Backend.g5(instance, index);
            return this;
        }
    }

    public static Backend q0() {
        return DEFAULT_INSTANCE;
    }

    public static Backend getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Static entry points through which the builder changes its instance.
    public static void w0(Backend instance, int index, BackendRule value) {
        instance.setRules(index, value);
    }

    public static void z0(Backend instance, BackendRule value) {
        instance.addRules(value);
    }

    public static void H2(Backend instance, int index, BackendRule value) {
        instance.addRules(index, value);
    }

    public static void N3(Backend instance, Iterable values) {
        instance.addAllRules(values);
    }

    public static void P4(Backend instance) {
        instance.clearRules();
    }

    public static void g5(Backend instance, int index) {
        instance.removeRules(index);
    }

    public final void setRules(int index, BackendRule value) {
        value.getClass();
        ensureRulesIsMutable();
        this.rules_.set(index, value);
    }

    public final void addRules(BackendRule value) {
        value.getClass();
        ensureRulesIsMutable();
        this.rules_.add(value);
    }

    public final void addRules(int index, BackendRule value) {
        value.getClass();
        ensureRulesIsMutable();
        this.rules_.add(index, value);
    }

    public final void addAllRules(Iterable<? extends BackendRule> values) {
        ensureRulesIsMutable();
        AbstractMessageLite.addAll(values, this.rules_);
    }

    public final void clearRules() {
        this.rules_ = GeneratedMessageLite.emptyProtobufList();
    }

    public final void removeRules(int index) {
        ensureRulesIsMutable();
        this.rules_.remove(index);
    }

    @Override // com.google.api.BackendOrBuilder
    public BackendRule getRules(int index) {
        return this.rules_.get(index);
    }

    @Override // com.google.api.BackendOrBuilder
    public int getRulesCount() {
        return this.rules_.size();
    }

    @Override // com.google.api.BackendOrBuilder
    public List<BackendRule> getRulesList() {
        return this.rules_;
    }

    public List<? extends BackendRuleOrBuilder> getRulesOrBuilderList() {
        return this.rules_;
    }

    public BackendRuleOrBuilder getRulesOrBuilder(int index) {
        return this.rules_.get(index);
    }

    // Replaces a shared immutable list with a mutable copy before it is changed.
    public final void ensureRulesIsMutable() {
        Internal.ProtobufList<BackendRule> tmp = this.rules_;
        if (!tmp.isModifiable()) {
            this.rules_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Backend prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Backend();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"rules_", BackendRule.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Backend> parser = PARSER;
                if (parser == null) {
                    synchronized (Backend.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Backend backend = new Backend();
        DEFAULT_INSTANCE = backend;
        GeneratedMessageLite.registerDefaultInstance(Backend.class, backend);
    }

    public Backend() {
        this.rules_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static Backend parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Backend parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Backend parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Backend parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Backend parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Backend parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Backend parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Backend parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Backend parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Backend parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Backend parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Backend parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<Backend> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

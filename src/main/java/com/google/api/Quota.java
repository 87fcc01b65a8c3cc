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

import com.google.api.MetricRuleOrBuilder;
import com.google.api.QuotaLimitOrBuilder;
import com.google.api.QuotaOrBuilder;

public final class Quota extends GeneratedMessageLite<Quota, Quota.Builder> implements QuotaOrBuilder {
    private static final Quota DEFAULT_INSTANCE;
    public static final int LIMITS_FIELD_NUMBER = 3;
    public static final int METRIC_RULES_FIELD_NUMBER = 4;
    private static volatile Parser<Quota> PARSER;
    private Internal.ProtobufList<QuotaLimit> limits_;
    private Internal.ProtobufList<MetricRule> metricRules_;

    public static final class Builder extends GeneratedMessageLite.Builder<Quota, Quota.Builder> implements QuotaOrBuilder {
        @Override // com.google.api.QuotaOrBuilder
        public MetricRule getMetricRules(int index) {
            return instance.getMetricRules(index);
        }

        @Override // com.google.api.QuotaOrBuilder
        public int getMetricRulesCount() {
            return instance.getMetricRulesCount();
        }

        @Override // com.google.api.QuotaOrBuilder
        public List<MetricRule> getMetricRulesList() {
            return Collections.unmodifiableList(((Quota) this.instance).getMetricRulesList());
        }

        @Override // com.google.api.QuotaOrBuilder
        public QuotaLimit getLimits(int index) {
            return instance.getLimits(index);
        }

        @Override // com.google.api.QuotaOrBuilder
        public int getLimitsCount() {
            return instance.getLimitsCount();
        }

        @Override // com.google.api.QuotaOrBuilder
        public List<QuotaLimit> getLimitsList() {
            return Collections.unmodifiableList(((Quota) this.instance).getLimitsList());
        }

        public Builder() {
            super(Quota.q0());
        }

        public Builder setLimits(int index, QuotaLimit value) {
            copyOnWrite();
            Quota.w0(instance, index, value);
            return this;
        }

        public Builder setLimits(int index, QuotaLimit.Builder builderForValue) {
            copyOnWrite();
            Quota.w0(instance, index, builderForValue.build());
            return this;
        }

        public Builder addLimits(QuotaLimit value) {
            copyOnWrite();
            Quota.P4(instance, value);
            return this;
        }

        public Builder addLimits(int index, QuotaLimit value) {
            copyOnWrite();
            Quota.g5(instance, index, value);
            return this;
        }

        public Builder addLimits(QuotaLimit.Builder builderForValue) {
            copyOnWrite();
            Quota.P4(instance, builderForValue.build());
            return this;
        }

        public Builder addLimits(int index, QuotaLimit.Builder builderForValue) {
            copyOnWrite();
            Quota.g5(instance, index, builderForValue.build());
            return this;
        }

        public Builder addAllLimits(Iterable<? extends QuotaLimit> values) {
            copyOnWrite();
            Quota.N5(instance, values);
            return this;
        }

        public Builder clearLimits() {
            copyOnWrite();
            Quota.Q5(instance);
            return this;
        }

        public Builder removeLimits(int index) {
            copyOnWrite();
            Quota.T5(instance, index);
            return this;
        }

        public Builder setMetricRules(int index, MetricRule value) {
            copyOnWrite();
            Quota.v6(instance, index, value);
            return this;
        }

        public Builder setMetricRules(int index, MetricRule.Builder builderForValue) {
            copyOnWrite();
            Quota.v6(instance, index, builderForValue.build());
            return this;
        }

        public Builder addMetricRules(MetricRule value) {
            copyOnWrite();
            Quota.T6(instance, value);
            return this;
        }

        public Builder addMetricRules(int index, MetricRule value) {
            copyOnWrite();
            Quota.p8(instance, index, value);
            return this;
        }

        public Builder addMetricRules(MetricRule.Builder builderForValue) {
            copyOnWrite();
            Quota.T6(instance, builderForValue.build());
            return this;
        }

        public Builder addMetricRules(int index, MetricRule.Builder builderForValue) {
            copyOnWrite();
            Quota.p8(instance, index, builderForValue.build());
            return this;
        }

        public Builder addAllMetricRules(Iterable<? extends MetricRule> values) {
            copyOnWrite();
            Quota.z0(instance, values);
            return this;
        }

        public Builder clearMetricRules() {
            copyOnWrite();
            Quota.H2(instance);
            return this;
        }

        public Builder removeMetricRules(int index) {
            copyOnWrite();
            Quota.N3(instance, index);
            return this;
        }
    }

    public static Quota q0() {
        return DEFAULT_INSTANCE;
    }

    public static Quota getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Static entry points through which the builder changes its instance.
    public static void w0(Quota instance, int index, QuotaLimit value) {
        instance.setLimits(index, value);
    }

    public static void P4(Quota instance, QuotaLimit value) {
        instance.addLimits(value);
    }

    public static void g5(Quota instance, int index, QuotaLimit value) {
        instance.addLimits(index, value);
    }

    public static void N5(Quota instance, Iterable values) {
        instance.addAllLimits(values);
    }

    public static void Q5(Quota instance) {
        instance.clearLimits();
    }

    public static void T5(Quota instance, int index) {
        instance.removeLimits(index);
    }

    public static void v6(Quota instance, int index, MetricRule value) {
        instance.setMetricRules(index, value);
    }

    public static void T6(Quota instance, MetricRule value) {
        instance.addMetricRules(value);
    }

    public static void p8(Quota instance, int index, MetricRule value) {
        instance.addMetricRules(index, value);
    }

    public static void z0(Quota instance, Iterable values) {
        instance.addAllMetricRules(values);
    }

    public static void H2(Quota instance) {
        instance.clearMetricRules();
    }

    public static void N3(Quota instance, int index) {
        instance.removeMetricRules(index);
    }

    public final void setLimits(int index, QuotaLimit value) {
        value.getClass();
        ensureLimitsIsMutable();
        this.limits_.set(index, value);
    }

    public final void addLimits(QuotaLimit value) {
        value.getClass();
        ensureLimitsIsMutable();
        this.limits_.add(value);
    }

    public final void addLimits(int index, QuotaLimit value) {
        value.getClass();
        ensureLimitsIsMutable();
        this.limits_.add(index, value);
    }

    public final void addAllLimits(Iterable<? extends QuotaLimit> values) {
        ensureLimitsIsMutable();
        AbstractMessageLite.addAll(values, this.limits_);
    }

    public final void clearLimits() {
        this.limits_ = GeneratedMessageLite.emptyProtobufList();
    }

    public final void removeLimits(int index) {
        ensureLimitsIsMutable();
        this.limits_.remove(index);
    }

    public final void setMetricRules(int index, MetricRule value) {
        value.getClass();
        ensureMetricRulesIsMutable();
        this.metricRules_.set(index, value);
    }

    public final void addMetricRules(MetricRule value) {
        value.getClass();
        ensureMetricRulesIsMutable();
        this.metricRules_.add(value);
    }

    public final void addMetricRules(int index, MetricRule value) {
        value.getClass();
        ensureMetricRulesIsMutable();
        this.metricRules_.add(index, value);
    }

    public final void addAllMetricRules(Iterable<? extends MetricRule> values) {
        ensureMetricRulesIsMutable();
        AbstractMessageLite.addAll(values, this.metricRules_);
    }

    public final void clearMetricRules() {
        this.metricRules_ = GeneratedMessageLite.emptyProtobufList();
    }

    public final void removeMetricRules(int index) {
        ensureMetricRulesIsMutable();
        this.metricRules_.remove(index);
    }

    @Override // com.google.api.QuotaOrBuilder
    public QuotaLimit getLimits(int index) {
        return this.limits_.get(index);
    }

    @Override // com.google.api.QuotaOrBuilder
    public int getLimitsCount() {
        return this.limits_.size();
    }

    @Override // com.google.api.QuotaOrBuilder
    public List<QuotaLimit> getLimitsList() {
        return this.limits_;
    }

    public List<? extends QuotaLimitOrBuilder> getLimitsOrBuilderList() {
        return this.limits_;
    }

    public QuotaLimitOrBuilder getLimitsOrBuilder(int index) {
        return this.limits_.get(index);
    }

    // Replaces a shared immutable list with a mutable copy before it is changed.
    public final void ensureLimitsIsMutable() {
        Internal.ProtobufList<QuotaLimit> tmp = this.limits_;
        if (!tmp.isModifiable()) {
            this.limits_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    @Override // com.google.api.QuotaOrBuilder
    public MetricRule getMetricRules(int index) {
        return this.metricRules_.get(index);
    }

    @Override // com.google.api.QuotaOrBuilder
    public int getMetricRulesCount() {
        return this.metricRules_.size();
    }

    @Override // com.google.api.QuotaOrBuilder
    public List<MetricRule> getMetricRulesList() {
        return this.metricRules_;
    }

    public List<? extends MetricRuleOrBuilder> getMetricRulesOrBuilderList() {
        return this.metricRules_;
    }

    public MetricRuleOrBuilder getMetricRulesOrBuilder(int index) {
        return this.metricRules_.get(index);
    }

    // Replaces a shared immutable list with a mutable copy before it is changed.
    public final void ensureMetricRulesIsMutable() {
        Internal.ProtobufList<MetricRule> tmp = this.metricRules_;
        if (!tmp.isModifiable()) {
            this.metricRules_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Quota prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Quota();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"limits_", QuotaLimit.class, "metricRules_", MetricRule.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0002\0\0\u0003\u0004\u0002\0\u0002\0\u0003\u001b\u0004\u001b", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Quota> parser = PARSER;
                if (parser == null) {
                    synchronized (Quota.class) {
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
        Quota quota = new Quota();
        DEFAULT_INSTANCE = quota;
        GeneratedMessageLite.registerDefaultInstance(Quota.class, quota);
    }

    public Quota() {
        this.limits_ = GeneratedMessageLite.emptyProtobufList();
        this.metricRules_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static Quota parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Quota parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Quota parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Quota parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Quota parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Quota parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Quota parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Quota parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Quota parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Quota parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Quota parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Quota parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<Quota> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

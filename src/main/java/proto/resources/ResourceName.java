package proto.resources;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ResourceName extends GeneratedMessageLite<ResourceName, ResourceName.Builder>
        implements Named {
    public static final int NAME_FIELD_NUMBER = 1;
    private static final ResourceName DEFAULT_INSTANCE = new ResourceName();
    private static volatile Parser<ResourceName> PARSER;
    private String name_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<ResourceName, Builder>
            implements Named {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getName() {
            return instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        public Builder setName(String value) {
            copyOnWrite();
            ResourceName.setNameOn(instance, value);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ResourceName.clearNameOn(instance);
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            ResourceName.setNameBytesOn(instance, value);
            return this;
        }
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    public final void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    public final void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    public final void setNameBytes(ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.name_ = value.toStringUtf8();
    }

    public static void setNameOn(ResourceName message, String value) {
        message.setName(value);
    }

    public static void clearNameOn(ResourceName message) {
        message.clearName();
    }

    public static void setNameBytesOn(ResourceName message, ByteString value) {
        message.setNameBytes(value);
    }

    public static ResourceName sharedInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ResourceName message) {
        return DEFAULT_INSTANCE.createBuilder(message);
    }

    public static ResourceName getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ResourceName> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static ResourceName fromByteString(ByteString data) throws InvalidProtocolBufferException {
        return (ResourceName)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ResourceName fromByteString(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (ResourceName)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ResourceName fromBytes(byte[] data) throws InvalidProtocolBufferException {
        return (ResourceName)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ResourceName fromBytes(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (ResourceName)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ResourceName fromByteBuffer(ByteBuffer data) throws InvalidProtocolBufferException {
        return (ResourceName)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ResourceName fromByteBuffer(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (ResourceName)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ResourceName fromStream(InputStream input) throws IOException {
        return (ResourceName)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ResourceName fromStream(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (ResourceName)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ResourceName fromDelimitedStream(InputStream input)
            throws IOException {
        return (ResourceName)
                GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ResourceName fromDelimitedStream(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (ResourceName)
                GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ResourceName fromCodedStream(CodedInputStream input) throws IOException {
        return (ResourceName)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ResourceName fromCodedStream(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (ResourceName)
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{
                        "name_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case NEW_MUTABLE_INSTANCE:
                return new ResourceName();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ResourceName> parser = PARSER;
                if (parser == null) {
                    synchronized (ResourceName.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
        throw new UnsupportedOperationException();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ResourceName.class, DEFAULT_INSTANCE);
    }
}

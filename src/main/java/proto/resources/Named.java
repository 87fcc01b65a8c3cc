/*
 * Read-only view of a message exposing one string name, as text and as bytes.
 */
package proto.resources;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Named extends MessageLiteOrBuilder {
    String getName();

    ByteString getNameBytes();
}

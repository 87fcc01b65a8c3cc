/*
 * Read-only view of list-request inputs: a name, a filter, a page size and a page token.
 */
package proto.resources;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface QueryParams extends MessageLiteOrBuilder {
    String getFilter();

    ByteString getFilterBytes();

    String getName();

    ByteString getNameBytes();

    String getPageToken();

    ByteString getPageTokenBytes();

    int getPageSize();
}

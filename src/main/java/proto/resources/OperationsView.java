/*
 * Read-only view of one page of long-running Operation messages, with a next-page token for
 * continuing the listing.
 */
package proto.resources;

import com.google.longrunning.Operation;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface OperationsView extends MessageLiteOrBuilder {
    String getNextPageToken();

    ByteString getNextPageTokenBytes();

    List<Operation> getOperationsList();

    Operation getOperations(int index);

    int getOperationsCount();
}

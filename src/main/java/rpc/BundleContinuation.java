/*
 * The class is stateless, so the one shared INSTANCE serves every task chain. A failed task is
 * logged under the Rpc tag when debug logging is on, then rethrown as an IOException with the
 * message SERVICE_NOT_AVAILABLE and the task's exception as its cause.
 */
package rpc;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

// Returns the Bundle of a finished task, or throws when the request failed.
public final class BundleContinuation implements Continuation<Bundle, Bundle> {
  public static final BundleContinuation INSTANCE = new BundleContinuation();

  @Override
  public final Bundle then(Task<Bundle> task) throws IOException {
    if (!task.isSuccessful()) {
      // The check skips building the message when debug logging is off for the Rpc tag.
      if (Log.isLoggable("Rpc", Log.DEBUG)) {
        String exceptionText = String.valueOf(task.getException());
        // The capacity is the exception text length plus 22, the length of the fixed prefix "Error
        // making request: ".
        StringBuilder sb = new StringBuilder(exceptionText.length() + 22);
        sb.append("Error making request: ");
        sb.append(exceptionText);
        Log.d("Rpc", sb.toString());
      }
      throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }
    // Reached only for successful tasks.
    return task.getResult();
  }
}

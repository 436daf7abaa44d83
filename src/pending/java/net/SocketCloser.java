/*
 * Closes a socket when its timeout fires and turns an IO failure into a SocketTimeoutException.
 * Close failures are logged rather than thrown, except assertion errors that SocketLogs does not
 * class as ignorable.
 */
package net;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketCloser extends sq.e_2 {
    public final Socket socket;

    public final IOException wrapTimeout(IOException ioException) {
        SocketTimeoutException timeoutException = new SocketTimeoutException("timeout");
        // The given exception becomes the cause only when it is non-null; with null the timeout
        // exception has no cause.
        if (ioException != null) {
            timeoutException.initCause(ioException);
        }
        return timeoutException;
    }

    @Override
    public final void k() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (AssertionError e) {
            if (SocketLogs.isIgnorableAssertion(e)) {
                SocketLogs.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
                return;
            }
            // An assertion error that SocketLogs does not accept propagates to the caller instead
            // of being logged.
            throw e;
        } catch (Exception e2) {
            SocketLogs.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e2);
        }
    }

    public SocketCloser(Socket socket) {
        this.socket = socket;
    }
}

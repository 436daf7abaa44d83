/*
 * Stream wrapper over a pooled entry: closing it closes the delegate and gives back one reader's
 * hold on the shared counter. The pool lock guards the counter's reader count h and its removal
 * flag f. When the last reader lets go of an entry already flagged for removal, the entry is
 * handed to pool.I.
 */
package app.stream;

import java.io.IOException;

import io.buffer.o_2;

public final class SharedStreamWrapper extends o_2 {

    public final d_2 counter;
    public boolean closed;
    public final g_2 pool;

    public SharedStreamWrapper(sq.d_2 delegate, g_2 pool, d_2 counter) {
        super(delegate);
        this.pool = pool;
        this.counter = counter;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        // super.close() runs on every call, but the closed flag makes the decrement happen only
        // once per wrapper. For example, with h at 2, closing the same wrapper twice still leaves
        // h at 1.
        if (this.closed) {
            return;
        }
        this.closed = true;
        g_2 pool = this.pool;
        d_2 counter = this.counter;
        // The decrement and the zero check happen under the pool's monitor, so another holder of
        // that lock cannot see h change between them.
        synchronized (pool) {
            counter.h--;
            // Release the entry once the last reader is closed and it was marked for removal.
            if (counter.h == 0 && counter.f) {
                pool.I(counter);
            }
        }
    }
}

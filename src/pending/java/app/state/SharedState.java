/*
 * Static state shared process-wide: a logger, a listener list, and a volatile slot array that
 * starts empty.
 */
package app.state;

import java.util.ArrayList;

public abstract class SharedState {
    public static final Logger2 logger = new Logger2();

    public static final ArrayList listeners = new ArrayList();

    public static volatile SlotEntry[] slots = new SlotEntry[0];
}

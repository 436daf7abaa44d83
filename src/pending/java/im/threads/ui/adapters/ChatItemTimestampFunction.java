/*
 * Returns the ChatItem timestamp of each object; anything that is not a ChatItem throws
 * ClassCastException.
 */
package im.threads.ui.adapters;

import im.threads.business.models.ChatItem;

import java.util.function.ToLongFunction;

public final class ChatItemTimestampFunction implements ToLongFunction {
    @Override
    public long applyAsLong(Object obj) {
        return ((ChatItem) obj).getTimeStamp();
    }
}

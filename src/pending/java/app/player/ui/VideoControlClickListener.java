/*
 * Click handler for an event list row that forwards the item's data to one of the adapter's
 * listeners, chosen by mode. Neither mode does anything unless the adapter's isFirstBind flag is
 * set when the click happens.
 */
package app.player.ui;

import android.view.View;

import app.common.ItemState;
import app.player.model.ErrorState;
import app.player.model.EventItem;

/** Mode 0 handles the download button, mode 1 a click on the item itself. */
public final class VideoControlClickListener implements View.OnClickListener {
    public final int mode;
    public final EventListAdapter adapter;
    public final EventItem item;

    public VideoControlClickListener(EventListAdapter eventListAdapter, EventItem eventItem, int mode) {
        this.mode = mode;
        this.adapter = eventListAdapter;
        this.item = eventItem;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    EventListAdapter adapter = this.adapter;
                    if (adapter.isFirstBind) {
                        // Passes the item date as epoch milliseconds, with a fixed false as the
                        // second argument.
                        adapter.downloadListener.invoke(Long.valueOf(this.item.date.getTime()), false);
                    }
                    return;
                }
            default:
                {
                    EventListAdapter adapter = this.adapter;
                    if (adapter.isFirstBind) {
                        EventItem item = this.item;
                        ItemState state = item.state;
                        // only items without a state or with an error are opened
                        if (state == null || state instanceof ErrorState) {
                            // Passes the date in milliseconds together with the item's type and
                            // id; a row in any other state ignores the click.
                            adapter.itemClickListener.invoke(item.date.getTime(), item.type, item.id);
                        }
                    }
                    return;
                }
        }
    }
}

/*
 * Android ViewModel that keeps a profile source and an intercom repository, and owns an event
 * channel that it exposes to readers as a shared flow built over that same channel.
 */
package app.events;

import androidx.lifecycle.ViewModel;

import app.channels.ChannelFactory;
import app.flow.FlowFactory;
import app.flow.SharedFlow;
import app.intercom.sync.IntercomRepository;
import app.profile.ProfileSource;
import app.push.Channel2;

public final class EventViewModel extends ViewModel {
    public final Channel2 channel;
    public final SharedFlow events;
    public final ProfileSource store;
    public final IntercomRepository settings;

    public EventViewModel(ProfileSource store, IntercomRepository settings) {
        this.store = store;
        this.settings = settings;

        // event channel and the flow read from it
        this.channel = ChannelFactory.create(-2, 6, null);
        // Built from the channel created just above, so this assignment must come after it.
        this.events = FlowFactory.asSharedFlow(this.channel);
    }
}

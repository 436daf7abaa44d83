/*
 * Holds the state of the tips screen. The constructor loads tips from TutorialPrefsSource and
 * wraps each as a TipDto whose button runs TipsNextAction for that position. It also sets up two
 * channels exposed as flows, and one page StateFlow starting at 0 that is reachable through both
 * pageState and currentPage. setCurrentPage updates that page.
 */
package app.navigation2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ru.dalravel.intercom.R;
import ru.dalravel.intercom.core.data.prefs.Tip;
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource;

public final class TutorialViewModel extends ViewModel {
    public final TutorialPrefsSource tipsSource;
    public final ArrayList<TipDto> tips;
    public final Channel<Boolean> tipsChannel;
    public final Flow<Boolean> tipsFlow;
    public final MutableStateFlow<Integer> pageState;
    public final MutableStateFlow<Integer> currentPage;
    public final Flow<Boolean> pageFlow;
    public final Channel<Boolean> pageChannel;

    public TutorialViewModel(SavedStateHandle savedState, TutorialPrefsSource tipsSource) {

        this.tipsSource = tipsSource;
        Boolean notSeenOnly = (Boolean) savedState.get("notSeenTipsOnly");
        // A missing notSeenTipsOnly entry in saved state yields null, which falls back to false.
        Iterable tipItems = tipsSource.getTips(notSeenOnly != null ? notSeenOnly.booleanValue() : false);
        int index = 0;
        // The list is presized to the source's size when the source is a Collection, else to 10.
        ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(tipItems, 10));
        Iterator iterator = tipItems.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // index turns negative only after an int overflow, past Integer.MAX_VALUE items, which
            // throwIndexOverflow reports.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            Tip tip = (Tip) item;


            // The first tip's button reads go_to and every later one continue_; for example, three
            // tips get go_to, continue_, continue_.
            destination.add(new TipDto(tip.getName(), tip.getImageResId(), index == 0 ? R.string.go_to : R.string.continue_, new TipsNextAction(index, this)));
            index = nextIndex;
        }

        this.tips = destination;
        // Capacity 0 makes tipsChannel a rendezvous channel, so a send suspends until a collector
        // of tipsFlow receives it.
        tipsChannel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        tipsFlow = FlowKt.receiveAsFlow(tipsChannel);
        currentPage = StateFlowKt.MutableStateFlow(0);
        // pageState and currentPage are the same object, so a write through either is seen by
        // both.
        pageState = currentPage;
        // Capacity -2 selects the channel's default buffered capacity.
        pageChannel = ChannelKt.Channel(-2, BufferOverflow.SUSPEND, null);
        pageFlow = FlowKt.receiveAsFlow(pageChannel);
    }

    public final void setCurrentPage(int page) {
        // The coroutine is launched on every call, even when the page is unchanged; the state
        // write is skipped when the value already matches.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TipViewedCoroutine(1, this, page));
        MutableStateFlow<Integer> state = currentPage;
        if (state.getValue().intValue() != page) {
            state.setValue(page);
        }
    }
}

/*
 * View model for an archive screen that builds its flows in the constructor, all scoped to the
 * view model. A list saved under "archiveDays" in the SavedStateHandle feeds two derived flows:
 * one transformed through FlowTransform, and one combined with an interval value and a duration
 * value. Times and dates are formatted in the Moscow zone, and a fixed list of ten delay labels is
 * prepared for selection. The date and time label fields are not set here, so they start as null.
 */
package app.download;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.core.AppCoroutineDispatchers;
import app.core.MoscowTimeUtils;

import app.flow.FlowTransform;

import app.intercom.sync.ArchiveRepository;

import app.flow.d1_2;
import app.flow.i;
import app.flow.i1_2;
import app.flow.j1_2;
import app.flow.n1_2;
import app.flow.q1_2;
import app.flow.s1_2;
import app.flow.s_2;
import app.flow.z1_2;

import com.google.android.gms.internal.measurement.a4_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import lambdas.CombineLambda;

import modules.UseCaseModule;

public final class ArchiveViewModel extends ViewModel {
    /**
     * Writable state that starts at ArchiveInitialState; archiveDaysFlow wraps this same object
     * for readers.
     */
    public final z1_2 mutableArchiveDaysFlow;
    public final j1_2 archiveDaysFlow;
    public final n1_2 archiveDaysRange;
    public final i1_2 archiveDaysRangeInput;
    public final j1_2 archiveDaysState;
    public final j1_2 archiveDaysFlowState;
    /**
     * These three slots all start at the same empty list object.
     */
    public Object scratchA;
    public Object scratchB;
    public Object scratchC;
    public final UseCaseModule repository;
    public final ArchiveRepository settings;
    public final SavedStateHandle preferences;
    public final AppCoroutineDispatchers clock;
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat dateFormat;
    /**
     * Starts empty; nothing in the constructor adds to it.
     */
    public final ArrayList openFlags;
    public final List delayOptions;
    public final n1_2 intervalRange;
    public final i1_2 intervalRangeIn;
    public final z1_2 intervalFlow;
    public final j1_2 intervalFlowHolder;
    public final j1_2 combinedFlow;
    public final z1_2 durationFlow;
    public final z1_2 countState;
    public final j1_2 countFlow;

    /**
     * These four strings are not assigned by the constructor, so they stay null until set
     * elsewhere.
     */
    public String dateLabel;
    public String timeLabel;
    public String endTime;
    public String startTime;


    public ArchiveViewModel(UseCaseModule repository, ArchiveRepository settings, SavedStateHandle preferences, AppCoroutineDispatchers clock) {
        this.repository = repository;
        this.settings = settings;
        this.preferences = preferences;
        this.clock = clock;
        // Both formatters come from MoscowTimeUtils, so output follows that zone rather than the
        // device zone; for example "HH:mm:ss" gives a 24-hour time.
        this.timeFormat = MoscowTimeUtils.createMoscowFormat("HH:mm:ss");
        this.dateFormat = MoscowTimeUtils.createMoscowFormat("EE, d MMM");
        xn.s_2 emptyList = xn.s_2.a;
        // The saved value for key "archiveDays" backs the state, with emptyList supplied as the
        // fallback.
        j1_2 stateFlow = preferences.c(emptyList, "archiveDays");
        this.archiveDaysState = stateFlow;
        z1_2 mutableStateOf = s_2.c(ArchiveInitialState.INSTANCE);
        this.mutableArchiveDaysFlow = mutableStateOf;
        this.archiveDaysFlow = new j1_2(mutableStateOf);
        Integer zero = 0;
        // The second range flow below is built with the same arguments.
        n1_2 rangeFlow = s_2.b(0, 0, 7);
        this.archiveDaysRange = rangeFlow;
        this.archiveDaysRangeInput = new i1_2(rangeFlow);
        // The transform takes the saved archive-day state together with this view model; it is
        // then collected in viewModelScope with emptyList as the starting value.
        FlowTransform archiveDaysTransform = new FlowTransform(5, stateFlow, this);
        e5.a_2 scope = ViewModelKt.getViewModelScope(this);
        s1_2 started = q1_2.a;
        this.archiveDaysFlowState = s_2.u(archiveDaysTransform, scope, started, emptyList);

        scratchA = emptyList;
        scratchB = emptyList;
        scratchC = emptyList;
        this.openFlags = new ArrayList();
        // Ten Russian labels for one to ten minutes; index 0 is one minute and index 9 is ten
        // minutes.
        this.delayOptions = a4_2.D(new String[]{"1 минута", "2 минуты", "3 минуты", "4 минуты", "5 минут", "6 минут", "7 минут", "8 минут", "9 минут", "10 минут"});
        n1_2 rangeFlow2 = s_2.b(0, 0, 7);
        this.intervalRange = rangeFlow2;
        this.intervalRangeIn = new i1_2(rangeFlow2);
        // The interval starts at the boxed zero that countState also uses.
        z1_2 mutableStateOf2 = s_2.c(zero);
        this.intervalFlow = mutableStateOf2;
        this.intervalFlowHolder = new j1_2(mutableStateOf2);
        // The duration is a Long, so it starts at 0L rather than the Integer zero.
        z1_2 durationState = s_2.c(0L);
        this.durationFlow = durationState;
        CombineLambda combineLambda = new CombineLambda(4, 1, null);
        // The combine order is interval, then duration, then the saved archive days; combineLambda
        // receives the values in that order.
        i[] flows = {mutableStateOf2, durationState, stateFlow};
        // Unlike archiveDaysFlowState, this flow starts from null, so readers must handle null
        // before the first combined value arrives.
        this.combinedFlow = s_2.u(new d1_2(flows, combineLambda), ViewModelKt.getViewModelScope(this), started, null);
        z1_2 countState = s_2.c(zero);
        this.countState = countState;
        this.countFlow = new j1_2(countState);
    }
}

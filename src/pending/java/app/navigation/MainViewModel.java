/*
 * View model for a paged screen, built from StoreModule, ProfileSource and Navigator. The
 * constructor wires two channel-backed flows, several s_2.c holders and combined flows: tipsState
 * merges pageState with the repository's apartment stream through SuspendTask, while canGoNext and
 * canGoBack pair pageState or errorState with currentPage through NavigationFlagTransform variants
 * 0 and 1. Two PeriodicEmitter coroutines start in the view model's scope.
 */
package app.navigation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.w0_2;

import app.data.ProfileSource;
import app.data.StoreModule;
import app.intercom.sync.ApartmentRepository;
import app.intercom.sync.Navigator;

import app.flow.e1_2;
import app.flow.i1_2;
import app.flow.j1_2;
import app.flow.n1_2;
import app.flow.q1_2;
import app.flow.s_2;
import app.flow.z1_2;

import yo.c0_2;
import yo.l1_2;
import yo.s1_2;

public final class MainViewModel extends ViewModel {
    public final ap.h_2 pageChannel;
    public final bp.d_2 pageFlow;
    public final ProfileSource navigator;
    public final ap.h_2 tipsChannel;
    public final bp.d_2 tipsFlow;
    public final StoreModule repository;
    public final Navigator router;

    public final z1_2 pageState;
    public final j1_2 tipsState;
    public final z1_2 currentPage;
    public String title;
    public final z1_2 errorState;
    public final h0_2 eventHolder;
    public final n1_2 pageBuffer;
    public final i1_2 pageSharedFlow;
    public final e1_2 canGoNext;
    public final e1_2 canGoBack;
    public final s1_2 pageScope;

    public s1_2 job;

    public MainViewModel(StoreModule repository, ProfileSource navigator, Navigator router) {
        this.repository = repository;
        this.navigator = navigator;
        this.router = router;
        pageChannel = xf.b_2.a(-2, 6, null);
        pageFlow = s_2.t(pageChannel);
        tipsChannel = xf.b_2.a(-2, 6, null);
        tipsFlow = s_2.t(tipsChannel);
        pageState = s_2.c(null);
        // repository must also be an ApartmentRepository, or this cast throws ClassCastException;
        // stateFlow has to exist before tipsState, which reads it.
        j1_2 stateFlow = s_2.u(
                ((ApartmentRepository) repository).observeApartments(),
                w0_2.i(this),
                q1_2.a(2),
                null);
        // pageSharedFlow wraps pageBuffer, so both refer to the same s_2.b(1, 0, 6) result.
        pageBuffer = s_2.b(1, 0, 6);
        pageSharedFlow = new i1_2(pageBuffer);
        pageScope = c0_2.y(w0_2.i(this), null, null,
                new PeriodicEmitter(this, null, 0),
                3);
        SuspendTask tipsTask = new SuspendTask(3, 0, null);
        tipsState = s_2.u(
                new e1_2(pageState, stateFlow, tipsTask),
                w0_2.i(this),
                q1_2.a(2),
                null);
        // currentPage starts at 0, while pageState and errorState start as null.
        currentPage = s_2.c(0);
        title = "";
        errorState = s_2.c(null);
        eventHolder = new h0_2();
        NavigationFlagTransform nextMapper = new NavigationFlagTransform(3, 0, null);
        canGoNext = new e1_2(pageState, currentPage, nextMapper);
        NavigationFlagTransform backMapper = new NavigationFlagTransform(3, 1, null);
        canGoBack = new e1_2(errorState, currentPage, backMapper);
        // Unlike the variant 0 emitter stored in pageScope, this launch's result is not kept.
        c0_2.y(w0_2.i(this), null, null,
                new PeriodicEmitter(this, null, 1), 3);
    }

    @Override
    public final void onCleared() {
        // job is public and unassigned here, so it may be null; e(null) runs on it only when it is
        // set, and on pageScope every time.
        l1_2 job = this.job;
        if (job != null) {
            job.e(null);
        }
        pageScope.e(null);
    }

    public final void setCurrentPage(int page) {
        Integer value = page;
        z1_2 state = currentPage;
        state.k(null, value);
    }
}

package app.navigation2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t0_2;
import androidx.lifecycle.w0_2;

import app.flow.s_2;
import app.flow.z1_2;

import com.google.android.gms.internal.measurement.a4_2;

import java.util.ArrayList;
import java.util.Iterator;

import ru.dalravel.intercom.R;
import ru.dalravel.intercom.core.data.prefs.Tip;
import ru.dalravel.intercom.core.data.prefs.TutorialPrefsSource;

import xn.m_2;

import yo.c0_2;

/**
 * Builds the tutorial tip list once, at construction, and tracks the current page.
 */
public final class TutorialViewModel extends ViewModel {
    public final TutorialPrefsSource tipsSource;
    public final ArrayList tips;
    public final ap.h_2 tipsChannel;
    public final bp.d_2 tipsFlow;
    public final z1_2 pageState;
    public final z1_2 currentPage;
    public final bp.d_2 pageFlow;
    public final ap.h_2 pageChannel;

    public TutorialViewModel(t0_2 savedState, TutorialPrefsSource tipsSource) {

        this.tipsSource = tipsSource;
        // If the notSeenTipsOnly argument is missing, false is passed to getTips.
        Boolean notSeenOnly = (Boolean) savedState.a("notSeenTipsOnly");
        Iterable tipItems = (Iterable) tipsSource.getTips(notSeenOnly != null ? notSeenOnly.booleanValue() : false);
        int index = 0;
        ArrayList destination = new ArrayList(m_2.S(tipItems, 10));
        Iterator iterator = tipItems.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // The index goes negative only if the int counter wraps. That path ends in an
            // exception.
            if (index < 0) {
                a4_2.R();
                throw null;
            }

            Tip tip = (Tip) item;


            // The first tip gets the go_to label and every later one gets continue_. Each has its
            // own TipsNextAction bound to its index.
            destination.add(new TipDto(tip.getName(), tip.getImageResId(), index == 0 ? R.string.go_to : R.string.continue_, new TipsNextAction(index, this)));
            index = nextIndex;
        }

        this.tips = destination;
        tipsChannel = xf.b_2.a(0, 7, null);
        tipsFlow = s_2.t(tipsChannel);
        currentPage = s_2.c(0);
        // pageState is the same object as currentPage, not a copy, so both always show the same
        // value.
        pageState = currentPage;
        pageChannel = xf.b_2.a(-2, 6, null);
        pageFlow = s_2.t(pageChannel);
    }

    public final void setCurrentPage(int page) {
        // TipViewedCoroutine is handed over on every call, even for the current page. Only the
        // write is skipped when the value is unchanged.
        c0_2.y(w0_2.i(this), null, null, new TipViewedCoroutine(this, page, null), 3);
        z1_2 state = currentPage;
        if (((Number) state.getValue()).intValue() != page) {
            Integer value = page;
            state.k(null, value);
        }
    }
}

/*
 * Routes a click on a ConsultPhrase to one of eleven static ChatAdapter methods, chosen by a
 * selector fixed at construction; each method receives the adapter, the stored phrase and the
 * clicked view.
 */
package im.threads.ui.adapters;

import android.view.View;

import im.threads.business.models.ConsultPhrase;

/**
 * Each instance is bound to one phrase and one callback, so several click actions for the same
 * phrase need separate instances with different selectors.
 */
public final class ConsultPhraseClickListener implements View.OnClickListener {
    public final ChatAdapter adapter;
    public final ConsultPhrase phrase;
    // Chooses which adapter callback handles the click
    public final int selector;

    public ConsultPhraseClickListener(ChatAdapter adapter, ConsultPhrase phrase, int selector) {
        this.selector = selector;
        this.adapter = adapter;
        this.phrase = phrase;
    }

    @Override
    public void onClick(View view) {
        // Selectors 0 through 9 are explicit; 10 and any other value, including negatives, call v.
        switch (selector) {
            case 0:
                ChatAdapter.k(adapter, phrase, view);
                break;
            case 1:
                ChatAdapter.g(adapter, phrase, view);
                break;
            case 2:
                ChatAdapter.B(adapter, phrase, view);
                break;
            case 3:
                ChatAdapter.A(adapter, phrase, view);
                break;
            case 4:
                ChatAdapter.y(adapter, phrase, view);
                break;
            case 5:
                ChatAdapter.w(adapter, phrase, view);
                break;
            case 6:
                ChatAdapter.o(adapter, phrase, view);
                break;
            case 7:
                ChatAdapter.D(adapter, phrase, view);
                break;
            case 8:
                ChatAdapter.r(adapter, phrase, view);
                break;
            case 9:
                ChatAdapter.f(adapter, phrase, view);
                break;
            default:
                ChatAdapter.v(adapter, phrase, view);
                break;
        }

    }
}

/*
 * Routes a click on a UserPhrase to one of four static ChatAdapter methods, chosen by the
 * selector, passing the adapter, the stored phrase and the clicked view.
 */
package im.threads.ui.adapters;

import android.view.View;

import im.threads.business.models.UserPhrase;

public final class UserPhraseClickListener implements View.OnClickListener {
    public final ChatAdapter adapter;
    public final UserPhrase phrase;
    // Chooses which adapter callback handles the click
    public final int selector;

    public UserPhraseClickListener(ChatAdapter adapter, UserPhrase phrase, int selector) {
        this.selector = selector;
        this.adapter = adapter;
        this.phrase = phrase;
    }

    @Override
    public void onClick(View view) {
        // Selectors 0, 1 and 2 are explicit; 3 and any other value fall through to h.
        switch (selector) {
            case 0:
                ChatAdapter.t(adapter, phrase, view);
                break;
            case 1:
                ChatAdapter.n(adapter, phrase, view);
                break;
            case 2:
                ChatAdapter.u(adapter, phrase, view);
                break;
            default:
                ChatAdapter.h(adapter, phrase, view);
                break;
        }

    }
}

/*
 * Routes a long click on a chat item to one of six static ChatAdapter methods, chosen by the
 * selector, passing the adapter, the phrase, the view holder and the clicked view. The phrase and
 * holder are stored as their base types and cast in onLongClick, so the selector must match the
 * kinds they were created with. The boolean from the chosen method is returned unchanged and tells
 * Android whether the long click was consumed.
 */
package im.threads.ui.adapters;

import android.view.View;

import im.threads.business.models.ChatPhrase;
import im.threads.business.models.ConsultPhrase;
import im.threads.business.models.UserPhrase;
import im.threads.ui.holders.BaseHolder;
import im.threads.ui.holders.ConsultFileViewHolder;
import im.threads.ui.holders.ConsultPhraseHolder;
import im.threads.ui.holders.ConsultVoiceMessageViewHolder;
import im.threads.ui.holders.ImageFromConsultViewHolder;
import im.threads.ui.holders.UserFileViewHolder;
import im.threads.ui.holders.UserPhraseViewHolder;

public final class ChatAdapterLongClickListener implements View.OnLongClickListener {
    public final ChatAdapter adapter;
    public final BaseHolder holder;
    public final ChatPhrase phrase;
    // Chooses the phrase/holder kind and the adapter callback for the long click
    public final int selector;

    public ChatAdapterLongClickListener(ChatAdapter adapter, ChatPhrase phrase, BaseHolder holder, int selector) {
        this.selector = selector;
        this.adapter = adapter;
        this.phrase = phrase;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Selectors 0, 2, 3 and 4 need a ConsultPhrase and the matching consult holder. 1 and
        // every unmatched value need a UserPhrase, with a UserPhraseViewHolder for 1 and a
        // UserFileViewHolder otherwise. A mismatch throws ClassCastException.
        switch (selector) {
            case 0:
                return ChatAdapter.d(adapter, (ConsultPhrase) phrase, (ConsultVoiceMessageViewHolder) holder, view);
            case 1:
                return ChatAdapter.l(adapter, (UserPhrase) phrase, (UserPhraseViewHolder) holder, view);
            case 2:
                return ChatAdapter.x(adapter, (ConsultPhrase) phrase, (ConsultPhraseHolder) holder, view);
            case 3:
                return ChatAdapter.C(adapter, (ConsultPhrase) phrase, (ConsultFileViewHolder) holder, view);
            case 4:
                return ChatAdapter.G(adapter, (ConsultPhrase) phrase, (ImageFromConsultViewHolder) holder, view);
            default:
                return ChatAdapter.c(adapter, (UserPhrase) phrase, (UserFileViewHolder) holder, view);
        }
    }
}

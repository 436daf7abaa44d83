/*
 * Forwards a click to the thread-resolution holder with the stored adapter callback. Kind 0 calls
 * the close-thread handler and every other kind calls the continue-thread handler; the listener
 * keeps no other state.
 */
package im.threads.ui.holders;

import android.view.View;

import im.threads.ui.adapters.ChatAdapter;

public final class ResolveThreadClickListener implements View.OnClickListener {
    public final ChatAdapter.Callback callback;
    public final int kind;

    public ResolveThreadClickListener(ChatAdapter.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RequestResolveThreadViewHolder.onCloseThreadClick(this.callback, view);
                return;
            default:
                RequestResolveThreadViewHolder.onContinueThreadClick(this.callback, view);
                return;
        }
    }
}

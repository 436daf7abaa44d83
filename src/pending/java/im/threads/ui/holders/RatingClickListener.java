/*
 * Forwards a click on a rating control to the thumbs holder's handlers, passing along the adapter
 * callback and survey stored at construction. Kind 0 selects the thumb-up handler. Every other
 * value selects thumb-down, so any non-zero kind acts as a down vote.
 */
package im.threads.ui.holders;

import android.view.View;

import im.threads.business.models.Survey;
import im.threads.ui.adapters.ChatAdapter;

public final class RatingClickListener implements View.OnClickListener {
    public final ChatAdapter.Callback callback;
    public final int kind;
    public final Survey survey;

    public RatingClickListener(ChatAdapter.Callback callback, Survey survey, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.survey = survey;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RatingThumbsViewHolder.onThumbUpClick(this.callback, this.survey, view);
                return;
            default:
                RatingThumbsViewHolder.onThumbDownClick(this.callback, this.survey, view);
                return;
        }
    }
}

/*
 * Routes a long click to one of four static handlers picked by kind, casting the stored target to
 * the type that handler takes. Kinds 0 to 2 expect a Runnable. Any other kind, negatives included,
 * goes to the file handler and expects a View.OnLongClickListener.
 */
package im.threads.ui.holders;

import android.view.View;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                return ImageFromUserViewHolder.onImageLongClick((Runnable) this.target, view);
            case 1:
                return ImageFromUserViewHolder.onBubbleLongClick((Runnable) this.target, view);
            case 2:
                return ImageFromUserViewHolder.onContainerLongClick((Runnable) this.target, view);
            default:
                return UserFileViewHolder.onFileLongClick((View.OnLongClickListener) this.target, view);
        }
    }
}

/*
 * Click handler for a pass log card whose behaviour depends on which constructor built it. The
 * (item, callbacks, holder) order sets mode 1 and the (callbacks, holder, item) order sets mode 0.
 * Mode 0 passes the card's image view and the item to the adapter's stateRestorer. Mode 1 either
 * opens the item's snapshot in an image viewer or passes the item to mainSource, depending on its
 * stream fields.
 */
package app.passlog2;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;

import f2.y0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.passlog.PassLogItem;
import b6.o_2;
import ru.dalravel.intercom.R;
import viewbinding.CardBinding;

public final class ItemClickListener implements View.OnClickListener {
    public final PassLogItem item;
    public final PassLogAdapter callbacks;
    public final CardBinding holder;
    public final int mode;

    public ItemClickListener(PassLogItem item, PassLogAdapter callbacks, CardBinding holder) {
        this.mode = 1;
        this.item = item;
        this.callbacks = callbacks;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if(mode==0){
            callbacks.stateRestorer.invoke((ImageView) holder.imageView, item);
        }
        else {
            String streamUrl = item.streamUrl,
                    snapshot = item.snapshot;

            // no stream URL although a stream is expected: open the snapshot in the image viewer
            if ((streamUrl == null || streamUrl.length() == 0) && item.isStreamAvailable) {
                // This check is reached only when the stream URL is null or empty while
                // isStreamAvailable is true. An empty snapshot then makes the click do nothing.
                // snapshot must be non-null here, because length() is called on it without a
                // check.
                if (snapshot.length() > 0) {
                    // eventSource is told about the item before the viewer is built.
                    callbacks.eventSource.invoke(item);
                    final Context context = ((LinearLayout) holder.root).getContext();
                    List<String> images = new ArrayList<>(Arrays.asList(snapshot));

                    final CameraPermissionListener imageLoader = new CameraPermissionListener(callbacks);
                    final y0_2 builder = new y0_2();

                    builder.c = images;
                    builder.d = imageLoader;
                    // a_3 and b are each assigned twice and the later lines win, so the viewer
                    // ends with the background_contrast colour and b false.
                    builder.a_3 = Color.BLACK;
                    builder.e = new int[4];
                    builder.b = true;
                    builder.a_3 = context.getColor(R.color.background_contrast);
                    builder.b = false;
                    builder.f = (ShapeableImageView) holder.avatarView;

                    final o_2 viewer = new o_2(context, builder);
                    // images holds exactly the one snapshot, so this condition holds whenever this
                    // branch runs.
                    if (!images.isEmpty()) {
                        viewer.b = true;
                        ((androidx.appcompat.app.j_2) viewer.d).show();
                    } else {
                        Log.w(
                                context.getString(R.string.library_name),
                                "Images list cannot be empty! Viewer ignored."
                        );
                    }
                }
            } else {
                // Taken whenever a stream URL is present or no stream is expected, for example
                // streamUrl "" with isStreamAvailable false.
                callbacks.mainSource.invoke(item);
            }
        }
    }

    public ItemClickListener(PassLogAdapter callbacks, CardBinding holder, PassLogItem item) {
        this.mode = 0;
        this.callbacks = callbacks;
        this.holder = holder;
        this.item = item;
    }
}

/*
 * Producer whose mode chooses what it does with the holder's value: build a state holder from a
 * function, produce an item provider from a producer, or dismiss a popup window.
 */
package app.data.query;

import base.UnitValue;

import com.skydoves.balloon.compose.BalloonWindow;

import lambda.Function1;
import lambda.Producer;

import runtime.PlacesSyncHolder;

public final class WindowDismisser implements Producer {

    public final int mode;

    public final PlacesSyncHolder holder;

    public WindowDismisser(PlacesSyncHolder placesSyncHolder, int i) {
        this.mode = i;
        this.holder = placesSyncHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return new StateHolder((Function1) this.holder.getValue());
            case 1:
                return (DownloadEvent) ((Producer) this.holder.getValue()).invoke();
            default:
                BalloonWindow balloonWindow = (BalloonWindow) this.holder.getValue();
                // A null window is passed over, and the unit value is still returned.
                if (balloonWindow != null) {
                    balloonWindow.dismiss();
                }
                return UnitValue.INSTANCE;
        }
    }
}

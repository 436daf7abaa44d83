/*
 * Rebuilds SpeedPlayback by reading text, float and int in the order they were written. A null
 * string becomes empty text, and any nonzero int means selected.
 */
package app.player.ui

import android.os.Parcel
import android.os.Parcelable

class SpeedPlaybackCreator : Parcelable.Creator<SpeedPlayback> {
        override fun createFromParcel(parcel: Parcel): SpeedPlayback =
            SpeedPlayback(
                text = parcel.readString() ?: "",
                value = parcel.readFloat(),
                isSelected = parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<SpeedPlayback?> = arrayOfNulls(size)
    }

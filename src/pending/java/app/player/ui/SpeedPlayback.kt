/*
 * A Parcelable speed option that holds display text, a numeric speed value and a mutable selection
 * flag. writeToParcel writes text, float and int, in the order SpeedPlaybackCreator reads them.
 */
package app.player.ui

import android.os.Parcel
import android.os.Parcelable

data class SpeedPlayback(
    val text: String,
    val value: Float,
    var isSelected: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeedPlayback> = SpeedPlaybackCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(text)
        dest.writeFloat(value)
        dest.writeInt(if (isSelected) 1 else 0)
    }
}

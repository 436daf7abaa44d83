package activityresult

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.a_2

/**
 * Parcelable-контейнер для [IntentSender], дополнительного [Intent]
 * и двух целочисленных значений флагов.
 *
 * @property intentSender Отправитель намерения.
 * @property fillInIntent Дополнительное намерение, может отсутствовать.
 * @property flagsMask Маска флагов.
 * @property flagsValues Значения флагов.
 */
public class IntentSenderRequest(
    public val intentSender: IntentSender,
    public val fillInIntent: Intent?,
    public val flagsMask: Int,
    public val flagsValues: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is sender, fill-in intent, mask, values, and reading must follow it.
        // writeParcelable records a null fill-in intent itself, so no separate presence flag is
        // written.
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<IntentSenderRequest> = a_2(5)
    }
}

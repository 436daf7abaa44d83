/*
 * Holds a result code and an optional Intent from a finished activity and writes both into a
 * Parcel, while CREATOR handles reading them back. toString prints the two standard Android codes
 * by name (for example -1 becomes RESULT_OK) and any other code as a plain number.
 */
package activityresult

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.a_2

/**
 * Контейнер для кода результата и связанных с результатом данных.
 */
public class ActivityResult(
    data: Intent?,
    resultCode: Int
) : Parcelable {

    public val resultCode: Int = resultCode
    public val data: Intent? = data

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        val resultToString: String
        when (resultCode) {
            Activity.RESULT_OK -> resultToString = "RESULT_OK"
            Activity.RESULT_CANCELED -> resultToString = "RESULT_CANCELED"
            else -> resultToString = resultCode.toString()
        }
        return "ActivityResult{resultCode=$resultToString, data=" +
            "$data}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // A 0/1 flag is written before the Intent so the reader knows whether Intent data follows.
        // When data is null, only the code and a 0 are written.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActivityResult> = a_2(4)
    }
}

/*
 * Parcelable key wrapping one int index. It writes only that int to the parcel, and two keys are
 * equal exactly when their indices match.
 */
package ui.lazy;

import android.os.Parcel;
import android.os.Parcelable;

import strings.DefinitionHelper;

public final class LazyKey implements Parcelable {
   public static final Parcelable.Creator<LazyKey> CREATOR = new LazyKeyCreator();
   public final int index;

   public LazyKey(int index) {
      this.index = index;
   }

   @Override
   public final int describeContents() {
      // Zero, because the parcel holds no file descriptors.
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      parcel.writeInt(this.index);
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof LazyKey)) {
         return false;
      }
      return this.index == ((LazyKey) obj).index;
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode returns the index itself, so key 7 hashes to 7.
      return Integer.hashCode(this.index);
   }

   @Override
   public final String toString() {
      return DefinitionHelper.appendAndBuild(new StringBuilder("DefaultLazyKey(index="), this.index, ')');
   }

}

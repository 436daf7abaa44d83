/*
 * Immutable pair of start and end with value equality. The constructor checks that start is not
 * negative and that end is not below start, so an interval whose start equals its end passes.
 */
package ui.lazy;

import checks.Preconditions;

import strings.DefinitionHelper;

public final class Interval {
   public final int start;
   public final int end;

   public Interval(int i, int i2) {
      this.start = i;
      this.end = i2;
      if (i < 0) {
         Preconditions.fail("negative start index");
      }
      if (i2 < i) {
         Preconditions.fail("end index greater than start");
      }
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof Interval)) {
         return false;
      } else {
         Interval other = (Interval)obj;
         if(this.start != other.start) {
            return false;
         }

         return this.end == other.end;
      }
   }

   @Override
   public final int hashCode() {
      // For example, start 2 and end 5 give 2 * 31 + 5 = 67.
      return this.end + this.start * 31;
   }

   @Override
   public final String toString() {
      return DefinitionHelper.appendAndBuild(new StringBuilder("Interval(start=").append(this.start).append(", end="), this.end, ')');
   }
}

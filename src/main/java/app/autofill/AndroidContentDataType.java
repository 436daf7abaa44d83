/*
 * Wraps one int autofill type so it compares and hashes by value: two instances are equal exactly
 * when their ints match, and hashCode agrees with that.
 */
package app.autofill;

public final class AndroidContentDataType {

    public final int androidAutofillType;

    public AndroidContentDataType(int androidAutofillType) {
        this.androidAutofillType = androidAutofillType;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof AndroidContentDataType && this.androidAutofillType == ((AndroidContentDataType) other).androidAutofillType;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.androidAutofillType);
    }

    @Override
    public final String toString() {
        return "AndroidContentDataType(androidAutofillType=" + this.androidAutofillType + ")";
    }
}

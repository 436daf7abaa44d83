/*
 * Holds two shared AndroidContentDataType constants, built once at class load with types 1 and 2.
 */
package app.autofill;

public final class AutofillTypes {

    public static final AndroidContentDataType firstType;
    public static final AndroidContentDataType secondType;

    static {
        firstType = new AndroidContentDataType(1);
        secondType = new AndroidContentDataType(2);
    }
}

/*
 * A shared, stateless zero-argument function that always yields Boolean false.
 */
package app.allerix;

public final class FalseProvider implements mo.a_2 {
    public static final FalseProvider INSTANCE = new FalseProvider();

    @Override
    public final Object invoke() {
        return false;
    }
}

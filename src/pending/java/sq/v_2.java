/*
 * An immutable-style list view over an array of k_2 values, carrying a parallel int table that the
 * list operations themselves never read. Size and indexing come straight from the array, and
 * searches reject non-k_2 elements before delegating to the inherited implementation.
 */
package sq;

import java.util.RandomAccess;

/** A list of {@link k_2} values together with an int table. */
public final class v_2 extends xn.d_2 implements RandomAccess {
    public final k_2[] a;
    public final int[] b;

    public v_2(k_2[] values, int[] table) {
        super(0);
        this.a = values;
        this.b = table;
    }

    @Override
    public final int c() {
        // Size is the length of the value array alone. The int table b does not affect it.
        return a.length;
    }

    @Override
    public final boolean contains(Object element) {
        // Any element that is not a k_2, including null, is rejected early. The inherited search
        // therefore only ever sees k_2 values.
        if (!(element instanceof k_2)) {
            return false;
        }
        return super.contains((k_2) element);
    }

    @Override
    public final Object get(int index) {
        // An index outside 0 to size minus 1 throws ArrayIndexOutOfBoundsException from the array
        // access.
        return a[index];
    }

    @Override
    public final int indexOf(Object element) {
        // Non-k_2 elements return -1 without searching.
        if (!(element instanceof k_2)) {
            return -1;
        }
        return super.indexOf((k_2) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof k_2)) {
            return -1;
        }
        return super.lastIndexOf((k_2) element);
    }
}

/*
 * Holds an immutable size in dp with a non-zero mass, whose equality, hash and text also carry a
 * fixed variance of 0.2. The constructor may first replace the given mass from a bit mask and then
 * rejects a zero result. The static block builds three sizes when the class loads, so any throw
 * there fails class initialisation.
 */
package app.shapes;

public final class Size {
    public final float mass;
    public final int sizeInDp;

    static {
        new Size(6, 4.0f, 4);
        new Size(8, 0f, 6);
        new Size(10, 6f, 4);
    }

    public Size(int sizeInDp, float mass, int defaultsMask) {
        // Bit 2 of the mask replaces the argument with 5.0, so new Size(8, 0f, 6) ends with mass
        // 5.0 and passes the zero check below.
        if ((defaultsMask & 2) != 0) {
            mass = 5.0f;
        }

        this.sizeInDp = sizeInDp;
        this.mass = mass;

        // Both 0.0f and -0.0f are rejected, while NaN passes because NaN == 0f is false.
        if (mass == 0f) {
            String message = "mass=" + mass + " must be != 0";
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Size) {
                Size otherSize = (Size) other;
                return this.sizeInDp == otherSize.sizeInDp &&
                        Float.compare(this.mass, otherSize.mass) == 0 &&
                        Float.compare(0.2f, 0.2f) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.sizeInDp);
        hash = hash * 31 + Float.hashCode(this.mass);
        hash = hash * 31 + Float.hashCode(0.2f);
        return hash;
    }

    @Override
    public final String toString() {
        return "Size(sizeInDp=" + this.sizeInDp + ", mass=" + this.mass + ", massVariance=0.2)";
    }
}

/*
 * Mutable pair of float coordinates whose equality, hash and text all use both fields.
 */
package app.shapes;

public final class Vector {
    public float x;
    public float y;

    public Vector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Vector)) {
            return false;
        } else {
            Vector otherVector = (Vector) other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            if (Float.compare(this.x, otherVector.x) != 0) {
                return false;
            } else {
                return Float.compare(this.y, otherVector.y) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        // x and y are public and mutable, so the hash changes when they do, and a vector changed
        // while used as a hash key is no longer found.
        int hash = Float.hashCode(this.x);
        return hash * 31 + Float.hashCode(this.y);
    }

    @Override
    public final String toString() {
        return "Vector(x=" + this.x + ", y=" + this.y + ")";
    }
}

/*
 * Player event carrying a single time value. Equality, hashing and text depend only on that value,
 * so two instances with the same time compare equal and hash alike.
 */
package app.intercom.call;

public final class SeekTo extends PlayerEvent {
    public final long time;

    public SeekTo(long j) {
        this.time = j;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeekTo)) {
            return false;
        }
        return this.time == ((SeekTo) obj).time;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.time);
    }

    @Override
    public String toString() {
        return "SeekTo(time=" + this.time + ")";
    }
}

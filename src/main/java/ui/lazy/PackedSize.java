package ui.lazy;

public final class PackedSize {
    public long firstAverage;
    public long secondAverage;
    public long thirdAverage;
    public long fourthAverage;
    public int counter;

    // Weights the new value three times as much as the previous one.
    public static long weightedAverage(long j, long j2) {
        // A zero second argument returns the first unchanged. Each part is divided by 4 before
        // scaling, which truncates. For example, 100 and 200 give 25 + 150 = 175, but 3 and 3 give
        // 0.
        if (j2 == 0) {
            return j;
        }
        return (j2 / 4) * 3 + (j / 4);
    }
}

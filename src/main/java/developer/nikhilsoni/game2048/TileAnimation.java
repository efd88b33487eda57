/*
 * Holds the timing of one animation: update adds frame deltas to timeElapsed, isActive turns true
 * once the delay has passed, and isFinished once the delay plus the length have passed. For
 * example, with a delay of 100 ms, a length of 200 ms and 200 ms elapsed, it is active, not
 * finished, and half done.
 */
package developer.nikhilsoni.game2048;

/**
 * One animation of a cell, or of the whole board at (-1, -1). Times are in nanoseconds: it waits
 * for its delay, then runs for its length.
 */
public class TileAnimation extends Position {

    /**
     * GameFragment draws -1 as a spawn that grows in, 1 as a merge pop, and any other type as a
     * slide.
     */
    private final int animationType;
    private final long length;
    private final long delay;
    /**
     * Returned as this same array; GameFragment reads its first two entries as the origin cell of
     * a slide.
     */
    private final int[] extras;
    private long timeElapsed = 0;

    public TileAnimation(int x, int y, int animationType, long length, long delay, int[] extras) {
        super(x, y);
        this.animationType = animationType;
        this.length = length;
        this.delay = delay;
        this.extras = extras;
    }

    public void update(long deltaT) {
        timeElapsed += deltaT;
    }

    public boolean isActive() {
        return timeElapsed >= delay;
    }

    public boolean isFinished() {
        return timeElapsed >= delay + length;
    }

    /**
     * 0 until the delay is over, then rising to 1 at the end.
     */
    public double getPercentageDone() {
        // Clamped at both ends: 50 ms into a 100 ms delay gives 0, and any time past delay plus
        // length gives 1.
        return Math.min(1, Math.max(0, (timeElapsed - delay) / (double) length));
    }

    public int getAnimationType() {
        return animationType;
    }

    public int[] getExtras() {
        return extras;
    }
}

/*
 * Keeps TileAnimation objects in one list per grid cell, plus a board-wide list for animations
 * whose coordinates are both -1. addAnimation files each new animation and raises animationCount.
 * update advances every animation by the elapsed time, lowers the count for each one that
 * finishes, and then removes those. isBusy reads the count, so it stays accurate only if
 * animations are added through addAnimation and emptied through clear.
 */
package developer.nikhilsoni.game2048;

import java.util.ArrayList;

public class AnimationGrid {

    /**
     * One raw list per cell, indexed [row][column]; items come back as Object and are cast to
     * TileAnimation.
     */
    private final ArrayList[][] field;
    public final ArrayList animations = new ArrayList();
    private int animationCount = 0;
    private boolean wasBusy = false;

    public AnimationGrid(int rows, int columns) {
        this.field = new ArrayList[rows][columns];

        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < columns; ++col) {
                this.field[row][col] = new ArrayList();
            }
        }

    }

    /**
     * Picks the list with the same (-1, -1) rule that addAnimation uses, so an animation leaves
     * the list it was put in.
     */
    private void removeAnimation(TileAnimation animation) {
        if (animation.getRow() == -1 && animation.getCol() == -1) {
            this.animations.remove(animation);
        } else {
            this.field[animation.getRow()][animation.getCol()].remove(animation);
        }
    }

    public ArrayList getCell(int x, int y) {
        return this.field[x][y];
    }

    public void addAnimation(int x, int y, int aType, long length, long delay, int[] extras) {
        TileAnimation animationToAdd = new TileAnimation(x, y, aType, length, delay, extras);
        // Only the exact pair (-1, -1) means board-wide; a single -1, such as (-1, 2), indexes the
        // field and throws.
        if (x == -1 && y == -1) {
            this.animations.add(animationToAdd);
        } else {
            this.field[x][y].add(animationToAdd);
        }
        ++this.animationCount;
    }

    public void update(long deltaT) {
        ArrayList toCancel = new ArrayList();

        for (Object item : this.animations) {
            TileAnimation animation = (TileAnimation) item;
            animation.update(deltaT);
            if (animation.isFinished()) {
                toCancel.add(animation);
                --this.animationCount;
            }
        }

        for (ArrayList[] row : this.field) {
            for (ArrayList list : row) {
                for (Object item : list) {
                    TileAnimation animation = (TileAnimation) item;
                    animation.update(deltaT);

                    if (animation.isFinished()) {
                        toCancel.add(animation);
                        --this.animationCount;
                    }
                }
            }
        }

        // Removal waits until both loops end, because removing from a list while a for-each walks
        // it throws ConcurrentModificationException.
        for (Object animation : toCancel) {
            removeAnimation((TileAnimation) animation);
        }

    }

    public boolean isBusy() {
        if (this.animationCount != 0) {
            this.wasBusy = true;
            return true;
        } else if (this.wasBusy) {
            // Report busy for one more call after the last animation ends.
            this.wasBusy = false;
            return true;
        } else {
            return false;
        }
    }

    public void clear() {
        for (ArrayList[] row : this.field) {
            for (ArrayList cell : row) {
                cell.clear();
            }
        }

        this.animations.clear();
        // wasBusy is left unchanged, so isBusy can still return true once after clear.
        this.animationCount = 0;
    }
}

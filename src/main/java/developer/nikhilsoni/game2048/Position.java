/*
 * A mutable row and column pair; the setters are package-private, so only code in this package,
 * such as Tile, can move a position.
 */
package developer.nikhilsoni.game2048;

public class Position {

    private int row;
    private int col;

    public Position(int row, int col) {
        this.row = row;
        this.col = col;
    }

    void setRow(int row) {
        this.row = row;
    }

    void setCol(int col) {
        this.col = col;
    }

    public int getRow() {
        return this.row;
    }

    public int getCol() {
        return this.col;
    }
}

/*
 * A Position that also carries a fixed value and an optional children array, which stays null
 * until setChildren. setPosition moves the tile by copying another position's row and column,
 * while the value never changes.
 */
package developer.nikhilsoni.game2048;

public class Tile extends Position {

    private final int value;
    private Tile[] children = null;

    public Tile(int row, int col, int value) {
        super(row, col);
        this.value = value;
    }

    public Tile(Position pos, int value) {
        super(pos.getRow(), pos.getCol());
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public void setPosition(Position pos) {
        setRow(pos.getRow());
        setCol(pos.getCol());
    }

    public void setChildren(Tile[] children) {
        this.children = children;
    }

    public Tile[] getChildren() {
        return this.children;
    }
}

/*
 * Holds the board as a [row][column] array of Tile references, where null means an empty cell,
 * plus two snapshot arrays for undo. saveTiles copies the live tiles into savedTiles,
 * copySavedToPrevious copies that snapshot into previousTiles, and restoreTiles writes
 * previousTiles back to the live board. A restore therefore shows only a board that went through
 * both earlier steps. Each copy builds new Tiles that hold only position and value, so children
 * arrays are not carried over. Lookups by coordinates or by Position return null off the board
 * instead of throwing.
 */
package developer.nikhilsoni.game2048;

import java.util.ArrayList;

public class Board {

    /**
     * The live board; setTile and clearTile index it directly by a tile's own row and column.
     */
    public final Tile[][] tiles;
    public final Tile[][] previousTiles;
    private final Tile[][] savedTiles;

    public Board(int rows, int columns) {
        this.tiles = new Tile[rows][columns];
        this.previousTiles = new Tile[rows][columns];
        this.savedTiles = new Tile[rows][columns];
        this.clearTiles();
        this.clearPrevious();
    }

    private boolean isInBounds(int x, int y) {
        // The column bound is taken from row 0, so every row is assumed to be the same length.
        return x >= 0 && x < this.tiles.length && y >= 0 && y < this.tiles[0].length;
    }

    private ArrayList<Position> getEmptyCells() {
        ArrayList<Position> emptyCells = new ArrayList<>();

        for (int x = 0; x < this.tiles.length; ++x) {
            for (int y = 0; y < this.tiles[0].length; ++y) {
                if (this.tiles[x][y] == null) {
                    emptyCells.add(new Position(x, y));
                }
            }
        }

        return emptyCells;
    }

    private void clearPrevious() {
        for (int row = 0; row < this.tiles.length; ++row) {
            for (int col = 0; col < this.tiles[0].length; ++col) {
                this.previousTiles[row][col] = null;
            }
        }
    }

    public Tile getTile(int x, int y) {
        return this.isInBounds(x, y) ? this.tiles[x][y] : null;
    }

    public Position randomEmptyCell() {
        ArrayList<Position> emptyCells = this.getEmptyCells();
        // floor(random * size) gives an index from 0 to size-1. With 3 empty cells and a random
        // value of 0.7, 2.1 floors to index 2. A full board gives null.
        return emptyCells.size() >= 1 ? emptyCells.get((int) Math.floor(Math.random() * emptyCells.size())) : null;
    }

    public void setTile(Tile tile) {
        // Replaces any tile already in that cell, and the coordinates are not bounds-checked.
        this.tiles[tile.getRow()][tile.getCol()] = tile;
    }

    public boolean isCellEmpty(Position position) {
        // True whenever no tile is at the position, which includes positions off the board and a
        // null position.
        return !this.hasTileAt(position);
    }

    public void clearTile(Tile tile) {
        // Empties the cell at this tile's current coordinates, whatever tile is stored there.
        this.tiles[tile.getRow()][tile.getCol()] = null;
    }

    public boolean hasEmptyCell() {
        return this.getEmptyCells().size() >= 1;
    }

    public boolean hasTileAt(Position position) {
        return this.getTileAt(position) != null;
    }

    public Tile getTileAt(Position position) {
        // The null check must come first, because isPositionInBounds reads from the position
        // without checking it.
        return position == null || !this.isPositionInBounds(position) ? null : this.tiles[position.getRow()][position.getCol()];
    }

    public void copySavedToPrevious() {
        for (int row = 0; row < this.savedTiles.length; ++row) {
            for (int col = 0; col < this.savedTiles[0].length; ++col) {
                if (this.savedTiles[row][col] == null) {
                    this.previousTiles[row][col] = null;
                } else {
                    // Row and column come from the loop indices, not from the saved tile.
                    this.previousTiles[row][col] = new Tile(row, col, this.savedTiles[row][col].getValue());
                }
            }
        }
    }

    public void saveTiles() {
        for (int row = 0; row < this.tiles.length; ++row) {
            for (int col = 0; col < this.tiles[0].length; ++col) {
                if (this.tiles[row][col] == null) {
                    this.savedTiles[row][col] = null;
                } else {
                    this.savedTiles[row][col] = new Tile(row, col, this.tiles[row][col].getValue());
                }
            }
        }
    }

    public boolean isPositionInBounds(Position position) {
        return position.getRow() >= 0 && position.getRow() < this.tiles.length && position.getCol() >= 0 && position.getCol() < this.tiles[0].length;
    }

    public void restoreTiles() {
        for (int row = 0; row < this.previousTiles.length; ++row) {
            for (int col = 0; col < this.previousTiles[0].length; ++col) {
                if (this.previousTiles[row][col] == null) {
                    this.tiles[row][col] = null;
                } else {
                    // New copies mean that moving a live tile with setPosition cannot change
                    // previousTiles.
                    this.tiles[row][col] = new Tile(row, col, this.previousTiles[row][col].getValue());
                }
            }
        }
    }

    public void clearTiles() {
        for (int row = 0; row < this.tiles.length; ++row) {
            for (int col = 0; col < this.tiles[0].length; ++col) {
                this.tiles[row][col] = null;
            }
        }
    }
}

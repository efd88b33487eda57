/*
 * Runs the rules of a sliding-tile merge game on a square Board of 3, 4 or 5 cells per side,
 * chosen by the "boxvalue" preference. move() walks the grid so that the tiles nearest the
 * destination edge go first and slides or merges each one while queuing animations. If anything
 * moved, it commits the undo snapshot, spawns a tile and tests for a loss. The GameFragment and
 * touch handler read state, score and the per-size best scores, and call undo(), setWon() and
 * startNewGame(). startNewGame() must run before move(), because the grid and the animator are
 * created only there.
 */
package developer.nikhilsoni.game2048;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameLogic {
	/*
	 * Game state: The state of the game
	 * 0: starting state
	 * odd (positive): target tile reached, moves are paused
	 * -1: losing state
	 * 2: winning-but-continuing state
	 */
	public int state = 0, undoState = 0;
	/**
	 * This is the state snapshot taken before a move; it becomes undoState only if the move
	 * changes the board.
	 */
	private int pendingState = 0;

	SharedPreferences prefs;

	/**
	 * saveUndoState sets this and undo clears it, so only one step back is possible between
	 * commits.
	 */
	public boolean undoAvailable;
	int rows = 4, columns = 4;

	public Board grid = null;
	public AnimationGrid animator;

	/**
	 * Each bestScoreN holds the best score for an N by N board, and undoScore is the score that
	 * undo restores.
	 */
	public long score = 0, bestScore3=0,bestScore4=0,bestScore5=0, undoScore = 0;

	/**
	 * This is the score at the start of the current move, promoted to undoScore only when the move
	 * changes the board.
	 */
	private long pendingScore = 0;
	/**
	 * This is 2^20, or 1048576, and becomes the target once the player continues past 2048.
	 */
	private static int maxValue;
	private final Context context;

	private final GameFragment view;

	public GameLogic(Context context, GameFragment uiView) {
		prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);


		// Any value other than 3, 4 or 5 leaves the 4x4 defaults in place.
		int boxvalue = prefs.getInt("boxvalue", 4);

		if (boxvalue == 4) {
			rows = 4;
			columns = 4;
		}

		if (boxvalue == 3) {
			rows = 3;
			columns = 3;
		}
		if (boxvalue == 5) {
			rows = 5;
			columns = 5;
		}

		this.context = context;
		view = uiView;
		maxValue = (int) Math.pow(2, 20);
	}

	/**
	 * Clears the merge children of every tile, so the merge test in move() sees only tiles merged
	 * during the current move.
	 */
	private void prepareTiles() {
		for (Tile[] array : grid.tiles) {
			for (Tile tile : array) {
				if (grid.hasTileAt(tile)) {
					tile.setChildren(null);
				}
			}
		}
	}

	private void moveTile(Tile tile, Position pos) {
		// The old cell is cleared before the new one is filled; if pos is the tile's own cell, the
		// reverse order would leave that cell empty.
		grid.tiles[tile.getRow()][tile.getCol()] = null;
		grid.tiles[pos.getRow()][pos.getCol()] = tile;
		tile.setPosition(pos);
	}

	/**
	 * Indexes 0 to 3 pick a step vector; any other index throws ArrayIndexOutOfBoundsException.
	 */
	private Position directionVector(int direction) {
		Position[] map = {
				new Position(0, -1), // up
				new Position(1, 0),  // right
				new Position(0, 1),  // down
				new Position(-1, 0)  // left
		};
		return map[direction];
	}

	/**
	 * Indexes are reversed when the vector steps +1 in column, so the cells nearest the
	 * destination edge are visited first; on 4 columns, direction 2 gives 3, 2, 1, 0.
	 */
	private List<Integer> buildColumnOrder(Position vector) {
		List<Integer> traversals = new ArrayList<>();

		for (int i = 0; i < columns; i++) {
			traversals.add(i);
		}

		if (vector.getCol() == 1) {
			Collections.reverse(traversals);
		}

		return traversals;
	}

	/**
	 * Only direction 1 has a row step of +1, so only it reverses the order.
	 */
	private List<Integer> buildRowOrder(Position vector) {
		List<Integer> traversals = new ArrayList<>();

		for (int i = 0; i < rows; i++) {
			traversals.add(i);
		}

		if (vector.getRow() == 1) {
			Collections.reverse(traversals);
		}

		return traversals;
	}

	/**
	 * Steps along the vector while the next cell is in bounds and empty. Element 0 is the last
	 * empty cell reached, or the start if there is none. Element 1 is the first blocking cell,
	 * which may lie off the board. For example, a start at column 0 with step +1, empty columns 1
	 * and 2 and a tile at column 3 gives {column 2, column 3}.
	 */
	private Position[] findFarthestPosition(Position current, Position vector) {
		Position previous = new Position(current.getRow(), current.getCol());

		while (true) {
			current = new Position(previous.getRow() + vector.getRow(), previous.getCol() + vector.getCol());
			if (!grid.isPositionInBounds(current) || !grid.isCellEmpty(current)) {
				break;
			}
			previous = current;
		}
		return new Position[]{ previous, current };
	}

	private boolean isSamePosition(Position first, Position second) {
		return (first.getRow() == second.getRow() && first.getCol() == second.getCol());
	}

	/**
	 * Adds two random tiles on to the grid
	 */
	private void addStartTiles() {
		for (int i = 0; i < 2; i++) {
			addRandomTile();
		}
	}

	/**
	 * Places a 2 with probability 0.9, or a 4 otherwise, and does nothing on a full board.
	 */
	private void addRandomTile() {
		if (grid.hasEmptyCell()) {
			int value = Math.random() < 0.9 ? 2 : 4;
			Tile tile = new Tile(grid.randomEmptyCell(), value);
			addTile(tile);
		}
	}

	/**
	 * Writes only the current size's best score to the default preferences, and commit() writes it
	 * synchronously; other box values write nothing.
	 */
	private void saveBestScore() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();


		prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);


		int boxvalue = prefs.getInt("boxvalue", 4);

		if (boxvalue == 4) {
			editor.putLong("high score", bestScore4);
			editor.commit();
		}

		if (boxvalue == 3) {
			editor.putLong("high score3", bestScore3);
			editor.commit();
		}

		if (boxvalue == 5) {
			editor.putLong("high score5", bestScore5);
			editor.commit();
		}

	}

	/**
	 * A missing key returns -1, and a box value other than 3, 4 or 5 returns 0.
	 */
	private long loadBestScore() {
		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		int boxvalue = prefs.getInt("boxvalue", 4);


		if (boxvalue == 4)
			return defaultPrefs.getLong("high score", -1);

		if (boxvalue == 3)
			return defaultPrefs.getLong("high score3", -1);

		if (boxvalue == 5)
			return defaultPrefs.getLong("high score5", -1);
		return 0;
	}

	private void addTile(Tile tile) {
		grid.setTile(tile);
		animator.addAnimation(tile.getRow(), tile.getCol(), -1, 100000000L, 100000000L, null);
	}

	/**
	 * Must follow captureUndoState: the board saved there is copied to the previous slot, and the
	 * pending score and state become the undo values.
	 */
	private void saveUndoState() {
		grid.copySavedToPrevious();
		undoAvailable = true;
		undoScore = pendingScore;
		undoState = pendingState;
	}

	/**
	 * Snapshots the tiles, score and state before anything changes; nothing becomes undoable until
	 * saveUndoState commits the snapshot.
	 */
	private void captureUndoState() {
		grid.saveTiles();
		pendingScore = score;
		pendingState = state;
	}

	/**
	 * A loss needs a full board with no equal neighbours, and it is never declared while the game
	 * is paused on the target.
	 */
	private void checkGameOver() {
		if (!canMove() && !isTargetReached()) {
			state = -1;
			updateBestScore();
		}
	}

	/**
	 * Stores score as the best for the current size when it is at least the previous best.
	 */
	private void updateBestScore() {
		animator.addAnimation(-1, -1, 0, 500000000L, 200000000L, null);
		prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		int boxvalue = prefs.getInt("boxvalue", 4);

		if (boxvalue == 4) {
			if (score >= bestScore4) {
				bestScore4 = score;
				saveBestScore();
			}
		}

		if (boxvalue == 3) {
			if (score >= bestScore3) {
				bestScore3 = score;
				saveBestScore();
			}
		}
		if (boxvalue == 5) {
			if (score >= bestScore5) {
				bestScore5 = score;
				saveBestScore();
			}
		}

	}

	private boolean canMove() {
		return grid.hasEmptyCell() || hasAdjacentEqual();
	}

	/**
	 * Scans each tile against its four neighbours and stops at the first equal pair.
	 */
	private boolean hasAdjacentEqual() {
		boolean can = false;

		for (int x = 0; x < rows; x++) {
			for (int y = 0; y < columns; y++) {

				Position pos = new Position(x, y);

				Tile curTile = grid.getTileAt(pos);

				if (curTile != null)
					for (int direction = 0; direction < 4; direction++) {
						Position vect = directionVector(direction);
						Position npos = new Position(x + vect.getRow(), y + vect.getCol());
						Tile neighbor = grid.getTileAt(npos);

						if (neighbor != null
								&& neighbor.getValue() == curTile.getValue()) {
							can = true;
							break;
						}
					}
				else {
					continue;
				}

				if (can)
					break;
			}
			if (can)
				break;
		}

		return can;
	}

	/**
	 * The target stays 2048 until the state is 2 or 3, so reaching 2048 pauses the game only once.
	 */
	private int getTarget() {
		return notWonYet() ? 2048 : maxValue;
	}

	/**
	 * Starts a new game
	 */
	public void startNewGame() {

		// Later calls snapshot and commit the old game before clearing it, so undo can bring it
		// back.
		if (grid == null) {
			grid = new Board(rows, columns);
		} else {
			captureUndoState();
			saveUndoState();
			grid.clearTiles();
		}


		// A new animator drops any animations left from the old game.
		animator = new AnimationGrid(rows, columns);


		prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		int boxvalue = prefs.getInt("boxvalue", 4);

		if (boxvalue == 4 ) {
			// A missing stored best loads as -1, so the first game always saves its score, even 0;
			// after that, the finished game's score replaces the best only if it is at least as
			// high.
			bestScore4 = loadBestScore();
			if (score >= bestScore4) {
				bestScore4 = score;
				saveBestScore();
}
		}
		if (boxvalue == 3 ) {
			bestScore3 = loadBestScore();
			if (score >= bestScore3) {
				bestScore3 = score;
				saveBestScore();
}
		}
		if (boxvalue == 5) {
			bestScore5 = loadBestScore();
			if (score >= bestScore5) {
				bestScore5 = score;
				saveBestScore();
			}
		}

		// The reset happens after the best-score checks, which need the finished game's score.
		score = 0;
		state = 0;
		addStartTiles();
		view.needsRedraw = true;
		view.updateDisplay();
		view.invalidate();
	}

	/**
	 * Moves the tiles
	 *
	 * @param direction Direction to move the tiles in
	 */
	public void move(int direction) {
		// 0: up, 1: right, 2: down, 3: left
		animator.clear();
		// The animator is cleared before this check, so leftover animations are dropped even when
		// no move happens.
		if (!isRunning())
			return;

		// A swipe that moves nothing never reaches saveUndoState, so undoScore and undoState keep
		// their previous values.
		captureUndoState();

		Position vector = directionVector(direction);
		List<Integer> traversalX = buildRowOrder(vector);
		List<Integer> traversalY = buildColumnOrder(vector);
		boolean moved = false;

		// Without this step, tiles merged in the previous move would still carry children and
		// could never merge again.
		prepareTiles();

		// Traverse the grid in the right direction and move tiles
		for (int x : traversalX) {

			for (int y : traversalY) {

				Position cell = new Position(x, y);
				Tile tile = grid.getTileAt(cell);

				if (tile != null) {
					Position[] positions = findFarthestPosition(cell, vector);
					Tile next = grid.getTileAt(positions[1]);

					// Merge only if the next tile has not merged in this move
					if (next != null
							&& next.getValue() == tile.getValue()
							&& next.getChildren() == null) {

						// For example, two 8s make a 16, and 16 is added to score below.
						Tile merged = new Tile(positions[1], tile.getValue() * 2);
						merged.setChildren(new Tile[]{tile, next});

						grid.setTile(merged);
						grid.clearTile(tile);

						// Converge the two tiles' positions
						tile.setPosition(positions[1]);

						// The merge animation records the moving tile's source cell x, y.
						int[] extras = {x, y};
						animator.addAnimation(merged.getRow(), merged.getCol(), 0, 100000000L, 0L, extras);
						animator.addAnimation(merged.getRow(), merged.getCol(), 1, 100000000L, 100000000L, null);

						// Update the score
						score = score + merged.getValue();

						// The best score is raised in memory only here; updateBestScore or
						// startNewGame writes it to preferences.
						prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

						int boxvalue = prefs.getInt("boxvalue", 4);

						if (boxvalue == 4) {
							bestScore4 = Math.max(score, bestScore4);
						}

						if (boxvalue == 3) {
							bestScore3 = Math.max(score, bestScore3);
						}

						if (boxvalue == 5) {
							bestScore5 = Math.max(score, bestScore5);
						}

						// Reached the target tile
						if (merged.getValue() >= getTarget() && !isTargetReached()) {
							// For example, the first 2048 moves state from 0 to 1 and pauses
							// moves; after setWon sets 2, a tile reaching maxValue moves it to 3
							// and pauses again.
							state = state + 1;
							updateBestScore();

						}
					} else {
						// When no cell along the way is empty, positions[0] is the tile's own cell
						// and the tile stays put.
						moveTile(tile, positions[0]);
						int[] extras = {x, y, 0};
						animator.addAnimation(positions[0].getRow(), positions[0].getCol(), 0, 100000000L, 0L, extras);
					}

					// A merge has already set the tile's position to the merge cell, so every
					// merge counts as a move.
					if (!isSamePosition(cell, tile)) {
						moved = true;
					}
				}
			}
		}

		if (moved) {
			saveUndoState();
			addRandomTile();
			checkGameOver();
		}
		view.updateDisplay();
		view.invalidate();
	}

	/**
	 * A second call does nothing until the next move or new game commits another snapshot.
	 */
	public void undo() {
		if (undoAvailable) {
			undoAvailable = false;
			animator.clear();
			grid.restoreTiles();
			score = undoScore;
			state = undoState;
			view.needsRedraw = true;
			view.invalidate();
		}
	}

	// Returns true while the game is paused on the target tile
	public boolean isTargetReached() {
		return state > 0 && state % 2 != 0;
	}

	// Returns true if the game is lost
	public boolean isLost() {
		return state == -1;
	}

	// Game is able to move tiles around
	public boolean isRunning() {
		return !(isTargetReached() || isLost());
	}

	// Set to the winning-but-continuing state
	public void setWon() {
		// State 2 is even, so the pause lifts and getTarget() switches to maxValue.
		this.state = 2;
		view.invalidate();
		view.needsRedraw = true;
	}


	/**
	 * This is true for states 0, 1 and -1.
	 */
	public boolean notWonYet() {
		return state != 2 && state != 3;
	}
}

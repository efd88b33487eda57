/*
 * Draws a GameLogic board and hands touches to SwipeTouchListener. onSizeChanged computes the
 * button, board and win-button rectangles, and touch code reads them through public fields.
 * drawBackground caches the static parts in a bitmap that is rebuilt only while needsRedraw is
 * set. onDraw then layers the scores, the animated tiles and the end overlay on that bitmap. Each
 * frame it advances logic.animator by the nanoseconds since the last frame, and it requests
 * another frame only while the animator is busy.
 */
package developer.nikhilsoni.game2048;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.common.api.GoogleApiClient;
import com.tappx.TAPPXAdInterstitial;

/**
 * The game's view. A Position's row is the horizontal axis and its column the vertical one, so
 * tiles move the way the finger went. The board and buttons are kept in a bitmap that is drawn
 * again only when needsRedraw is set.
 */
public class GameFragment extends View {

    /**
     * Tile colours for 2, 4 ... 2048; larger tiles take the last one.
     */
    private static final int[] TILE_COLORS = {0xffeee4da, 0xffede0c8, 0xfff2b179, 0xfff59563,
            0xfff67c5f, 0xfff65e3b, 0xffedcf72, 0xffedcc61, 0xffedc850, 0xffedc53f, 0xffedc22e,
            0xff3c3a32};
    private static final int BUTTON_COLOR = 0xff8f7a66;
    private static final int TEXT_COLOR = 0xff776e65;

    /**
     * Created and started in the constructor, so the grid exists before onSizeChanged and onDraw
     * read its length.
     */
    public final GameLogic logic;
    public MainActivity activity;
    public GoogleApiClient apiClient;
    public TAPPXAdInterstitial interstitialAd;
    public String shareText = "";

    /**
     * Starts true so that the first onDraw builds the bitmap; background stays null until then.
     */
    public boolean needsRedraw = true;
    /**
     * Recomputed from logic.isTargetReached() on every onDraw, so it only changes after a frame is
     * drawn; the tests draw before reading it.
     */
    public boolean canWin = false;
    /**
     * Set by onSizeChanged and public so that other classes can hit-test taps against the reset,
     * undo and continue buttons.
     */
    public int buttonSize, resetX, undoX, buttonY;
    public int winLeft, winTop, winRight, winBottom;

    private final SharedPreferences tileColors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap background;
    private int cellSize, boardLeft, boardTop, gap;
    /**
     * In nanoseconds; onDraw passes the difference to the animator, so this must be reset whenever
     * new animations are queued.
     */
    private long lastFrameTime = SystemClock.elapsedRealtimeNanos();

    public GameFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same "boxcolor" store that Settings writes, with keys "fab" plus the tile value and
        // colours kept as decimal strings.
        tileColors = context.getSharedPreferences("boxcolor", Context.MODE_PRIVATE);
        paint.setTextAlign(Paint.Align.CENTER);
        logic = new GameLogic(context, this);
        logic.startNewGame();
        setOnTouchListener(new SwipeTouchListener(this));
    }

    /**
     * Called after each move and new game: restarts the animation clock, redraws the buttons, and
     * shows the lost dialog when the move lost the game.
     */
    public void updateDisplay() {
        // Without this reset, the first frame after a move would pass all the idle time since the
        // last frame to the new animations, and they would jump straight to finished.
        lastFrameTime = SystemClock.elapsedRealtimeNanos();
        needsRedraw = true;
        if (logic.isLost()) {
            Dialog dialog = new Dialog(getContext());
            dialog.setTitle(R.string.game_over);
            Button ok = new Button(getContext());
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(new DialogOkListener(this, dialog));
            dialog.setContentView(ok);
            dialog.show();
            // Configured again each time a move leaves the game lost; the lost-game test expects
            // it to be shown once the main looper idles.
            interstitialAd = TAPPXAdInterstitial.Configure(new SettingsAdListener(this));
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Worked example for a 600 by 900 view at size 4: gap 10, buttonSize 100, resetX 490,
        // undoX 380, boardTop 120, cellSize min(580, 770)/4 = 145, boardLeft 10, and a win button
        // from 155 to 445 across and 482 to 582 down.
        int size = logic.grid.tiles.length;
        // The floor of 2 pixels keeps a visible gap on very narrow views.
        gap = Math.max(2, width / 60);
        buttonSize = Math.min(width, height) / 6;
        buttonY = gap;
        resetX = width - gap - buttonSize;
        undoX = resetX - gap - buttonSize;
        boardTop = buttonY + buttonSize + gap;
        cellSize = Math.min(width - 2 * gap, height - boardTop - gap) / size;
        // Integer division can leave spare pixels, so the board is centred across; vertically it
        // stays at boardTop.
        boardLeft = (width - cellSize * size) / 2;
        winLeft = width / 2 - cellSize * size / 4;
        winRight = width / 2 + cellSize * size / 4;
        winTop = boardTop + cellSize * size * 5 / 8;
        winBottom = winTop + buttonSize;
        needsRedraw = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsRedraw) {
            drawBackground();
        }
        canvas.drawBitmap(background, 0, 0, null);

        long now = SystemClock.elapsedRealtimeNanos();
        // The animator is advanced before any tile is drawn, so every getPercentageDone call in
        // this frame sees the same time.
        logic.animator.update(now - lastFrameTime);
        lastFrameTime = now;

        int size = logic.grid.tiles.length;
        // Only 3 and 5 have their own fields; any other size shows bestScore4.
        long best = size == 3 ? logic.bestScore3 : size == 5 ? logic.bestScore5 : logic.bestScore4;
        paint.setColor(TEXT_COLOR);
        paint.setTextSize(buttonSize / 3f);
        // Centred at half of undoX, which is the middle of the space left of the buttons; 0.4 and
        // 0.9 of the button height stack the two lines.
        canvas.drawText(getContext().getString(R.string.score) + " " + logic.score, undoX / 2f, buttonY + buttonSize * 0.4f, paint);
        canvas.drawText(getContext().getString(R.string.best) + " " + best, undoX / 2f, buttonY + buttonSize * 0.9f, paint);

        // x is the first index and is horizontal, matching tiles[x][y] and the cell coordinates
        // the animator uses.
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                Tile tile = logic.grid.tiles[x][y];
                if (tile != null) {
                    drawAnimatedTile(canvas, tile, x, y);
                }
            }
        }

        canWin = logic.isTargetReached();
        if (canWin || logic.isLost()) {
            // The end overlay fades in by the animation queued at (-1, -1).
            float shown = 1;
            // Keeps the fraction of the last animation in the list; with none queued, shown stays
            // 1 and the overlay is fully opaque. At 0.5 the backing alpha is 100 and the text
            // alpha 127.
            for (Object animation : logic.animator.animations) {
                shown = (float) ((TileAnimation) animation).getPercentageDone();
            }
            paint.setColor(Color.argb((int) (200 * shown), 250, 248, 239));
            canvas.drawRect(boardLeft, boardTop, boardLeft + cellSize * size, boardTop + cellSize * size, paint);
            paint.setColor(TEXT_COLOR);
            paint.setAlpha((int) (255 * shown));
            paint.setTextSize(cellSize / 2f);
            canvas.drawText(getContext().getString(canWin ? R.string.you_win : R.string.game_over), getWidth() / 2f, boardTop + cellSize * size * 0.45f, paint);
            if (canWin) {
                drawButton(canvas, winLeft, winTop, winRight, winBottom, R.string.continue_game, BUTTON_COLOR);
            }
        }

        // An idle view stops redrawing itself here; the next move has to call invalidate.
        if (logic.animator.isBusy()) {
            invalidate();
        }
    }

    /**
     * Draws a tile by the animations of its cell: a spawn grows in after its delay, each move
     * slides a tile in from the cell in its extras (both halves of a merge, or one while its
     * partner waits in place), and a merge pops.
     */
    private void drawAnimatedTile(Canvas canvas, Tile tile, int x, int y) {
        // Type -1 keeps the tile hidden until its delay ends, then grows it from 0 to full. Type 1
        // pops it to 1.2 halfway through, since 1 + 0.2 * sin(pi/2) = 1.2. Any other type is a
        // slide.
        float scale = 1;
        int sliding = 0;
        // For a merged tile this is the value of each child: an 8 made from two 4s slides as two
        // 4s.
        int half = tile.getValue() / 2;
        for (Object item : logic.animator.getCell(x, y)) {
            TileAnimation animation = (TileAnimation) item;
            float done = (float) animation.getPercentageDone();
            if (animation.getAnimationType() == -1) {
                scale = animation.isActive() ? done : 0;
            } else if (animation.getAnimationType() == 1) {
                scale = animation.isActive() ? 1 + 0.2f * (float) Math.sin(Math.PI * done) : 1;
            } else if (done < 1) {
                // The extras give the origin cell. A slide from (0,0) to (3,0) that is half done
                // is drawn at 0 + 3 * 0.5 = 1.5 cells from boardLeft.
                int[] from = animation.getExtras();
                drawTile(canvas, tile.getChildren() == null ? tile.getValue() : half,
                        boardLeft + (x + (from[0] - x) * (1 - done)) * cellSize,
                        boardTop + (y + (from[1] - y) * (1 - done)) * cellSize, 1);
                sliding++;
            }
        }
        // Only one half of a merge is moving, so the partner that was already in place is drawn
        // still at the destination.
        if (sliding == 1 && tile.getChildren() != null) {
            drawTile(canvas, half, boardLeft + x * cellSize, boardTop + y * cellSize, 1);
        } else if (sliding == 0 && scale > 0) {
            drawTile(canvas, tile.getValue(), boardLeft + x * cellSize, boardTop + y * cellSize, scale);
        }
    }

    private void drawTile(Canvas canvas, int value, float left, float top, float scale) {
        // At scale 1 the inset is gap/2 on every side. With cellSize 145 and gap 10, scale 0.5
        // adds 36.25 and the pop's 1.2 subtracts 14.5, so the tile spills past its cell.
        float inset = gap / 2f + cellSize * (1 - scale) / 2;
        String stored = tileColors.getString("fab" + value, null);
        // The default colour index is log2(value) - 1: 2 gives index 0, 2048 gives 10, and 4096 or
        // any larger power of two clamps to 11.
        int color = stored != null ? Integer.parseInt(stored)
                : TILE_COLORS[Math.min(Integer.numberOfTrailingZeros(value) - 1, TILE_COLORS.length - 1)];
        RectF rect = new RectF(left + inset, top + inset, left + cellSize - inset, top + cellSize - inset);
        paint.setColor(color);
        canvas.drawRoundRect(rect, gap, gap, paint);
        // Dark numbers on light tiles, white ones on dark tiles.
        boolean light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 160000;
        paint.setColor(light ? TEXT_COLOR : Color.WHITE);
        String text = String.valueOf(value);
        // One- and two-digit values use 0.45 of the cell; longer ones shrink, so "128" gets 0.433
        // and "2048" gets 0.325.
        paint.setTextSize(cellSize * scale * Math.min(0.45f, 1.3f / text.length()));
        // drawText places the baseline at y, so half of descent plus ascent is subtracted to
        // centre the digits vertically in the rect.
        canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }

    private void drawButton(Canvas canvas, int left, int top, int right, int bottom, int text, int color) {
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(left, top, right, bottom), gap, gap, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(buttonSize / 4f);
        canvas.drawText(getContext().getString(text), (left + right) / 2f, (top + bottom) / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }

    /**
     * The board's empty cells and the reset and undo buttons; undo is greyed while none is left.
     */
    private void drawBackground() {
        // The bitmap is reused unless the view size has changed.
        if (background == null || background.getWidth() != getWidth() || background.getHeight() != getHeight()) {
            background = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        background.eraseColor(0xfffaf8ef);
        Canvas canvas = new Canvas(background);
        int size = logic.grid.tiles.length;
        paint.setColor(0xffbbada0);
        // One dark rect fills the board; each empty cell is then inset by gap/2 on every side,
        // which leaves a full gap between neighbours.
        canvas.drawRect(boardLeft, boardTop, boardLeft + cellSize * size, boardTop + cellSize * size, paint);
        paint.setColor(0xffcdc1b4);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                float left = boardLeft + x * cellSize + gap / 2f;
                float top = boardTop + y * cellSize + gap / 2f;
                canvas.drawRoundRect(new RectF(left, top, left + cellSize - gap, top + cellSize - gap), gap, gap, paint);
            }
        }
        drawButton(canvas, resetX, buttonY, resetX + buttonSize, buttonY + buttonSize, R.string.reset, BUTTON_COLOR);
        // A disabled undo takes the empty-cell colour, so it changes only when something sets
        // needsRedraw after undoAvailable changes.
        drawButton(canvas, undoX, buttonY, undoX + buttonSize, buttonY + buttonSize, R.string.undo,
                logic.undoAvailable ? BUTTON_COLOR : 0xffcdc1b4);
        // Cleared here, so later onDraw calls reuse the bitmap until a move, a new game or a size
        // change sets it again.
        needsRedraw = false;
    }
}

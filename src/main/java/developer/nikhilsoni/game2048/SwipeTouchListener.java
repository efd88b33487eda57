/*
 * Turns raw touch events on the game view into at most one GameLogic move per finger-down, plus
 * taps on the reset, undo and win areas whose positions the GameFragment supplies. ACTION_DOWN
 * resets the anchor and the running deltas. ACTION_MOVE compares each event with the previous one
 * and with the anchor to pick a direction. ACTION_UP counts the gesture as a tap only if no move
 * fired.
 */
package developer.nikhilsoni.game2048;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
    /**
     * These hold the previous event's position, which the per-event deltas dx and dy are measured
     * from.
     */
    private float lastX;
    private float lastY;
    private float touchX;
    /**
     * This is set once a move fires and cleared only on ACTION_DOWN, so each gesture makes at most
     * one move and its lift never counts as a tap.
     */
    private boolean gestureConsumed = false;
    private float touchY;
    /**
     * The anchor is reset on ACTION_DOWN, on a direction reversal and after a move.
     */
    private float downX;
    private float downY;
    /**
     * These hold the signed travel along each axis since the last reversal, which tells a reversal
     * apart from continued travel.
     */
    private float totalDy;
    private float totalDx;
    private int multiplier = 1;
    /**
     * This holds the prime of the last direction that fired and is restored into multiplier on a
     * reversal; both values return to 1 on ACTION_UP.
     */
    private int lastMultiplier = 1;
    final GameFragment game;
    public SwipeTouchListener(GameFragment gameFragment)
    {
        this.game=gameFragment;
    }
    /**
     * Gives the squared distance from the anchor to the current touch, in pixels squared.
     */
    private float distanceSquared(){
        return ((touchX - downX) * (touchX - downX) + (touchY - downY) * (touchY - downY));
    }
    private boolean isBetween(float a, float b, float c){
        return( a <= b && b <= c);
    }
    /**
     * The squared distance is compared with buttonSize times the radius, not its square. With
     * buttonSize 100 and radius 1, for example, the finger may drift at most 10 px.
     */
    private boolean isWithinReach(int touchRadius){
        return distanceSquared() <= ((game.buttonSize * touchRadius));
    }
    /**
     * A tap hits the button at x, y only if it barely drifted and lifted inside x to x+buttonSize
     * and y to y+buttonSize, edges included.
     */
    private boolean isTouchOn(int x, int y){
        return isWithinReach(1) && isBetween(x, touchX, x + game.buttonSize) && isBetween(y, touchY, y + game.buttonSize);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                downX = touchX;
                downY = touchY;
                lastX = touchX;
                lastY = touchY;
                totalDx = 0;
                totalDy = 0;
                gestureConsumed = false;
                break;

            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                touchY = event.getY();
                multiplier = 1;
                lastMultiplier = 1;
                if(!gestureConsumed){
                    if(isTouchOn(game.resetX, game.buttonY)){
                        // A lost game restarts without a dialog. Otherwise the dialog's positive
                        // button restarts through ResetDialogListener, and its negative button
                        // does nothing.
                        if(game.logic.isLost())
                            game.logic.startNewGame();
                        else
                            new AlertDialog.Builder(game.getContext())
                                    .setPositiveButton(R.string.reset, new ResetDialogListener(this))
                                    .setNegativeButton(R.string.continue_game, null)
                                    .setTitle(R.string.reset_dialog_title)
                                    .setMessage(R.string.reset_dialog_message).show();

                    } else if(isTouchOn(game.undoX, game.buttonY)){
                        // GameLogic.undo() ignores the call when no undo step is committed.
                        game.logic.undo();
                    } else if(isWithinReach(2) && isBetween(game.winLeft, touchX, game.winRight)  &&
                            isBetween(game.winTop, touchY, game.winBottom)){
                        // The win area allows the drift of a radius of 2 instead of 1, and it
                        // responds only while the fragment's canWin flag is set.
                        if (game.canWin) {
                            game.logic.setWon();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                // Swipes are ignored while the game is paused or lost, but lastX and lastY still
                // update below.
                if (game.logic.isRunning()) {
                    boolean move = false;
                    float dx = touchX - lastX;
                    float dy = touchY - lastY;
                    // The sum test holds exactly when totalDx and dx are nonzero with opposite
                    // signs, which means the finger reversed, and the 10 px floor ignores jitter.
                    // For example, totalDx 40 and dx -15 give 25 < 55, so the anchor moves here
                    // and totalDx becomes -15.
                    if (Math.abs(totalDx + dx)  < Math.abs(totalDx) + Math.abs(dx)  && Math.abs(dx) > 10 && Math.abs(touchX - downX) > 0) {
                        downX = touchX;
                        downY = touchY;
                        totalDx = dx;
                        multiplier = lastMultiplier;
                    }
                    // While the direction is unknown, the latest delta becomes the direction.
                    if(totalDx == 0) totalDx = dx;
                    if (Math.abs(totalDy + dy)  < Math.abs(totalDy) + Math.abs(dy) && Math.abs(dy) > 10 && Math.abs(touchY - downY) > 0) {
                        downX = touchX;
                        downY = touchY;
                        totalDy = dy;
                        multiplier = lastMultiplier;
                    }
                    if(totalDy == 0) totalDy = dy;
                    //check the distance between where the user started the gesture
                    if (distanceSquared() > 0){
                        if(!gestureConsumed){
                            // The horizontal checks run only when no vertical step fires, so one
                            // event moves on one axis. A step fires on a 25 px jump along the
                            // dominant axis or on 250 px travel from the anchor.
                            if(((dy >= 25 && Math.abs(dy) >= Math.abs(dx)) || touchY - downY >= 250) && multiplier % 2 != 0) {
                                // multiplier is a product of the primes 2, 3, 5 and 7, one per
                                // direction. A direction whose prime divides it cannot fire again.
                                // Example: after down, multiplier 2 blocks down but not right.
                                multiplier *= 2;
                                lastMultiplier = 2;
                                move = true;
                                // Positive dy maps to move code 2; below, negative dy maps to 0,
                                // positive dx to 1 and negative dx to 3.
                                game.logic.move(2);
                            }
                            else if(((dy <= -25 && Math.abs(dy) >= Math.abs(dx)) || touchY - downY <= -250) && multiplier % 3 != 0) {
                                multiplier *= 3;
                                lastMultiplier = 3;
                                move = true;
                                game.logic.move(0);
                            }
                            else if (((dx >= 25 && Math.abs(dx) >= Math.abs(dy)) || touchX - downX >= 250) && multiplier % 5 != 0) {
                                multiplier *= 5;
                                lastMultiplier = 5;
                                move = true;
                                game.logic.move(1);
                            }
                            else if (((dx <= -25 && Math.abs(dx) >= Math.abs(dy)) || touchX - downX <= -250) && multiplier % 7 != 0) {
                                multiplier *= 7;
                                lastMultiplier = 7;
                                move = true;
                                game.logic.move(3);
                            }
                            if(move) {
                                gestureConsumed = true;
                                downX = touchX;
                                downY = touchY;
                            }
                        }
                    }
                }
                // These update on every move event, running or not, so the next delta is measured
                // from this event.
                lastX = touchX;
                lastY = touchY;
                break;
        }
        // Returning true for every action keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}

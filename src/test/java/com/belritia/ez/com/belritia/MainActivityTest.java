/*
 * Plays MainActivity through GameHost: each test starts the game with a sound flag, dispatches
 * touches to the activity, and steps the main looper one task at a time so single frames can be
 * checked. Private fields of the game, the score and the MediaPlayers, are read or set by
 * reflection. The end of a round is seen as the Result intent it starts. start sets the controller
 * and game fields and is the first call of every test.
 */
package com.belritia.ez.com.belritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can pause the game as leaving it would.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void setUp() {
        GameHost.allowMedia();
    }

    private void start(boolean sound) {
        controller = GameHost.startGame(sound);
        game = controller.get();
    }

    private View view(int id) {
        return game.findViewById(id);
    }

    /**
     * A full press and release; tests that need the press held send only ACTION_DOWN.
     */
    private void tap() {
        GameHost.touch(game, MotionEvent.ACTION_DOWN);
        GameHost.touch(game, MotionEvent.ACTION_UP);
    }

    /**
     * A background that is not an AnimationDrawable throws ClassCastException, which also fails
     * the test.
     */
    private static void assertRunning(View view) {
        assertTrue(((AnimationDrawable) view.getBackground()).isRunning());
    }

    @Test
    public void holdingMovesTheBallsToTheOuterEdgesAndReleasingBringsThemBack() {
        start(true);
        View black = view(R.id.blackBall);
        View white = view(R.id.whiteBall);
        // blackRest is where the black ball sits before play, at the right edge of its half: a 540
        // px layout with a 60 px ball gives 480.
        float blackRest = view(R.id.blackLayout).getWidth() - black.getWidth();
        float whiteOuter = view(R.id.whiteLayout).getWidth() - white.getWidth();
        // Ten frames with no touch must leave the prompt shown and the ball at rest.
        GameHost.run(10);
        assertEquals(View.VISIBLE, view(R.id.txtTapToStart).getVisibility());
        assertEquals(blackRest, black.getX(), 0);

        GameHost.touch(game, MotionEvent.ACTION_DOWN);
        GameHost.run(20);
        assertEquals(View.GONE, view(R.id.txtTapToStart).getVisibility());
        assertRunning(black);
        assertRunning(white);
        assertTrue(black.getX() <= 0);
        assertTrue(white.getX() >= whiteOuter);

        // Release must bring black back to at least its rest position and white back to at most 0.
        GameHost.touch(game, MotionEvent.ACTION_UP);
        GameHost.run(40);
        assertTrue(black.getX() >= blackRest);
        assertTrue(white.getX() <= 0);
    }

    @Test
    public void aSquareThatPassesTheBottomGoesBackToTheTopAndScores() {
        start(true);
        tap();
        TextView score = (TextView) view(R.id.txtScore);
        // Steps one task at a time until the score reads 2, capped at 400 so a game that never
        // scores fails on the assertion instead of looping forever.
        for (int i = 0; i < 400 && !score.getText().toString().equals("2"); i++) {
            GameHost.run(1);
        }

        assertEquals("2", score.getText().toString());
        // Four more tasks let the squares that scored move back up, above 30 dp converted to
        // pixels.
        GameHost.run(4);
        assertTrue(view(R.id.blackTriangle).getY() < MainActivity.convertDpToPx(30));
        assertTrue(view(R.id.whiteTriangle).getY() < MainActivity.convertDpToPx(30));
        assertTrue(GameHost.player(game, "squaresound").isPlaying());
        assertEquals("TAP&HOLD TO PLAY", ((TextView) view(R.id.showLevelText)).getText().toString());
    }

    @Test
    public void levelTextSizesAndBackgroundsFollowTheScore() {
        start(true);
        tap();
        GameHost.run(10);
        TextView level = (TextView) view(R.id.showLevelText);

        // Each step writes a score and runs frames, so the text, square size and backgrounds must
        // follow each score in turn.
        playAt(10);
        assertEquals("CAN YOU SCORE 100?", level.getText().toString());
        playAt(20);
        assertEquals(View.GONE, level.getVisibility());
        playAt(50);
        assertEquals(Color.parseColor("#00d0ff"), ((ColorDrawable) view(R.id.blackLayout).getBackground()).getColor());
        playAt(61);
        assertEquals(R.drawable.leftbackground, GameHost.shownDrawable(view(R.id.blackLayout)));
        assertEquals(R.drawable.rightbackground, GameHost.shownDrawable(view(R.id.whiteLayout)));
        playAt(102);
        assertEquals("SLOW/FAST", level.getText().toString());
        assertEquals(View.VISIBLE, level.getVisibility());
        // At 102 the square is 80 dp wide and at 110 it is 45 dp, cast to int because layout
        // params hold whole pixels.
        assertEquals((int) MainActivity.convertDpToPx(80), view(R.id.blackTriangle).getLayoutParams().width);
        playAt(110);
        assertEquals((int) MainActivity.convertDpToPx(45), view(R.id.blackTriangle).getLayoutParams().width);
        playAt(300);
        assertEquals("HOW MUCH CAN YOU DO NOW?", level.getText().toString());
        playAt(350);
        assertEquals("WATCH OUT!", level.getText().toString());
    }

    /**
     * Writes the private score field directly, then runs four tasks so the next frames apply what
     * that score brings.
     */
    private void playAt(int score) {
        ReflectionHelpers.setField(game, "score", score);
        GameHost.run(4);
    }

    @Test
    public void pauseStopsTheRoundAndTheNextTouchResumesIt() {
        start(true);
        tap();
        GameHost.run(10);

        view(R.id.pauseButton).performClick();
        float square = view(R.id.blackTriangle).getY();
        float square2 = view(R.id.blackTriangle2).getY();
        float ball = view(R.id.blackBall).getX();
        // The clock moves two seconds and thirty tasks run while paused; the squares and the ball
        // must still not move.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        GameHost.run(30);
        assertEquals(View.VISIBLE, view(R.id.txtTapToStart).getVisibility());
        assertEquals(square, view(R.id.blackTriangle).getY(), 0);
        assertEquals(square2, view(R.id.blackTriangle2).getY(), 0);
        assertEquals(ball, view(R.id.blackBall).getX(), 0);

        tap();
        GameHost.run(4);
        assertEquals(View.GONE, view(R.id.txtTapToStart).getVisibility());
        // After the tap the square moves on from where it stopped, so its y grows.
        assertTrue(view(R.id.blackTriangle).getY() > square);
    }

    @Test
    public void aSquareMeetingItsBallExplodesAndOpensResult() {
        start(true);
        GameHost.touch(game, MotionEvent.ACTION_DOWN);

        // The press stays held, and up to 400 tasks may run until Result starts; score 0 shows the
        // round ended before any square scored.
        Intent result = GameHost.runUntilStarted(400);

        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("SCORE", -1));
        assertTrue(result.getBooleanExtra("sound", false));
        View square = view(R.id.blackTriangle);
        assertEquals(R.drawable.smallsquareanimation, GameHost.shownDrawable(square));
        // The exploding small square is set to 300 pixels wide.
        assertEquals(300, square.getLayoutParams().width);
        assertRunning(square);
        assertTrue(GameHost.player(game, "explosion").isPlaying());
        // No second Result may start, neither from the 20 frames below nor from pausing, and the
        // squares must stay where the explosion stopped them.
        assertNull(GameHost.nextStarted());
        float stopped = square.getY();
        float stopped2 = view(R.id.blackTriangle2).getY();
        GameHost.run(20);
        assertEquals(stopped, square.getY(), 0);
        assertEquals(stopped2, view(R.id.blackTriangle2).getY(), 0);
        controller.pause();
        assertNull(GameHost.nextStarted());
    }

    @Test
    public void theSecondPairMeetingItsBallGrowsIntoTheBigExplosion() {
        start(true);
        tap();

        // With a tap instead of a held press, the round must end on the second pair, whose square
        // grows to 450 pixels, within 800 tasks.
        Intent result = GameHost.runUntilStarted(800);

        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        View square = view(R.id.blackTriangle2);
        assertEquals(R.drawable.bigsquareanimation, GameHost.shownDrawable(square));
        assertEquals(450, square.getLayoutParams().width);
        assertRunning(square);
    }

    @Test
    public void withSoundOffTheGameStaysSilentAndHandsTheSettingOn() {
        start(false);
        GameHost.touch(game, MotionEvent.ACTION_DOWN);

        Intent result = GameHost.runUntilStarted(400);

        // The true default makes a missing extra fail, so this proves the game passed false on.
        assertFalse(result.getBooleanExtra("sound", true));
        assertFalse(GameHost.player(game, "tapsound").isPlaying());
        assertFalse(GameHost.player(game, "explosion").isPlaying());
    }

    /**
     * Pausing before any touch must itself start Result, with score 0 and sound on.
     */
    @Test
    public void leavingBeforeAnyTouchEndsTheRoundAndOpensResultWithSoundOn() {
        start(true);

        controller.pause();

        Intent result = GameHost.nextStarted();
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("SCORE", -1));
        assertTrue(result.getBooleanExtra("sound", false));
    }

    /**
     * Back must neither finish the game nor start another screen.
     */
    @Test
    public void backDoesNothingInTheGame() {
        start(true);

        game.onBackPressed();

        assertFalse(game.isFinishing());
        assertNull(GameHost.nextStarted());
    }
}

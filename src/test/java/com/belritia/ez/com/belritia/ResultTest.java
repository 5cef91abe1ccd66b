/*
 * Opens Result with a score and a sound flag as extras and checks the score labels, the stored
 * high score, and where each way out leads. The high score lives in the GAME_DATA shared
 * preferences under HIGH_SCORE. The preferences carry over between Result screens within a test,
 * so a second screen sees the best score left by the first.
 */
package com.belritia.ez.com.belritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    private static Result openResult(int score, boolean sound) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result.class)
                .putExtra("SCORE", score).putExtra("sound", sound);
        return Robolectric.buildActivity(Result.class, intent).setup().get();
    }

    private static String text(Result result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    /**
     * With 12 first and then 5, the stored best must stay 12 and not be overwritten by the lower
     * score.
     */
    @Test
    public void showsTheScoreAndKeepsTheHighScoreThroughALowerGame() {
        Result best = openResult(12, true);
        assertEquals("12", text(best, R.id.scoreLabel));
        assertEquals("High Score: 12", text(best, R.id.highscoreLabel));

        Result lower = openResult(5, true);
        assertEquals("5", text(lower, R.id.scoreLabel));
        assertEquals("High Score: 12", text(lower, R.id.highscoreLabel));
        assertEquals(12, RuntimeEnvironment.getApplication()
                .getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE).getInt("HIGH_SCORE", 0));
    }

    /**
     * Each call opens a fresh Result with sound off, so an exit that passed true on, or no extra
     * at all, would fail.
     */
    @Test
    public void tryAgainHomeAndBackLeaveWithTheSoundSetting() {
        assertLeaves(R.id.btnTryAgain, MainActivity.class);
        assertLeaves(R.id.homeButton, HomeScreen.class);
        assertLeaves(0, HomeScreen.class);
    }

    /** Taps the view with this id, or presses Back for 0. */
    private static void assertLeaves(int id, Class<?> next) {
        Result result = openResult(3, false);
        // Android resource ids are never 0, so 0 cannot collide with a real button id.
        if (id == 0) {
            result.onBackPressed();
        } else {
            result.findViewById(id).performClick();
        }
        Intent started = GameHost.nextStarted();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("sound", true));
        // Every exit must also finish Result, so it does not stay under the screen it opened.
        assertTrue(result.isFinishing());
    }
}

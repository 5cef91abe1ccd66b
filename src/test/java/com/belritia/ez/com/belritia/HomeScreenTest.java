/*
 * Drives the HomeScreen activity under Robolectric and checks its music, its sound button, Play
 * and Back, and the info dialog that HomeScreen and Result both show. Each test builds its own
 * screen through openHome, which passes the sound flag as the "sound" extra. Each test reads the
 * screen's music player from the reflected field homescreenSound. Started activities are taken
 * from the application's queue of started intents, one per call to GameHost.nextStarted, so each
 * test reads them in the order the clicks started them.
 */
package com.belritia.ez.com.belritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        // Runs before each test so the players the screens create are not null.
        GameHost.allowMedia();
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the screen is fully shown and
     * its music has had its chance to start before a test reads it.
     */
    private static ActivityController<HomeScreen> openHome(boolean sound) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)
                .putExtra("sound", sound);
        return Robolectric.buildActivity(HomeScreen.class, intent).setup();
    }

    /**
     * Sound starts on, so the first click turns it off and the second turns it back on; both the
     * player and the button's background resource must follow each click.
     */
    @Test
    public void soundButtonPausesAndPlaysTheMusicAndShowsItsState() {
        HomeScreen home = openHome(true).get();
        MediaPlayer music = GameHost.player(home, "homescreenSound");

        home.findViewById(R.id.soundbutton).performClick();
        assertFalse(music.isPlaying());
        assertEquals(R.drawable.soundoffbutton, GameHost.shownDrawable(home.findViewById(R.id.soundbutton)));

        home.findViewById(R.id.soundbutton).performClick();
        assertTrue(music.isPlaying());
        assertEquals(R.drawable.soundonbutton, GameHost.shownDrawable(home.findViewById(R.id.soundbutton)));
    }

    /**
     * With sound on, pause must stop the music and resume must restart it; with sound off, the
     * music never plays, the button starts on the off drawable, and a pause and resume must not
     * start it.
     */
    @Test
    public void musicComesBackOnResumeOnlyWhenSoundIsOn() {
        ActivityController<HomeScreen> loud = openHome(true);
        MediaPlayer music = GameHost.player(loud.get(), "homescreenSound");
        loud.pause();
        assertFalse(music.isPlaying());
        loud.resume();
        assertTrue(music.isPlaying());

        ActivityController<HomeScreen> silent = openHome(false);
        MediaPlayer quiet = GameHost.player(silent.get(), "homescreenSound");
        assertFalse(quiet.isPlaying());
        assertEquals(R.drawable.soundoffbutton, GameHost.shownDrawable(silent.get().findViewById(R.id.soundbutton)));
        silent.pause().resume();
        assertFalse(quiet.isPlaying());
    }

    /**
     * Sound is turned off before Play, so the started game must carry false; getBooleanExtra
     * defaults to true, so a missing extra fails. After destroy the player must be in END, the
     * MediaPlayer state reached on release.
     */
    @Test
    public void playStartsTheGameWithTheSoundSettingAndLeavesHome() {
        ActivityController<HomeScreen> controller = openHome(true);
        HomeScreen home = controller.get();
        home.findViewById(R.id.soundbutton).performClick();

        home.findViewById(R.id.playbutton).performClick();

        Intent game = GameHost.nextStarted();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertFalse(game.getBooleanExtra("sound", true));
        MediaPlayer music = GameHost.player(home, "homescreenSound");
        assertFalse(music.isPlaying());
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    /**
     * Back must start the phone's home intent instead of finishing, so isFinishing stays false.
     */
    @Test
    public void backOpensThePhoneHomeScreenAndHomeStays() {
        HomeScreen home = openHome(true).get();

        home.onBackPressed();

        Intent phoneHome = GameHost.nextStarted();
        assertEquals(Intent.ACTION_MAIN, phoneHome.getAction());
        assertTrue(phoneHome.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }

    /**
     * The same button ids and dialog layout are checked on HomeScreen and on a Result opened with
     * no extras; each logo click must start exactly one ACTION_VIEW intent, read off the queue
     * right after that click.
     */
    @Test
    public void infoDialogOnHomeAndResultShowsCreditsOpensLinksAndCloses() {
        Activity[] screens = {openHome(true).get(),
                Robolectric.buildActivity(Result.class).setup().get()};
        for (Activity screen : screens) {
            screen.findViewById(R.id.infobutton).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(text(dialog, R.id.infoTxt).startsWith("To play the game just Tap"));
            assertTrue(text(dialog, R.id.copyrightTextView).contains("All rights reserved"));
            assertTrue(text(dialog, R.id.ezContact).contains("contact@developer-one.example"));
            assertTrue(text(dialog, R.id.fqContact).contains("contact@developer-two.example"));

            dialog.findViewById(R.id.infoEzLogo).performClick();
            assertEquals(Uri.parse("https://social.example/developer_one/"), viewed());
            dialog.findViewById(R.id.infoFqLogo).performClick();
            assertEquals(Uri.parse("https://social.example/developer_two/"), viewed());

            dialog.findViewById(R.id.infoOkButton).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * A missing id gives null here, and getText then throws NullPointerException, which fails the
     * test.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Takes exactly one intent from the queue, so each call pairs with the click just before it;
     * an empty queue gives null and a NullPointerException.
     */
    private static Uri viewed() {
        Intent intent = GameHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }
}

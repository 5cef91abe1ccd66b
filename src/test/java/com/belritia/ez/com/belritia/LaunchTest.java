/*
 * Resolves the app's launcher activity through the package manager instead of naming a class, and
 * builds it with that launcher intent. It then checks that the screen that comes up is HomeScreen
 * with its music playing, the sound-on button, and both frame animations running.
 */
package com.belritia.ez.com.belritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a phone's launcher does: the README's start command runs this test alone. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentBringsUpHomeScreenWithItsMusic() throws Exception {
        // Set before the activity is built so the players it creates are not null.
        GameHost.allowMedia();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when no activity answers the launcher intent, and this line
        // then throws NullPointerException.
        ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        launch.setClassName(info.packageName, info.name);

        // Only create runs here, so the logo check below happens before visible() brings the first
        // draw.
        ActivityController<? extends Activity> started = Robolectric.buildActivity(
                Class.forName(info.name).asSubclass(Activity.class), launch).create();
        Activity home = started.get();
        // The logo's animation runs once on the first draw and is then cleared.
        assertNotNull(home.findViewById(R.id.mainLogoLayout1).getAnimation());
        started.start().postCreate(null).resume().visible();

        // Checked only now, since the class came from the package manager and not from the test.
        assertTrue(home instanceof HomeScreen);
        assertTrue(GameHost.player(home, "homescreenSound").isPlaying());
        assertEquals(R.drawable.soundonbutton, GameHost.shownDrawable(home.findViewById(R.id.soundbutton)));
        assertTrue(((AnimationDrawable) home.findViewById(R.id.homescreenballanimationImg).getBackground()).isRunning());
        assertTrue(((AnimationDrawable) home.findViewById(R.id.playbutton).getBackground()).isRunning());
    }
}

package com.belritia.ez.com.belritia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The host's part of a run: media the players can open, screen layout, touches and frames. */
final class GameHost {

    private GameHost() {
    }

    /** Robolectric's MediaPlayer.create returns null until it is told what the media holds. */
    static void allowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The frame loop reposts itself with delay 0, so the game is brought up without idling the
     * main looper, and its views are laid out on the display as a shown window would be.
     */
    static ActivityController<MainActivity> startGame(boolean sound) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("sound", sound);
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, intent)
                .create().start().postCreate(null).resume();
        Point size = new Point();
        game.get().getWindowManager().getDefaultDisplay().getSize(size);
        View decor = game.get().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, size.x, size.y);
        return game;
    }

    static void touch(MainActivity game, int action) {
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** Runs main looper tasks: each frame is one task, and so is each timer step it starts. */
    static void run(int tasks) {
        for (int i = 0; i < tasks; i++) {
            ShadowLooper.runMainLooperOneTask();
        }
    }

    /** Runs frames until an activity is started, and returns its intent, or null after the cap. */
    static Intent runUntilStarted(int cap) {
        for (int i = 0; i < cap; i++) {
            Intent started = nextStarted();
            if (started != null) {
                return started;
            }
            ShadowLooper.runMainLooperOneTask();
        }
        return nextStarted();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int shownDrawable(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static MediaPlayer player(Object activity, String name) {
        return ReflectionHelpers.getField(activity, name);
    }
}

/*
 * Runs a two-lane dodging game. A Handler task re-posts itself and serves as the frame loop, and
 * while action_now is set each pass calls changePosition. That method drops four obstacle views
 * down the screen, scores one point for each that reaches the bottom, slides the two balls
 * sideways and tests each obstacle against its ball's bounds. Touch input only flips the shared
 * flags action_now, blackBallPlace and whiteBallPlace, which changePosition reads. A collision, or
 * the activity pausing, calls gameOver, which stops the loop and opens Result with the score and
 * sound setting, either directly or after an interstitial ad closes.
 */
package com.belritia.ez.com.belritia;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Keeps the whole game state in fields, so the frame loop, the one-second timers, the touch
 * handler and the pause button all act on the same positions and flags.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The two balls the player steers and the four falling obstacles: the black pair is tested
     * only against blackBall and the white pair only against whiteBall; txtTapToStart is the
     * prompt shown while paused.
     */
    private ImageView whiteBall, blackBall, whiteTriangle, blackTriangle
            , blackTriangle2, whiteTriangle2, txtTapToStart;
    /**
     * The obstacle Y fields carry each position from frame to frame and start at 0, so the first
     * step places an obstacle one step below its parent's top, wherever the layout put it; the
     * ball X fields are re-read from the views before each step.
     */
    private float eventX, blackBallX, whiteBallX, blackBallY, whiteBallY, whiteTriangleX, blackTriangleX
            , whiteTriangleY, blackTriangleY, blackTriangle2X, blackTriangle2Y, whiteTriangle2X,  whiteTriangle2Y;
    /**
     * blackBallPlace and whiteBallPlace are true while a finger is down; action_now is true from a
     * touch-down until the pause button; gameEnded lets gameOver act only once per round.
     */
    private boolean blackBallPlace, whiteBallPlace, action_now, soundBoolean, gameEnded;
    private TextView txtScore, txtLevelText;
    /**
     * Created while the activity is constructed on the main thread, so the frame loop posted on it
     * runs on the main looper; gameOver removes every task on it.
     */
    private Handler h = new Handler();
    private MediaPlayer tapsound, squaresound, squaresound2, explosion;
    private LinearLayout taptostartLayout;
    private Animation anim;
    private RelativeLayout blackLayout, whiteLayout;
    private Button pauseButton;
    /**
     * score gains one point for each of the four obstacles that reaches the bottom and selects the
     * difficulty bands in changePosition; screenHeight is the bottom line for that test.
     */
    private int score, screenWidth, screenHeight;
    /**
     * Loaded in onCreate and again after each close; gameOver shows it only when a load has
     * finished.
     */
    private InterstitialAd mInterstitialAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The views found below are read by the frame loop and the listeners set up later in this
        // method.
        setContentView(R.layout.activity_main);
        whiteBall = findViewById(R.id.whiteBall);
        blackBall = findViewById(R.id.blackBall);
        whiteTriangle = findViewById(R.id.whiteTriangle);
        blackTriangle = findViewById(R.id.blackTriangle);
        whiteTriangle2 = findViewById(R.id.whiteTriangle2);
        blackTriangle2 = findViewById(R.id.blackTriangle2);
        txtScore = findViewById(R.id.txtScore);
        txtLevelText = findViewById(R.id.showLevelText);
        txtTapToStart = findViewById(R.id.txtTapToStart);
        pauseButton = findViewById(R.id.pauseButton);

        blackLayout = findViewById(R.id.blackLayout);
        whiteLayout = findViewById(R.id.whiteLayout);
        taptostartLayout = findViewById(R.id.taptostartLayout);
        // The sound setting travels in this extra and defaults to on, as on the other screens.
        soundBoolean = getIntent().getBooleanExtra("sound", true);

        // Display size in pixels; only its height is used, as the line past which an obstacle
        // counts as passed.
        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);


        // Frame loop: the task re-posts itself with no delay before doing its work, so it runs
        // again as soon as the main looper is free, until gameOver removes it. The first run comes
        // only after onCreate returns, so screenHeight is set by then.
        h.postDelayed(new Runnable() {
            public void run() {
                h.postDelayed(this, 0);
                // Checking action_now here means changePosition, including its level part, is only
                // called while play is running.
                if (action_now) {
                    changePosition();
                }
                // The score label is refreshed on every pass, also while paused.
                txtScore.setText("" + score);
            }
        }, 0);

        screenWidth = size.x;
        screenHeight = size.y;

        // Each player is reused for every play of its sound in the round and released in
        // onDestroy.
        tapsound = MediaPlayer.create(this, R.raw.tapsound);
        squaresound = MediaPlayer.create(this, R.raw.squaresound);
        squaresound2 = MediaPlayer.create(this, R.raw.squaresound2);
        explosion = MediaPlayer.create(this, R.raw.explosion);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading is asynchronous, so a round that ends before it finishes skips the ad and opens
        // Result directly.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // When the ad was shown, this is the only path to Result; it sends the same extras
                // as the direct path in gameOver.
                Intent intent = new Intent(getApplicationContext(), Result.class);
                intent.putExtra("SCORE", score);
                intent.putExtra("sound", soundBoolean);
                startActivity(intent);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing action_now stops the frame loop from calling changePosition; clearing
                // both ball flags lets the balls stop stepping; the next touch-down on the
                // activity resumes play.
                action_now = false;
                blackBallPlace = false;
                whiteBallPlace = false;
                txtTapToStart.setVisibility(View.VISIBLE);
                anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.insideout);
                taptostartLayout.setAnimation(anim);
            }
        });

    }

    /**
     * Back does nothing, so a round ends only through a collision or the activity pausing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        // Leaving the activity for any reason ends the round and goes to the result flow, unless
        // the round has already ended.
        gameOver();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // onPause runs before this and sets gameEnded through gameOver, so a one-second timer that
        // finishes later returns before it can start a released player.
        tapsound.release();
        squaresound.release();
        squaresound2.release();
        explosion.release();
        super.onDestroy();
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline and rounds to whole pixels, using the
     * system display metrics. At 480 dpi, 6 dp gives 6 × 3 = 18 px and 1.5 dp gives 4.5, rounded
     * to 5; at 160 dpi, 1.5 dp gives 2.
     */
    public static float convertDpToPx(float dp){
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    /**
     * One game step. The part inside the action_now check moves the first pair of obstacles,
     * starts a delayed step for the second pair and steers the balls; the level part after it adds
     * or takes away extra movement and resizes obstacles by score band. The level part has no
     * action_now check of its own, so any call runs it.
     */
    public void changePosition() {

        if (action_now) {
            // The prompt is hidden and the ball animations restarted on every frame, not only on
            // the first.
            anim = AnimationUtils.loadAnimation(this, R.anim.outout);
            taptostartLayout.setAnimation(anim);
            txtTapToStart.setVisibility(View.GONE);
            ((AnimationDrawable) blackBall.getBackground()).start();
            ((AnimationDrawable) whiteBall.getBackground()).start();
            // This local hides the field of the same name; each branch below reads the extra into
            // it again.
            boolean soundBoolean;

            // Base fall of 6 dp per frame. At 480 dpi on a 1920 px screen the step is 18 px and
            // the reset point −15 px, so from the reset an obstacle needs 108 frames to pass,
            // before level extras.
            float blackTriangleSpeed = convertDpToPx(6);
            blackTriangleY = blackTriangleY + blackTriangleSpeed;
            blackTriangle.setY(blackTriangleY);
            if (blackTriangleY >= screenHeight) {
                // Passing the bottom resets the obstacle above the top and scores; since the
                // collision test is an else-if, an obstacle that passes in this frame is not
                // tested.
                blackTriangleY = convertDpToPx(-5);
                score = score + 1;
                soundBoolean = getIntent().getBooleanExtra("sound", true);
                if (soundBoolean) {
                    squaresound.start();
                } else {
                    // With sound off the player is paused instead of started.
                    squaresound.pause();
                }
            } else if (blackTriangle.getX() + blackTriangle.getWidth() >= blackBall.getX()
                    && blackTriangle.getX() <= blackBall.getX() + blackBall.getWidth()
                    && blackTriangle.getY() + blackTriangle.getHeight() >= blackBall.getY()
                    && blackTriangle.getY() <= blackBall.getY() + blackBall.getHeight()) {
                // Reached when the obstacle's and ball's bounding boxes overlap on both axes,
                // touching edges included. The obstacle becomes a 300 × 300 explosion; these sizes
                // are raw pixels, not converted from dp.
                blackTriangle.requestLayout();
                blackTriangle.getLayoutParams().height = 300;
                blackTriangle.getLayoutParams().width = 300;
                blackTriangle.setBackgroundResource(R.drawable.smallsquareanimation);
                ((AnimationDrawable) blackTriangle.getBackground()).start();
                soundBoolean = getIntent().getBooleanExtra("sound", true);
                if (soundBoolean) {
                    explosion.start();
                } else {
                    explosion.pause();
                }
                // gameOver stops the frame loop, but the rest of this call still runs, so
                // positions still change in this frame.
                gameOver();
            }

            // The white obstacle scores the same way but plays no passing sound.
            float whiteTriangleSpeed = convertDpToPx(6);
            whiteTriangleY = whiteTriangleY + whiteTriangleSpeed;
            whiteTriangle.setY(whiteTriangleY);
            if (whiteTriangleY >= screenHeight) {
                whiteTriangleY = convertDpToPx(-5);
                score = score + 1;
            } else if (whiteTriangle.getX() + whiteTriangle.getWidth() >= whiteBall.getX()
                    && whiteTriangle.getX() <= whiteBall.getX() + whiteBall.getWidth()
                    && whiteTriangle.getY() + whiteTriangle.getHeight() >= whiteBall.getY()
                    && whiteTriangle.getY() <= whiteBall.getY() + whiteBall.getHeight()) {
                whiteTriangle.requestLayout();
                whiteTriangle.getLayoutParams().height = 300;
                whiteTriangle.getLayoutParams().width = 300;
                whiteTriangle.setBackgroundResource(R.drawable.smallsquareanimation);
                ((AnimationDrawable) whiteTriangle.getBackground()).start();
                soundBoolean = getIntent().getBooleanExtra("sound", true);
                if (soundBoolean) {
                    explosion.start();
                } else {
                    explosion.pause();
                }
                gameOver();
            }

            // Every frame starts a new one-second timer, so the second pair of triangles moves by
            // steps scheduled about one second earlier rather than in step with the first pair.
            // These timers are separate from h, so clearing h in gameOver does not cancel them;
            // a timer that finishes while paused or after game over does nothing.
            new CountDownTimer(1000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    if (!action_now || gameEnded) {
                        return;
                    }

                    // Same 6 dp step as the first pair, taken once per finished timer; the level
                    // part of changePosition also moves these two obstacles on every frame.
                    float blackTriangle2Speed = convertDpToPx(6);
                    blackTriangle2Y = blackTriangle2Y + blackTriangle2Speed;
                    blackTriangle2.setY(blackTriangle2Y);
                    // Passing the bottom scores and plays the second passing sound; a collision
                    // ends the round as for the first pair.
                    if (blackTriangle2Y >= screenHeight) {
                        blackTriangle2Y = convertDpToPx(-5);
                        score = score + 1;
                        boolean soundBoolean = getIntent().getBooleanExtra("sound", true);
                        if (soundBoolean) {
                            squaresound2.start();
                        } else {
                            squaresound2.pause();
                        }
                    } else if (blackTriangle2.getX() + blackTriangle2.getWidth() >= blackBall.getX()
                            && blackTriangle2.getX() <= blackBall.getX() + blackBall.getWidth()
                            && blackTriangle2.getY() + blackTriangle2.getHeight() >= blackBall.getY()
                            && blackTriangle2.getY() <= blackBall.getY() + blackBall.getHeight()) {
                        blackTriangle2.requestLayout();
                        // The second pair explodes at 450 × 450 pixels, larger than the first
                        // pair's 300.
                        blackTriangle2.getLayoutParams().height = 450;
                        blackTriangle2.getLayoutParams().width = 450;
                        blackTriangle2.setBackgroundResource(R.drawable.bigsquareanimation);
                        ((AnimationDrawable) blackTriangle2.getBackground()).start();
                        boolean soundBoolean = getIntent().getBooleanExtra("sound", true);
                        if (soundBoolean) {
                            explosion.start();
                        } else {
                            explosion.pause();
                        }
                        gameOver();
                    }

                    float whiteTriangle2Speed = convertDpToPx(6);
                    whiteTriangle2Y = whiteTriangle2Y + whiteTriangle2Speed;
                    whiteTriangle2.setY(whiteTriangle2Y);
                    // The white obstacle of the second pair scores without a sound.
                    if (whiteTriangle2Y >= screenHeight) {
                        whiteTriangle2Y = convertDpToPx(-5);
                        score = score + 1;
                    } else if (whiteTriangle2.getX() + whiteTriangle2.getWidth() >= whiteBall.getX()
                            && whiteTriangle2.getX() <= whiteBall.getX() + whiteBall.getWidth()
                            && whiteTriangle2.getY() + whiteTriangle2.getHeight() >= whiteBall.getY()
                            && whiteTriangle2.getY() <= whiteBall.getY() + whiteBall.getHeight()) {
                        whiteTriangle2.requestLayout();
                        whiteTriangle2.getLayoutParams().height = 450;
                        whiteTriangle2.getLayoutParams().width = 450;
                        whiteTriangle2.setBackgroundResource(R.drawable.bigsquareanimation);
                        ((AnimationDrawable) whiteTriangle2.getBackground()).start();
                        boolean soundBoolean = getIntent().getBooleanExtra("sound", true);
                        if (soundBoolean) {
                            explosion.start();
                        } else {
                            explosion.pause();
                        }
                        gameOver();
                    }

                }
            }.start();

            // While held, blackBall steps 20 dp left; released, it drifts 10 dp right toward the
            // right limit. The bound is tested before stepping, so the ball can end up to one step
            // past 0 or past the limit and then stays there.
            if (blackBallPlace) {
                blackBallX = blackBall.getX();
                if (blackBallX > 0) {
                    blackBallX = blackBallX - convertDpToPx(20);
                }
                blackBall.setX(blackBallX);
            } else {
                // The right limit is the black lane's width minus the ball's width.
                int maxX = blackLayout.getWidth() - blackBall.getWidth();
                blackBallX = blackBall.getX();
                if (blackBallX < maxX) {
                    blackBallX = blackBallX + convertDpToPx(10);
                }
                blackBall.setX(blackBallX);
            }
            // whiteBall mirrors it: 20 dp right while held, 10 dp left when released.
            if (whiteBallPlace) {
                int whiteMaxX = whiteLayout.getWidth() - whiteBall.getWidth();
                whiteBallX = whiteBall.getX();
                if (whiteBallX < whiteMaxX) {
                    whiteBallX = whiteBallX + convertDpToPx(20);
                }
                whiteBall.setX(whiteBallX);
            } else {
                whiteBallX = whiteBall.getX();
                if (whiteBallX > 0) {
                    whiteBallX = whiteBallX - convertDpToPx(10);
                }
                whiteBall.setX(whiteBallX);
            }
            // Touch sets both flags together, so this block runs on every held frame and gives
            // each ball a second 20 dp step. At 160 dpi a held black ball at x = 300 goes to 280
            // above, then 260 here.
            if (blackBallPlace && whiteBallPlace) {
                blackBallX = blackBall.getX();
                if (blackBallX > 0) {
                    blackBallX = blackBallX - convertDpToPx(20);
                }
                blackBall.setX(blackBallX);

                int maxX = whiteLayout.getWidth() - whiteBall.getWidth();
                whiteBallX = whiteBall.getX();
                if (whiteBallX < maxX) {
                    whiteBallX = whiteBallX + convertDpToPx(20);
                }
                whiteBall.setX(whiteBallX);

                // The field soundBoolean, set from the same extra in onCreate, is the value
                // gameOver and onAdClosed pass to Result.
                this.soundBoolean = getIntent().getBooleanExtra("sound", true);
                if (this.soundBoolean) {
                    // The tap sound is started on every held frame.
                    tapsound.start();
                } else {
                    tapsound.pause();
                }
            }
        }


        // Score-based levels

        //INTRODUCING TAP&HOLD
        if (score < 10) {
            // Below 10 points only the label changes; no extra movement is added.
            txtLevelText.setText("TAP&HOLD TO PLAY");
        }
        // The score checks from here on are independent, so every matching band adds its step to
        // all four obstacles in the same frame, and the extras are applied after the bottom and
        // collision tests, which see them only on the next frame. From 10 points each obstacle
        // gains 1 dp per frame.
        if (score >= 10) {
            txtLevelText.setText("CAN YOU SCORE 100?");

            blackTriangleY = blackTriangleY + convertDpToPx(1);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(1);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(1);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(1);
            whiteTriangle2.setY(whiteTriangle2Y);
        }

        if (score >= 20) {
            // From 20 points the label is hidden on every frame and another 1 dp is added.
            txtLevelText.setVisibility(View.GONE);

            blackTriangleY = blackTriangleY + convertDpToPx(1);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(1);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(1);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(1);
            whiteTriangle2.setY(whiteTriangle2Y);
        }

        // From 40 points a third 1 dp is added: at 45 points the extras total 3 dp, so the first
        // pair falls 9 dp per frame.
        if (score >= 40) {
            blackTriangleY = blackTriangleY + convertDpToPx(1);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(1);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(1);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(1);
            whiteTriangle2.setY(whiteTriangle2Y);
        }

        // Score 60 belongs to this band, so the else-if below covers only scores above 60 and
        // switches the lanes to drawable backgrounds. Both branches add 1.5 dp, rounded per call
        // by convertDpToPx.
        if (score >= 50 && score <= 60) {
            blackLayout.setBackgroundColor(Color.parseColor("#00d0ff"));
            whiteLayout.setBackgroundColor(Color.parseColor("#00d0ff"));

            blackTriangleY = blackTriangleY + convertDpToPx(1.5f);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(1.5f);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(1.5f);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(1.5f);
            whiteTriangle2.setY(whiteTriangle2Y);
        }
        else if (score >= 60) {
            blackLayout.setBackgroundResource(R.drawable.leftbackground);
            whiteLayout.setBackgroundResource(R.drawable.rightbackground);

            blackTriangleY = blackTriangleY + convertDpToPx(1.5f);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(1.5f);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(1.5f);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(1.5f);
            whiteTriangle2.setY(whiteTriangle2Y);
        }

        // Several later bands take this shape: a short closed range that shows a label, here with
        // a negative step, then an else-if for every higher score. At 105 points the extras are 1
        // + 1 + 1 + 1.5 − 3 = 1.5 dp, so the first pair falls 7.5 dp per frame. Only the first
        // pair is resized; the second keeps its size from the layout.
        if (score >= 102 && score <= 108) {
            blackLayout.setBackgroundColor(Color.parseColor("#00d0ff"));
            whiteLayout.setBackgroundColor(Color.parseColor("#00d0ff"));

            txtLevelText.setText("SLOW/FAST");
            txtLevelText.setVisibility(View.VISIBLE);

            blackTriangle.requestLayout();
            blackTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            blackTriangle.getLayoutParams().width = (int) convertDpToPx(80);

            whiteTriangle.requestLayout();
            whiteTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            whiteTriangle.getLayoutParams().width = (int) convertDpToPx(80);

            blackTriangleY = blackTriangleY - convertDpToPx(3);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y - convertDpToPx(3);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY - convertDpToPx(3);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y - convertDpToPx(3);
            whiteTriangle2.setY(whiteTriangle2Y);
        }
        else if (score >= 108) {
            blackLayout.setBackgroundResource(R.drawable.leftbackground);
            whiteLayout.setBackgroundResource(R.drawable.rightbackground);

            // Above 108 the label is hidden and each obstacle gains 3 dp per frame.
            txtLevelText.setVisibility(View.GONE);

            blackTriangle.requestLayout();
            blackTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            blackTriangle.getLayoutParams().width = (int) convertDpToPx(45);

            whiteTriangle.requestLayout();
            whiteTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            whiteTriangle.getLayoutParams().width = (int) convertDpToPx(45);

            blackTriangleY = blackTriangleY + convertDpToPx(3);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(3);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(3);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(3);
            whiteTriangle2.setY(whiteTriangle2Y);
        }

        // Size writes from several bands happen in the same frame and the last matching one wins:
        // at 152 points the band above 108 first sets 45 × 45 dp, then this one sets 80 × 40 dp.
        if (score >= 150 && score <= 154) {

            blackTriangle.requestLayout();
            blackTriangle.getLayoutParams().height = (int) convertDpToPx(40);
            blackTriangle.getLayoutParams().width = (int) convertDpToPx(80);

            whiteTriangle.requestLayout();
            whiteTriangle.getLayoutParams().height = (int) convertDpToPx(40);
            whiteTriangle.getLayoutParams().width = (int) convertDpToPx(80);

            blackTriangleY = blackTriangleY - convertDpToPx(3);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y - convertDpToPx(3);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY - convertDpToPx(3);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y - convertDpToPx(3);
            whiteTriangle2.setY(whiteTriangle2Y);
        }
        else if (score >= 154) {

            blackTriangle.requestLayout();
            blackTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            blackTriangle.getLayoutParams().width = (int) convertDpToPx(45);

            whiteTriangle.requestLayout();
            whiteTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            whiteTriangle.getLayoutParams().width = (int) convertDpToPx(45);

            blackTriangleY = blackTriangleY + convertDpToPx(3);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(3);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(3);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(3);
            whiteTriangle2.setY(whiteTriangle2Y);
        }

        // At 205 points this band's 80 × 40 dp overrides the 45 × 45 dp written by the bands above
        // 108 and above 154.
        if (score >= 200 && score <= 210) {
            blackLayout.setBackgroundColor(Color.parseColor("#00d0ff"));
            whiteLayout.setBackgroundColor(Color.parseColor("#00d0ff"));

            txtLevelText.setText("FASTER");
            txtLevelText.setVisibility(View.VISIBLE);

            blackTriangle.requestLayout();
            blackTriangle.getLayoutParams().height = (int) convertDpToPx(40);
            blackTriangle.getLayoutParams().width = (int) convertDpToPx(80);

            whiteTriangle.requestLayout();
            whiteTriangle.getLayoutParams().height = (int) convertDpToPx(40);
            whiteTriangle.getLayoutParams().width = (int) convertDpToPx(80);

            blackTriangleY = blackTriangleY + convertDpToPx(1);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(1);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(1);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(1);
            whiteTriangle2.setY(whiteTriangle2Y);
        }
        else if (score >= 210) {
            blackLayout.setBackgroundResource(R.drawable.leftbackground);
            whiteLayout.setBackgroundResource(R.drawable.rightbackground);
            txtLevelText.setVisibility(View.GONE);

            blackTriangle.requestLayout();
            blackTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            blackTriangle.getLayoutParams().width = (int) convertDpToPx(45);

            whiteTriangle.requestLayout();
            whiteTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            whiteTriangle.getLayoutParams().width = (int) convertDpToPx(45);

            blackTriangleY = blackTriangleY + convertDpToPx(1);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(1);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(1);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(1);
            whiteTriangle2.setY(whiteTriangle2Y);
        }

        if (score >= 250 && score <= 256) {
            // Sizes and step match the 200 to 210 band, but this band leaves the lane backgrounds
            // as the earlier bands set them.
            txtLevelText.setText("EVEN FASTER");
            txtLevelText.setVisibility(View.VISIBLE);

            blackTriangle.requestLayout();
            blackTriangle.getLayoutParams().height = (int) convertDpToPx(40);
            blackTriangle.getLayoutParams().width = (int) convertDpToPx(80);

            whiteTriangle.requestLayout();
            whiteTriangle.getLayoutParams().height = (int) convertDpToPx(40);
            whiteTriangle.getLayoutParams().width = (int) convertDpToPx(80);

            blackTriangleY = blackTriangleY + convertDpToPx(1);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(1);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(1);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(1);
            whiteTriangle2.setY(whiteTriangle2Y);
        }
        else if (score >= 256) {

            txtLevelText.setVisibility(View.GONE);

            blackTriangle.requestLayout();
            blackTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            blackTriangle.getLayoutParams().width = (int) convertDpToPx(45);

            whiteTriangle.requestLayout();
            whiteTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            whiteTriangle.getLayoutParams().width = (int) convertDpToPx(45);

            blackTriangleY = blackTriangleY + convertDpToPx(1);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(1);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(1);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(1);
            whiteTriangle2.setY(whiteTriangle2Y);
        }

        if (score >= 300 && score <= 306) {
            // At 303 points the extras are 3 + 1.5 + 3 + 3 + 1 + 1 − 4 = 8.5 dp, so the first pair
            // falls 14.5 dp per frame.
            txtLevelText.setText("HOW MUCH CAN YOU DO NOW?");
            txtLevelText.setVisibility(View.VISIBLE);

            blackTriangleY = blackTriangleY - convertDpToPx(4);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y - convertDpToPx(4);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY - convertDpToPx(4);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y - convertDpToPx(4);
            whiteTriangle2.setY(whiteTriangle2Y);
        }
        else if (score >= 306) {

            txtLevelText.setVisibility(View.GONE);

            blackTriangleY = blackTriangleY + convertDpToPx(3);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(3);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(3);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(3);
            whiteTriangle2.setY(whiteTriangle2Y);
        }

        if (score >= 350 && score <= 360) {
            txtLevelText.setText("WATCH OUT!");
            txtLevelText.setVisibility(View.VISIBLE);

            blackTriangle.requestLayout();
            blackTriangle.getLayoutParams().height = (int) convertDpToPx(40);
            blackTriangle.getLayoutParams().width = (int) convertDpToPx(80);

            whiteTriangle.requestLayout();
            whiteTriangle.getLayoutParams().height = (int) convertDpToPx(40);
            whiteTriangle.getLayoutParams().width = (int) convertDpToPx(80);

            // The −5 dp step here is the largest slowdown of any band.
            blackTriangleY = blackTriangleY - convertDpToPx(5);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y - convertDpToPx(5);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY - convertDpToPx(5);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y - convertDpToPx(5);
            whiteTriangle2.setY(whiteTriangle2Y);
        }
        else if (score >= 360) {

            // Above 360 all the open-ended bands add up: at 400 points the extras total 3 + 1.5 +
            // 3 + 3 + 1 + 1 + 3 + 3 = 18.5 dp, so the first pair falls 24.5 dp per frame.
            txtLevelText.setVisibility(View.GONE);

            blackTriangle.requestLayout();
            blackTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            blackTriangle.getLayoutParams().width = (int) convertDpToPx(45);

            whiteTriangle.requestLayout();
            whiteTriangle.getLayoutParams().height = (int) convertDpToPx(45);
            whiteTriangle.getLayoutParams().width = (int) convertDpToPx(45);

            blackTriangleY = blackTriangleY + convertDpToPx(3);
            blackTriangle.setY(blackTriangleY);

            blackTriangle2Y = blackTriangle2Y + convertDpToPx(3);
            blackTriangle2.setY(blackTriangle2Y);

            whiteTriangleY = whiteTriangleY + convertDpToPx(3);
            whiteTriangle.setY(whiteTriangleY);

            whiteTriangle2Y = whiteTriangle2Y + convertDpToPx(3);
            whiteTriangle2.setY(whiteTriangle2Y);
        }

    }

    public void gameOver() {
        // A round ends once: a second collision in the same frame, a pending timer or the
        // onPause that the next screen causes must not open Result again.
        if (gameEnded) {
            return;
        }
        gameEnded = true;
        // Removing every task on h ends the frame loop; the one-second timers are not on h and
        // stop through their own gameEnded check instead.
        h.removeCallbacksAndMessages(null);
        //showAd
        if (mInterstitialAd.isLoaded()) {
            // When the ad is shown, Result is opened from onAdClosed; otherwise it is opened right
            // away.
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), Result.class);
            intent.putExtra("SCORE", score);
            intent.putExtra("sound", soundBoolean);
            startActivity(intent);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_DOWN sets the same three flags whichever side is touched, since together
        // the three conditions cover every x. Lifting the finger clears only the ball flags, so
        // obstacles keep falling and the balls drift back. Other actions change nothing, and
        // returning true keeps the gesture's later events coming here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                eventX = event.getX();
                if (eventX <= blackLayout.getWidth() / 2) {
                    action_now = true;
                    blackBallPlace = true;
                    whiteBallPlace = true;
                } else if (eventX >= whiteLayout.getX() + whiteLayout.getWidth() / 2) {
                    action_now = true;
                    blackBallPlace = true;
                    whiteBallPlace = true;
                } else if (eventX >= blackLayout.getWidth() / 2 || eventX <= whiteLayout.getWidth() / 2) {
                    action_now = true;
                    blackBallPlace = true;
                    whiteBallPlace = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                blackBallPlace = false;
                whiteBallPlace = false;
                break;
        }
        return true;
    }
}

/*
 * Runs the game's title screen: it goes full screen, starts frame animations on the ball image and
 * the play button, loads a banner ad, and plays music according to a sound flag carried in the
 * launching Intent under the key "sound". The soundBoolean field is shared by the sound toggle,
 * the play button and the lifecycle callbacks. Whatever the user last chose is handed on to
 * MainActivity and also decides whether onResume restarts the music. The MediaPlayer is created in
 * onCreate and has to stay alive until onDestroy, because onPause and onResume keep using it.
 */
package com.belritia.ez.com.belritia;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class HomeScreen extends AppCompatActivity {

    private ImageView homescreenBallsImg;
    private MediaPlayer homescreenSound;
    private LinearLayout mainLogoLayout1;
    private Animation animation1;
    private ImageView soundButton;
    /**
     * True means music should play; it starts as true but onCreate overwrites it from the Intent
     * extra, and the toggle, the play button and onResume all read it.
     */
    private boolean soundBoolean = true;
    private ImageView playButton;
    private ImageView infoButton;
    private AdView mAdView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Both window changes come before setContentView, because Android throws if a window
        // feature is requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home_screen);

        mainLogoLayout1 = findViewById(R.id.mainLogoLayout1);
        playButton = findViewById(R.id.playbutton);
        soundButton = findViewById(R.id.soundbutton);
        infoButton = findViewById(R.id.infobutton);
        homescreenBallsImg = findViewById(R.id.homescreenballanimationImg);

        //AdMob lines of code
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // One banner request is made at creation; the listener then makes a fresh request each
        // time the ad's opened content is closed, so the banner is refilled when the user comes
        // back.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        });

        //homescreen background balls animation code
        AnimationDrawable homescreenBallAnimation = (AnimationDrawable)homescreenBallsImg.getBackground();
        // The cast on the line above assumes the layout gives this image a frame-animation
        // drawable as its background; any other drawable type makes onCreate throw
        // ClassCastException before the rest of the screen is set up.
        homescreenBallAnimation.start();

        //homescreen logo layout animation code
        animation1 = AnimationUtils.loadAnimation(this, R.anim.upsidedown);
        // setAnimation only attaches the animation, and it runs when the layout is next drawn,
        // unlike startAnimation, which would start it at once.
        mainLogoLayout1.setAnimation(animation1);

        //Sound playback and sound button state code
        homescreenSound = MediaPlayer.create(this,R.raw.homescreensound);
        // The extra defaults to true, so a launch without it plays music; a caller that passes
        // false gets the off image and a player that has not been started.
        soundBoolean = getIntent().getBooleanExtra("sound",true);
        if (soundBoolean){
            homescreenSound.start();
            soundButton.setBackgroundResource(R.drawable.soundonbutton);
        }else {
            homescreenSound.pause();
            soundButton.setBackgroundResource(R.drawable.soundoffbutton);
        }

        //Play subtext blinking effect animation code
        AnimationDrawable playbtnanim = (AnimationDrawable)playButton.getBackground();
        playbtnanim.start();
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current flag travels with the Intent so the game screen can follow the
                // user's sound choice, and the music is stopped rather than paused because
                // finish() follows and this screen will not resume.
                Intent intent = new Intent(HomeScreen.this,MainActivity.class);
                intent.putExtra("sound",soundBoolean);
                startActivity(intent);
                homescreenSound.stop();
                finish();
            }
        });

        //Info button dialog code
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog is built on every tap and held only in this local; its logo images
                // open web pages through ACTION_VIEW Intents, and startActivity throws
                // ActivityNotFoundException if no app on the device can handle them.
                final Dialog dialog = new Dialog(HomeScreen.this);
                dialog.setContentView(R.layout.infodialog);

                //EZ logo section in infodialog
                ImageView imgAppLogo = dialog.findViewById(R.id.infoEzLogo);
                imgAppLogo.setImageResource(R.drawable.ezlogo);
                dialog.setTitle("INFO!");
                imgAppLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String urlEz = "https://social.example/developer_one/";
                        Intent intentEz = new Intent(Intent.ACTION_VIEW);
                        intentEz.setData(Uri.parse(urlEz));
                        startActivity(intentEz);
                    }
                });

                //FQ logo section in infodialog
                ImageView imgApp2Logo = dialog.findViewById(R.id.infoFqLogo);
                imgApp2Logo.setImageResource(R.drawable.fqlogo);
                imgApp2Logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String urlFq = "https://social.example/developer_two/";
                        Intent intentFq = new Intent(Intent.ACTION_VIEW);
                        intentFq.setData(Uri.parse(urlFq));
                        startActivity(intentFq);
                    }
                });


                //Info Text section in infodialog
                TextView infoTxt = dialog.findViewById(R.id.infoTxt);
                infoTxt.setText("To play the game just Tap or Tap&Hold the screen" +
                        " to move the balls sideways and do not touch the blue squares. \n" +
                        "About developers: This game was developed by EZ - (Android Developer/Designer)" +
                        " and FÇ - (Designer/Android Developer). The game music copyright's to BenSound.");

                TextView rightsText = dialog.findViewById(R.id.copyrightTextView);
                rightsText.setText("©EZ|FÇ All rights reserved | Double Ball 2018");
                TextView emailContactEz = dialog.findViewById(R.id.ezContact);
                emailContactEz.setText("©EZ Contact Email: contact@developer-one.example");
                TextView emailContactFq = dialog.findViewById(R.id.fqContact);
                emailContactFq.setText("©FÇ Contact Email: contact@developer-two.example");


                // The OK button can be looked up after show() because setContentView has already
                // inflated the dialog's layout.
                dialog.show();

                    final Button okButton = dialog.findViewById(R.id.infoOkButton);
                    // if OK button is clicked, close the custom dialog
                    okButton.setText("OK");
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close dialog
                            dialog.dismiss();
                        }
                    });
                }
        });

        soundBoolean = getIntent().getBooleanExtra("sound",true);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image, the flag and the player change together, so onResume and the play
                // button see the state shown on screen; for example, tapping while music plays
                // shows the off image, pauses the player and stores false.
                if(!soundBoolean){
                    soundButton.setBackgroundResource(R.drawable.soundonbutton);
                    soundBoolean = true;
                    homescreenSound.start();
                }else {
                    soundButton.setBackgroundResource(R.drawable.soundoffbutton);
                    homescreenSound.pause();
                    soundBoolean = false;
                }
            }
        });

    }

    @Override
    protected void onPause() {
        // Music pauses whenever the screen leaves the foreground, while soundBoolean keeps the
        // user's choice so onResume can bring it back.
        homescreenSound.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate as well as after every onPause, and only a true flag restarts
        // playback, so a muted screen stays silent when the user returns.
        if(soundBoolean){
            homescreenSound.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released only here, as onPause and onResume still use it.
        homescreenSound.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the device home screen in a new task instead of finishing this
        // activity, so the title screen stays in its task and its music is only paused through
        // onPause.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}

/*
 * Shows the game-over screen: it reads the final score and the sound flag from the launching
 * Intent, compares the score with the best score kept in private SharedPreferences, and displays
 * both. The sound flag plays nothing here. It is only passed on to MainActivity by the replay
 * button, or to HomeScreen by the home button and the back key, so the user's sound choice
 * survives the trip. The screen also loads a banner ad, runs entry animations and offers the same
 * information dialog as the title screen.
 */
package com.belritia.ez.com.belritia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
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

public class Result extends AppCompatActivity {
    private LinearLayout gameoverLayout;
    private ImageView imgGameOver;
    private LinearLayout replaybuttonLayout;
    private ImageView replayButton;
    private Animation anim;
    private ImageView homeButton;
    private ImageView infoButton;
    private AdView mAdView;
    private ImageView soundButton;
    /**
     * Read once in onCreate with a default of true and never changed here; every Intent this
     * activity starts copies it under the key "sound".
     */
    boolean soundBoolean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Like the title screen, the window feature must be requested before setContentView or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);

        imgGameOver = findViewById(R.id.gameoverTxt);
        gameoverLayout = findViewById(R.id.gameoverLayout);
        replaybuttonLayout = findViewById(R.id.btnTryAgainLayout);
        replayButton = findViewById(R.id.btnTryAgain);
        homeButton = findViewById(R.id.homeButton);
        infoButton = findViewById(R.id.infobutton);
        soundBoolean = getIntent().getBooleanExtra("sound",true);

        //AdMob lines of code
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested once here and requested again by the listener each time its
        // opened ad is closed.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        });

        //*Animation code for game over layout*//
        anim = AnimationUtils.loadAnimation(this,R.anim.upsidedown);
        // One Animation instance is set on both layouts, so the game-over text and the replay area
        // are driven by the same timing.
        gameoverLayout.setAnimation(anim);
        replaybuttonLayout.setAnimation(anim);

        //*Animation code for Try Again Button*//
        AnimationDrawable btnTryAgainAnim = (AnimationDrawable)replayButton.getBackground();
        // The background must be a frame-animation drawable for the cast above to succeed; start()
        // then cycles its frames to make the replay button blink.
        btnTryAgainAnim.start();
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() removes this result screen once the new game is started, and the Intent
                // carries the unchanged sound flag into the game.
                Intent intent = new Intent(Result.this,MainActivity.class);
                intent.putExtra("sound",soundBoolean);
                startActivity(intent);
                finish();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Result.this,HomeScreen.class);
                intent.putExtra("sound",soundBoolean);
                startActivity(intent);
                finish();
            }
        });

        //*Info button dialog code*//
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same information dialog as the title screen on each tap; the logo
                // taps depend on some installed app handling ACTION_VIEW, otherwise startActivity
                // throws ActivityNotFoundException.
                final Dialog dialog = new Dialog(Result.this);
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
                        " to move the balls sideways and do not touch the blue squares. " +
                        "\nAbout developers: This game was developed by EZ - (Android Developer/Designer)" +
                        " and FÇ - (Designer/Android Developer). The game music copyright's to BenSound.");

                TextView rightsText = dialog.findViewById(R.id.copyrightTextView);
                rightsText.setText("©EZ|FÇ All rights reserved | Double Ball 2018");
                TextView emailContactEz = dialog.findViewById(R.id.ezContact);
                emailContactEz.setText("©EZ Contact Email: contact@developer-one.example");
                TextView emailContactFq = dialog.findViewById(R.id.fqContact);
                emailContactFq.setText("©FÇ Contact Email: contact@developer-two.example");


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

        final TextView scoreLabel = findViewById(R.id.scoreLabel);
        final TextView highscoreLabel = findViewById(R.id.highscoreLabel);

        // A missing "SCORE" extra reads as 0, which can never beat the stored best, because that
        // value also starts at 0 and is only ever raised.
        int score = getIntent().getIntExtra("SCORE",0);
        // Appending "" turns the number into text; passing the int alone would pick the setText
        // overload that treats it as a string resource id.
        scoreLabel.setText(score + "");

        SharedPreferences Game_Data = getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE);
        int highscore = Game_Data.getInt("HIGH_SCORE",0);

        // Only a strictly higher score is saved: with a stored best of 9, a score of 12 shows
        // "High Score: 12" and writes 12, while a score of 9 leaves the stored value as it is and
        // shows 9.
        if (score > highscore){
            highscoreLabel.setText("High Score: " + score);
            SharedPreferences.Editor editor = Game_Data.edit();
            editor.putInt("HIGH_SCORE",score);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the next read of HIGH_SCORE in this process already sees the new
            // best.
            editor.apply();
        }else {
            highscoreLabel.setText("High Score: " + highscore);
        }
    }

    @Override
    public void onBackPressed() {
        // Back works like the home button, returning to HomeScreen with the sound flag instead of
        // going back to the screen that launched this one.
        Intent intent = new Intent(Result.this,HomeScreen.class);
        intent.putExtra("sound",soundBoolean);
        startActivity(intent);
        finish();
    }
}

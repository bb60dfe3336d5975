/*
 * Drives the learning screen. showNumber handles startup and the previous and next buttons: it
 * swaps the number and word images, speaks the number, and saves the highest number reached.
 * Tapping either image or the play button opens a flash card for numbers up to 20. The level
 * dialog saves the next learn level and then either leaves or keeps counting. After the final
 * level's last number it only closes the screen. The interstitial's close listener reopens that
 * dialog, so both routes reach it.
 */
package com.peltedex.playnumbers.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltedex.playnumbers.R;
import com.peltedex.playnumbers.common.PlayNumbers;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Steps through numbers one at a time up to the current level's last number. Stepping past it
 * ends the level through the interstitial or the level dialog.
 */
public class Learning extends AppCompatActivity {
    /**
     * Built once in onCreate and refilled by showFlashCard for each number.
     */
    private Dialog flashCardDialog;
    private Button prevButton, nextButton;
    private LinearLayout flashCardLayout;
    private ImageView numberImage, wordImage;
    /**
     * The last number shown, starting from the saved learn number or 1; the prev and next buttons
     * move it by one through showNumber.
     */
    private int currentNumber;
    private InterstitialAd interstitialAd;
    private PlayNumbers app;

    /**
     * A number above getLastNumberOfCurrentLevel leaves currentNumber and the views unchanged;
     * only numbers within range are shown and spoken.
     */
    private void showNumber(int num) {
        if (num > app.getLastNumberOfCurrentLevel()) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                showLevelDialog();
            }
        } else {
            // At 1 or below the previous button is blanked and disabled, so stepping back stops at
            // 1.
            if (num <= 1) {
                prevButton.setBackgroundResource(R.drawable.btn_empty);
                prevButton.setEnabled(false);
            } else {
                prevButton.setBackgroundResource(R.drawable.prev);
                prevButton.setEnabled(true);
                nextButton.setBackgroundResource(R.drawable.next);
            }


            currentNumber = num;
            // Only a higher number is saved: stepping back from 8 to 7 keeps 8 stored.
            if (app.getLearnNumber() < num) {
                app.getEditor().putInt(getText(R.string.key_learn_number).toString(), num);
                app.getEditor().commit();
            }

            // These view fields are assigned here, and onCreate attaches its image listeners to
            // them afterwards.
            numberImage = (ImageView) findViewById(R.id.imgNumber);
            wordImage = (ImageView) findViewById(R.id.imgWord);

            PlayNumbers.animateImageSwap(getApplicationContext(),
                    numberImage,
                    getResources().getIdentifier("number_" + num, "drawable", getPackageName()),
                    R.anim.pull_in_right, R.anim.push_out_left);

            // Numbers up to 20 use "word_below_" images and show the play button. Above 20 it is
            // hidden, matching showFlashCard, which only shows cards up to 20.
            if (num <= 20) {
                ((Button) findViewById(R.id.btnPlay)).setVisibility(View.VISIBLE);
                PlayNumbers.animateImageSwap(getApplicationContext(),
                        wordImage,
                        getResources().getIdentifier("word_below_" + num, "drawable", getPackageName()),
                        R.anim.pull_in_right, R.anim.push_out_left);

            } else {
                ((Button) findViewById(R.id.btnPlay)).setVisibility(View.GONE);
                // Above 20 the word image uses the word_ drawable, the same family the flash card
                // uses.
                PlayNumbers.animateImageSwap(getApplicationContext(),
                        wordImage,
                        getResources().getIdentifier("word_" + num, "drawable", getPackageName()),
                        R.anim.pull_in_right, R.anim.push_out_left);
            }
            app.speak(String.valueOf(currentNumber));
        }
    }

    /**
     * Stores one above the app's current learn level, so 2 becomes 3; both level-up buttons call
     * this.
     */
    private void saveLevelProgress() {
        app.getEditor().putInt(getText(R.string.key_learn_level).toString(), app.getLearnLevel() + 1);
        app.getEditor().commit();
    }

    /**
     * For numbers above 20 no card opens, but the number is still spoken.
     */
    private void showFlashCard() {
        int id, textId;
        if (currentNumber <= 20) {
            ImageView flashImage = (ImageView) flashCardDialog.findViewById(R.id.imgFlash);
            ImageView textImage = (ImageView) flashCardDialog.findViewById(R.id.textFlash);

            // Each image is set directly and then animated in, using the flash_card_ and word_
            // drawables for the current number.
            id = getResources().getIdentifier("flash_card_" + currentNumber, "drawable", getPackageName());
            flashImage.setImageResource(id);
            textId = getResources().getIdentifier("word_" + currentNumber, "drawable", getPackageName());
            textImage.setImageResource(textId);

            PlayNumbers.animateImageSwap(getApplicationContext(),
                    flashImage,
                    id,
                    android.R.anim.fade_in, android.R.anim.fade_out);
            PlayNumbers.animateImageSwap(getApplicationContext(),
                    textImage,
                    textId,
                    android.R.anim.fade_in, android.R.anim.fade_out);

            flashCardDialog.show();
        }
        app.speak(String.valueOf(currentNumber));
    }

    private void showLevelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        // After the last number of the final level, nothing is saved. Tapping the popup or any
        // other dismissal closes the activity, and this dialog stays cancelable.
        if (currentNumber == app.getLastNumberOfLastLevel()) {
            dialog.setContentView(R.layout.popup_learn_level_complete);
            LinearLayout popup = (LinearLayout) dialog.findViewById(R.id.learnLevelComplete);
            popup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }
            });
        } else {
            // In this branch the dialog cannot be cancelled, so one of the two buttons must be
            // chosen.
            dialog.setContentView(R.layout.popup_learn_levelup);
            final ImageButton yesButton = (ImageButton) dialog.findViewById(R.id.leveUpYes);
            final ImageButton noButton = (ImageButton) dialog.findViewById(R.id.levelUpNo);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the buttons' listeners once the dialog is gone.
                    yesButton.setOnClickListener(null);
                    noButton.setOnClickListener(null);
                }
            });
            // Yes saves the next level and closes the activity; No saves it and continues to the
            // next number.
            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    saveLevelProgress();
                    dialog.dismiss();
                    finish();
                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    saveLevelProgress();
                    // If the next number still exceeds getLastNumberOfCurrentLevel, showNumber
                    // opens another level dialog.
                    showNumber(currentNumber + 1);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back leaves with the same slide transition the dialogs use.
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The Application object must be PlayNumbers for this cast.
        app = (PlayNumbers) getApplicationContext();

        if (app.isBackgroundMusicEnabled()) {
            app.setBackgroundMusicEnabled(app.isBackgroundMusicEnabled());
        }

        //begin interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getText(R.string.breakpoint_ad_id).toString());
        interstitialAd.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).setIsDesignedForFamilies(true).build());
        // The interstitial replaced the level dialog in showNumber, so the dialog opens once the
        // ad closes; the new load prepares an ad for the next level.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).setIsDesignedForFamilies(true).build());
                showLevelDialog();
            }
        });
        // Resumes from the saved learn number, or from 1 when no value above 0 is stored.
        currentNumber = (app.getLearnNumber() > 0) ? app.getLearnNumber() : 1;
        prevButton = (Button) findViewById(R.id.btnPrev);
        nextButton = (Button) findViewById(R.id.btnNext);
        Button playButton = (Button) findViewById(R.id.btnPlay);

        // The flash card dialog is built once here; touching outside it or tapping the card closes
        // it.
        flashCardDialog = new Dialog(this, R.style.AppDialog);
        flashCardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        flashCardDialog.setContentView(R.layout.popup_flashcard);
        flashCardDialog.setCancelable(false);
        flashCardDialog.setCanceledOnTouchOutside(true);

        flashCardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        flashCardLayout = (LinearLayout) flashCardDialog.findViewById(R.id.flashCard);
        flashCardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flashCardDialog.dismiss();
            }
        });

        // Must run before the image listeners below, because numberImage and wordImage are
        // assigned only inside showNumber. If the saved number exceeds
        // getLastNumberOfCurrentLevel, they stay null.
        showNumber(currentNumber);

        // Prev and next both go through showNumber, which guards both ends: the disabled button
        // stops at 1, and the level flow takes over past the level's last number.
        prevButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNumber(currentNumber - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNumber(currentNumber + 1);
            }
        });
        // Either image or the play button opens the flash card for currentNumber.
        numberImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showFlashCard();
            }
        });
        wordImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showFlashCard();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showFlashCard();
            }
        });
    }

    @Override
    protected void onDestroy() {
        app = null;

        System.gc();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Background music follows the activity's visibility: it stops on pause and restarts on
        // resume.
        app.stopMusicIfEnabled();
        super.onPause();
    }

    @Override
    protected void onResume() {
        app.playMusicIfEnabled();
        super.onResume();
    }
}

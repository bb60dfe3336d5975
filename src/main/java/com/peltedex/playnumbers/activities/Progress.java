/*
 * Progress screen that shows, for the learning mode and four quiz modes, a text summary and
 * horizontal bars built from counts stored in the PlayNumbers application object. onCreate sets up
 * the toolbar with an up arrow and a banner ad, then calls each section's show method once; each
 * method looks up its own section layout and finds the same child ids inside it. The four quiz
 * sections follow one recipe: with at least one attempt they show correct and wrong counts,
 * percentages and two bars whose widths scale with those percentages, and with none they show a
 * no-data message and hide the rest. The learning section shows a single bar.
 */
package com.peltedex.playnumbers.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltedex.playnumbers.R;
import com.peltedex.playnumbers.common.PlayNumbers;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Progress extends AppCompatActivity{
    /**
     * Application object, cast in onCreate; the source of every count shown and the target of the
     * music calls in onPause and onResume.
     */
    private PlayNumbers playNumbers;
    private AdView adView;

    /**
     * Flashcard section. The percentage uses integer division before turning into a float, so 2
     * correct of 3 attempts gives 200 / 3 = 66, shown as 66.0%, with 34.0% wrong; the two always
     * add up to 100.
     */
    private void showFlashcardProgress(){
        final LinearLayout layout = (LinearLayout) findViewById(R.id.progressFlashcardSelect);
        final TextView correctRatioText = (TextView) layout.findViewById(R.id.correctRatioText);
        final TextView wrongRatioText = (TextView) layout.findViewById(R.id.wrongRatioText);
        final Button correctRatioBar = (Button) layout.findViewById(R.id.correctRatioBar);
        final Button wrongRatioBar = (Button) layout.findViewById(R.id.wrongRatioBar);

        int questionCorrect = playNumbers.getFlashcardQuestions();
        int attempts = playNumbers.getFlashcardAttempts();
        // Zero attempts takes the else branch, so the division is never done with a zero divisor.
        if(attempts>0) {
            float correctPercent = (questionCorrect * 100) / attempts;
            float wrongPercent = 100.0F - correctPercent;
            int correctPercentLength;
            int wrongPercentLength;


            // The views are set back to VISIBLE because the else branch hides them; the
            // correct-answers text itself is never hidden.
            correctRatioBar.setVisibility(View.VISIBLE);
            wrongRatioText.setVisibility(View.VISIBLE);
            wrongRatioBar.setVisibility(View.VISIBLE);

            // The text is the resource prefix followed by something like 7/10 [70.0%]; joining a
            // float into a string prints a trailing .0.
            correctRatioText.setText(getText(R.string.msg_correct_answers).toString() + questionCorrect + "/" + attempts+" ["+ correctPercent +"%]");
            wrongRatioText.setText(getText(R.string.msg_wrong_answers).toString() + (attempts - questionCorrect) + "/" + attempts+" ["+ wrongPercent +"%]");


            // Each bar is unitSize times its percentage, rounded to whole pixels, so the two bars
            // together span about 100 units; at 70% the correct bar gets 70 units and the wrong
            // bar 30.
            correctPercentLength = Math.round(PlayNumbers.unitSize * correctPercent);
            wrongPercentLength = Math.round(PlayNumbers.unitSize * wrongPercent);

            // New LinearLayout params replace the bar's size with the computed width and a fixed
            // height of 50 pixels; any margins or weight set in the layout file are not carried
            // over.
            correctRatioBar.setLayoutParams(new LinearLayout.LayoutParams(correctPercentLength, 50));
            wrongRatioBar.setLayoutParams(new LinearLayout.LayoutParams(wrongPercentLength, 50));


        }
        else{
            correctRatioText.setText(getText(R.string.msg_no_data).toString());
            correctRatioBar.setVisibility(View.GONE);
            wrongRatioText.setVisibility(View.GONE);
            wrongRatioBar.setVisibility(View.GONE);
        }
    }

    /**
     * Learning section: it always hides the wrong text and bar, and labels the result with a
     * literal English string instead of a resource.
     */
    private void showLearnProgress(){
        final LinearLayout layout = (LinearLayout) findViewById(R.id.progressLearn);
        final TextView correctRatioText = (TextView) layout.findViewById(R.id.correctRatioText);
        final TextView wrongRatioText = (TextView) layout.findViewById(R.id.wrongRatioText);
        final Button correctRatioBar = (Button) layout.findViewById(R.id.correctRatioBar);
        final Button wrongRatioBar = (Button) layout.findViewById(R.id.wrongRatioBar);


        wrongRatioText.setVisibility(View.GONE);
        wrongRatioBar.setVisibility(View.GONE);

        correctRatioText.setText("Numbers learned "+ playNumbers.getLearnNumber()+ " of "+ playNumbers.getLastNumberOfLastLevel());
        // The width is unitSize times the learned count as a percent of the last number of the
        // last level; 5 learned of 20 gives unitSize * 500 / 20, which is 25 units.
        int correctPercentLength = Math.round(PlayNumbers.unitSize * (playNumbers.getLearnNumber() * 100) / playNumbers.getLastNumberOfLastLevel());
        correctRatioBar.setLayoutParams(new LinearLayout.LayoutParams(correctPercentLength, 50));
    }

    /**
     * Number-selection section, with the same steps as the flashcard section but using the number
     * counts.
     */
    private void showNumberProgress(){
        final LinearLayout layout = (LinearLayout) findViewById(R.id.progressNumberSelect);
        final TextView correctRatioText = (TextView) layout.findViewById(R.id.correctRatioText);
        final TextView wrongRatioText = (TextView) layout.findViewById(R.id.wrongRatioText);
        final Button correctRatioBar = (Button) layout.findViewById(R.id.correctRatioBar);
        final Button wrongRatioBar = (Button) layout.findViewById(R.id.wrongRatioBar);

        int questionCorrect = playNumbers.getNumberQuestions();
        int attempts = playNumbers.getNumberAttempts();
        if(attempts>0) {
            // For example, 9 correct of 12 attempts gives 900 / 12 = 75, so 75.0% correct and
            // 25.0% wrong.
            float correctPercent = (questionCorrect * 100) / attempts;
            float wrongPercent = 100.0F - correctPercent;
            int correctPercentLength;
            int wrongPercentLength;

            correctRatioBar.setVisibility(View.VISIBLE);
            wrongRatioText.setVisibility(View.VISIBLE);
            wrongRatioBar.setVisibility(View.VISIBLE);

            correctRatioText.setText(getText(R.string.msg_correct_answers).toString() + questionCorrect + "/" + attempts+" ["+ correctPercent +"%]");
            wrongRatioText.setText(getText(R.string.msg_wrong_answers).toString() + (attempts - questionCorrect) + "/" + attempts+" ["+ wrongPercent +"%]");


            correctPercentLength = Math.round(PlayNumbers.unitSize * correctPercent);
            wrongPercentLength = Math.round(PlayNumbers.unitSize * wrongPercent);

            correctRatioBar.setLayoutParams(new LinearLayout.LayoutParams(correctPercentLength, 50));
            wrongRatioBar.setLayoutParams(new LinearLayout.LayoutParams(wrongPercentLength, 50));


        }else{
            correctRatioText.setText(getText(R.string.msg_no_data).toString());
            correctRatioBar.setVisibility(View.GONE);
            wrongRatioText.setVisibility(View.GONE);
            wrongRatioBar.setVisibility(View.GONE);
        }
    }

    /**
     * Word section, with the same recipe applied to the word counts.
     */
    private void showWordProgress(){
        final LinearLayout layout = (LinearLayout) findViewById(R.id.progressWordSelect);
        final TextView correctRatioText = (TextView) layout.findViewById(R.id.correctRatioText);
        final TextView wrongRatioText = (TextView) layout.findViewById(R.id.wrongRatioText);
        final Button correctRatioBar = (Button) layout.findViewById(R.id.correctRatioBar);
        final Button wrongRatioBar = (Button) layout.findViewById(R.id.wrongRatioBar);

        int questionCorrect = playNumbers.getWordQuestions();
        int attempts = playNumbers.getWordAttempts();
        if(attempts>0) {
            // Truncation happens before the float conversion: 1 correct of 3 gives 33.0%, which
            // leaves 67.0% wrong.
            float correctPercent = (questionCorrect * 100) / attempts;
            float wrongPercent = 100.0F - correctPercent;
            int correctPercentLength;
            int wrongPercentLength;


            correctRatioBar.setVisibility(View.VISIBLE);
            wrongRatioText.setVisibility(View.VISIBLE);
            wrongRatioBar.setVisibility(View.VISIBLE);

            correctRatioText.setText(getText(R.string.msg_correct_answers).toString() + questionCorrect + "/" + attempts+" ["+ correctPercent +"%]");
            wrongRatioText.setText(getText(R.string.msg_wrong_answers).toString() + (attempts - questionCorrect) + "/" + attempts+" ["+ wrongPercent +"%]");


            correctPercentLength = Math.round(PlayNumbers.unitSize * correctPercent);
            wrongPercentLength = Math.round(PlayNumbers.unitSize * wrongPercent);

            correctRatioBar.setLayoutParams(new LinearLayout.LayoutParams(correctPercentLength, 50));
            wrongRatioBar.setLayoutParams(new LinearLayout.LayoutParams(wrongPercentLength, 50));


        }
        else{
            correctRatioText.setText(getText(R.string.msg_no_data).toString());
            correctRatioBar.setVisibility(View.GONE);
            wrongRatioText.setVisibility(View.GONE);
            wrongRatioBar.setVisibility(View.GONE);
        }
    }

    /**
     * Mixed section, with the same recipe applied to the mixed counts.
     */
    private void showMixedSelectProgress(){
        final LinearLayout layout = (LinearLayout) findViewById(R.id.progressMixedSelect);
        final TextView correctRatioText = (TextView) layout.findViewById(R.id.correctRatioText);
        final TextView wrongRatioText = (TextView) layout.findViewById(R.id.wrongRatioText);
        final Button correctRatioBar = (Button) layout.findViewById(R.id.correctRatioBar);
        final Button wrongRatioBar = (Button) layout.findViewById(R.id.wrongRatioBar);

        int questionCorrect = playNumbers.getMixedQuestions();
        int attempts = playNumbers.getMixedAttempts();
        // 0 correct of 4 attempts still enters this branch: the correct bar gets 0 width and the
        // wrong bar 100 units.
        if(attempts>0) {
            float correctPercent = (questionCorrect * 100) / attempts;
            float wrongPercent = 100.0F - correctPercent;
            int correctPercentLength;
            int wrongPercentLength;


            correctRatioBar.setVisibility(View.VISIBLE);
            wrongRatioText.setVisibility(View.VISIBLE);
            wrongRatioBar.setVisibility(View.VISIBLE);

            correctRatioText.setText(getText(R.string.msg_correct_answers).toString() + questionCorrect + "/" + attempts+" ["+ correctPercent +"%]");
            wrongRatioText.setText(getText(R.string.msg_wrong_answers).toString() + (attempts - questionCorrect) + "/" + attempts+" ["+ wrongPercent +"%]");


            correctPercentLength = Math.round(PlayNumbers.unitSize * correctPercent);
            wrongPercentLength = Math.round(PlayNumbers.unitSize * wrongPercent);

            correctRatioBar.setLayoutParams(new LinearLayout.LayoutParams(correctPercentLength, 50));
            wrongRatioBar.setLayoutParams(new LinearLayout.LayoutParams(wrongPercentLength, 50));


        }
        else{
            correctRatioText.setText(getText(R.string.msg_no_data).toString());
            correctRatioBar.setVisibility(View.GONE);
            wrongRatioText.setVisibility(View.GONE);
            wrongRatioBar.setVisibility(View.GONE);
        }
    }

    /**
     * The show methods run only from here, so the figures reflect the counts at the time the
     * screen was created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar just installed, so the up arrow appears on that
        // toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);

        playNumbers = (PlayNumbers) getApplicationContext();


        adView = (AdView)findViewById(R.id.adView);
        // The banner starts hidden and appears only after an ad loads.
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                adView.setVisibility(View.VISIBLE);
            }
            // Hide the banner and request a new ad
            @Override
            public void onAdFailedToLoad(int errorCode){
                adView.setVisibility(View.GONE);
                // A failed load hides the banner again and sends a fresh request at once, so
                // requests repeat until one loads.
                adView.loadAd(new AdRequest.Builder().build());

            }
        });
        // Each section method touches only its own section layout, so the call order does not
        // change what is shown.
        showLearnProgress();
        showNumberProgress();
        showFlashcardProgress();
        showWordProgress();
        showMixedSelectProgress();

    }
    @Override
    public void onDestroy() {
        // Destroys the ad view before the framework teardown.
        if(adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause(){
        if(adView != null){
            adView.pause();
        }
        // Music stops when this screen is paused and is started again in onResume, the same
        // handling the main menu uses.
        playNumbers.stopMusicIfEnabled();
        super.onPause();
    }
    public void onResume() {
        if(adView != null){
            adView.resume();
        }
        playNumbers.playMusicIfEnabled();
        super.onResume();
    }
}

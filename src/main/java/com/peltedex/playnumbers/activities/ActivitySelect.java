/*
 * Runs a multiple-choice quiz for one mode: a number image is shown and the child taps the
 * matching choice in a grid. onResume fills optionList through prepareOptions and draws it with
 * showQuestion. Each tap records the attempt in PlayNumbers and redraws, and a new number is
 * chosen only after a correct answer. The stored question count decides when a milestone or
 * breakpoint dialog follows a correct tap. Those dialogs can close the activity, show an
 * interstitial, or play a rewarded video that raises the mode's level.
 */
package com.peltedex.playnumbers.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.peltedex.playnumbers.R;
import com.peltedex.playnumbers.common.PlayNumbers;
import com.peltedex.playnumbers.common.SelectGridAdapter;
import com.peltedex.playnumbers.common.SelectItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivitySelect extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Shown at a breakpoint in place of the breakpoint dialog when an ad is loaded; its close
     * listener then opens that dialog.
     */
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * loadingDialog is created only by showRewardLoading and is closed by whichever rewarded-video
     * callback arrives first.
     */
    private Dialog loadingDialog, breakpointDialog, milestoneDialog;
    private Button milestoneLearnButton, milestoneVideoButton;
    private ImageButton breakpointYesButton, breakpointNoButton;
    private ImageView numberImage;
    private GridView optionGrid;
    /**
     * Set by showQuestion from the question count and cleared only when a correct answer consumes
     * them, so a set flag stays set across wrong answers.
     */
    private Boolean showMilestone = false, showBreakpoint = false;
    /**
     * activityType holds a string resource id used as the mode key throughout. selectedNumber is
     * the pictured number, and correctIndex is its position in the shuffled optionList, compared
     * with the tapped grid position.
     */
    private int activityType, selectedNumber = 0, correctIndex = 0;
    /**
     * numberList is the pool for the current level; optionList is the subset shown as choices, in
     * grid order.
     */
    private List<Integer> numberList, optionList;
    private PlayNumbers app;

    /**
     * Every ad request in this class is tagged child-directed and designed for families. The
     * interstitial starts loading here so one may be ready by the first breakpoint.
     */
    private void setUpAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getText(R.string.breakpoint_ad_id).toString());
        interstitialAd.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).setIsDesignedForFamilies(true).build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The interstitial stood in for the breakpoint dialog, so the dialog follows once
                // the ad closes; the fresh load prepares an ad for the next breakpoint.
                showBreakpointDialog();
                interstitialAd.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).setIsDesignedForFamilies(true).build());
            }
        });

        // The rewarded video is not loaded here; showRewardLoading loads it on demand, and this
        // activity receives its callbacks.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    /**
     * Blocks input with a non-cancellable dialog while the rewarded video loads;
     * onRewardedVideoAdLoaded then plays the video, and the other callbacks dismiss the dialog.
     */
    private void showRewardLoading() {
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.popup_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        rewardedVideoAd.loadAd(getText(R.string.rewarded_ad_id).toString(), new AdRequest.Builder().tagForChildDirectedTreatment(true).setIsDesignedForFamilies(true).build());

    }

    /**
     * Flashcard mode always draws from a list of 20; other modes use the last number of this
     * mode's level.
     */
    private void prepareOptions() {
        if (activityType == R.string.main_menu_flashcard_select) {
            numberList = app.createNumberList(20);
        } else {
            final int curLevel = app.getLevelForMode(activityType);
            numberList = app.createNumberList(app.getLastNumberOfLevel(curLevel));
        }
        // Asks for R.integer.select_option_count distinct numbers from the pool, passing the
        // previous selectedNumber; the first number returned becomes the new target.
        optionList = app.selectDistinctItems(numberList, getResources().getInteger(R.integer.select_option_count), selectedNumber);

        // The target is taken before shuffling and located afterwards. For [7, 3, 9, 1] the target
        // is 7, and a shuffle to [3, 1, 7, 9] gives correctIndex 2.
        selectedNumber = optionList.get(0);
        Collections.shuffle(optionList);

        correctIndex = optionList.indexOf(selectedNumber);
    }

    private void showQuestion() {
        System.gc();
        // Views are looked up on every call, because this method also redraws after each tap and
        // each dialog.
        numberImage = (ImageView) findViewById(R.id.curNumber);
        optionGrid = (GridView) findViewById(R.id.gridView);

        // A milestone wins when the count is a multiple of both values. With a milestone of 20 and
        // a break level of 5, a count of 10 sets showBreakpoint and 20 sets showMilestone; a count
        // of zero sets neither. The flag takes effect only on the next correct tap, because a tap
        // increments the count first and then checks flags that were set before it.
        if (app.getQuestionsForMode(activityType) != 0 && (app.getQuestionsForMode(activityType) % app.getSelectMilestone()) == 0) {
            showMilestone = true;
        } else if ((app.getQuestionsForMode(activityType) % app.getSelectBreakLevel()) == 0 && app.getQuestionsForMode(activityType) > 0) {
            showBreakpoint = true;
        }

        // Items follow optionList order, so grid positions line up with correctIndex.
        List<SelectItem> items = new ArrayList<SelectItem>();
        for (int i = 0; i < optionList.size(); i++) {
            items.add(new SelectItem(getApplicationContext(), optionList.get(i)));
        }

        String prefix;
        // The prefix picks the drawable family, and the image name is the prefix plus the number:
        // number_ and 7 give number_7. Mixed mode asks the app for a prefix for each number.
        switch (activityType) {
            case R.string.main_menu_flashcard_select:
                prefix = "flash_card_";
                break;
            case R.string.main_menu_mixed_select:
                prefix = app.randomImagePrefix(selectedNumber);
                break;
            case R.string.main_menu_number_select:
                prefix = "number_";
                break;
            case R.string.main_menu_word_select:
                prefix = "word_";
                break;
            default:
                prefix = "";
                break;
        }

        PlayNumbers.animateImageSwap(getApplicationContext(),
                numberImage,
                getResources().getIdentifier(prefix + selectedNumber, "drawable", getPackageName()),
                android.R.anim.fade_in, android.R.anim.fade_out);
        optionGrid.setAdapter(new SelectGridAdapter(getApplicationContext(), items, correctIndex));
        optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A correct tap counts both a question and an attempt, while a wrong one counts
                // only an attempt, so the question count tracks correct answers.
                if (correctIndex == position) {
                    //result message
                    app.speak(app.randomCorrectMessage());

                    app.incrementQuestions(activityType);
                    app.incrementAttempts(activityType);

                    // These flags were set before this answer was counted, and a milestone dialog
                    // takes precedence over a breakpoint.
                    if (showMilestone) {
                        showMilestoneDialog();
                        showMilestone = false;
                    } else if (showBreakpoint) {
                        // When an interstitial is loaded, the breakpoint dialog is deferred to the
                        // ad's close listener.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            showBreakpointDialog();
                        }
                        showBreakpoint = false;
                    }
                    // Only a correct answer draws a new target; after a wrong one, showQuestion
                    // redraws the same options in the same order.
                    app.shuffleColors();
                    prepareOptions();
                } else {
                    //result message
                    app.speak(app.randomWrongMessage());
                    app.incrementAttempts(activityType);
                }
                optionGrid.setOnItemClickListener(null);
                // Redrawing also re-reads the updated question count, which arms a dialog for the
                // next correct answer when the count reaches a multiple.
                showQuestion();
            }
        });
    }

    /**
     * Builds a fresh non-cancellable dialog for each breakpoint; its buttons either close the
     * activity or resume the quiz.
     */
    private void showBreakpointDialog() {
        breakpointDialog = new Dialog(this);
        breakpointDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        breakpointDialog.setContentView(R.layout.popup_select_activity_breakpoint);
        breakpointDialog.setCancelable(false);
        breakpointDialog.setCanceledOnTouchOutside(false);
        breakpointDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                // This path raises the mode's level only while it is below getLearnLevel, so
                // breakpoints alone cannot lift the quiz above the learn level.
                if (app.getLearnLevel() > app.getLevelForMode(activityType)) {
                    app.incrementLevel(activityType);
                }
                // The listeners and the field are cleared on dismiss, because each breakpoint
                // builds a new dialog.
                breakpointYesButton.setOnClickListener(null);
                breakpointNoButton.setOnClickListener(null);
                breakpointDialog = null;
            }
        });
        breakpointYesButton = (ImageButton) breakpointDialog.findViewById(R.id.breakpointYes);
        breakpointNoButton = (ImageButton) breakpointDialog.findViewById(R.id.breakpointNo);
        breakpointYesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing triggers the level check in the dismiss listener; the activity then
                // closes with a slide back.
                breakpointDialog.dismiss();
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });
        breakpointNoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                breakpointDialog.dismiss();
                // Redraws the current options, which prepareOptions already refreshed after the
                // correct tap.
                showQuestion();
            }
        });
        breakpointDialog.show();
    }

    /**
     * Offers two ways on at a milestone: close the activity, or watch a rewarded video that raises
     * the level or completes the mode.
     */
    private void showMilestoneDialog() {
        milestoneDialog = new Dialog(this);
        milestoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        milestoneDialog.setContentView(R.layout.popup_select_activity_milestone);
        milestoneDialog.setCancelable(false);
        milestoneDialog.setCanceledOnTouchOutside(false);

        milestoneLearnButton = (Button) milestoneDialog.findViewById(R.id.milestoneLearn);
        milestoneVideoButton = (Button) milestoneDialog.findViewById(R.id.milestoneVideo);

        milestoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                milestoneLearnButton.setOnClickListener(null);
                milestoneVideoButton.setOnClickListener(null);
                milestoneDialog = null;
            }
        });
        milestoneLearnButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                milestoneDialog.dismiss();
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });
        milestoneVideoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                milestoneDialog.dismiss();
                // The milestone dialog closes before the loading dialog opens, so only the loading
                // dialog blocks input while the video loads.
                showRewardLoading();
            }
        });
        milestoneDialog.show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Plays as soon as loading finishes, so the loading dialog leads straight into the video.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The loading dialog may already be gone if an earlier callback closed it.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // At or past getSelectTotalLevels the mode is marked complete instead of levelled up.
        // numberList is then rebuilt from the last number of the resulting level.
        if (app.getLevelForMode(activityType) >= app.getSelectTotalLevels()) {
            app.markComplete(activityType);
        } else {
            app.incrementLevel(activityType);
        }

        final int curLevel = app.getLevelForMode(activityType);
        numberList = app.createNumberList(app.getLastNumberOfLevel(curLevel));
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only a message appears; the quiz drawn before the milestone stays in place.
        Snackbar.make(findViewById(R.id.gridView), getText(R.string.msg_rewarded_video_loading_fail).toString(), Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    /**
     * Opened, started and left-application each dismiss the loading dialog as well, whichever of
     * them arrives first.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Closing the video returns to the quiz with the current options; after a reward, the next
        // prepareOptions uses the new level.
        showQuestion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);      // Setting toolbar as the ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The mode arrives as a string resource id under the current_activity key and defaults to
        // number select. The same ids select titles, prefixes and per-mode progress.
        activityType = getIntent().getIntExtra(getText(R.string.current_activity).toString(), R.string.main_menu_number_select);

        // An unrecognised id keeps the layout's default title.
        switch (activityType) {
            case R.string.main_menu_flashcard_select:
                getSupportActionBar().setTitle(getText(R.string.title_activity_flashcard_select).toString());
                break;
            case R.string.main_menu_mixed_select:
                getSupportActionBar().setTitle(getText(R.string.title_activity_mixed_select).toString());
                break;
            case R.string.main_menu_number_select:
                getSupportActionBar().setTitle(getText(R.string.title_activity_number_select).toString());
                break;
            case R.string.main_menu_word_select:
                getSupportActionBar().setTitle(getText(R.string.title_activity_word_select).toString());
                break;
        }

        // The Application object must be PlayNumbers, or this cast fails.
        app = (PlayNumbers) getApplicationContext();
        app.playMusicIfEnabled();
        app.speakModeAnnouncement(activityType);

        // Options are not drawn here but in onResume, so returning to the activity also brings a
        // new question.
        setUpAds();
    }

    @Override
    protected void onDestroy() {
        // Releases the rewarded-video instance before the references are dropped.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this.getApplicationContext());
        }

        app = null;
        interstitialAd = null;
        rewardedVideoAd = null;
        milestoneLearnButton = null;
        milestoneVideoButton = null;
        milestoneDialog = null;
        breakpointNoButton = null;
        breakpointYesButton = null;
        breakpointDialog = null;
        optionGrid = null;
        loadingDialog = null;
        numberImage = null;
        System.gc();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Music stops while the activity is paused and restarts in onResume.
        app.stopMusicIfEnabled();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.playMusicIfEnabled();

        // Each resume picks a fresh target before drawing.
        prepareOptions();
        showQuestion();
    }
}

/*
 * Keeps app-wide state in statics: one SharedPreferences file with a single shared editor stores
 * the sound and music switches, the Learn level and number, and a level, completed flag, question
 * total and attempts total for each of four select modes. Mode-keyed methods take a main-menu
 * string resource id as the mode and map it to that mode's keys; writes are staged on the shared
 * editor and committed at once. onCreate must run first, since it sets the preferences, editor,
 * speech and music objects and fills the color lists. Other methods pick random spoken messages
 * and image prefixes.
 */
package com.peltedex.playnumbers.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.peltedex.playnumbers.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PlayNumbers
extends Application {
    
    /**
     * Shared by every caller and set once in onCreate; as a static reference it is null until
     * then, so every preference read here relies on onCreate having run first.
     */
    private static SharedPreferences preferences;
    /**
     * The one editor all writers here stage changes on; each commit writes every change staged so
     * far, including ones a caller staged through getEditor.
     */
    private static SharedPreferences.Editor editor;
    
    /**
     * Created and bound to the application context in onCreate; speak and the music methods call
     * it directly, so they rely on onCreate having run.
     */
    private static TtsManager speech;
    private static MusicManager music;
    
    //Current number for Learn mode.
    public static int currentNumber;
    
    //Standard unit of measurement.
    //Useful for setting dimensions relative to the screen size.
    public static int unitSize;

    //Display size in pixels, for sizing the select grid's cells.
    public static int screenWidth, screenHeight;
    
    //The last number of each Learn level, as the levels increase.
    private static final int[] learnLevelIds = {
        R.integer.learn_level_0,
        R.integer.learn_level_1,
        R.integer.learn_level_2,
        R.integer.learn_level_3

    };

    /**
     * Indexed by the stored Learn level in getSelectBreakLevel; it holds five entries, one more
     * than learnLevelIds.
     */
    private static final int[] selectBreakLevelIds = {
        R.integer.select_break_level_0,
        R.integer.select_break_level_1,
        R.integer.select_break_level_2,
        R.integer.select_break_level_3,
        R.integer.select_break_level_4
    };

    /**
     * randomCorrectMessage picks one of these six string resources with a uniform index from 0 to
     * 5.
     */
    private static final int[] speakCorrectIds = {
        R.string.speak_correct_0,
        R.string.speak_correct_1,
        R.string.speak_correct_2,
        R.string.speak_correct_3,
        R.string.speak_correct_4,
        R.string.speak_correct_5
    };

    /**
     * randomWrongMessage picks one of these six string resources with a uniform index from 0 to 5.
     */
    private static final int[] speakWrongIds= {
        R.string.speak_wrong_0,
        R.string.speak_wrong_1,
        R.string.speak_wrong_2,
        R.string.speak_wrong_3,
        R.string.speak_wrong_4,
        R.string.speak_wrong_5
    };

    /**
     * randomImagePrefix picks from these three when the choice is 20 or less.
     */
    private static final String[] imagePrefixes = {
        "flash_card_",
        "number_",
        "word_"
    };
    
    /**
     * Used instead of imagePrefixes when the choice exceeds 20; it has no flash_card_ entry.
     */
    private static final String[] largeImagePrefixes = {
        "number_",
        "word_"
    };
    
    //Available rainbow colors.
    public static List<Integer> rainbowColors = new ArrayList<Integer>();
    
    //Available colors for answers.
    public static List<Integer> answerColors = new ArrayList<Integer>();
    
    /**
     * Reads the in-memory static set by setCurrentNumber; it is not stored in preferences, so it
     * starts at 0 again whenever the process restarts.
     */
    public static int getCurrentNumber() {
        
        return currentNumber;
    }
    
    /**
     * Stages, without committing, the first-run values: sound and music on, Learn level at
     * init_learn_level, Learn number zero, and each of the four select modes at level zero, not
     * complete, with zero questions and zero attempts. Callers must commit afterwards, as onCreate
     * and resetPreferences do.
     */
    private void initDefaultPreferences() {
        
        editor.putBoolean(getText(R.string.key_background_music).toString(), true);
        editor.putBoolean(getText(R.string.key_sound).toString(), true);
        
        // The Learn level starts at the init_learn_level resource, not at zero like the select
        // levels.
        PlayNumbers.editor.putInt(getText(R.string.key_learn_level).toString(), 
                this.getResources().getInteger(R.integer.init_learn_level));
        PlayNumbers.editor.putInt(getText(R.string.key_learn_number).toString(), 
                this.getResources().getInteger(R.integer.zero));
        PlayNumbers.editor.putInt(getText(R.string.key_number_select_level).toString(),
                this.getResources().getInteger(R.integer.zero));
        PlayNumbers.editor.putBoolean(getText(R.string.key_number_select_complete).toString(),
                false);
        PlayNumbers.editor.putInt(getText(R.string.key_number_select_question_total).toString(),
                this.getResources().getInteger(R.integer.zero));
        PlayNumbers.editor.putInt(getText(R.string.key_number_select_attempts_total).toString(),
                this.getResources().getInteger(R.integer.zero));
        
        PlayNumbers.editor.putInt(getText(R.string.key_flashcard_select_level).toString(),
                this.getResources().getInteger(R.integer.zero));
        PlayNumbers.editor.putBoolean(getText(R.string.key_flashcard_select_complete).toString(),
                false);
        PlayNumbers.editor.putInt(getText(R.string.key_flashcard_select_question_total).toString(),
                this.getResources().getInteger(R.integer.zero));
        PlayNumbers.editor.putInt(getText(R.string.key_flashcard_select_attempts_total).toString(),
                this.getResources().getInteger(R.integer.zero));
        
        PlayNumbers.editor.putInt(getText(R.string.key_word_select_level).toString(),
                this.getResources().getInteger(R.integer.zero));
        PlayNumbers.editor.putBoolean(getText(R.string.key_word_select_complete).toString(),
                false);
        PlayNumbers.editor.putInt(getText(R.string.key_word_select_question_total).toString(),
                this.getResources().getInteger(R.integer.zero));
        PlayNumbers.editor.putInt(getText(R.string.key_word_select_attempts_total).toString(),
                this.getResources().getInteger(R.integer.zero));
        
        PlayNumbers.editor.putInt(getText(R.string.key_mixed_select_level).toString(),
                this.getResources().getInteger(R.integer.zero));
        PlayNumbers.editor.putBoolean(getText(R.string.key_mixed_select_complete).toString(),
                false);
        PlayNumbers.editor.putInt(getText(R.string.key_mixed_select_question_total).toString(),
                this.getResources().getInteger(R.integer.zero));
        PlayNumbers.editor.putInt(getText(R.string.key_mixed_select_attempts_total).toString(),
                this.getResources().getInteger(R.integer.zero));
    }
    
    //Swaps one image with another, using the specified animations.
    //First image swaps out with outAnimation, then the current item is set to resource,
    //then the current item swaps in with inAnimation.
    public static void animateImageSwap(Context c, final ImageView item,  
            final int resource, int inAnimation, int outAnimation) {
 
        // Both animations are loaded before either starts, so the listener below can start
        // incoming without loading anything itself.
        final Animation outgoing = AnimationUtils.loadAnimation(c, outAnimation);
        final Animation incoming = AnimationUtils.loadAnimation(c, inAnimation);
 
        //Replace item image with new image, then animate both.
        outgoing.setAnimationListener(new Animation.AnimationListener() {
 
            @Override
            public void onAnimationEnd(Animation animation) {
 
                // The image changes only once the outgoing animation has ended, so the old picture
                // shows for the whole out animation and the new one for the whole in animation.
                item.setImageResource(resource);
                // The incoming listener has only empty callbacks, so nothing runs when the swap
                // finishes and the caller gets no completion signal.
                incoming.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {}
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationStart(Animation animation) {}
                });
 
                item.startAnimation(incoming);
            }
 
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {}
        });
 
        // Starting outgoing sets off the chain; the method returns at once while the two
        // animations play one after the other.
        item.startAnimation(outgoing);
    }
    
    //Setter for current number.
    public static void setCurrentNumber(int number) {
        // Held only in memory; later reads go through getCurrentNumber or the public field.
        currentNumber = number;
    }

    //Setters for the display size in pixels, stored by the main menu.
    public static void setScreenWidth(int width) {
        // Kept only in memory; unlike the preference values these are lost when the process ends
        // and must be set again by the caller.
        screenWidth = width;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    /**
     * A missing key reads as false; first-run setup also writes false for it.
     */
    public Boolean isNumberSelectComplete() {
        return preferences.getBoolean(getText(
            R.string.key_number_select_complete).toString(), false);
    }

    public Boolean isWordSelectComplete() {
        return preferences.getBoolean(getText(
            R.string.key_word_select_complete).toString(), false);
    }

    /**
     * Writes the defaults at once, so every screen reads them from now on.
     */
    public void resetPreferences() {
        // Overwrites every settings and progress key with its default but leaves
        // key_init_preferences set, so onCreate will not reapply defaults on later launches; the
        // commit also writes anything else already staged on the shared editor.
        initDefaultPreferences();
        PlayNumbers.editor.commit();
    }

    //Randomly shuffles the rainbow and answer colors.
    public void shuffleColors() {
        // Shuffles the shared static lists in place, so every later reader in any screen sees the
        // new order.
        Collections.shuffle(rainbowColors);
        Collections.shuffle(answerColors);
    }

    public void playMusicIfEnabled() {
        // Music starts only if the stored switch is on; the switch reads as true when its key is
        // missing.
        if(isBackgroundMusicEnabled()) {
            this.music.playMusic();
        }
    }

    public void stopMusicIfEnabled() {
        // Stopping is likewise skipped while music is switched off;
        // setBackgroundMusicEnabled(false) stops it directly instead.
        if(isBackgroundMusicEnabled()) {
            this.music.stopMusic();
        }
    }


    /**
     * A missing key falls back to the zero integer resource; gives the same value as
     * getAttemptsForMode with the flashcard mode.
     */
    public int getFlashcardAttempts() {
        return preferences.getInt(getText(
            R.string.key_flashcard_select_attempts_total).toString(),
            this.getResources().getInteger(R.integer.zero));
    }

    /**
     * The mode is one of four main-menu string resource ids used as a tag; any other value matches
     * no case and returns 0.
     */
    public int getAttemptsForMode(int mode) {
        int result = 0;
        switch(mode) {
            case R.string.main_menu_number_select: {
                result =  preferences.getInt(getText(
                    R.string.key_number_select_attempts_total).toString(),
                    this.getResources().getInteger(R.integer.zero));
                break;
            }
            case R.string.main_menu_word_select: {
                result = preferences.getInt(getText(
                    R.string.key_word_select_attempts_total).toString(),
                    this.getResources().getInteger(R.integer.zero));
                break;
            }
            case R.string.main_menu_flashcard_select: {
                result = preferences.getInt(getText(
                    R.string.key_flashcard_select_attempts_total).toString(),
                    this.getResources().getInteger(R.integer.zero));
                
                break;
            }
            case R.string.main_menu_mixed_select: {
                result = preferences.getInt(getText(
                    R.string.key_mixed_select_attempts_total).toString(), 
                    this.getResources().getInteger(R.integer.zero));
                break;
            }
        }
        return result;
    }

    //Returns screen resolution horizontal pixels.
    public int getScreenWidth(Context c) {
        // Fills the metrics from the default display of the given context's window manager; the
        // result is in raw pixels, so a 1080-pixel-wide screen returns 1080.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    //Shuffles the source and returns up to size items from it,
    //skipping the first item if it equals correctChoice.
    //Returns an empty list if the source has fewer than size items.
    public List<Integer> selectDistinctItems(
            List<Integer> source, int size, int correctChoice) {
        List<Integer> items =  new ArrayList<Integer>();
        // Shuffles the caller's list in place, so its order changes even when the empty list is
        // returned just below.
        Collections.shuffle(source);
        // For example, a source of 3 items with size 4 returns an empty list.
        if(source.size() < size) {
            return items;
        }
        int i = 0;
        // Only index 0 is checked, so after the shuffle a correctChoice at any other index is kept
        // and may be returned. With a shuffled source of [7, 2, 5, 9], size 3 and correctChoice 7,
        // i starts at 1 and the result is [2, 5, 9]; with size 4 the same input returns only three
        // items.
        if(correctChoice == source.get(0)) {
            //Skips the correct choice at index 0.
            i = 1;
        }
        while(i < source.size()
                && items.size() < size) {
            items.add(source.get(i));
            i++;
        }
        return items;
    }

    public void setBackgroundMusicEnabled(Boolean isEnabled) {
        // Commits the new switch at once, then starts or stops music directly rather than through
        // the IfEnabled methods, which would skip stopping once the switch is off.
        PlayNumbers.editor.putBoolean(getText(
            R.string.key_background_music).toString(), isEnabled);
        PlayNumbers.editor.commit();
        if(isEnabled) {
            this.music.playMusic();
        }
        else {
            this.music.stopMusic();
        }
    }


    public void speak(String msg) {
        // Text is spoken only while the stored sound switch is on, which reads as true when its
        // key is missing; otherwise the call does nothing.
        if(isSoundEnabled()) {
        this.speech.speak(msg);
        }
    }

    public int getMixedAttempts() {
        return preferences.getInt(getText(
            R.string.key_mixed_select_attempts_total).toString(),
            this.getResources().getInteger(R.integer.zero));
    }

    /**
     * Builds 1 to maximum in order: maximum 3 gives [1, 2, 3], and 0 or less gives an empty list.
     */
    public List<Integer> createNumberList(int maximum) {
        List<Integer> numbers = new ArrayList<Integer>();
        for(int i = 1; i <= maximum; ++i) {
            numbers.add(i);
        }
        return numbers;
    }

    public void setSoundEnabled(Boolean isEnabled) {
        // Commits only the switch and starts or stops nothing; speak checks the switch on every
        // call, so the change takes effect on the next message.
        PlayNumbers.editor.putBoolean(getText(
            R.string.key_sound).toString(), isEnabled);
        PlayNumbers.editor.commit();
    }

    public int getNumberAttempts() {
		return preferences.getInt(getText(
            R.string.key_number_select_attempts_total).toString(),
            this.getResources().getInteger(R.integer.zero));
    }

    /**
     * Same mode mapping as getAttemptsForMode but reading the question totals; unknown modes give
     * 0.
     */
    public int getQuestionsForMode(int mode) {
        int result = 0;
        switch(mode) {
            case R.string.main_menu_number_select: {
                result =  preferences.getInt(getText(
                    R.string.key_number_select_question_total).toString(),
                    this.getResources().getInteger(R.integer.zero));
                break;
            }
            case R.string.main_menu_word_select: {
                result = preferences.getInt(getText(
                    R.string.key_word_select_question_total).toString(),
                    this.getResources().getInteger(R.integer.zero));
                break;
            }
            case R.string.main_menu_flashcard_select: {
                result = preferences.getInt(getText(
                    R.string.key_flashcard_select_question_total).toString(),
                    this.getResources().getInteger(R.integer.zero));
                
                break;
            }
            case R.string.main_menu_mixed_select: {
                result = preferences.getInt(getText(
                    R.string.key_mixed_select_question_total).toString(), 
                    this.getResources().getInteger(R.integer.zero));
                break;
            }
        }
        return result;
    }

    public int getWordAttempts() {
        return preferences.getInt(getText(
            R.string.key_word_select_attempts_total).toString(), 
            this.getResources().getInteger(R.integer.zero));
    }

    public String randomImagePrefix(int choice) {
        // Choices above 20 pick from two prefixes and 20 or below from three, so 21 never yields
        // flash_card_ while 20 can. A new Random is made on each call.
        if(choice > 20) {
            return largeImagePrefixes[
                new Random().nextInt(largeImagePrefixes.length)];
        }
        return imagePrefixes[new Random().nextInt(imagePrefixes.length)];
    }

    /**
     * Unknown modes give 0, the same as the stored default for every select level.
     */
    public int getLevelForMode(int mode) {
        int result = 0;
        switch(mode) {
            case R.string.main_menu_number_select: {
                result =  preferences.getInt(getText(
                    R.string.key_number_select_level).toString(),
                    this.getResources().getInteger(R.integer.zero));
                 break;
            }
            case R.string.main_menu_word_select: {
                result = preferences.getInt(getText(
                    R.string.key_word_select_level).toString(),
                    this.getResources().getInteger(R.integer.zero));
                break;
            }
            case R.string.main_menu_flashcard_select: {
                result = preferences.getInt(getText(
                    R.string.key_flashcard_select_level).toString(),
                    this.getResources().getInteger(R.integer.zero));
                break;
            }
            case R.string.main_menu_mixed_select: {
                result = preferences.getInt(getText(
                    R.string.key_mixed_select_level).toString(), 
                    this.getResources().getInteger(R.integer.zero));
                break;
            }
        }
        return result;
    }

    public Boolean isBackgroundMusicEnabled() {
        // A missing key reads as true, so music counts as enabled until the switch is stored as
        // false.
        return this.preferences.getBoolean(getText(
            R.string.key_background_music).toString(), true);
    }
    
    //Returns the last number of the supplied level.
    public int getLastNumberOfLevel(int level) {
        // Clamps levels past the end to the last level. With four entries, level 7 uses index 3.
        int index = learnLevelIds.length <= level
        ? learnLevelIds.length - 1 
        : level;
        return getResources().getInteger(learnLevelIds[index]);
    }

    /**
     * Picks a uniform index into speakCorrectIds with a fresh Random and returns the text of that
     * string resource.
     */
    public String randomCorrectMessage() {
        return getText(speakCorrectIds[new Random().nextInt(
                speakCorrectIds.length)]).toString();
    }
    
    //Returns the current level for flashcard select.
    public int getFlashcardLevel() {
        return preferences.getInt(getText(
            R.string.key_flashcard_select_level).toString(),
            this.getResources().getInteger(R.integer.zero));
    }

    //Applies an increment to the current attempts 
    //counts for the specified mode.
    public void incrementAttempts(int mode) {
        // Reads the current total through getAttemptsForMode and stages that total plus one, so a
        // stored 4 becomes 5. Unknown modes stage nothing, yet the commit below still runs.
        switch(mode) {
            case R.string.main_menu_number_select: {
                PlayNumbers.editor.putInt(getText(
                    R.string.key_number_select_attempts_total).toString(), 
                    getAttemptsForMode(mode) + 1);
                break;
            }
            case R.string.main_menu_word_select: {
                PlayNumbers.editor.putInt(getText(
                    R.string.key_word_select_attempts_total).toString(), 
                    getAttemptsForMode(mode) + 1);
                break;
            }
            case R.string.main_menu_flashcard_select: {
                PlayNumbers.editor.putInt(getText(
                    R.string.key_flashcard_select_attempts_total).toString(), 
                    getAttemptsForMode(mode) + 1);
                break;
            }
            case R.string.main_menu_mixed_select: {
                PlayNumbers.editor.putInt(getText(
                    R.string.key_mixed_select_attempts_total).toString(), 
                    getAttemptsForMode(mode) + 1);
                break;
            }
        }
        // A synchronous commit. It also writes anything else staged on the shared editor.
        PlayNumbers.editor.commit();
    }
    
    public int getLastNumberOfCurrentLevel() {
        // Uses the same clamping as getLastNumberOfLevel, applied to the stored learn level.
        return getLearnLevel() >= learnLevelIds.length
            ? getResources().getInteger(learnLevelIds[learnLevelIds.length - 1])
            : getResources().getInteger(learnLevelIds[getLearnLevel()]);
    }
    
    //Applies an increment to the current questions count 
    //for the specified mode.
    public void incrementQuestions(int mode) {
        // Same read-then-add-one pattern as incrementAttempts, applied to the question totals; a
        // stored 9 becomes 10.
        switch(mode) {
            case R.string.main_menu_number_select: {
                PlayNumbers.editor.putInt(getText(
                    R.string.key_number_select_question_total).toString(), 
                    getQuestionsForMode(mode) + 1);
                break;
            }
            case R.string.main_menu_word_select: {
                    PlayNumbers.editor.putInt(getText(
                    R.string.key_word_select_question_total).toString(), 
                    getQuestionsForMode(mode) + 1);
                break;
            }
            case R.string.main_menu_flashcard_select: {
                PlayNumbers.editor.putInt(getText(
                    R.string.key_flashcard_select_question_total).toString(), 
                    getQuestionsForMode(mode) + 1);
                break;
            }
            case R.string.main_menu_mixed_select: {
                PlayNumbers.editor.putInt(getText(
                    R.string.key_mixed_select_question_total).toString(), 
                    getQuestionsForMode(mode) + 1);
                break;
            }
        }
        PlayNumbers.editor.commit();
    }

    public int getLearnNumber() {
        // Within this class the key is written only by initDefaultPreferences, which sets it to
        // zero.
        return preferences.getInt(getText(
            R.string.key_learn_number).toString(), 
            this.getResources().getInteger(R.integer.zero));
    }

    //Applies an increment to the current level 
    //for the specified mode.
    public void incrementLevel(int mode) {
        // No upper bound is applied here; a stored level of 4 becomes 5 whatever
        // getSelectTotalLevels returns.
        switch(mode) {
            case R.string.main_menu_number_select: {
                PlayNumbers.editor.putInt(getText(
                    R.string.key_number_select_level).toString(), 
                    getLevelForMode(mode) + 1);
                break;
            }
            case R.string.main_menu_word_select: {
                    PlayNumbers.editor.putInt(getText(
                    R.string.key_word_select_level).toString(), 
                    getLevelForMode(mode) + 1);
                break;
            }
            case R.string.main_menu_flashcard_select: {
                PlayNumbers.editor.putInt(getText(
                    R.string.key_flashcard_select_level).toString(), 
                    getLevelForMode(mode) + 1);
                break;
            }
            case R.string.main_menu_mixed_select: {
                PlayNumbers.editor.putInt(getText(
                    R.string.key_mixed_select_level).toString(), 
                    getLevelForMode(mode) + 1);
                break;
            }
        }
        PlayNumbers.editor.commit();
    }
    
    public int getLastNumberOfLastLevel() {
       // Uses the learn_total_levels resource value itself as the index into learnLevelIds,
       // without the clamping that getLastNumberOfLevel applies.
       return getResources().getInteger(
               learnLevelIds[getResources().
                       getInteger(R.integer.learn_total_levels)]);
    }
    
    //Marks a mode as complete.
    public void markComplete(int mode) {
        // Sets only the complete flag, leaving level and totals as they are; only first-run setup
        // and resetPreferences write it back to false.
        switch(mode) {
            case R.string.main_menu_number_select: {
                PlayNumbers.editor.putBoolean(getText(
                    R.string.key_number_select_complete).toString(), true);
                break;
            }
            case R.string.main_menu_word_select: {
                PlayNumbers.editor.putBoolean(getText(
                    R.string.key_word_select_complete).toString(), true);
                break;
            }
            case R.string.main_menu_flashcard_select: {
                PlayNumbers.editor.putBoolean(getText(
                    R.string.key_flashcard_select_complete).toString(), true);
                break;
            }
            case R.string.main_menu_mixed_select: {
                PlayNumbers.editor.putBoolean(getText(
                    R.string.key_mixed_select_complete).toString(), true);
                break;
            }
        }
        PlayNumbers.editor.commit();
    }
    
    //Returns the current level for Learn mode.
    public int getLearnLevel() {
        // Unlike the select levels, falls back to init_learn_level rather than zero when the key
        // is missing.
        return preferences.getInt(getText(
            R.string.key_learn_level).toString(), 
            this.getResources().getInteger(R.integer.init_learn_level));
    }

	public void speakModeAnnouncement(int mode) {
        // Maps each mode to its spoken announcement; unknown modes return without speaking, and
        // known ones still stay silent when sound is off because speak checks the switch.
        int result = 0;
        switch(mode) {
            case R.string.main_menu_number_select: {
                result =  R.string.speak_number_select;
                break;
            }
            case R.string.main_menu_word_select: {
                result = R.string.speak_word_select;
                break;
            }
            case R.string.main_menu_flashcard_select: {
                result = R.string.speak_flashcard_select;
                
                break;
            }
            case R.string.main_menu_mixed_select: {
                result = R.string.speak_mixed_select;
                break;
            }
            default: return;
        }
		speak(getText(result).toString());
	}

    public int getMixedLevel() {
        return preferences.getInt(getText(
            R.string.key_mixed_select_level).toString(),
            this.getResources().getInteger(R.integer.zero));
    }

    public int getNumberLevel() {
        return preferences.getInt(getText(
            R.string.key_number_select_level).toString(),
            this.getResources().getInteger(R.integer.zero));
    }

    public int getSelectMilestone() {
        return getResources().getInteger(R.integer.select_milestone);
    }

    public SharedPreferences.Editor getEditor() {
        // Hands out the shared editor; anything a caller stages on it is written by the next
        // commit from any method here, such as incrementAttempts.
        return editor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        // The file name comes from a string resource, so every launch opens the same private
        // preferences file.
        String prefKey = getText(R.string.preference_file).toString();
        
        PlayNumbers.preferences =
                this.getApplicationContext().getSharedPreferences(
                prefKey, Context.MODE_PRIVATE);
        // Created once here and reused for every write for the life of the process.
        PlayNumbers.editor = PlayNumbers.preferences.edit();
        // key_init_preferences marks that defaults were written; it is set only here, so defaults
        // apply on the first launch and again whenever the app's data has been cleared.
        if(!PlayNumbers.preferences.contains(
                getText(R.string.key_init_preferences).toString())) {
            initDefaultPreferences();
            PlayNumbers.editor.putBoolean(
                    getText(R.string.key_init_preferences).toString(), true);
            PlayNumbers.editor.commit();
        }
        
        //Set the unit of measurement;
        PlayNumbers.unitSize = getScreenWidth(this.getApplicationContext()) / 100;

        // Speech must be set up here before any call to speak, which uses it directly.
        PlayNumbers.speech = new TtsManager();
        PlayNumbers.speech.initialize(this.getApplicationContext());
        
        PlayNumbers.music = new MusicManager();
        PlayNumbers.music.setContext(this.getApplicationContext());
        
        // Appends to the static lists, seven rainbow color resource ids and four answer color ids,
        // in this order until shuffleColors reorders them.
        rainbowColors.add(R.color.rainbow_red);
        rainbowColors.add(R.color.rainbow_orange);
        rainbowColors.add(R.color.rainbow_yellow);
        rainbowColors.add(R.color.rainbow_green);
        rainbowColors.add(R.color.rainbow_blue);
        rainbowColors.add(R.color.rainbow_indigo);
        rainbowColors.add(R.color.rainbow_purple);
        answerColors.add(R.color.select_answer_0);
        answerColors.add(R.color.select_answer_1);
        answerColors.add(R.color.select_answer_2);
        answerColors.add(R.color.select_answer_3);
        
    }

	public int getFlashcardQuestions() {
	    return preferences.getInt(getText(
	        R.string.key_flashcard_select_question_total).toString(),
	        this.getResources().getInteger(R.integer.zero));
	}

	public int getMixedQuestions() {
        return preferences.getInt(getText(
            R.string.key_mixed_select_question_total).toString(),
            this.getResources().getInteger(R.integer.zero));
	}

	public int getNumberQuestions() {
        return preferences.getInt(getText(
            R.string.key_number_select_question_total).toString(), 
            this.getResources().getInteger(R.integer.zero));
	}

	public int getWordQuestions() {
        return preferences.getInt(getText(
            R.string.key_word_select_question_total).toString(), 
            this.getResources().getInteger(R.integer.zero));
	}

	/**
	 * Indexes selectBreakLevelIds by the stored Learn level, not by a select mode's level; a Learn
	 * level of 2 reads select_break_level_2.
	 */
	public int getSelectBreakLevel() {
		return getResources().getInteger(
		        selectBreakLevelIds[getLearnLevel()]);
	}

	public int getSelectTotalLevels() {
		return getResources().getInteger(R.integer.select_total_levels);
	}

	public Boolean isSoundEnabled() {
        // A missing key reads as true, so sound counts as enabled until the switch is stored as
        // false.
        return this.preferences.getBoolean(getText(
            R.string.key_sound).toString(), true);
	}

	public int getWordLevel() {
        return preferences.getInt(getText(
            R.string.key_word_select_level).toString(), 
            this.getResources().getInteger(R.integer.zero));
	}
    
    /**
     * Picks a uniform index into speakWrongIds with a fresh Random and returns the text of that
     * string resource.
     */
    public String randomWrongMessage() {
        return getText(speakWrongIds[new Random().nextInt(
                speakWrongIds.length)]).toString();
    }

    /**
     * A missing key reads as false; first-run setup also writes false for it.
     */
    public Boolean isFlashcardComplete() {
        return preferences.getBoolean(getText(
            R.string.key_flashcard_select_complete).toString(), false);
    }

    public Boolean isMixedComplete() {
        return preferences.getBoolean(getText(
            R.string.key_mixed_select_complete).toString(), false);
    }
}

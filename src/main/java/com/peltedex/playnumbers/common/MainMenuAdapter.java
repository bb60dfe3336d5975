/*
 * Builds the main menu entries once, at construction, each a label paired with an icon chosen from
 * the progress the application object reports, and serves them to a grid. There are six entries in
 * a fixed order: learning, number select, flashcard, word select, mixed, and progress. The list
 * never changes after the constructor, so new progress only shows up once a new adapter is built.
 * getView inflates a cell or reuses a recycled one, and binds the icon and label of the item at
 * that position.
 */
package com.peltedex.playnumbers.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltedex.playnumbers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Menu backing the grid items for main menu.
 * Items correspond to game activities a user can run the app into.
 */
public class MainMenuAdapter extends BaseAdapter {
    /*
     * List of items make up the main menu.
     */
    private final List<MenuItem> items = new ArrayList<MenuItem>();
    /**
     * Created once from the constructor's context and reused by getView for every new cell.
     */
    private final LayoutInflater inflater;
    /**
     * Progress is read from this only in the constructor, so later changes to it do not reach the
     * menu.
     */
    private PlayNumbers game;

    /**
     * Decides which main menu items to render as well
     * as images to use for that item, based on levels have been reached
     
     * @param ctx
     */
    public MainMenuAdapter (Context ctx) {
        // The cast requires the application object to be a PlayNumbers; with any other application
        // class it throws ClassCastException.
        game = (PlayNumbers) ctx.getApplicationContext();

        inflater = LayoutInflater.from(ctx);

        // Learning has no completion flag, so a level above the configured total is treated as
        // finished and gets the same top-tier icon as level 3.
        if (game.getLearnLevel() > ctx.getResources().getInteger(R.integer.learn_total_levels) ) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_learning).toString(), R.drawable.main_menu_learn_l3));
        } else if (game.getLearnLevel() == ctx.getResources().getInteger(R.integer.level_3)) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_learning).toString(), R.drawable.main_menu_learn_l3));
        } else if (game.getLearnLevel() == ctx.getResources().getInteger(R.integer.level_2)) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_learning).toString(), R.drawable.main_menu_learn_l2));
        } else if (game.getLearnLevel() == ctx.getResources().getInteger(R.integer.level_1)) {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_learning).toString(), R.drawable.main_menu_learn_l1));
        }else {
            // Any learning level that matches none of the checks above, whether it lies below
            // level 1 or between the configured levels, falls back to the plain icon.
            items.add(new MenuItem(ctx.getText(R.string.main_menu_learning).toString(), R.drawable.main_menu_learn));
        }


        // The completion flag is checked before the level, so a finished game shows the level 3
        // icon whatever level it stores.
        if (game.isNumberSelectComplete()) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_number_select).toString(), R.drawable.main_menu_number_select_l3));

        } else if(game.getNumberLevel() == ctx.getResources().getInteger(R.integer.level_3)) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_number_select).toString(), R.drawable.main_menu_number_select_l3));
        } else if( game.getNumberLevel() == ctx.getResources().getInteger(R.integer.level_2)) {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_number_select).toString(), R.drawable.main_menu_number_select_l2));
        } else if( game.getNumberLevel() == ctx.getResources().getInteger(R.integer.level_1)) {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_number_select).toString(), R.drawable.main_menu_number_select_l1));
        } else {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_number_select).toString(), R.drawable.main_menu_number_select));
        }

        // This has the same order as number select, with completion first and then levels 3, 2 and
        // 1, and the plain icon otherwise.
        if (game.isFlashcardComplete()) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_flashcard_select).toString(), R.drawable.main_menu_flashcard_select_l3));

        } else if(game.getFlashcardLevel() == ctx.getResources().getInteger(R.integer.level_3)) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_flashcard_select).toString(), R.drawable.main_menu_flashcard_select_l3));
        } else if( game.getFlashcardLevel() == ctx.getResources().getInteger(R.integer.level_2)) {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_flashcard_select).toString(), R.drawable.main_menu_flashcard_select_l2));
        } else if( game.getFlashcardLevel() == ctx.getResources().getInteger(R.integer.level_1)) {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_flashcard_select).toString(), R.drawable.main_menu_flashcard_select_l1));
        } else {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_flashcard_select).toString(), R.drawable.main_menu_flashcard_select));
        }

        // Word select follows the same order as the two games above.
        if (game.isWordSelectComplete()) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_word_select).toString(), R.drawable.main_menu_word_select_l3));

        } else if(game.getWordLevel() == ctx.getResources().getInteger(R.integer.level_3)) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_word_select).toString(), R.drawable.main_menu_word_select_l3));
        } else if( game.getWordLevel() == ctx.getResources().getInteger(R.integer.level_2)) {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_word_select).toString(), R.drawable.main_menu_word_select_l2));
        } else if( game.getWordLevel() == ctx.getResources().getInteger(R.integer.level_1)) {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_word_select).toString(), R.drawable.main_menu_word_select_l1));
        } else {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_word_select).toString(), R.drawable.main_menu_word_select));
        }

        // Mixed follows the same order, and it is the last entry whose icon depends on progress.
        if (game.isMixedComplete()) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_mixed_select).toString(), R.drawable.main_menu_mixed_select_l3));

        } else if(game.getMixedLevel() == ctx.getResources().getInteger(R.integer.level_3)) {
            items.add(new MenuItem(ctx.getText(R.string.main_menu_mixed_select).toString(), R.drawable.main_menu_mixed_select_l3));
        } else if( game.getMixedLevel() == ctx.getResources().getInteger(R.integer.level_2)) {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_mixed_select).toString(), R.drawable.main_menu_mixed_select_l2));
        } else if( game.getMixedLevel() == ctx.getResources().getInteger(R.integer.level_1)) {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_mixed_select).toString(), R.drawable.main_menu_mixed_select_l1));
        } else {
            items.add( new MenuItem(ctx.getText(R.string.main_menu_mixed_select).toString(), R.drawable.main_menu_mixed_select));
        }
        // simple dont care level
        items.add( new MenuItem(ctx.getText(R.string.main_menu_progress).toString(), R.drawable.main_menu_progress));


    }

    /**
     * The count is always six, since the constructor adds exactly one entry per block plus the
     * progress entry.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is the icon's drawable resource id. Each entry draws from its own drawable family, so
     * no two of the six share an id.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).iconRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ImageView picture;
        TextView name;

        // A null convertView means the grid has no recycled cell to offer, so one is inflated. The
        // parent is passed for layout params, with false so it is not attached here.
        if(v == null) {
            v = inflater.inflate(R.layout.main_menu_grid, parent, false);
            // The child views are cached as tags keyed by their own ids, so findViewById runs only
            // when a cell is inflated, not on each bind.
            v.setTag(R.id.menuIcon, v.findViewById(R.id.menuIcon));
            v.setTag(R.id.menuName, v.findViewById(R.id.menuName));

        }

        // A recycled cell still carries the tags set when it was inflated, so both casts find the
        // same views.
        picture = (ImageView)v.getTag(R.id.menuIcon);
        name = (TextView)v.getTag(R.id.menuName);

        MenuItem item = getItem(position);
        picture.setImageResource(item.iconRes);
        name.setText(item.label);

        return v;
    }

    /**
     * An immutable pair of label text and drawable id, filled in only by the constructor.
     */
    private static class MenuItem {
        public final String label;
        public final int iconRes;
        MenuItem(String label, int iconRes) {
            this.label = label;
            this.iconRes = iconRes;
        }
    }
}

package com.peltedex.playnumbers.common;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltedex.playnumbers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls the rendering of the grid of numbers
 * with a correct answer.
 * Creates outline box and font style for each grid item.
 */
public class SelectGridAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater inflater;
    private List<SelectItem> options = new ArrayList<SelectItem>();
    private int correctIndex;

    /**
     * Creates the adapter for a grid of values.
     *
     * @param ctx
     * @param values grid of numbers
     * @param cIndex index of correct value within grid
     */
    public SelectGridAdapter (Context ctx, List<SelectItem> values, int cIndex) {
        this.context = ctx;
        correctIndex = cIndex;
        inflater = LayoutInflater.from(ctx);
        options = values;
    }


    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public SelectItem getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the shown number, so duplicate values give equal ids.
        return options.get(position).value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TextView number;


        if(v == null) {
            v = inflater.inflate(R.layout.select_grid, parent, false);
            v.setTag(R.id.selectOption, v.findViewById(R.id.selectOption));
        }

        number = (TextView)v.getTag(R.id.selectOption);

        SelectItem item = getItem(position);
        ViewGroup.LayoutParams layoutParams = number.getLayoutParams();
        // The cell is half as wide and a quarter as high as the screen, with integer division:
        // for example, 800 by 1280 gives 400 by 320.
        layoutParams.width = PlayNumbers.screenWidth / 2;
        layoutParams.height = PlayNumbers.screenHeight / 4;
        number.setLayoutParams(layoutParams);

        number.setText(String.valueOf(item.value));
        // rainbowColors needs at least as many entries as the grid has items, or get throws for
        // the later positions.
        number.setTextColor(context.getResources().getColor(PlayNumbers.rainbowColors.get(position)));
        number.setBackgroundColor(context.getResources().getColor(R.color.white));

        // Context.getDrawable(int) needs API 21. Older devices keep the plain white background,
        // with no correct or wrong effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (position == correctIndex) {
                // This background replaces the white color set just above.
                number.setBackground(context.getDrawable(R.drawable.correct_effect));

            } else {
                number.setBackground(context.getDrawable(R.drawable.wrong_effect));
            }
        }


        return v;
    }
}

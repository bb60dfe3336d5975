package com.peltedex.playnumbers.common;

import android.content.Context;

/*
 * A single number shown in the select grid.
 */
public class SelectItem {
    public final int value;

    /**
     * The context is not used; only the value is kept.
     */
    public SelectItem(Context ctx, int value) {
        this.value = value;
    }
}

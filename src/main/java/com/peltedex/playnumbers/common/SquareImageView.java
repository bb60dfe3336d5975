/*
 * An ImageView that measures normally, then forces its height to equal its measured width, so it
 * is always a square sized by its width.
 */
package com.peltedex.playnumbers.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView
extends ImageView {
   
   public SquareImageView(Context context) {
      super(context);
   }
   
   public SquareImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SquareImageView(Context context, AttributeSet attrs, 
         int defStyle) {
       super(context, attrs, defStyle);
   }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the normal measure so the width still follows the parent's spec; the height
        // spec is ignored.
        this.setMeasuredDimension(getMeasuredWidth(),
                getMeasuredWidth()); // Snap to width
    }
    
}

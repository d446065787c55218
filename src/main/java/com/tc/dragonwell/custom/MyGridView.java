/*
 * Forces a GridView to measure with an effectively unbounded AT_MOST height, so it sizes itself to
 * show every row and does not scroll.
 */
package com.tc.dragonwell.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {/*使GridView长度不好受列表长度的影响!*/

    public MyGridView(Context context) {

        super(context);

    }



    public MyGridView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }



    public MyGridView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }



    /**
     * MeasureSpec keeps the mode in its top two bits, so the size is shifted right by two to fit
     * the remaining 30 bits.
     */
    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 用最大的AT_MOST高度测量，使所有条目完全展开

        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightSpec);

    }

}

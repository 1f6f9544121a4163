/*
 * A JzvdStd usable from layout XML; its one constructor passes the context and attributes straight
 * to the parent.
 */
package com.mirelor.cmyj.weight.customJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The goods video player (jz_video).
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * transformPage is empty, so pages get no per-position transform while swiping.
 */
package com.lanvivan.app.bmjstories;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NoAnimationTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View view, float position) {

    }
}

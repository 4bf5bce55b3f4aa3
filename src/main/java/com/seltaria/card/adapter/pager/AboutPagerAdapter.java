/*
 * Slides the about screen's images; all page handling comes unchanged from ImagePagerAdapter.
 */
package com.seltaria.card.adapter.pager;

import android.content.Context;

import java.util.List;

/**
 * The about screen's image slider.
 */
public class AboutPagerAdapter extends ImagePagerAdapter {

    public AboutPagerAdapter(Context context, List<String> aList) {
        super(context, aList);
    }
}

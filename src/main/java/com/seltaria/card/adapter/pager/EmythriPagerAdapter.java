/*
 * Slides the offers screen's images; all page handling comes unchanged from ImagePagerAdapter.
 */
package com.seltaria.card.adapter.pager;

import android.content.Context;

import java.util.List;

/**
 * The offers screen's image slider.
 */
public class EmythriPagerAdapter extends ImagePagerAdapter {

    public EmythriPagerAdapter(Context context, List<String> aList) {
        super(context, aList);
    }
}

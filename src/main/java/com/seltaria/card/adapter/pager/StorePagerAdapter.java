/*
 * Slides the stores screen's images; all page handling comes unchanged from ImagePagerAdapter.
 */
package com.seltaria.card.adapter.pager;

import android.content.Context;

import java.util.List;

/**
 * The stores screen's image slider.
 */
public class StorePagerAdapter extends ImagePagerAdapter {

    public StorePagerAdapter(Context context, List<String> aList) {
        super(context, aList);
    }
}

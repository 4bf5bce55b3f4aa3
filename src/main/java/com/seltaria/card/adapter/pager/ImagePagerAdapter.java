/*
 * Feeds a ViewPager one ImageView page per image address, in list order. Glide loads each image,
 * and a loading drawable shows until the image arrives or if it fails. Pages are created and
 * removed only as the pager asks.
 */
package com.seltaria.card.adapter.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seltaria.card.R;

import java.util.List;

/**
 * One page per image address in the list, loaded with Glide; the list is kept, so images added to
 * it show after notifyDataSetChanged.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> aList;

    public ImagePagerAdapter(Context context, List<String> aList) {
        this.mContext = context;
        this.aList = aList;
    }

    @Override
    public int getCount() {
        return aList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own ImageView, the object that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        container.addView(imageView);
        // The source image is cached on disk, so a page rebuilt after scrolling back can load from
        // the cache. The same drawable serves as thumbnail, placeholder and error image.
        Glide.with(mContext).load(aList.get(position))
                .thumbnail(Glide.with(mContext).load(R.drawable.load))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .crossFade()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the ImageView added in instantiateItem, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }
}

/*
 * Stand-in for the ViewPagerArrowIndicator library, which no registry here serves.
 * The layouts' wrapper around a ViewPager: bind(pager) shows the two arrow images given by
 * setArrowIndicatorRes over the pager's sides; they turn the pager one page back or on.
 */
package com.sembozdemir.viewpagerarrowindicator.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ViewPagerArrowIndicator extends RelativeLayout {
    private int leftRes, rightRes;

    public ViewPagerArrowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowIndicatorRes(int leftRes, int rightRes) {
        this.leftRes = leftRes;
        this.rightRes = rightRes;
    }

    public void bind(ViewPager viewPager) {
        addArrow(viewPager, leftRes, RelativeLayout.ALIGN_PARENT_LEFT, -1);
        addArrow(viewPager, rightRes, RelativeLayout.ALIGN_PARENT_RIGHT, 1);
    }

    private void addArrow(final ViewPager viewPager, int res, int side, final int step) {
        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(res);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(side);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + step);
            }
        });
        addView(arrow, params);
    }
}

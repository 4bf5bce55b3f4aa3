/*
 * Shows coupon details as rows of titles. Tapping a row opens CouponWebview and passes the item's
 * getAFF_LINK() value as the "url" extra. Rows are inflated against the RecyclerView parent, and
 * each bind attaches a fresh click listener tied to the item now shown in that row.
 */
package com.seltaria.card.adapter.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltaria.card.R;
import com.seltaria.card.activity.CouponWebview;
import com.seltaria.card.model.CouponDetailsModel;

import java.util.List;

public class CouponDetailsAdapter extends RecyclerView.Adapter<CouponDetailsAdapter.CustomViewHolder> {
    private List<CouponDetailsModel> feedItemList;
    private Context mContext;

    public CouponDetailsAdapter(Context context, List<CouponDetailsModel> couponDetailsList) {
        this.feedItemList = couponDetailsList;
        this.mContext = context;
    }

    /**
     * Passing viewGroup with attachToRoot false gives the row layout parameters from the
     * RecyclerView, while attaching the row is left to the RecyclerView itself.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_coupondetail, viewGroup,false);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Declared final so that the click listener below can capture the item bound at this
        // position.
        final CouponDetailsModel feedItem = feedItemList.get(i);
        customViewHolder.text.setText(feedItem.getTITLE());
        String unescapeCode= String.valueOf(feedItem.getDESCRIPTION());

        // A new listener is set on every bind because holders are reused. Without it, a recycled
        // row would open the link of the item it showed before.
        customViewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read when the row is tapped, not when it is bound. The screen starts
                // from the Context passed to the constructor.
                Intent in = new Intent(mContext, CouponWebview.class);
                in.putExtra("url",feedItem.getAFF_LINK());
                mContext.startActivity(in);
            }
        });
    }

    /**
     * Returns 0 for a null list, so no position is ever bound.
     */
    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Finds the title text and the clickable row layout by id once per inflated row.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView text;
        LinearLayout lin;
        public CustomViewHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.tex);
            this.lin = (LinearLayout) view.findViewById(R.id.lin);

        }
    }
}

/*
 * Lists StoreModel entries as name-and-image rows, using the row layout shared with the other list
 * adapters. Tapping an image opens StoreDetailsActivity. The tap passes only the store's id, as a
 * String under "imageID". StoreVisitedAdapter opens the same activity with the same key, so both
 * lists lead to one details screen.
 */
package com.seltaria.card.adapter.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seltaria.card.R;
import com.seltaria.card.activity.detailactivity.StoreDetailsActivity;
import com.seltaria.card.model.StoreModel;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.CustomViewHolder> {
    private List<StoreModel> feedItemList;
    private Context mContext;

    public StoreAdapter(Context context, List<StoreModel> aList) {
        this.feedItemList = aList;
        this.mContext = context;
    }

    /**
     * Every row comes from the same layout, so the view type argument i is not used.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_emythri, null);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Declared final so the click listener can capture the store bound at this position.
        final StoreModel feedItem = feedItemList.get(i);
        customViewHolder.text.setText(feedItem.getName());
        // Turned into a String once per bind, so the extra sent under "imageID" is text whatever
        // type getId returns.
        final String myId = String.valueOf(feedItem.getId());
        // The loading drawable shows until the image arrives and stays if the load fails. SOURCE
        // caches the original download on disk.
        Glide.with(mContext).load(feedItem.getImage())
                .thumbnail(Glide.with(mContext).load(R.drawable.load))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .crossFade()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(customViewHolder.im);

        // Reset on every bind, because a recycled holder would otherwise keep the id of the store
        // it showed before. Only the image responds to taps.
        customViewHolder.im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(mContext, StoreDetailsActivity.class);
                in.putExtra("imageID",myId);
                mContext.startActivity(in);
            }
        });
    }

    /**
     * Returns 0 for a null list, so no position is bound.
     */
    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Finds the name text and image view by id once per inflated row.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView im;
        LinearLayout lin;
        protected TextView text;
        public CustomViewHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.tex);
            this.im = (ImageView) view.findViewById(R.id.im);
        }
    }
}

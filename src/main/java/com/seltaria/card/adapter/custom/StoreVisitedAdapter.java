/*
 * Lists StoreVisitedModel entries as name-and-image rows and opens StoreDetailsActivity when an
 * image is tapped. The tap passes the entry's id as a String under "imageID". StoreAdapter starts
 * the same activity with the same key, so both lists lead to one details screen. Each bind loads
 * the image with Glide and replaces the holder's click listener.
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
import com.seltaria.card.model.StoreVisitedModel;

import java.util.List;

public class StoreVisitedAdapter extends RecyclerView.Adapter<StoreVisitedAdapter.CustomViewHolder> {
    private List<StoreVisitedModel> feedItemList;
    private Context mContext;

    public StoreVisitedAdapter(Context context, List<StoreVisitedModel> aList) {
        this.feedItemList = aList;
        this.mContext = context;
    }

    /**
     * A single layout covers every row, so the view type argument i goes unused.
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
        // Declared final so the click listener can capture the entry bound at this position.
        final StoreVisitedModel feedItem = feedItemList.get(i);
        customViewHolder.text.setText(feedItem.getName());
        // Converted to text once per bind, so the "imageID" extra is always a String, whatever
        // type getId returns.
        final String myId = String.valueOf(feedItem.getId());
        // The loading drawable is the thumbnail, placeholder and error image, so the cell is never
        // blank. SOURCE keeps the original download in the disk cache.
        Glide.with(mContext).load(feedItem.getImage())
                .thumbnail(Glide.with(mContext).load(R.drawable.load))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .crossFade()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(customViewHolder.im);

        // Set again on each bind because holders are recycled. A stale listener would open the
        // store of an earlier position. Taps on the name text are not handled.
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
     * A null list gives 0 rows, so onBindViewHolder never indexes it.
     */
    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Finds the name text and image view by id once per inflated row, so binding reuses them.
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

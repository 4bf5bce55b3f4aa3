/*
 * Shows EmythriModel entries as name-and-image rows and opens EmythriDetailsActivity when a row's
 * image is tapped. Each bind loads the image through Glide. It also attaches a click listener that
 * sends the item's id, name and city as extras under "imageID", "emy_name" and "city". Only the
 * image carries a listener, so tapping the name text does nothing.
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
import com.seltaria.card.activity.detailactivity.EmythriDetailsActivity;
import com.seltaria.card.model.EmythriModel;

import java.util.List;

public class EmythriAdapter extends RecyclerView.Adapter<EmythriAdapter.CustomViewHolder> {
    private List<EmythriModel> feedItemList;
    private Context mContext;

    public EmythriAdapter(Context context, List<EmythriModel> offerList) {
        this.feedItemList = offerList;
        this.mContext = context;
    }

    /**
     * Every row uses the same layout, so the view type argument i is ignored.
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
        // Declared final so that the click listener can capture the item bound at this position.
        final EmythriModel feedItem = feedItemList.get(i);
        customViewHolder.text.setText(feedItem.getName());
        // Turned into text once per bind, so the "imageID" extra is always a String, whatever type
        // getId returns.
        final String myId = String.valueOf(feedItem.getId());
        // Until the image arrives, and after a failed load, the cell shows the loading drawable.
        // SOURCE keeps the original download in the disk cache.
        Glide.with(mContext).load(feedItem.getImage())
                .thumbnail(Glide.with(mContext).load(R.drawable.load))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .crossFade()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(customViewHolder.im);

        // Replaced on every bind because holders are recycled. Without that, a reused row would
        // open the details of the item it showed earlier.
        customViewHolder.im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(mContext, EmythriDetailsActivity.class);
                in.putExtra("imageID",myId);
                // Name and city are read from the captured item when the image is tapped, not when
                // the row is bound.
                in.putExtra("emy_name",feedItem.getName());
                in.putExtra("city",feedItem.getCity());
                mContext.startActivity(in);
            }
        });
    }

    /**
     * Returns 0 for a null list, so onBindViewHolder never indexes it.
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

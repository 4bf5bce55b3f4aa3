/*
 * Binds a list of CouponModel entries to recycled rows that each show a store name and a logo
 * loaded through Glide; rows have no click handling. filterList can swap in another list at any
 * time, after which every row is rebound from the new list. The row layout is the same one the
 * Emythri and store adapters inflate.
 */
package com.seltaria.card.adapter.custom;

import android.content.Context;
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
import com.seltaria.card.model.CouponModel;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CustomViewHolder> {
    /**
     * Held by reference, not copied. filterList replaces it, and a null list counts as zero rows.
     */
    private List<CouponModel> feedItemList;
    private Context mContext;

    public CouponAdapter(Context context, List<CouponModel> couponList) {
        this.feedItemList = couponList;
        this.mContext = context;
    }

    /**
     * The view type argument i is not used, since every row comes from the same layout.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_emythri, null);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    /**
     * RecyclerView only binds positions below getItemCount, so i always indexes the list currently
     * held. Calling into() on a recycled ImageView makes Glide drop any load still pending for
     * that view's earlier position.
     */
    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        final CouponModel feedItem = feedItemList.get(i);
        customViewHolder.text.setText(feedItem.getSTORE_NAME());
        // The loading drawable serves as thumbnail, placeholder and error image, so the cell shows
        // it until the logo arrives and keeps it if the load fails. SOURCE caches the downloaded
        // original on disk rather than the resized result.
        Glide.with(mContext).load(feedItem.getSTORE_LOGO())
                .thumbnail(Glide.with(mContext).load(R.drawable.load))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .crossFade()
                .placeholder(R.drawable.load)
                .error(R.drawable.load)
                .into(customViewHolder.im);
    }
    /**
     * Stores the given list itself, not a copy, and redraws every row, because
     * notifyDataSetChanged gives no finer detail about what changed.
     */
    public void filterList(ArrayList<CouponModel> filterdNames) {
        this.feedItemList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * A null list reports 0, so onBindViewHolder is never asked to index it.
     */
    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

/**
 * Finds the name text and logo image by id once per inflated row, so binding does not repeat the
 * lookups.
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

/*
 * Renders ledger entries as striped, numbered rows showing date, store, amount and type. An entry
 * whose amount is an empty string has its row layout collapsed out of view. Each bind reformats
 * the date and applies a font loaded from the app's assets to all five text views. It also colours
 * the type blue for "Credit" and red otherwise, and paints a background that alternates by
 * position. Hidden entries still take up a position, so serial numbers and stripes follow list
 * positions rather than visible rows.
 */
package com.seltaria.card.adapter.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltaria.card.R;
import com.seltaria.card.model.LedgerModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.CustomViewHolder> {
    private List<LedgerModel> feedItemList;
    private Context mContext;

    public LedgerAdapter(Context context, List<LedgerModel> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    /**
     * One layout serves every entry, so the view type argument i is ignored.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_ledger, null);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        final LedgerModel feedItem = feedItemList.get(i);

        // Only an exactly empty amount hides the row. An amount of spaces or "0" is still shown.
        if(!feedItem.getAmount().equals(""))
        {
            // Set back to VISIBLE because a recycled holder may have been hidden for an
            // empty-amount entry.
            customViewHolder.lin.setVisibility(View.VISIBLE);
            String date = feedItem.getDate();
            String dates = null;
            // The incoming date must look like 2024-03-05 14:30:00, which becomes 05/Mar/2024
            // 2:30PM; any other date is shown as it came.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // On ParseException the raw string is shown. DateFormat.parse reads from the start and
            // ignores any text after the seconds. Month and AM/PM names follow the device's
            // default locale.
            try {
                Date dateObj1 = sdf1.parse(date);
                 dates = new SimpleDateFormat("dd/MMM/yyyy h:mma").format(dateObj1);
            } catch (ParseException e) {
                dates = date;
            }
            // The font is read from assets on every bind. fonts/comic.ttf must exist there, or
            // createFromAsset throws.
            Typeface myfont = Typeface.createFromAsset(mContext.getAssets(), "fonts/comic.ttf");

            customViewHolder.date.setTypeface(myfont);
            customViewHolder.store.setTypeface(myfont);
            customViewHolder.amount.setTypeface(myfont);
            customViewHolder.type.setTypeface(myfont);
            customViewHolder.sl.setTypeface(myfont);
            customViewHolder.date.setText(dates);
            customViewHolder.store.setText(feedItem.getStore());
            customViewHolder.amount.setText(feedItem.getAmount());
            customViewHolder.type.setText(feedItem.getType());
            // The match is exact and case-sensitive, so "credit" or any other type, including an
            // empty one, turns red.
            if(feedItem.getType().equals("Credit")) {

                customViewHolder.type.setTextColor(Color.parseColor("#0000ff"));
            }
            else
            {
                customViewHolder.type.setTextColor(Color.parseColor("#ff0000"));
            }
            // The serial is the list position plus one, so position 0 shows 1. Hidden entries
            // count too: if position 1 is empty, the next visible row shows 3.
            String pos = String.valueOf(i+1);
            customViewHolder.sl.setText(pos);
            // Even positions get #f5f2f2 and odd ones #f1e0e0. For example, i = 3 is odd and gets
            // #f1e0e0.
            if(i%2==0)
            {
                customViewHolder.lin.setBackgroundColor(Color.parseColor("#f5f2f2"));
            }
            else
            {
                customViewHolder.lin.setBackgroundColor(Color.parseColor("#f1e0e0"));
            }

        }else
        {
            customViewHolder.lin.setVisibility(View.GONE);

        }
        // The stripe is applied again after both branches, so a hidden row's layout also takes its
        // position's colour before the holder is reused.
        if(i%2==0)
        {
            customViewHolder.lin.setBackgroundColor(Color.parseColor("#f5f2f2"));
        }
        else
        {
            customViewHolder.lin.setBackgroundColor(Color.parseColor("#f1e0e0"));
        }


    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Finds the five text views and the row layout by id once per inflated row. Both visibility
     * and background are applied to that layout.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView store;
        protected TextView date;
        protected TextView amount ;
        protected TextView type ;
        protected TextView sl ;
        LinearLayout lin;
        public CustomViewHolder(View view) {
            super(view);
            this.sl = (TextView) view.findViewById(R.id.sl);
            this.amount = (TextView) view.findViewById(R.id.amount);
            this.store = (TextView) view.findViewById(R.id.txt_store);
            this.date = (TextView) view.findViewById(R.id.date);
            this.type = (TextView) view.findViewById(R.id.type);
            this.lin = (LinearLayout) view.findViewById(R.id.line);

        }
    }
}

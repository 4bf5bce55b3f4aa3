/*
 * Builds a store listing screen with an auto-advancing image slider on top and a two-column grid
 * of stores below, both filled from one POST response. onCreate binds the pager adapter to aList
 * and the grid adapter to storeList, then starts a Timer whose ticks advance the pager, and only
 * then calls GET_STORE. The response listener appends to those same two lists and notifies each
 * adapter, so both adapters must exist before the request is sent. onDestroy cancels the timer so
 * the slider stops with the screen.
 */
package com.seltaria.card.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seltaria.card.BaseClass;
import com.seltaria.card.R;
import com.seltaria.card.adapter.custom.StoreAdapter;
import com.seltaria.card.adapter.pager.StorePagerAdapter;
import com.seltaria.card.model.StoreModel;
import com.sembozdemir.viewpagerarrowindicator.library.ViewPagerArrowIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoresActivity extends AppCompatActivity {
    TextView header;
    //Slider ....
    ViewPager viewPager;
    StorePagerAdapter customPagerAdapter;
    Timer timer;
    Typeface typeface;
    //List ............
    private List<StoreModel> storeList = new ArrayList<>();
    /**
     * Absolute slide URLs, each built as bc.mainURLimagestore plus an offer's image name; the same
     * list object is held by customPagerAdapter and read by the Update runnable for its
     * wrap-around check.
     */
    List<String> aList = new ArrayList<>();

    private RecyclerView recyclerView;
    private StoreAdapter mAdapter;


    /**
     * Index of the next page to show; it is read and written only inside Update, which runs on the
     * main thread that also owns the ViewPager.
     */
    int currentPage = 0;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    /**
     * Gap between slides after the first one has fired.
     */
    final long PERIOD_MS = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);
        recyclerView= (RecyclerView) findViewById(R.id.recycler_view1);
        viewPager = (ViewPager) findViewById(R.id.pager);
        header= (TextView) findViewById(R.id.txt_header);
        getSupportActionBar().hide();
        typeface=Typeface.createFromAsset(getAssets(),"fonts/comic.ttf");
        header.setTypeface(typeface);

        // The pager starts with an empty aList and shows new slides only after
        // notifyDataSetChanged is called in GET_STORE.
        customPagerAdapter = new StorePagerAdapter(this, aList);
        viewPager.setAdapter(customPagerAdapter);


        ViewPagerArrowIndicator viewPagerArrowIndicator =
                (ViewPagerArrowIndicator) findViewById(R.id.viewPagerArrowIndicator);
        viewPagerArrowIndicator.setArrowIndicatorRes(R.drawable.arrowl, R.drawable.arrowr);
        viewPagerArrowIndicator.bind(viewPager);
        /*auto slider*/
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wrapping back to the first page when the counter reaches or has passed the image
                // count (ticks before the images arrive) keeps the slider cycling; with no images
                // yet, size is 0 and the page stays at 0.
                if (currentPage >= aList.size()) {
                    currentPage = 0;
                }
                // Post-increment shows the current index and then advances the counter; with 3
                // slides the pages run 0, 1, 2, then the counter reaches 3 and wraps to 0 on the
                // next tick.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        timer = new Timer(); // This will create a new Thread
        // The first slide happens after DELAY_MS (500 ms), then every PERIOD_MS (3000 ms) until
        // the timer is cancelled in onDestroy.
        timer .schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                // TimerTask.run executes on the Timer's thread, so the page change is handed to
                // the main thread through the handler.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
        // The adapter keeps the same storeList instance that GET_STORE fills later, so it must not
        // be reassigned.
        mAdapter = new StoreAdapter(StoresActivity.this,storeList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Two vertical columns, staggered so that cards of different heights pack without row
        // gaps.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Sent last, once both adapters are attached to their lists, so the response has views to
        // update whenever it arrives.
        GET_STORE();

    }
    private void GET_STORE() {
        BaseClass bc=new BaseClass();
        bc.getSharedPreferance(getApplicationContext(), "userId", "0");
        String url = bc.mainURL + "android_store.php";
        // Volley delivers both listeners on the main thread, which lets them change views and
        // adapters directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Strips newline characters (the regex \n) before the text is parsed.
                String result = response.replaceAll("\\n", "");
                try {
                    JSONObject jo = new JSONObject(result);
                    String data=jo.getString("data");
                    // The payload is nested: the text of "data" is parsed again as an object
                    // holding "offer" and "store".
                    JSONObject jo2 = new JSONObject(data);
                    String offerString=jo2.getString("offer");
                    // "offer" is either a message string or an array; for an array getString
                    // returns its JSON text, so this substring test picks the branch.
                    if(offerString.contains("no offer")){
                        Toast.makeText(StoresActivity.this,"No slider image",Toast.LENGTH_SHORT).show();
                    }else{
                        JSONArray offerArray=jo2.getJSONArray("offer");
                        for(int i=0;i<offerArray.length();i++){
                            String aa=offerArray.getString(i);
                            // Each array element is read as text and parsed again as an object
                            // with an "image" field.
                            JSONObject jo3=new JSONObject(aa);
                            String sliderimage=bc.mainURLimagestore+jo3.getString("image");
                            aList.add(sliderimage);
                            customPagerAdapter.notifyDataSetChanged();
                        }
                    }
                    // Stores are parsed in both branches; a missing "store" key or a bad entry
                    // throws into the catch, which leaves any slides and stores already added in
                    // place and shows "No offers".
                    JSONArray storeArray=jo2.getJSONArray("store");
                    for(int j=0;j<storeArray.length();j++){
                        String aa = storeArray.getString(j);
                        JSONObject jo3 = new JSONObject(aa);
                        int id=jo3.getInt("id");
                        String store_name=jo3.getString("name");
                        String store_image=bc.mainURLimage4+jo3.getString("image");
                        StoreModel store=new StoreModel(id,store_name,store_image);
                        storeList.add(store);
                        mAdapter.notifyDataSetChanged();
                    }


                }
                catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "No offers", Toast.LENGTH_SHORT).show();

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The POST carries no form fields.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // The app's one request queue is shared by every screen.
        RequestQueue requestQueue = BaseClass.getRequestQueue(StoresActivity.this);
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        // Stops further ticks, so the timer thread no longer posts page changes once the screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Public with a single View argument, the signature a layout onClick binding needs.
     */
    public  void backClick(View v){
        finish();
    }
}

/*
 * Shows an offers screen with an image slider on top and a two-column staggered grid of store
 * offers below, both filled from one POST to the emythri endpoint. onCreate binds the pager to
 * aList and the grid adapter to offerList, then starts the fetch. The reply holds a data object.
 * Its offer field is either a marker text or an array of slider images, and its store_offers array
 * is turned into EmythriModel items. Each list grows in place, and its adapter is notified after
 * every addition.
 */
package com.seltaria.card.activity;

import android.graphics.Typeface;
import android.os.Bundle;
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
import com.seltaria.card.adapter.custom.EmythriAdapter;
import com.seltaria.card.adapter.pager.EmythriPagerAdapter;
import com.seltaria.card.model.EmythriModel;
import com.sembozdemir.viewpagerarrowindicator.library.ViewPagerArrowIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmythriActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private EmythriAdapter mAdapter;
    private List<EmythriModel> offerList = new ArrayList<>();
    EmythriPagerAdapter customPagerAdapter;
    ViewPager viewPager;
    Typeface typeface;
    TextView header;
    /**
     * Slider image URLs, shared by reference with customPagerAdapter.
     */
    List<String> aList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emythri);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view1);
        viewPager = (ViewPager) findViewById(R.id.pager);
        header = (TextView) findViewById(R.id.txt_header);
        getSupportActionBar().hide();
        typeface = Typeface.createFromAsset(getAssets(),"fonts/comic.ttf");
        header.setTypeface(typeface);
        customPagerAdapter = new EmythriPagerAdapter(EmythriActivity.this, aList);
        viewPager.setAdapter(customPagerAdapter);
        ViewPagerArrowIndicator viewPagerArrowIndicator = (ViewPagerArrowIndicator) findViewById(R.id.viewPagerArrowIndicator);
        viewPagerArrowIndicator.setArrowIndicatorRes(R.drawable.arrowl, R.drawable.arrowr);
        viewPagerArrowIndicator.bind(viewPager);
        // The grid adapter wraps offerList directly, so items appended in the response handler
        // appear after notifyDataSetChanged.
        mAdapter = new EmythriAdapter(EmythriActivity.this,offerList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Two vertical columns; items of different heights are packed into columns without
        // aligning rows.
        StaggeredGridLayoutManager mLayoutManager1 = new StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Started after both adapters are attached, because the response handler notifies both of
        // them.
        GET_EMYTHRI();
    }
    private void GET_EMYTHRI() {
        BaseClass bc = new BaseClass();
        String userId = bc.getSharedPreferance(getApplicationContext(), "userId", "0");
        String url = BaseClass.mainURL+"android_emythri.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Every newline is removed before parsing.
                        String result = response.replaceAll("\\n", "");
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The data value is read as text and parsed a second time into the
                            // object holding offer and store_offers.
                            String data = jsonObject.getString("data");
                            JSONObject jo2 = new JSONObject(data);
                            String offerString = jo2.getString("offer");
                            // offer is read as a string first so that a plain marker can be told
                            // apart from an array; any value containing the text no offer skips
                            // the slider and shows a toast instead.
                            if(offerString.contains("no offer")){
                                Toast.makeText(EmythriActivity.this, "No slider image", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                // Reached only when offer lacks the marker; if it is then not an
                                // array, getJSONArray throws, the catch runs and store offers are
                                // not read.
                                JSONArray ja = jo2.getJSONArray("offer");
                                for (int i = 0; i < ja.length(); i++) {
                                    String aa = ja.getString(i);
                                    JSONObject jo3 = new JSONObject(aa);
                                    // Slider images use their own base URL, mainURLimage3, while
                                    // store images below use mainURLimage5.
                                    String sliderimage = BaseClass.mainURLimage3 + jo3.getString("image");
                                    aList.add(sliderimage);
                                    customPagerAdapter.notifyDataSetChanged();
                                }
                            }
                            // Store offers are parsed whether or not slider images were found.
                            JSONArray stArray = jo2.getJSONArray("store_offers");
                            for (int i = 0; i < stArray.length(); i++) {
                                String aa = stArray.getString(i);
                                JSONObject jo3 = new JSONObject(aa);
                     int id = jo3.getInt("id");
                    String name = jo3.getString("name");
                    String city = jo3.getString("city");
                                String image = BaseClass.mainURLimage5 + jo3.getString("image");

                                // The constructor takes id, name, image and city in that order,
                                // unlike the order in which the fields are read.
                                EmythriModel emythriModel = new EmythriModel(id,name,image,city);
                                offerList.add(emythriModel);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Any JSON error ends here, including a missing store_offers key, so
                            // it is reported as no offers; items added before the error remain
                            // shown.
                            Toast.makeText(getApplicationContext(), "No offers", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                // No form fields are sent; the POST body is empty.
                return params;
            }
        };

        RequestQueue requestQueue = BaseClass.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * A View parameter fits an onClick handler named in layout XML; it closes the screen.
     */
    public void backClick(View v){
        finish();
    }
}

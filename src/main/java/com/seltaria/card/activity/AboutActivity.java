/*
 * Shows an about screen with a description text and an image slider, both filled from one POST to
 * the server's about endpoint. onCreate binds the pager to an adapter over the shared list aList,
 * attaches arrow indicators and applies a custom font, then starts the fetch. The Volley response
 * handler parses a nested JSON reply, puts the description in the text view and appends each image
 * URL to aList. It notifies the adapter after each addition, so the pager grows as entries arrive.
 * Network errors and parse errors each end in a short toast.
 */
package com.seltaria.card.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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
import com.seltaria.card.adapter.pager.AboutPagerAdapter;
import com.sembozdemir.viewpagerarrowindicator.library.ViewPagerArrowIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity {
    AboutPagerAdapter customPagerAdapter;
    ViewPager viewPager;
    TextView header,text;
    Typeface typeface;
    /**
     * Image URLs shown by the pager; the adapter is built over this same list, so entries appended
     * later show up once notifyDataSetChanged is called.
     */
    List<String> aList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().hide();
        viewPager = (ViewPager) findViewById(R.id.pager);
        header = (TextView) findViewById(R.id.txt_header);
        text = (TextView) findViewById(R.id.txt_abttext);
        // The adapter starts with the still-empty list; pages appear only after the response fills
        // it.
        customPagerAdapter = new AboutPagerAdapter(AboutActivity.this, aList);
        viewPager.setAdapter(customPagerAdapter);
        ViewPagerArrowIndicator viewPagerArrowIndicator = (ViewPagerArrowIndicator) findViewById(R.id.viewPagerArrowIndicator);
        viewPagerArrowIndicator.setArrowIndicatorRes(R.drawable.arrowl, R.drawable.arrowr);
        viewPagerArrowIndicator.bind(viewPager);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");
        header.setTypeface(typeface);
        text.setTypeface(typeface);
        // Called last so the text view and adapter that the response handler writes to already
        // exist.
        GET_ABOUT();
    }

    private void GET_ABOUT() {
        BaseClass bc = new BaseClass();
        String userId = bc.getSharedPreferance(getApplicationContext(), "userId", "0");
        String url = BaseClass.mainURL + "android_about.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The regex \n removes every newline character from the raw reply before
                        // it is parsed.
                        String result = response.replaceAll("\\n", "");
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The about value is read as text and parsed again; getString returns
                            // a nested object as its JSON text, so this works whether about
                            // arrives as an object or as a quoted JSON string.
                            String aboutString = jsonObject.getString("about");
                            JSONObject jo2 = new JSONObject(aboutString);
                            String about = jo2.getString("description");
                            text.setText(about);
                            JSONArray ja = jo2.getJSONArray("image");
                            for (int i = 0; i < ja.length(); i++) {
                                // Each array element is handled the same way, read as text and
                                // parsed into an object carrying an image file name.
                                String aa = ja.getString(i);
                                JSONObject jo3 = new JSONObject(aa);
                                int id = jo3.getInt("id");
                                // The relative file name is appended to the image base URL, for
                                // example base plus a.jpg.
                                String sliderimage = BaseClass.mainURLimage2 + jo3.getString("image");
                                aList.add(sliderimage);
                                customPagerAdapter.notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            // A missing key or malformed JSON stops the loop here; images appended
                            // before the failure stay in the pager.
                            Toast.makeText(AboutActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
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

                // No form fields are sent, so the POST body is empty.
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
     * Takes a View, the signature Android requires for onClick handlers named in layout XML, and
     * closes the screen.
     */
    public void backClick(View v){
        finish();
    }
}

/*
 * Shows one offer's detail: its image, description, the city and name the caller passed in, and
 * the user's points. onCreate reads the extras imageID, city and emy_name, binds the views,
 * applies the asset font and calls GET_DETAILS. That method posts imageID as offer_id together
 * with the stored emythri_card value and fills the views from the reply. A progress dialog that
 * the user cannot cancel blocks the screen until the success, parse-failure or network-error path
 * dismisses it, and each of the three paths does.
 */
package com.seltaria.card.activity.detailactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seltaria.card.BaseClass;
import com.seltaria.card.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmythriDetailsActivity extends AppCompatActivity {
    TextView header,location, desc, storename, poi;
    ImageView im;
    Typeface typeface;
    /**
     * Caller-supplied extras; city and emy_name are shown as given, while imageID is only sent to
     * the server.
     */
    String imageID,emy_name,city;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emythri_details);
        getSupportActionBar().hide();
        Intent in=getIntent();
        imageID=in.getStringExtra("imageID");
        city=in.getStringExtra("city");
        emy_name=in.getStringExtra("emy_name");
        header= (TextView) findViewById(R.id.txt_header);
        location= (TextView) findViewById(R.id.location);
        im= (ImageView) findViewById(R.id.im);
        storename= (TextView) findViewById(R.id.storename);
        desc= (TextView) findViewById(R.id.desc);
        poi= (TextView) findViewById(R.id.poi);
        typeface=Typeface.createFromAsset(getAssets(),"fonts/comic.ttf");
        header.setTypeface(typeface);
        desc.setTypeface(typeface);
        poi.setTypeface(typeface);
        location.setTypeface(typeface);
        storename.setTypeface(typeface);
        GET_DETAILS();
    }
    private void GET_DETAILS() {
        final ProgressDialog dialog = new ProgressDialog(EmythriDetailsActivity.this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        BaseClass bc=new BaseClass();
        bc.getSharedPreferance(getApplicationContext(), "userId", "0");
        // Read once here and captured for getParams, which Volley calls later when it builds the
        // request body.
        final String emythri_card = bc.getSharedPreferance(getApplicationContext(), "emythri_card", "0");
        String url = bc.mainURL + "android_emythri_details.php";
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String result = response.replaceAll("\\n", "");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.getString("data");
                    // The text of "data" is parsed again and holds "details" (an object's JSON
                    // text) and "points".
                    JSONObject jo2 = new JSONObject(data);
                    String details = jo2.getString("details");
                    String myPoint = jo2.getString("points");
                    JSONObject jo3 = new JSONObject(details);
                    String image= bc.mainURLimage5 +jo3.getString("image");
                    String description=jo3.getString("descrption");
                    // The value is not used, but a missing key still throws and sends control to
                    // the catch.
                    jo3.getString("timestamp");
                    // Uses the "load" drawable as thumbnail, placeholder and error image, caches
                    // the downloaded source data on disk, and fits the result centred with a
                    // cross-fade.
                    Glide.with(getApplicationContext()).load(image).thumbnail(Glide.with(getApplicationContext()).load(R.drawable.load)).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().crossFade().placeholder(R.drawable.load).error(R.drawable.load).into(im);
                    location.setText(city);
                    storename.setText(emy_name);
                    desc.setText(description);
                    // "points" is either the literal "0" or the text of an object with its own
                    // "points" field; for example {"points":"120"} displays 120.
                    if (myPoint.equals("0")){
                        poi.setText(myPoint);
                    }
                    else{
                        JSONObject jo4=new JSONObject(myPoint);
                        String myPoint1=jo4.getString("points");
                        poi.setText(myPoint1);
                    }

                    // Reached only after every view is set; a throw earlier skips this line and
                    // the catch dismisses instead.
                    dialog.dismiss();
                } catch (JSONException e) {
                    Toast.makeText(EmythriDetailsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The server identifies the offer by the imageID extra.
                params.put("offer_id", imageID);
                params.put("emythri_card", emythri_card);
                return params;
            }
        };
        RequestQueue requestQueue1 = BaseClass.getRequestQueue(EmythriDetailsActivity.this);
        requestQueue1.add(stringRequest1);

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

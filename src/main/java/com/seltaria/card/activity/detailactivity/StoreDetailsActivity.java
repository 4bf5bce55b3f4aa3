/*
 * Shows one store's detail: its image, name, city, two address lines and the user's points, all
 * taken from the server reply. onCreate reads the imageID extra, binds the views, applies the
 * asset font and calls GET_DETAILS. That method posts imageID as store_id together with the stored
 * emythri_card value. A progress dialog that the user cannot cancel stays up until the success,
 * parse-failure or network-error path dismisses it, and each of the three paths does.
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

public class StoreDetailsActivity extends AppCompatActivity {
    TextView header,location, desc, storename, poi;
    ImageView im;
    Typeface typeface;
    /**
     * The only extra read from the intent; it is sent as store_id, and every displayed value comes
     * from the response.
     */
    String imageID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        getSupportActionBar().hide();
        Intent in=getIntent();
        imageID=in.getStringExtra("imageID");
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
        final ProgressDialog dialog = new ProgressDialog(StoreDetailsActivity.this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        BaseClass bc=new BaseClass();
        bc.getSharedPreferance(getApplicationContext(), "userId", "0");
        // Read once here and captured for getParams, which Volley calls later when it builds the
        // request body.
        final String emythri_card = bc.getSharedPreferance(getApplicationContext(), "emythri_card", "0");
        String url = bc.mainURL + "android_store_details.php";
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Newline characters are removed before the text is parsed as JSON.
                String result = response.replaceAll("\\n", "");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.getString("data");
                    // The text of "data" is parsed again as an object holding "details" and
                    // "points".
                    JSONObject jo2 = new JSONObject(data);
                    String details = jo2.getString("details");
                    String myPoint = jo2.getString("points");
                    JSONObject jo3 = new JSONObject(details);
                    String name=jo3.getString("name");
                    // The image path is relative and gets the mainURLimage4 prefix, the same base
                    // that StoreModel images use in the store list.
                    String image= bc.mainURLimage4 +jo3.getString("image");
                    String address_1=jo3.getString("address_1");
                    String address_2=jo3.getString("address_2");
                    String city=jo3.getString("city");
                    Glide.with(getApplicationContext()).load(image).thumbnail(Glide.with(getApplicationContext()).load(R.drawable.load)).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().crossFade().placeholder(R.drawable.load).error(R.drawable.load).into(im);
                    location.setText(city);
                    storename.setText(name);
                    // Joined with a bare comma, so "12 Main St" and "Floor 2" display as "12 Main
                    // St,Floor 2".
                    desc.setText(address_1+","+address_2);
                    // "points" is either the literal "0" or an object's JSON text whose own
                    // "points" field is displayed; for example {"points":"45"} shows 45.
                    if (myPoint.equals("0")){
                        poi.setText(myPoint);
                    }
                    else{
                        JSONObject jo4=new JSONObject(myPoint);
                        String myPoint1=jo4.getString("points");
                        poi.setText(myPoint1);
                    }

                    // Reached only after every view is set; any missing key above throws, and the
                    // catch shows a toast and dismisses the dialog.
                    dialog.dismiss();
                } catch (JSONException e) {
                    Toast.makeText(StoreDetailsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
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
                // The store is identified to the server by the imageID extra.
                params.put("store_id", imageID);
                params.put("emythri_card", emythri_card);
                return params;
            }
        };
        RequestQueue requestQueue1 = BaseClass.getRequestQueue(StoreDetailsActivity.this);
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

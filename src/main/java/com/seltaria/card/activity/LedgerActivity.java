/*
 * Lists the signed-in user's point transactions in a vertical list. onCreate queues a POST that
 * carries the stored user id, then builds the adapter over ledgerList. Volley delivers the
 * response later on the main thread, after onCreate has returned, so the adapter exists by the
 * time entries are added. A reply containing no data closes the screen with a toast. Otherwise
 * each entry of the ledger array becomes a LedgerModel appended to the list, and the adapter is
 * notified after each one.
 */
package com.seltaria.card.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.seltaria.card.adapter.custom.LedgerAdapter;
import com.seltaria.card.model.LedgerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LedgerActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    private LedgerAdapter mAdapter;
    /**
     * Header views looked up in onCreate; nothing else in this class writes to them.
     */
    TextView sl,date,store,amount,type;
    TextView header;
    Typeface typeface;
    private List<LedgerModel> ledgerList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger);
        getSupportActionBar().hide();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        sl = (TextView) findViewById(R.id.sl);
        date = (TextView) findViewById(R.id.date);
        store = (TextView) findViewById(R.id.store);
        amount = (TextView) findViewById(R.id.amt);
        type = (TextView) findViewById(R.id.type);
        header = (TextView) findViewById(R.id.txt_header);
        // The request is queued before mAdapter is assigned. This works because the listener runs
        // on the main thread and so cannot run until onCreate has finished.
        GET_LEDGER();
        mAdapter = new LedgerAdapter(this, ledgerList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);
        typeface = Typeface.createFromAsset(getAssets(),"fonts/comic.ttf");
        header.setTypeface(typeface);
    }

    private void GET_LEDGER() {
        BaseClass bc = new BaseClass();
        // Read once and captured by getParams; it is "0" when no user id has been stored.
        final String userId = bc.getSharedPreferance(getApplicationContext(), "userId", "0");
        String url1 = BaseClass.mainURL+"android_ledger.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String result = response.replaceAll("\\n", "");
                        // result1 is derived from the raw response, not from result, so carriage
                        // returns are removed but newlines stay in the text that is checked and
                        // parsed.
                        String result1 = response.replaceAll("\\r", "");
                        // This is a substring test, so any reply containing no data anywhere
                        // closes the screen.
                        if(result1.contains("no data")) {
                            Toast.makeText(LedgerActivity.this, "No data to display", Toast.LENGTH_SHORT).show();
                            // The toast is shown first and then the screen closes, so the user
                            // sees why it went away.
                            finish();
                        }else {
                            try {
                                JSONObject jsonObject = new JSONObject(result1);
                                JSONArray ja = jsonObject.getJSONArray("ledger");
                                for (int i = 0; i < ja.length(); i++) {
                                    // Each element is read as text and parsed again into an entry
                                    // object.
                                    String aa = ja.getString(i);
                                    JSONObject jo = new JSONObject(aa);
                                    int id = jo.getInt("id");
                                    String store_name = jo.getString("name");
                                    // Inside the loop this local String hides the TextView field
                                    // of the same name.
                                    String type = jo.getString("type");
                                    String points = jo.getString("points");
                                    String timestamp = jo.getString("timestamp");

                                    // The constructor takes id, store name, timestamp, points and
                                    // type; timestamp comes before points, unlike the order in
                                    // which they are read.
                                    LedgerModel ledgerModel = new LedgerModel(id, store_name, timestamp, points, type);
                                    ledgerList.add(ledgerModel);
                                    mAdapter.notifyDataSetChanged();

                                }
                            } catch (JSONException e) {
                                // A parse error keeps the screen open with any entries added
                                // before the failure.
                                Toast.makeText(LedgerActivity.this, "Something Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Server error", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the stored user id, or "0" if none was saved.
                params.put("user_id", userId);

                return params;
            }
        };

        RequestQueue requestQueue = BaseClass.getRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    public void backClick(View v){
         finish();
     }

       @Override
    public void onBackPressed() {
        // finish runs before the super call; both end the activity.
        finish();
        super.onBackPressed();
    }
}

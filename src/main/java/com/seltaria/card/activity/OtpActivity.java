/*
 * Checks the one-time code and then finishes either sign-in or registration. The expected code and
 * the sign-up details arrive as intent extras, and the code field fills itself when an SMS with a
 * four-digit code arrives. Verify compares the typed text with the expected code. A match after
 * sign-in opens the home screen. Any other match posts mobile, name and place to the register
 * script through the shared request queue, and when the reply comes back it returns to sign-in.
 */
package com.seltaria.card.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seltaria.card.BaseClass;
import com.seltaria.card.R;
import com.seltaria.card.sms.SmsListener;
import com.seltaria.card.sms.SmsReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks the code sent by SMS: after sign-in it opens the home screen, after registration it
 * registers the number with the backend and goes back to sign-in.
 */
public class OtpActivity extends AppCompatActivity {
    EditText otp;
    TextView header;
    Typeface typeface;
    /**
     * All five values are read once from the intent extras. from_login holds "from_login" after
     * sign-in; any other value is taken as registration, and RegisterActivity passes
     * "from_register".
     */
    String code, phonenumber, from_login, name, place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        getSupportActionBar().hide();
        Intent in = getIntent();
        code = in.getStringExtra("code");
        phonenumber = in.getStringExtra("phonenumber");
        from_login = in.getStringExtra("from_login");
        name = in.getStringExtra("name");
        place = in.getStringExtra("place");
        otp = (EditText) findViewById(R.id.otp);
        header = (TextView) findViewById(R.id.txt_header);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");
        header.setTypeface(typeface);
        // The listener is handed to SmsReceiver. The pattern takes the first four digits after
        // "otp ", so a message ending "otp 0427 Thank you" puts 0427 into the field. A message
        // without that text leaves the field as it is.
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                // The code comes as "your Redeem Card otp 1234 Thank you".
                Matcher matcher = Pattern.compile("otp (\\d{4})").matcher(messageText);
                if (matcher.find()) {
                    otp.setText(matcher.group(1));
                }
            }
        });
    }

    public void verifyClick(View v) {
        String typed = otp.getText().toString();
        // The checks run in order: empty text, then a mismatch, then where the user came from.
        // Codes are compared as strings, so a leading zero counts: "427" does not match "0427".
        if (typed.equals("")) {
            Toast.makeText(this, "Enter the code", Toast.LENGTH_SHORT).show();
        } else if (!typed.equals(code)) {
            Toast.makeText(this, "Wrong code", Toast.LENGTH_SHORT).show();
        } else if (from_login.equals("from_login")) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            // finish removes the code screen, so Back from the home screen does not come back to
            // it.
            finish();
        } else {
            REGISTER();
        }
    }

    /**
     * Any reply body counts as success. Only a network failure or an HTTP error shows the toast,
     * and then the user stays on this screen and can tap Verify again.
     */
    private void REGISTER() {
        String url = BaseClass.mainURL + "android_register.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(OtpActivity.this, "Registered. Please sign in", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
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
                params.put("mobile", phonenumber);
                params.put("name", name);
                params.put("place", place);
                return params;
            }
        };

        // The app's single queue from BaseClass is used, so this request starts no further
        // dispatcher threads.
        RequestQueue requestQueue = BaseClass.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}

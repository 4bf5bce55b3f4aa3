/*
 * Collects name, place and mobile number, makes a four-digit code and asks the SMS gateway, with a
 * GET request, to text it to the number. OtpActivity opens only after the gateway replies, with
 * the code and details as extras, marked as a registration, and this screen then closes. On an
 * error the form keeps its text, so the user can try again.
 */
package com.seltaria.card.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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

import java.security.SecureRandom;
import java.util.Random;

/**
 * Takes name, place and mobile number, sends a code to the number by SMS and opens OtpActivity,
 * which registers the number once the code is right.
 */
public class RegisterActivity extends AppCompatActivity {
    EditText name, place, phone;
    TextView header;
    Typeface typeface;
    /**
     * Holds the code most recently made; each tap on Register replaces it with a new one.
     */
    String myotp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getSupportActionBar().hide();
        name = (EditText) findViewById(R.id.name);
        place = (EditText) findViewById(R.id.place);
        phone = (EditText) findViewById(R.id.phone);
        header = (TextView) findViewById(R.id.txt_header);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");
        header.setTypeface(typeface);
    }

    public void registerClick(View v) {
        String username = name.getText().toString();
        String userplace = place.getText().toString();
        String phonenumber = phone.getText().toString();
        // Any empty field stops the request. Text is not trimmed, so a single space counts as
        // filled.
        if (username.equals("") || userplace.equals("") || phonenumber.equals("")) {
            Toast.makeText(this, "Fill in all the fields", Toast.LENGTH_SHORT).show();
        } else {
            // Four-digit one-time code sent to the user by SMS
            Random rand = new SecureRandom();
            // nextInt(10000) gives a number from 0 to 9999, and %04d pads it to four digits, so 42
            // becomes "0042". That always fits the four-digit pattern that OtpActivity reads from
            // the SMS.
            myotp = String.format("%04d", rand.nextInt(10000));
            OTPsend(myotp, phonenumber, username, userplace);
        }
    }

    private void OTPsend(final String otpcode, final String phonenumber, final String username, final String userplace) {
        // Only the phone number is encoded here. The code is digits only, and the rest of the
        // message text is already encoded, so the code arrives with spaces on both sides.
        String url1 = "http://sms.example/pushsms.php?username=YOUR_SMS_USERNAME&api_password=YOUR_SMS_API_PASSWORD&sender=EMYTRI&to=" + Uri.encode(phonenumber) + "&message=your%20Redeem%20Card%20otp%20" + otpcode + "%20Thank%20you&priority=11";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // These extras are exactly what OtpActivity reads. "from_register" sends
                        // it down the registration path instead of to the home screen.
                        Intent i = new Intent(getApplicationContext(), OtpActivity.class);
                        i.putExtra("code", otpcode);
                        i.putExtra("phonenumber", phonenumber);
                        i.putExtra("from_login", "from_register");
                        i.putExtra("name", username);
                        i.putExtra("place", userplace);
                        startActivity(i);
                        // overridePendingTransition has to come after startActivity for the slide
                        // animation to apply to this change of screen.
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                    }
                });

        RequestQueue requestQueue = BaseClass.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}

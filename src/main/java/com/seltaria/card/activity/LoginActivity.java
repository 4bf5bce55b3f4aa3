/*
 * Signs a user in by phone number and a one-time code. loginClick checks connectivity and that a
 * number was entered, then CHECH_PHONE_NUMBER posts the number to the login endpoint behind a
 * non-cancelable progress dialog. A reply whose error is neither -1 nor 1 counts as success. The
 * user's details and three server OTP fields are then saved to shared preferences, a random
 * four-digit code is made, and OTPsend texts it through a GET request. When that request succeeds,
 * OtpActivity starts with the code and number and this screen closes.
 */
package com.seltaria.card.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seltaria.card.BaseClass;
import com.seltaria.card.R;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    EditText phone;
    ProgressDialog progressDialog;
    LinearLayout mainlay;
    /**
     * Set by loginClick each time the button is pressed.
     */
    String phonenumber;
    /**
     * Code for the current attempt; it is sent by SMS and also handed to OtpActivity so the entry
     * can be compared.
     */
    String myotp;
    TextView header;
    Typeface typeface;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    String url1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        phone = (EditText) findViewById(R.id.phone);
        header = (TextView) findViewById(R.id.txt_header);
        getSupportActionBar().hide();
        mainlay = (LinearLayout) findViewById(R.id.mainlay);
        typeface = Typeface.createFromAsset(getAssets(),"fonts/comic.ttf");
        header.setTypeface(typeface);

    }

    public void loginClick(View v) {
        phonenumber = phone.getText().toString();

        // Connectivity is checked first, so with no network the dialog appears even when the field
        // is empty.
        if (isNetworkAvailable()) {
            // Only the exact empty string is rejected; a number made only of spaces is sent as is.
            if (phonenumber.equals(""))
                Toast.makeText(this, "Enter your mobile number", Toast.LENGTH_SHORT).show();
            else
                CHECH_PHONE_NUMBER(phonenumber, v);
        } else {
            dialogBox();
        }
    }


    private void CHECH_PHONE_NUMBER(final String phonenumber, final View v) {

        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", "0");

        // Cannot be cancelled, so the screen stays blocked until one of the two listeners
        // dismisses it.
        progressDialog = ProgressDialog.show(this, "", " Loading .....");
        progressDialog.setCancelable(false);
        url1 = BaseClass.mainURL+"android_login.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        String result = response.replaceAll("\\n", "");
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // All five keys are read before error is tested, so a reply missing
                            // any of them, even a refusal, ends in the catch toast.
                            String error = jsonObject.getString("error");
                            String details = jsonObject.getString("details");
                            String user_otp = jsonObject.getString("user_otp");
                            String password_otp = jsonObject.getString("password_otp");
                            String centerid_otp = jsonObject.getString("centerid_otp");

                            // Error -1 means a blocked number and 1 means not registered; any
                            // other value is handled as success.
                            if (error.equals("-1")) {
                                Snackbar snackbar = Snackbar
                                        .make(mainlay, "Number blocked.Please visit nearest E-Mythri center", Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                            else if (error.equals("1")) {
                                Snackbar snackbar = Snackbar
                                        .make(mainlay, "Not registerd.Please visit nearest E-Mythri center", Snackbar.LENGTH_LONG);
                                snackbar.show();
                            } else {
                                // The login button is disabled before the SMS is sent to stop a
                                // second attempt; only the OTPsend error listener enables it
                                // again.
                                v.setEnabled(false);
                                // details is nested JSON text and is parsed separately.
                                JSONObject jsonObject1 = new JSONObject(details);
                                String id = jsonObject1.getString("id");
                                String emythri_card = jsonObject1.getString("emythri_card");
                                String username = jsonObject1.getString("name");
                                String place = jsonObject1.getString("place");
                                // Four-digit one-time code sent to the user by SMS
                                Random rand = new SecureRandom();
                                // nextInt(10000) yields 0 to 9999 and %04d pads it with zeros, so
                                // 42 becomes 0042.
                                myotp = String.format("%04d", rand.nextInt(10000));

                                BaseClass baseClass = new BaseClass();
                                // getString turns a JSON null into the text null, so that case is
                                // stored as an empty string.
                                if(emythri_card.equals("null")){
                                    baseClass.setSharedPreferance(getApplicationContext(),"emythri_card","");
                                }else {
                                    baseClass.setSharedPreferance(getApplicationContext(), "emythri_card", emythri_card);
                                }
                                // LedgerActivity reads this userId key to identify the user in its
                                // request.
                                baseClass.setSharedPreferance(getApplicationContext(), "userId", id);
                                baseClass.setSharedPreferance(getApplicationContext(), "user_otp", user_otp);
                                baseClass.setSharedPreferance(getApplicationContext(), "password_otp", password_otp);
                                baseClass.setSharedPreferance(getApplicationContext(), "centerid_otp", centerid_otp);

                                // Runs only after all preferences are written, so OtpActivity
                                // starts with them in place.
                                OTPsend(myotp, phonenumber, user_otp, password_otp, centerid_otp, v);

                            }
                        } catch (JSONException e) {
                            Toast.makeText(LoginActivity.this, "Sommething went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog must be dismissed on failure too, or the non-cancelable
                        // dialog would stay on screen.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The mobile number is the only field; it comes from the method parameter captured
                // by this anonymous class.
                params.put("mobile", phonenumber);

                return params;
            }
        };

        RequestQueue requestQueue = BaseClass.getRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Returns false when there is no active network or when it is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void dialogBox() {
        // cancelable(false) means back and outside taps do not close this dialog.
        new MaterialDialog.Builder(this)
                .title("No Network")
                .cancelable(false)
                .customView(R.layout.dialognetwork, true)
                .show();
    }

    /**
     * A View parameter fits an onClick handler named in layout XML; it closes the screen.
     */
    public void exit(View v) {
        finish();
    }

    private void OTPsend(final String otpcode, final String phonenumber, final String userotp, final String passotp, final String centerid, final View v) {

        // The phone number is URL-encoded with Uri.encode; the code holds only digits, so it is
        // inserted unencoded, and the message text is already encoded with %20 for spaces.
        String url1 = "http://sms.example/pushsms.php?username=YOUR_SMS_USERNAME&api_password=YOUR_SMS_API_PASSWORD&sender=EMYTRI&to=" + Uri.encode(phonenumber) + "&message=your%20Redeem%20Card%20otp%20" + otpcode + "%20Thank%20you&priority=11";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Any successful HTTP reply counts as sent; the response body is not
                        // inspected.
                        Intent i = new Intent(getApplicationContext(), OtpActivity.class);
                        i.putExtra("code", otpcode);
                        i.putExtra("phonenumber", phonenumber);
                        // These extras mark the login path, and name and place are passed as "0".
                        i.putExtra("from_login", "from_login");
                        i.putExtra("name", "0");
                        i.putExtra("place", "0");
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        // Finishing here removes the login screen, so back from OtpActivity does
                        // not return to it.
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Enables the login button again so the user can retry after a failed
                        // send.
                        v.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                // All parameters travel in the URL query string, so none are added here.
                return params;
            }
        };

        RequestQueue requestQueue = BaseClass.getRequestQueue(this);
        requestQueue.add(stringRequest);


    }

    public void RegisterClick(View view) {
        // Opens registration without finishing this screen, so back returns to login.
        startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
    }
}

/*
 * The home screen shown after sign-in. It sets the header font from a bundled asset, and each of
 * its four tap handlers starts one screen: stores, offers, ledger or about.
 */
package com.seltaria.card.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.seltaria.card.R;

/**
 * The home screen after sign-in: one button for each of stores, offers, ledger and about.
 */
public class HomeActivity extends AppCompatActivity {
    TextView header;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().hide();
        header = (TextView) findViewById(R.id.txt_header);
        // createFromAsset reads the font file each time the screen is created, and it throws if
        // the asset is missing, so the screen would not open.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");
        header.setTypeface(typeface);
    }

    /**
     * Each handler starts its screen with the application context and no extras. This screen is
     * not finished, so Back returns to it.
     */
    public void storesClick(View v) {
        startActivity(new Intent(getApplicationContext(), StoresActivity.class));
    }

    public void offersClick(View v) {
        startActivity(new Intent(getApplicationContext(), EmythriActivity.class));
    }

    public void ledgerClick(View v) {
        startActivity(new Intent(getApplicationContext(), LedgerActivity.class));
    }

    public void aboutClick(View v) {
        startActivity(new Intent(getApplicationContext(), AboutActivity.class));
    }
}

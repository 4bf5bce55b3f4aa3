package com.seltaria.card;

import android.widget.TextView;

import com.seltaria.card.activity.LoginActivity;

import backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Starts the app as its host would: the backend stand-in on this machine, then the launcher,
 * LoginActivity, in Robolectric, and prints what its screen shows. Not one of the tests; run it with
 * mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws IOException {
        // Started first so the screen's requests find a server at mainURL.
        BackendStub backend = AppTestSupport.startBackend();
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
            for (TextView view : AppTestSupport.textViews(activity.getWindow().getDecorView())) {
                // Empty fields print their hint in brackets instead of their text.
                CharSequence text = view.getText().length() > 0 ? view.getText() : "(" + view.getHint() + ")";
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            }
        } finally {
            // Stopped in finally so the port is free next time, even when the screen fails to
            // start.
            backend.stop();
        }
    }
}

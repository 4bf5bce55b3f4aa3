package com.seltaria.card;

import static com.seltaria.card.AppTestSupport.startBackend;
import static com.seltaria.card.AppTestSupport.texts;
import static com.seltaria.card.AppTestSupport.waitFor;
import static com.seltaria.card.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.seltaria.card.activity.HomeActivity;
import com.seltaria.card.activity.LoginActivity;
import com.seltaria.card.activity.OtpActivity;
import com.seltaria.card.activity.RegisterActivity;

import backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Sign-in, the SMS code and registration. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static LoginActivity login(String number) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText(number);
        withText(activity.findViewById(R.id.mainlay), "Login").performClick();
        return activity;
    }

    /** Signs in and returns the intent that opens OtpActivity. */
    private static Intent otpIntent(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static OtpActivity verify(Intent intent, String code) {
        OtpActivity activity = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.otp)).setText(code);
        withText(activity.getWindow().getDecorView(), "Verify").performClick();
        return activity;
    }

    private static String preference(String key) {
        return new BaseClass().getSharedPreferance(RuntimeEnvironment.getApplication(), key, null);
    }

    @Test
    public void emptyNumberShowsToast() {
        login("");
        assertEquals("Enter your mobile number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkShowsDialogWhoseButtonCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity activity = login("9876543210");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No Network", shadowOf(dialog).getTitle());
        withText(dialog.getWindow().getDecorView(), "Exit").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInSavesPrefsAndSendsTheCodeThatOtpChecks() throws Exception {
        BackendStub backend = startBackend();
        try {
            Intent intent = otpIntent(login("9876543210"));
            assertEquals("1", preference("userId"));
            assertEquals("EMY1001", preference("emythri_card"));
            assertEquals("smsuser", preference("user_otp"));
            String code = intent.getStringExtra("code");
            assertEquals("your Redeem Card otp " + code + " Thank you", backend.lastMessage("9876543210"));

            OtpActivity otp = verify(intent, code);
            assertEquals(HomeActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
            assertTrue(otp.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void blockedAndUnknownNumbersShowSnackbars() throws Exception {
        BackendStub backend = startBackend();
        try {
            LoginActivity blocked = login("9812345678");
            waitFor(() -> texts(blocked.getWindow().getDecorView()).contains("Number blocked.Please visit nearest E-Mythri center"));
            LoginActivity unknown = login("9000000000");
            waitFor(() -> texts(unknown.getWindow().getDecorView()).contains("Not registerd.Please visit nearest E-Mythri center"));
            assertNull(shadowOf(unknown).getNextStartedActivity());
            assertNull(backend.lastMessage("9000000000"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void unreachableServerShowsServerError() {
        login("9876543210");
        waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongOrEmptyCodeStays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class)
                .putExtra("code", "1234").putExtra("from_login", "from_login");
        OtpActivity wrong = verify(intent, "4321");
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        OtpActivity empty = verify(intent, "");
        assertEquals("Enter the code", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing() || empty.isFinishing());
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void incomingSmsFillsTheCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class)
                .putExtra("code", "4711").putExtra("from_login", "from_login");
        OtpActivity activity = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu("your Redeem Card otp 4711 Thank you")})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        waitFor(() -> ((EditText) activity.findViewById(R.id.otp)).getText().toString().equals("4711"));
    }

    /** A GSM SMS-DELIVER PDU from 9876543210 whose body is text in UCS-2. */
    private static byte[] deliverPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x0a, (byte) 0x81, (byte) 0x89, 0x67, 0x45, 0x23, 0x01,
                0x00, 0x08, 0x62, 0x21, 0x21, 0x21, 0x00, 0x00, 0x00, (byte) body.length});
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    @Test
    public void registerWithAnEmptyFieldShowsMessage() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("Mira");
        ((EditText) activity.findViewById(R.id.phone)).setText("9123456780");
        withText(activity.getWindow().getDecorView(), "Register").performClick();
        assertEquals("Fill in all the fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerThenSignInWithTheNewNumber() throws Exception {
        BackendStub backend = startBackend();
        try {
            LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
            withText(start.findViewById(R.id.mainlay), "Register").performClick();
            Intent registerIntent = shadowOf(start).getNextStartedActivity();
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
            ((EditText) register.findViewById(R.id.name)).setText("Mira Das");
            ((EditText) register.findViewById(R.id.place)).setText("Kannur");
            ((EditText) register.findViewById(R.id.phone)).setText("9123456780");
            withText(register.getWindow().getDecorView(), "Register").performClick();

            Intent intent = otpIntent(register);
            assertEquals("from_register", intent.getStringExtra("from_login"));
            String code = intent.getStringExtra("code");
            assertEquals("your Redeem Card otp " + code + " Thank you", backend.lastMessage("9123456780"));
            OtpActivity otp = verify(intent, code);
            waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());

            otpIntent(login("9123456780"));
            assertEquals("", preference("emythri_card"));
        } finally {
            backend.stop();
        }
    }
}

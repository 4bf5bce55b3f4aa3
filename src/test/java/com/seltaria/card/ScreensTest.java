/*
 * Opens each screen against the local backend, runs the main looper until replies land, then
 * checks texts, slider page counts, tapped intents, toasts and thread counts. Sign-in is simulated
 * by writing userId and emythri_card to the app's preferences before a screen opens. Tests that
 * need the server start it themselves, and stopBackend stops it after each test; tests without
 * network leave it null.
 */
package com.seltaria.card;

import static com.seltaria.card.AppTestSupport.startBackend;
import static com.seltaria.card.AppTestSupport.startBackendWithout;
import static com.seltaria.card.AppTestSupport.texts;
import static com.seltaria.card.AppTestSupport.waitFor;
import static com.seltaria.card.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.seltaria.card.activity.AboutActivity;
import com.seltaria.card.activity.EmythriActivity;
import com.seltaria.card.activity.HomeActivity;
import com.seltaria.card.activity.LedgerActivity;
import com.seltaria.card.activity.StoresActivity;
import com.seltaria.card.activity.detailactivity.EmythriDetailsActivity;
import com.seltaria.card.activity.detailactivity.StoreDetailsActivity;
import com.sembozdemir.viewpagerarrowindicator.library.ViewPagerArrowIndicator;

import backend.BackendStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.function.Predicate;

/**
 * The home, stores, offers, ledger and about screens, their details and the back button, each
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Stopped after every test, so the next test can start its server on the same fixed port.
     */
    private BackendStub backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Extras come as name and value pairs, each put as a String. An odd count throws when the
     * missing value is read.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Writes the user id and card number under the preference keys that the detail and ledger
     * screens read.
     */
    private static void signedIn(String userId, String card) {
        BaseClass baseClass = new BaseClass();
        baseClass.setSharedPreferance(RuntimeEnvironment.getApplication(), "userId", userId);
        baseClass.setSharedPreferance(RuntimeEnvironment.getApplication(), "emythri_card", card);
    }

    private static void waitForText(Activity activity, String text) {
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /**
     * The name's parent is the tile, and its image view R.id.im takes the tap. The intent it
     * starts is returned for checking.
     */
    private static Intent tapTile(Activity activity, String name) {
        ((View) withText(activity.getWindow().getDecorView(), name).getParent()).findViewById(R.id.im).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Counts the live threads of one kind. It is used to check that slider timers stop and that no
     * more dispatcher threads start.
     */
    private static long liveThreads(Predicate<Thread> kind) {
        return Thread.getAllStackTraces().keySet().stream().filter(kind).count();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        HomeActivity home = open(HomeActivity.class);
        // Each label is paired with the screen its tap must start. getNextStartedActivity takes
        // one intent per call, so each tap is checked straight after it.
        String[][] buttons = {{"Stores", StoresActivity.class.getName()}, {"Offers", EmythriActivity.class.getName()},
                {"Ledger", LedgerActivity.class.getName()}, {"About", AboutActivity.class.getName()}};
        for (String[] button : buttons) {
            withText(home.getWindow().getDecorView(), button[0]).performClick();
            assertEquals(button[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void storesShowSliderAndTilesAndOpenDetails() throws IOException {
        backend = startBackend();
        // java.util.Timer names its threads "Timer-" by default. They are counted before the
        // screen opens, so timers left from other tests do not upset the check.
        Predicate<Thread> timer = thread -> thread.getName().startsWith("Timer-");
        long timers = liveThreads(timer);
        ActivityController<StoresActivity> screen = Robolectric.buildActivity(StoresActivity.class).setup();
        StoresActivity stores = screen.get();
        waitForText(stores, "Book Nook");
        assertTrue(texts(stores.getWindow().getDecorView()).containsAll(Arrays.asList("Green Basket", "City Pharmacy")));
        ViewPager pager = (ViewPager) stores.findViewById(R.id.pager);
        // The full data has two store slider images.
        assertEquals(2, pager.getAdapter().getCount());
        // The slider advances by itself: page 0 after half a second, page 1 three seconds later.
        waitFor(() -> pager.getCurrentItem() == 1);
        ViewPagerArrowIndicator arrows = (ViewPagerArrowIndicator) stores.findViewById(R.id.viewPagerArrowIndicator);
        // Child 1 is the back arrow and child 2 the forward arrow; they move the slider from page
        // 1 to page 0 and back again.
        arrows.getChildAt(1).performClick();
        assertEquals(0, pager.getCurrentItem());
        arrows.getChildAt(2).performClick();
        assertEquals(1, pager.getCurrentItem());

        Intent details = tapTile(stores, "Book Nook");
        assertEquals(StoreDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Book Nook's id in the data is 3, and it is sent as a string extra.
        assertEquals("3", details.getStringExtra("imageID"));
        // Closing the screen stops its slider's timer thread.
        screen.destroy();
        // The check waits rather than asserting at once, because the timer thread may end after
        // destroy returns.
        waitFor(() -> liveThreads(timer) == timers);
    }

    @Test
    public void storeDetailsShowTheCardsPointsOrZero() throws IOException {
        backend = startBackend();
        signedIn("1", "EMY1001");
        StoreDetailsActivity visited = open(StoreDetailsActivity.class, "imageID", "1");
        // User 1 with card EMY1001 holds 100 points at store 1.
        waitFor(() -> text(visited, R.id.poi).equals("100"));
        // Dispatcher threads are counted only after the first screen's request has run, so the
        // shared queue already exists.
        Predicate<Thread> dispatcher = thread -> thread instanceof NetworkDispatcher;
        long dispatchers = liveThreads(dispatcher);
        assertEquals("Green Basket", text(visited, R.id.storename));
        assertEquals("12 MG Road,Near Town Hall", text(visited, R.id.desc));
        assertEquals("Kochi", text(visited, R.id.location));
        StoreDetailsActivity unvisited = open(StoreDetailsActivity.class, "imageID", "3");
        waitFor(() -> text(unvisited, R.id.storename).equals("Book Nook"));
        // Store 3 has no points for this card, and the screen shows 0 rather than leaving the
        // field blank.
        assertEquals("0", text(unvisited, R.id.poi));
        // Screens share one request queue, so opening another starts no more dispatcher threads.
        assertEquals(dispatchers, liveThreads(dispatcher));
    }

    @Test
    public void offersShowSliderAndTilesAndOpenDetails() throws IOException {
        backend = startBackend();
        EmythriActivity offers = open(EmythriActivity.class);
        waitForText(offers, "Two Books Deal");
        // The offers slider has one image in the full data, while the stores slider has two.
        assertEquals(1, ((ViewPager) offers.findViewById(R.id.pager)).getAdapter().getCount());
        Intent details = tapTile(offers, "Fresh Fruit Week");
        assertEquals(EmythriDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tile sends its id, name and city as string extras; here that is id 1 in Kochi.
        assertEquals("1", details.getStringExtra("imageID"));
        assertEquals("Fresh Fruit Week", details.getStringExtra("emy_name"));
        assertEquals("Kochi", details.getStringExtra("city"));
    }

    @Test
    public void noSliderImagesShowNoOfferToastAndStillTheTiles() throws IOException {
        // With every slider row dropped, both slider requests get no images. Each screen must show
        // the "No slider image" toast and still show its tiles.
        backend = startBackendWithout("slider");
        StoresActivity stores = open(StoresActivity.class);
        waitForText(stores, "Book Nook");
        // ShadowToast reports only the latest toast, so each screen's toast is checked as soon as
        // its tiles appear.
        assertEquals("No slider image", ShadowToast.getTextOfLatestToast());
        EmythriActivity offers = open(EmythriActivity.class);
        waitForText(offers, "Two Books Deal");
        assertEquals("No slider image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerDetailsShowTheOfferAndPoints() throws IOException {
        backend = startBackend();
        signedIn("1", "EMY1001");
        EmythriDetailsActivity details = open(EmythriDetailsActivity.class,
                "imageID", "1", "emy_name", "Fresh Fruit Week", "city", "Kochi");
        // The points depend on the signed-in user and card, and the description comes from the
        // server. Name and city match the extras passed in.
        waitFor(() -> text(details, R.id.poi).equals("100"));
        assertEquals("Ten percent off all fruit, points as usual.", text(details, R.id.desc));
        assertEquals("Fresh Fruit Week", text(details, R.id.storename));
        assertEquals("Kochi", text(details, R.id.location));
    }

    @Test
    public void ledgerShowsTheUsersEntries() throws IOException {
        backend = startBackend();
        signedIn("1", "EMY1001");
        LedgerActivity ledger = open(LedgerActivity.class);
        waitForText(ledger, "City Pharmacy");
        // The first column numbers the entries 1 to 3, and dates show in 12-hour form, so an entry
        // at 18:40 appears as 6:40PM.
        assertTrue(texts(ledger.getWindow().getDecorView()).containsAll(Arrays.asList(
                "1", "02/Nov/2026 10:15AM", "Green Basket", "120", "Credit",
                "2", "10/Nov/2026 6:40PM", "20", "Debit", "3", "15/Nov/2026 2:30PM", "45")));
    }

    @Test
    public void ledgerWithNoDataShowsToastAndCloses() throws IOException {
        backend = startBackend();
        // User 9 has no ledger rows, so the screen shows a toast and finishes itself instead of
        // showing an empty list.
        signedIn("9", "");
        LedgerActivity ledger = open(LedgerActivity.class);
        // isFinishing turns true once finish has been called, which is what the wait watches for.
        waitFor(ledger::isFinishing);
        assertEquals("No data to display", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsDescriptionAndImages() throws IOException {
        backend = startBackend();
        AboutActivity about = open(AboutActivity.class);
        // Only the start of the about text is checked.
        waitFor(() -> text(about, R.id.txt_abttext).startsWith("Redeem Card collects points"));
        assertEquals(2, ((ViewPager) about.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void imageAddressesServeTheImagesTheDataNames() throws IOException {
        backend = startBackend();
        // Each base address is joined with a file name from the data. The backend must answer all
        // five with status 200 and image/png.
        for (String image : Arrays.asList(BaseClass.mainURLimage2 + "about1.png", BaseClass.mainURLimage3 + "offer_slide1.png",
                BaseClass.mainURLimage4 + "book_nook.png", BaseClass.mainURLimage5 + "fruit_week.png",
                BaseClass.mainURLimagestore + "store_slide1.png")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(image).openConnection();
            // The image address is the assertion message, so a failure names the missing file.
            assertEquals(image, 200, connection.getResponseCode());
            assertEquals("image/png", connection.getContentType());
        }
    }

    @Test
    public void backButtonAndSystemBackCloseEachScreen() {
        for (Class<? extends Activity> screen : Arrays.asList(StoresActivity.class, EmythriActivity.class,
                LedgerActivity.class, AboutActivity.class, StoreDetailsActivity.class, EmythriDetailsActivity.class)) {
            // imageID is passed to all six screens because the detail screens read it. No backend
            // is started, so only closing the screens is checked.
            Activity viaButton = open(screen, "imageID", "1");
            // Each screen shows a view with the text "Back", and tapping it must finish the
            // screen.
            withText(viaButton.getWindow().getDecorView(), "Back").performClick();
            Activity viaSystem = open(screen, "imageID", "1");
            viaSystem.onBackPressed();
            // Both ways must leave the screen finishing, and the class name labels whichever
            // screen fails.
            assertTrue(screen.getSimpleName(), viaButton.isFinishing() && viaSystem.isFinishing());
        }
    }
}

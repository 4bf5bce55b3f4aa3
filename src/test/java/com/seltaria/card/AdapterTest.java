/*
 * Tests each list adapter by binding it to a RecyclerView in a bare Robolectric activity, then
 * reading the shown text or the intent a tap starts. Ledger rows are checked for date format, type
 * colour and dropped rows. Taps on visited stores and coupon details are checked for their
 * targets, and CouponAdapter is checked for replacing its list.
 */
package com.seltaria.card;

import static com.seltaria.card.AppTestSupport.textViews;
import static com.seltaria.card.AppTestSupport.texts;
import static com.seltaria.card.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.seltaria.card.activity.CouponWebview;
import com.seltaria.card.activity.detailactivity.StoreDetailsActivity;
import com.seltaria.card.adapter.custom.CouponAdapter;
import com.seltaria.card.adapter.custom.CouponDetailsAdapter;
import com.seltaria.card.adapter.custom.LedgerAdapter;
import com.seltaria.card.adapter.custom.StoreVisitedAdapter;
import com.seltaria.card.model.CouponDetailsModel;
import com.seltaria.card.model.CouponModel;
import com.seltaria.card.model.LedgerModel;
import com.seltaria.card.model.StoreVisitedModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

/**
 * The ledger rows' rules, and the coupon and visited-store lists, which no screen shows yet, each
 * in a list on a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * A plain activity set up through its lifecycle. Each test sets a new list as its content, and
     * its shadow records the intents that taps start.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private View show(RecyclerView.Adapter<?> adapter) {
        // The layout manager and the content view let the RecyclerView lay out and bind its rows,
        // so the text helpers can find them.
        RecyclerView list = new RecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    @Test
    public void ledgerRowsFormatDateColourTypeAndHideEmptyAmounts() {
        // Row two has an empty amount and row three a lower-case type. They check that a row with
        // no amount shows no text at all and that the colour depends on exact case.
        View list = show(new LedgerAdapter(activity, Arrays.asList(
                new LedgerModel(1, "Green Basket", "2026-03-05 14:30:00", "120", "Credit"),
                new LedgerModel(2, "Book Nook", "2026-03-06 09:05:00", "", "Credit"),
                new LedgerModel(3, "City Pharmacy", "2026-03-07 08:00:00", "45", "credit"))));
        // Each row shows id, date, store, amount and type. Dates are turned from 24-hour server
        // time into 12-hour time, so 14:30:00 shows as 2:30PM and 08:00:00 as 8:00AM.
        assertEquals(Arrays.asList("1", "05/Mar/2026 2:30PM", "Green Basket", "120", "Credit",
                "3", "07/Mar/2026 8:00AM", "City Pharmacy", "45", "credit"), texts(list));
        // Only the type views are picked. Exactly "Credit" shows blue, while "credit" does not
        // match and shows red, so the type check is case-sensitive.
        assertEquals(Arrays.asList(Color.BLUE, Color.RED), textViews(list).stream()
                .filter(v -> v.getId() == R.id.type).map(TextView::getCurrentTextColor).collect(Collectors.toList()));
    }

    @Test
    public void storeVisitedTapOpensStoreDetails() {
        View list = show(new StoreVisitedAdapter(activity, Collections.singletonList(new StoreVisitedModel(7, "Book Nook", "b.png"))));
        ((View) withText(list, "Book Nook").getParent()).findViewById(R.id.im).performClick();
        // The tap goes to the image view R.id.im inside the tile that shows the name. The store id
        // 7 arrives as the string "7".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("imageID"));
    }

    @Test
    public void couponDetailTapShowsItsLinkInCouponWebview() {
        View list = show(new CouponDetailsAdapter(activity, Collections.singletonList(
                new CouponDetailsModel("Half price", "On all books", "http://localhost:8089/coupon/7"))));
        ((View) withText(list, "Half price").getParent()).performClick();
        // The whole coupon row takes the tap. The started intent is then used to build
        // CouponWebview, whose content view is the WebView.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CouponWebview webview = Robolectric.buildActivity(CouponWebview.class, intent).setup().get();
        // The WebView set as the content view sits at child 0 under android.R.id.content.
        WebView page = (WebView) ((ViewGroup) webview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost:8089/coupon/7", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void couponFilterListShowsTheNewList() {
        CouponAdapter adapter = new CouponAdapter(activity, Collections.singletonList(coupon("Green Basket")));
        View list = show(adapter);
        // The test does not notify the adapter, so filterList itself has to refresh the shown
        // rows; the old row must be gone.
        adapter.filterList(new ArrayList<>(Arrays.asList(coupon("Book Nook"), coupon("City Pharmacy"))));
        assertEquals(Arrays.asList("Book Nook", "City Pharmacy"), texts(list));
    }

    private static CouponModel coupon(String name) {
        // Only the name differs between the coupons built here; every other value is fixed.
        return new CouponModel("1", name, "", "", "0", "logo.png", "");
    }
}

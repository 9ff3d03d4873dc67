/*
 * Drives the premium screen under Robolectric. Each test opens the activity with open(), clicks
 * views by id, and reads back drawable levels, button text, toasts, the premium flag in AdPolicy
 * and the intents the screen starts. The first test covers plan selection and the benefits list
 * that scrolls by itself. The second covers the store paths when nothing is for sale or owned. The
 * third checks that an owned purchase failing its signature check is refused. tearDown clears
 * owned purchases after each test, so one test's purchase is not seen when the next one opens the
 * screen.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obravia.libwallpaper.activitys.PremiumMemberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.wallpaper.util.AdPolicy;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * TILES and SUBMIT_TEXTS are parallel arrays: clicking TILES[i] must set the submit button's
     * text to the string SUBMIT_TEXTS[i].
     */
    static final int[] TILES = {R.id.e6, R.id.e5, R.id.dz, R.id.e7, R.id.ef};
    static final int[] SUBMIT_TEXTS = {R.string.kd, R.string.kc, R.string.kg, R.string.ke, R.string.kf};

    @After
    public void tearDown() {
        BillingClient.clearOwnedPurchases();
    }

    static PremiumMemberActivity open() {
        return Robolectric.buildActivity(PremiumMemberActivity.class).setup().get();
    }

    /**
     * Selection is read from the background drawable's level: 1 for the selected tile and 0 for
     * the others, as the loop below asserts.
     */
    static int level(PremiumMemberActivity premium, int tile) {
        return premium.findViewById(tile).getBackground().getLevel();
    }

    @Test
    public void plansAreSelectedAndTheBenefitsScroll() {
        PremiumMemberActivity premium = open();
        assertEquals(1, level(premium, R.id.e6));

        RecyclerView benefits = premium.findViewById(R.id.rk);
        // The two offset readings are 100 ms and then a further second of looper time apart, so
        // the list must move on its own in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int offset = benefits.computeHorizontalScrollOffset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(benefits.computeHorizontalScrollOffset() > offset);

        Button submit = premium.findViewById(R.id.eh);
        // The loop runs from last to first, so the first click moves the selection away from the
        // default at index 0 and the last click brings it back. After each click exactly one tile
        // has level 1.
        for (int i = TILES.length - 1; i >= 0; i--) {
            premium.findViewById(TILES[i]).performClick();
            for (int tile : TILES)
                assertEquals(tile == TILES[i] ? 1 : 0, level(premium, tile));
            assertEquals(premium.getString(SUBMIT_TEXTS[i]), submit.getText().toString());
        }
    }

    @Test
    public void theStoreSellsNothingAndRestoreFindsNothing() {
        PremiumMemberActivity premium = open();
        premium.findViewById(R.id.eh).performClick();
        assertEquals("Purchase Item not Found", ShadowToast.getTextOfLatestToast());
        assertFalse(AdPolicy.isPremium());

        // The flag is set to true first, so the assertion proves that the restore click with
        // nothing owned clears it, rather than merely leaving it false.
        AdPolicy.setPremium(true);
        premium.findViewById(R.id.xm).performClick();
        assertFalse(AdPolicy.isPremium());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.ef).getVisibility());

        premium.findViewById(R.id.xd).performClick();
        Intent manage = shadowOf(premium).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=com.dalrezo.livewallpaper4.iab.subs&package=com.moro.live.wallpapers3d",
                manage.getDataString());

        premium.findViewById(R.id.r8).performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void anOwnedPurchaseWithABadSignatureIsRefused() throws Exception {
        // The owned purchase is given a signature the test treats as bad, so opening the screen
        // must end in the invalid-purchase toast and no premium.
        BillingClient.addOwnedPurchase(BillingClient.SkuType.SUBS, new Purchase(
                "{\"productId\":\"com.dalrezo.livewallpaper4.iab.subs_1year\",\"purchaseState\":1,\"purchaseToken\":\"token\"}", "c2lnbmF0dXJl"));
        open();
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(AdPolicy.isPremium());
    }
}

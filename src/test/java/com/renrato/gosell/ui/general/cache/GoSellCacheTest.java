/*
 * Exercises two of GoSellCacheHelper's caches, social and market, through store-and-read round
 * trips. An object stored with putObjectToSharePreferenceSync is read back by its class, and a
 * list stored under a key is read back as elements of the given type. Reading something never
 * stored differs by form: the object Single fails with NoSuchElementException, the synchronous
 * object read gives null, and the list read gives an empty list.
 */
package com.renrato.gosell.ui.general.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The caches behind the start: objects keyed by class, lists by key.
 */
@RunWith(RobolectricTestRunner.class)
public class GoSellCacheTest {

    @Test
    public void objectIsReadBackByClassAndAbsentObjectFailsTheSingle() {
        GoSellCache social = GoSellCacheHelper.getSocialCache();
        // test() subscribes a TestObserver, which records the failure of the Single without
        // throwing.
        social.getObjectFromSharePreference(GoSellUser.class).test().assertError(NoSuchElementException.class);

        GoSellUser user = new GoSellUser();
        user.setAccessToken("token-1");
        social.putObjectToSharePreferenceSync(user);
        assertEquals("token-1", social.getObjectFromSharePreference(GoSellUser.class).blockingGet().getAccessToken());
        // each cache is its own file
        assertNull(GoSellCacheHelper.getMarketCache().getObjectFromSharePreferenceSync(GoSellUser.class));
    }

    @Test
    public void listIsReadBackAsItsElementType() {
        GoSellCache market = GoSellCacheHelper.getMarketCache();
        assertTrue(market.getArrayFromSharePreference("MarketCategoryAll", TermModel.class).blockingGet().isEmpty());

        TermModel term = new Gson().fromJson("{\"id\":12,\"taxonomy\":\"product-catalog\"}", TermModel.class);
        market.putArrayToToSharePreference("MarketCategoryAll", Arrays.asList(term));
        // Passing TermModel.class is what turns the stored list back into typed elements; the
        // taxonomy check shows their fields survive the round trip.
        List<TermModel> read = market.getArrayFromSharePreference("MarketCategoryAll", TermModel.class).blockingGet();
        assertEquals(1, read.size());
        assertEquals("product-catalog", read.get(0).getTaxonomy());
    }
}

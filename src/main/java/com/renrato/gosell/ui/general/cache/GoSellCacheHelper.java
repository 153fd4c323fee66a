package com.renrato.gosell.ui.general.cache;

/**
 * Entry point to the app's three preference caches. Each one is a {@link GoSellCache} over its own
 * SharedPreferences file: social data (user, location, language), shop data (theme config, store
 * info, colours, flags) and market data (categories, notification count, countries).
 */
public class GoSellCacheHelper {

    private static final GoSellCache SOCIAL_CACHE = new GoSellCache("social_cache");
    private static final GoSellCache GOSELL_CACHE = new GoSellCache("gosell_cache");
    private static final GoSellCache MARKET_CACHE = new GoSellCache("market_cache");

    private GoSellCacheHelper() {
    }

    public static GoSellCache getSocialCache() {
        return SOCIAL_CACHE;
    }

    public static GoSellCache getGoSellCache() {
        return GOSELL_CACHE;
    }

    public static GoSellCache getMarketCache() {
        return MARKET_CACHE;
    }
}

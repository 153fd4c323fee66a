/*
 * Lists the languages from the cached "GoSellCacheLanguage" array and marks the one whose code
 * matches "language_iso" in the social cache. A tap writes the picked code into the cached user
 * and the current-language setting before the splash restart.
 */
package com.renrato.gosell.ui.modules.profile.language;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.adapter.FirstLaunchItemsAdapter;
import com.renrato.gosell.ui.general.base.ContentScreenActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.firstlaunch.FirstLaunchItemModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages the splash screen cached ({code, name}), the current one selected. Picking one
 * makes it the user's language and starts the app again from the splash screen with the
 * "ChangeLanguage" extra; the splash applies the user's language.
 */
public class ChangeLanguageActivity extends ContentScreenActivity {

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.account_language);
    }

    @Override
    protected void initView() {
        super.initView();
        String current = GoSellCacheHelper.getSocialCache().getString("language_iso");
        List<FirstLaunchItemModel> languages = new ArrayList<>();
        FirstLaunchItemModel selected = null;
        // blockingGet holds the calling thread until the cache read finishes, before any row is
        // built.
        for (JsonObject language : GoSellCacheHelper.getGoSellCache()
                .getArrayFromSharePreference("GoSellCacheLanguage", JsonObject.class).blockingGet()) {
            // Each cached entry needs both "code" and "name" members as strings.
            FirstLaunchItemModel item = new FirstLaunchItemModel(language.get("code").getAsString(), language.get("name").getAsString(), "");
            languages.add(item);
            // The match ignores case. With no match nothing is marked selected, and with several
            // the last one is.
            if (item.getCode().equalsIgnoreCase(current)) {
                selected = item;
            }
        }
        FirstLaunchItemsAdapter adapter = new FirstLaunchItemsAdapter(this, languages, selected);
        adapter.setListener((index, item) -> changeLanguage(item.getCode()));
        ((RecyclerView) findViewById(R.id.content_screen_list)).setAdapter(adapter);
    }

    private void changeLanguage(String langKey) {
        GoSellUser user = AppUtils.getGoSellUserCache();
        user.setLangKey(langKey);
        // Saved before the splash starts, since the splash reads the user's language.
        AppUtils.cacheGoSellUser(user);
        AppUtils.setCurrentLanguage(langKey);
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra("ChangeLanguage", "ChangeLanguage");
        // NEW_TASK with CLEAR_TASK clears the existing task before the splash starts, so the old
        // screens, this one included, are not kept behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        openOtherActivityWithAnimation(intent);
    }
}

package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_subcategory.CategoryLevel2Fragment;

/**
 * The products of one collection (the long argument "COLLECTION_ID"), or of the whole store
 * without it: the products tab without its category filter. The collection's name is the host's title.
 */
public class TabHomeProductsFragment extends CategoryLevel2Fragment {

    private static final int PAGE_SIZE = 20;

    private final TabModulesProductsInteractor mInteractor = new TabModulesProductsInteractorImp();
    private CollapsibleMenuItem mMenuItem;

    @Override
    protected void initView(View view) {
        if (getArguments() != null && getArguments().containsKey("COLLECTION_ID")) {
            mMenuItem = new CollapsibleMenuItem(getArguments().getLong("COLLECTION_ID"));
            mInteractor.getCollectionDetail(mMenuItem.getCollectionId(), collectionDetail ->
                    ((TextView) mActivity.findViewById(R.id.bare_screen_title)).setText(collectionDetail.getName()));
        }
        view.findViewById(R.id.fragment_market_category_lv2_tab_sub3).setVisibility(View.GONE);
        super.initView(view);
    }

    @Override
    protected void loadCategories() {
    }

    @Override
    protected void requestProducts(int page) {
        mInteractor.getHomeProductData(storeId(), mMenuItem, mSort, page, PAGE_SIZE, this);
    }
}

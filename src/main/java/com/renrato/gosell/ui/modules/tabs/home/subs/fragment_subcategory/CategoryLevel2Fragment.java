package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_subcategory;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.home.widget.MaxHeightRecyclerView;
import com.renrato.gosell.ui.widget.FontTextView;

/**
 * The products tab: sort tabs (best seller, newest), a category tab that opens the level-2
 * category dropdown over a dimming overlay, the level-3 category row and the product list.
 */
public class CategoryLevel2Fragment extends BaseFragment {

    private static final int COLOR_TAB_UNSELECTED = 0xFF616161;

    @BindView(R.id.fragment_market_category_lv2_tab_seller)
    FontTextView tabSeller;
    @BindView(R.id.fragment_market_category_lv2_tab_newest)
    FontTextView tabNewest;
    @BindView(R.id.fragment_market_category_lv2_menu_dropdown)
    View menuDropDown;
    @BindView(R.id.fragment_market_category_lv2_bg_overlay)
    View bgOverlay;
    @BindView(R.id.fragment_market_category_lv2_menu_dropdown_content)
    MaxHeightRecyclerView mRecyclerViewSubCategoryLV2;
    @BindView(R.id.fragment_market_category_lv2_content_category_lv3)
    RecyclerView mRecyclerViewSubCategoryLV3;
    @BindView(R.id.fragment_market_category_lv2_content_product)
    RecyclerView mRecyclerViewProduct;
    @BindView(R.id.fragment_market_category_lv2_content_sub_level3)
    View menuSubLevel3;
    @BindView(R.id.fragment_market_category_lv2_sub_category_name)
    FontTextView tvSubCategoryName;
    @BindView(R.id.fragment_market_category_lv2_menu_group)
    RelativeLayout mLayoutMenu;
    @BindView(R.id.fragment_market_category_lv2_ic_arrow)
    ImageView mImgArrow;
    @BindView(R.id.fragment_market_category_lv2_swipedown)
    SwipeRefreshLayout mLayoutRefresh;
    @BindView(R.id.fragment_market_category_lv2_empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.fragment_market_category_lv2_empty_text)
    FontTextView mEmptyText;

    public static CategoryLevel2Fragment newInstance() {
        return new CategoryLevel2Fragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_market_category_lv2;
    }

    @Override
    protected void initView(View view) {
        // Nothing is loaded into the list yet, so there is nothing to refresh.
        mLayoutRefresh.setEnabled(false);
        selectSortTab(true);
    }

    @OnClick(R.id.fragment_market_category_lv2_tab_seller)
    void tabSellerClicked() {
        selectSortTab(true);
    }

    @OnClick(R.id.fragment_market_category_lv2_tab_newest)
    void tabNewestClicked() {
        selectSortTab(false);
    }

    @OnClick(R.id.fragment_market_category_lv2_bg_overlay)
    void overlayClicked() {
        showCategoryDropdown(false);
    }

    @OnClick(R.id.fragment_market_category_lv2_tab_sub3)
    void tabSub3Clicked() {
        showCategoryDropdown(menuDropDown.getVisibility() != View.VISIBLE);
    }

    /**
     * Exactly one sort tab is selected; it takes the shop colour.
     */
    private void selectSortTab(boolean bestSeller) {
        tabSeller.setSelected(bestSeller);
        tabNewest.setSelected(!bestSeller);
        tabSeller.setTextColor(bestSeller ? colorPrimaryConfig : COLOR_TAB_UNSELECTED);
        tabNewest.setTextColor(bestSeller ? COLOR_TAB_UNSELECTED : colorPrimaryConfig);
    }

    private void showCategoryDropdown(boolean show) {
        menuDropDown.setVisibility(show ? View.VISIBLE : View.GONE);
        bgOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        mImgArrow.setImageResource(show ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
    }
}

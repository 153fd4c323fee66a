/*
 * Shows a store's products page by page under a chosen sort and category, and keeps a two-level
 * category picker in step with them. initView wires the lists, then selecting the best-seller tab
 * starts the first load. Every load, whether from a sort tab, a category row, pull to refresh or
 * the end of the list, goes through loadProducts, which records the page and busy flag before
 * requestProducts builds a JSON filter. onSuccess and onError end the load and refresh the empty
 * view; onSuccess also keeps the total. Subclasses may replace loadCategories and requestProducts.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_subcategory;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.adapter.FirstLaunchItemsAdapter;
import com.renrato.gosell.ui.general.adapter.ProductListAdapter;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.firstlaunch.FirstLaunchItemModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products.TabModulesProductsInteractor;
import com.renrato.gosell.ui.modules.tabs.home.widget.MaxHeightRecyclerView;
import com.renrato.gosell.ui.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * The products tab: sort tabs (best seller, newest), a category tab that opens the level-2
 * category dropdown over a dimming overlay, the level-3 category row and the product list.
 */
public class CategoryLevel2Fragment extends BaseFragment implements TabModulesProductsInteractor.OnGetHomeProductDataListener {

    /**
     * Sort values are sent as the filter's sort property, written as a field name and then a
     * direction; they are protected so a subclass's requestProducts can pass mSort on.
     */
    protected static final String SORT_BEST_SELLER = "soldCount,desc";
    protected static final String SORT_NEWEST = "lastModifiedDate,desc";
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

    protected String mSort = SORT_BEST_SELLER;
    private ProductListAdapter mAdapter;
    /**
     * Every term from the last category list, kept flat; childrenOf resolves parent links on
     * demand.
     */
    private final List<TermModel> mTerms = new ArrayList<>();
    /** The chosen level-2 category (null: all) and level-3 category (null: the whole level 2). */
    private Long mCategoryId;
    private Long mSubCategoryId;
    /**
     * The page of the most recent request. A refresh and every new sort or category ask for page
     * 0, and onSuccess reads this value to tell a first page from a later one.
     */
    private int mPage;
    /**
     * The total count from the last successful response; it is 0 when the header is absent, which
     * stops paging.
     */
    private int mTotal;
    /**
     * True from loadProducts until onSuccess or onError, so the end-of-list callback starts no
     * second request while one is running.
     */
    private boolean mLoading;

    public static CategoryLevel2Fragment newInstance() {
        return new CategoryLevel2Fragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_market_category_lv2;
    }

    @Override
    protected void initView(View view) {
        // The adapter starts with no products (null). It must exist before selectSortTab below,
        // because that call starts the first load, and the load's onSuccess fills the adapter.
        mAdapter = new ProductListAdapter(mActivity, null);
        mAdapter.setOnEndReached(() -> {
            // Loads the next page only when idle and the list holds fewer rows than the server
            // total. With 20 rows shown and a total of 45, page mPage + 1 is requested; at 45 of
            // 45 nothing happens.
            if (!mLoading && mAdapter.getItemCount() < mTotal) {
                loadProducts(mPage + 1);
            }
        });
        mRecyclerViewProduct.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewProduct.setAdapter(mAdapter);
        mRecyclerViewSubCategoryLV2.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewSubCategoryLV3.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Pull to refresh restarts at page 0 with the current sort and category.
        mLayoutRefresh.setOnRefreshListener(() -> loadProducts(0));
        mEmptyView.setVisibility(View.GONE);
        // Marks best seller as the starting sort and starts the first product load.
        selectSortTab(true);
        loadCategories();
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

    private void selectSortTab(boolean bestSeller) {
        tabSeller.setSelected(bestSeller);
        tabNewest.setSelected(!bestSeller);
        tabSeller.setTextColor(bestSeller ? colorPrimaryConfig : COLOR_TAB_UNSELECTED);
        tabNewest.setTextColor(bestSeller ? COLOR_TAB_UNSELECTED : colorPrimaryConfig);
        // Any tab tap, even on the tab already chosen, resets to page 0 and reloads.
        mSort = bestSeller ? SORT_BEST_SELLER : SORT_NEWEST;
        loadProducts(0);
    }

    private void showCategoryDropdown(boolean show) {
        // The overlay is shown and hidden with the dropdown, so tapping outside the menu
        // (overlayClicked) closes it; the arrow flips to match.
        menuDropDown.setVisibility(show ? View.VISIBLE : View.GONE);
        bgOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        mImgArrow.setImageResource(show ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
    }

    protected void loadCategories() {
        // blockingGet waits for the cached list on the calling thread. A non-empty cache is used
        // as it is, and the network is not asked.
        List<TermModel> cached = GoSellCacheHelper.getMarketCache()
                .getArrayFromSharePreference("MarketCategoryAll", TermModel.class).blockingGet();
        if (!cached.isEmpty()) {
            showCategories(cached);
            return;
        }
        GoSellApi.getGoSellService().getSearchCategoryFilter(storeId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<TermModel>>>() {
                    @Override
                    public void onData(Response<List<TermModel>> response) {
                        // Skips the result if the view is gone or the body is null, since
                        // showCategories sets adapters on bound views.
                        if (getView() != null && response.body() != null) {
                            showCategories(response.body());
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                });
    }

    /** The dropdown: "all" and the top-level terms; a choice shows its children in the level-3 row. */
    private void showCategories(List<TermModel> terms) {
        mTerms.clear();
        mTerms.addAll(terms);
        // Top-level terms are those whose parent id is null. The "all" row goes first with an
        // empty code, which the listener turns into a null category.
        List<FirstLaunchItemModel> rows = childrenOf(null);
        rows.add(0, new FirstLaunchItemModel("", getString(R.string.screens_category_all), ""));
        FirstLaunchItemsAdapter adapter = new FirstLaunchItemsAdapter(mActivity, rows, rows.get(0));
        adapter.setListener((index, item) -> {
            // A new level-2 choice clears any level-3 choice, so requestProducts falls back to
            // this category.
            mCategoryId = item.getCode().isEmpty() ? null : Long.valueOf(item.getCode());
            mSubCategoryId = null;
            tvSubCategoryName.setText(item.getTitle());
            showCategoryDropdown(false);
            // "All" has no level-3 row. Otherwise the chosen term's children fill the row, and the
            // row is hidden when there are none.
            List<FirstLaunchItemModel> subRows = mCategoryId == null ? new ArrayList<>() : childrenOf(mCategoryId);
            menuSubLevel3.setVisibility(subRows.isEmpty() ? View.GONE : View.VISIBLE);
            FirstLaunchItemsAdapter subAdapter = new FirstLaunchItemsAdapter(mActivity, subRows, null);
            subAdapter.setListener((subIndex, subItem) -> {
                // mCategoryId is kept; the level-3 id takes precedence in requestProducts.
                mSubCategoryId = Long.valueOf(subItem.getCode());
                loadProducts(0);
            });
            mRecyclerViewSubCategoryLV3.setAdapter(subAdapter);
            // Every level-2 choice reloads from page 0, including "all", which drops the
            // categoryId filter.
            loadProducts(0);
        });
        mRecyclerViewSubCategoryLV2.setAdapter(adapter);
    }

    private List<FirstLaunchItemModel> childrenOf(Long parentId) {
        List<FirstLaunchItemModel> rows = new ArrayList<>();
        for (TermModel term : mTerms) {
            // Objects.equals lets a null parentId match the null argument without a
            // NullPointerException. Each match becomes a row whose code is the term id as text,
            // which the listeners parse back with Long.valueOf.
            if (Objects.equals(term.getParentId(), parentId)) {
                rows.add(new FirstLaunchItemModel(String.valueOf(term.getId()), term.getName(), ""));
            }
        }
        return rows;
    }

    protected long storeId() {
        // The shop id from the app's theme configuration; both the category request and the
        // product request are scoped to it.
        return GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
    }

    protected void loadProducts(int page) {
        // mPage is set before the request, so onSuccess sees the page this response belongs to.
        mPage = page;
        mLoading = true;
        requestProducts(page);
    }

    protected void requestProducts(int page) {
        // The level-3 choice wins over level 2. With category 12 and sub-category 34 chosen, the
        // filter is {"categoryId":34,"sort":"soldCount,desc"}; with neither chosen, only sort is
        // sent.
        Long category = mSubCategoryId != null ? mSubCategoryId : mCategoryId;
        JsonObject filter = new JsonObject();
        if (category != null) {
            filter.addProperty("categoryId", category);
        }
        filter.addProperty("sort", mSort);
        GoSellApi.getGoSellService().searchPAD(storeId(), page,
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), filter.toString()))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<GSProductModel>>>() {
                    @Override
                    public void onData(Response<List<GSProductModel>> response) {
                        String total = response.headers().get("X-Total-Count");
                        // A missing X-Total-Count header counts as 0; otherwise Integer.parseInt
                        // reads the header as a decimal number.
                        CategoryLevel2Fragment.this.onSuccess(response.body(), total == null ? 0 : Integer.parseInt(total));
                    }

                    @Override
                    public void onError(RestError error) {
                        CategoryLevel2Fragment.this.onError(error);
                    }
                });
    }

    @Override
    public void onSuccess(List<GSProductModel> products, int total) {
        // The flag is cleared before the view check, so a response that arrives after the view is
        // destroyed still frees the busy flag.
        mLoading = false;
        if (getView() == null) {
            return;
        }
        mLayoutRefresh.setRefreshing(false);
        mTotal = total;
        // The second argument is true for any page after 0, which lets the adapter tell page 0
        // apart from later pages.
        mAdapter.setProducts(products, mPage > 0);
        mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(RestError error) {
        mLoading = false;
        if (getView() != null) {
            mLayoutRefresh.setRefreshing(false);
            // On failure the products already shown stay, and the empty view appears only if there
            // are none.
            mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}

package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Search over the store's products and services, opened from the home page. A keyword finds
 * both, 20 at a time (the next page loads at the end of the list); a row opens the product's or
 * the service's detail. An empty keyword is not sent.
 */
public class CombineSearchActivity extends BareScreenActivity {

    /** The page size fixed in searchPSAD's URL. */
    private static final int PAGE_SIZE = 20;

    private final List<GSProductModel> mItems = new ArrayList<>();
    private ArrayAdapter<String> mRows;
    private String mKeyword;
    private int mNextPage;
    private int mTotal;
    private boolean mLoading;

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.screens_title_combine_search);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_combine_search;
    }

    @Override
    protected void initView() {
        super.initView();
        ((EditText) findViewById(R.id.combine_search_edt_keyword)).setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        findViewById(R.id.combine_search_tv_search).setOnClickListener(v -> search());
        ListView results = findViewById(R.id.combine_search_lv_results);
        mRows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        results.setAdapter(mRows);
        results.setOnItemClickListener((parent, view, position, id) -> {
            GSProductModel item = mItems.get(position);
            GoSellActionRedirectCenter.getInstance(this).clickWithDestination(item.getName(),
                    "SERVICE".equals(item.getItemType()) ? "SERVICE" : "PRODUCT", String.valueOf(item.getId()));
        });
        results.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total) {
                    loadPage();
                }
            }
        });
    }

    private void search() {
        String keyword = ((EditText) findViewById(R.id.combine_search_edt_keyword)).getText().toString().trim();
        if (keyword.isEmpty()) {
            GoSellToast.shortMessage(R.string.search_empty_keyword);
            return;
        }
        mKeyword = keyword;
        mNextPage = 0;
        mLoading = false;
        loadPage();
    }

    private void loadPage() {
        if (mKeyword == null || mLoading || (mNextPage > 0 && mNextPage * PAGE_SIZE >= mTotal)) {
            return;
        }
        mLoading = true;
        final String keyword = mKeyword;
        final int page = mNextPage;
        JsonObject filter = new JsonObject();
        filter.addProperty("keyword", keyword);
        GoSellApi.getGoSellService().searchPSAD(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), page,
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), filter.toString()))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<GSProductModel>>>() {
                    @Override
                    public void onData(Response<List<GSProductModel>> response) {
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        mLoading = false;
                        String total = response.headers().get("X-Total-Count");
                        mTotal = total == null ? 0 : Integer.parseInt(total);
                        mNextPage = page + 1;
                        if (page == 0) {
                            mItems.clear();
                            mRows.clear();
                        }
                        for (GSProductModel item : response.body()) {
                            mItems.add(item);
                            mRows.add(item.getName() + "\n" + BCNumberFormat.formatPrice(item.getPrice()) + " " + item.getCurrency());
                        }
                        findViewById(R.id.combine_search_tv_empty).setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(RestError error) {
                        mLoading = false;
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }
}

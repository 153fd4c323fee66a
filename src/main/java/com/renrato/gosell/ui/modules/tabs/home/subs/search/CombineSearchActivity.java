package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.adapter.ProductRowAdapter;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.GoSellToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Search over the store's products and services, opened from the home page. A keyword finds
 * both, 20 at a time: the next page loads when the list is scrolled to its end. An empty keyword
 * is not sent.
 */
public class CombineSearchActivity extends BareScreenActivity {

    /** The page size fixed in searchPSAD's URL. */
    private static final int PAGE_SIZE = 20;

    private ProductRowAdapter mAdapter;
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
        EditText keyword = findViewById(R.id.combine_search_edt_keyword);
        keyword.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        findViewById(R.id.combine_search_tv_search).setOnClickListener(v -> search());
        RecyclerView results = findViewById(R.id.combine_search_rv_results);
        results.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProductRowAdapter(this);
        results.setAdapter(mAdapter);
        results.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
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
                        List<GSProductModel> items = response.body() == null ? new ArrayList<>() : response.body();
                        String total = response.headers().get("X-Total-Count");
                        mTotal = total == null ? 0 : Integer.parseInt(total);
                        mNextPage = page + 1;
                        mAdapter.setItems(items, page == 0);
                        findViewById(R.id.combine_search_tv_empty).setVisibility(
                                page == 0 && items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(RestError error) {
                        mLoading = false;
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }
}

/*
 * Runs a keyword search over the shop's products through searchPSAD and pages the results into one
 * list. search() trims the field and starts at page 0, and the more button calls loadPage with the
 * remembered keyword and next page. mKeyword and mNextPage are shared by both paths, and each
 * response is checked against mKeyword.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.adapter.ProductListAdapter;
import com.renrato.gosell.ui.general.base.BareScreenActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.GoSellToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Search over the store's products and services, 20 at a time; an empty keyword is not sent.
 */
public class CombineSearchActivity extends BareScreenActivity {

    /** The page size fixed in searchPSAD's URL. */
    private static final int PAGE_SIZE = 20;

    private final ProductListAdapter mAdapter = new ProductListAdapter(this, null);
    /**
     * The keyword of the latest search, set before its request goes out, so only responses to it
     * are shown.
     */
    private String mKeyword;
    /**
     * Page the more button asks for; becomes page + 1 after each accepted response.
     */
    private int mNextPage;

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
        findViewById(R.id.combine_search_tv_more).setOnClickListener(v -> loadPage(mKeyword, mNextPage));
        ((RecyclerView) findViewById(R.id.combine_search_rv_results)).setAdapter(mAdapter);
    }

    private void search() {
        String keyword = ((EditText) findViewById(R.id.combine_search_edt_keyword)).getText().toString().trim();
        if (keyword.isEmpty()) {
            GoSellToast.shortMessage(R.string.search_empty_keyword);
        } else {
            mKeyword = keyword;
            loadPage(keyword, 0);
        }
    }

    private void loadPage(String keyword, int page) {
        JsonObject filter = new JsonObject();
        filter.addProperty("keyword", keyword);
        GoSellApi.getGoSellService().searchPSAD(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), page,
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), filter.toString()))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<GSProductModel>>>() {
                    @Override
                    public void onData(Response<List<GSProductModel>> response) {
                        // Responses can arrive out of order; one for a keyword the user has since
                        // replaced is ignored, so it cannot mix into the newer results or move
                        // mNextPage.
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        // The flag is false only for page 0, which tells a new search apart from
                        // loading more.
                        mAdapter.setProducts(response.body(), page > 0);
                        mNextPage = page + 1;
                        // More stays visible while fewer rows than the header's total have been
                        // asked for, e.g. total 45: after page 0, 1 × 20 = 20 < 45 shows it; after
                        // page 2, 3 × 20 = 60 hides it. A missing header hides it.
                        String total = response.headers().get("X-Total-Count");
                        findViewById(R.id.combine_search_tv_more).setVisibility(total != null
                                && mNextPage * PAGE_SIZE < Integer.parseInt(total) ? View.VISIBLE : View.GONE);
                        findViewById(R.id.combine_search_tv_empty).setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(RestError error) {
                        // A failure leaves the list and mNextPage as they were, so tapping more
                        // asks for the same page again.
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }
}

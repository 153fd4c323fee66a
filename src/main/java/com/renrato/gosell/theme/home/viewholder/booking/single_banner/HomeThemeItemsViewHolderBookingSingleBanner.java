/*
 * Renders one tappable banner on a home theme page, sized from the screen width. onBindView keeps
 * the first image entry and loads its picture. When that entry links to a collection, it asks an
 * activity-scoped view model for the collection's details and writes the returned name into the
 * entry's title. A tap passes the kept entry's title, link type and link value to the redirect
 * center, so the title sent depends on whether that result has arrived.
 */
package com.renrato.gosell.theme.home.viewholder.booking.single_banner;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.theme.home.HomeThemeAdapter;
import com.renrato.gosell.theme.home.HomeThemeItemsViewHolder;
import com.renrato.gosell.theme.home.viewmodel.HomeCollectionViewModel;
import com.renrato.gosell.theme.schema.ThemeSchemaImage1;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;
import com.renrato.gosell.utils.AppUtils;

public class HomeThemeItemsViewHolderBookingSingleBanner extends HomeThemeItemsViewHolder {

    public static final int layoutId = R.layout.item_theme_home_booking_single_banner;

    @BindView(R.id.item_booking_single_banner_iv_banner)
    RoundedImageViewPlus ivImage;

    ThemeSchemaImage1 themeSchemaImage1;

    public HomeThemeItemsViewHolderBookingSingleBanner(BaseActivity activity, View itemView, HomeThemeAdapter themeAdapter, int themeId) {
        super(activity, itemView, themeAdapter, themeId);

        ButterKnife.bind(this, itemView);
        ivImage.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Taps before the first bind with a non-empty image array do nothing.
                if (themeSchemaImage1 == null) return;
                String dataTitle1 = themeSchemaImage1.getDataTitle1();
                String dataLinkTo1 = themeSchemaImage1.getDataLinkTo1();
                String dataLinkTo1Value = themeSchemaImage1.getDataLinkTo1Value();
                GoSellActionRedirectCenter.getInstance(mBaseActivity).clickWithDestination(dataTitle1, dataLinkTo1, dataLinkTo1Value);
            }
        });

        // set height for image
        int imageHeight = (int) (109 * AppUtils.getScreenWidth(mBaseActivity) / 375.0);
        // Uses a 109-high banner on a 375-unit reference width: a 1080-pixel-wide screen gives 109
        // * 1080 / 375.0 = 313.92, so the banner is 313 pixels high and fills the parent's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
        ivImage.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindView(ThemeComponent model) {
        // A null component or any other data type leaves the holder showing whatever it was bound
        // to before.
        if (model == null || !(model.getData() instanceof ThemeSchemaImage1[])) return;
        ThemeSchemaImage1[] data = (ThemeSchemaImage1[]) model.getData();

        loadImageBannerOnUI(data);

        if (data.length > 0 && "COLLECTION".equals(data[0].getDataLinkTo1())) {
            // The key joins the class name, this holder's hash code and the linked id, e.g.
            // "HomeThemeItemsViewHolderBookingSingleBanner/12345/42", so each holder and
            // collection pair gets its own live data in the shared view model.
            String key = getClass().getSimpleName() + "/" + hashCode() + "/" + data[0].getDataLinkTo1Value();

            HomeCollectionViewModel homeCollectionViewModel = ViewModelProviders.of(mBaseActivity).get(HomeCollectionViewModel.class);
            homeCollectionViewModel.addCollectionDetailLiveData(key);
            // The holder may be re-bound before the result arrives. The title is replaced only
            // when the result's id still matches the collection the current banner links to, and a
            // non-numeric link value is skipped. A re-bind replaces the observer of the bind before.
            homeCollectionViewModel.getCollectionDetailLiveData(key).removeObservers(mBaseActivity);
            homeCollectionViewModel.getCollectionDetailLiveData(key).observe(mBaseActivity, collectionDetail -> {
                if (themeSchemaImage1 == null) return;
                try {
                    long currentId = Long.valueOf(themeSchemaImage1.getDataLinkTo1Value());
                    long collectionId = collectionDetail.getCollectionId();
                    if (currentId == collectionId) {
                        themeSchemaImage1.setDataTitle1(collectionDetail.getName());
                    }
                } catch (Exception ignored) {
                }
            });
            // Long.valueOf throws NumberFormatException on a non-numeric link value, and in that
            // case the request is never made.
            try {
                // get collection detail for title
                homeCollectionViewModel.getCollectionDetail(key, Long.valueOf(data[0].getDataLinkTo1Value()));
            } catch (Exception ignored) {
            }
        }
    }

    private void loadImageBannerOnUI(ThemeSchemaImage1[] data) {
        if (data == null || data.length <= 0) return;
        // Only the first entry is kept and shown. A null or empty array keeps the previous entry,
        // so a later tap still uses it.
        themeSchemaImage1 = data[0];
        ivImage.loadImage(themeSchemaImage1.getDataImage1());
    }
}

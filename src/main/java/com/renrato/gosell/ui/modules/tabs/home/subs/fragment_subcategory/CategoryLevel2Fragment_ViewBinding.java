/*
 * Binds the views of the category level-2 screen layout onto fields of a CategoryLevel2Fragment
 * and wires four of them to its click handlers. The constructor looks up each view by its layout
 * id in the given source view and stores it on the target. Each clickable view gets a debouncing
 * listener that forwards to the matching target method. The four clickable views are also kept in
 * fields of this binder so that unbind can later detach their listeners. unbind may run only once:
 * it nulls every bound field on the target and clears the listeners.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_subcategory;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.MaxHeightRecyclerView;
import com.renrato.gosell.ui.widget.FontTextView;

public class CategoryLevel2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CategoryLevel2Fragment target;

  /**
   * These four view fields hold the views that received click listeners, so unbind can remove
   * those listeners without looking the views up again.
   */
  private View view7f0a0476;

  private View view7f0a0475;

  private View view7f0a0467;

  private View view7f0a0477;

  public CategoryLevel2Fragment_ViewBinding(final CategoryLevel2Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field and method if the
    // layout has no view with this id, so a renamed or removed id fails here at bind time rather
    // than later.
    view = Utils.findRequiredView(source, R.id.fragment_market_category_lv2_tab_seller, "field 'tabSeller' and method 'tabSellerClicked'");
    target.tabSeller = Utils.castView(view, R.id.fragment_market_category_lv2_tab_seller, "field 'tabSeller'", FontTextView.class);
    view7f0a0476 = view;
    // The debouncing listener drops further clicks until its posted reset runs, so a quick double
    // tap calls tabSellerClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabSellerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_market_category_lv2_tab_newest, "field 'tabNewest' and method 'tabNewestClicked'");
    target.tabNewest = Utils.castView(view, R.id.fragment_market_category_lv2_tab_newest, "field 'tabNewest'", FontTextView.class);
    view7f0a0475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabNewestClicked();
      }
    });
    // menuDropDown and menuSubLevel3 are bound as plain View, with no cast and no listener.
    target.menuDropDown = Utils.findRequiredView(source, R.id.fragment_market_category_lv2_menu_dropdown, "field 'menuDropDown'");
    view = Utils.findRequiredView(source, R.id.fragment_market_category_lv2_bg_overlay, "field 'bgOverlay' and method 'overlayClicked'");
    target.bgOverlay = view;
    view7f0a0467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.overlayClicked();
      }
    });
    // findRequiredViewAsType also casts to the given class and throws if the view in the layout is
    // of another type.
    target.mRecyclerViewSubCategoryLV2 = Utils.findRequiredViewAsType(source, R.id.fragment_market_category_lv2_menu_dropdown_content, "field 'mRecyclerViewSubCategoryLV2'", MaxHeightRecyclerView.class);
    target.mRecyclerViewSubCategoryLV3 = Utils.findRequiredViewAsType(source, R.id.fragment_market_category_lv2_content_category_lv3, "field 'mRecyclerViewSubCategoryLV3'", RecyclerView.class);
    target.mRecyclerViewProduct = Utils.findRequiredViewAsType(source, R.id.fragment_market_category_lv2_content_product, "field 'mRecyclerViewProduct'", RecyclerView.class);
    target.menuSubLevel3 = Utils.findRequiredView(source, R.id.fragment_market_category_lv2_content_sub_level3, "field 'menuSubLevel3'");
    target.tvSubCategoryName = Utils.findRequiredViewAsType(source, R.id.fragment_market_category_lv2_sub_category_name, "field 'tvSubCategoryName'", FontTextView.class);
    target.mLayoutMenu = Utils.findRequiredViewAsType(source, R.id.fragment_market_category_lv2_menu_group, "field 'mLayoutMenu'", RelativeLayout.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.fragment_market_category_lv2_ic_arrow, "field 'mImgArrow'", ImageView.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_market_category_lv2_swipedown, "field 'mLayoutRefresh'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_market_category_lv2_empty_view, "field 'mEmptyView'", RelativeLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.fragment_market_category_lv2_empty_text, "field 'mEmptyText'", FontTextView.class);
    // This view gets a click handler but no target field, so the binder's own field is its only
    // stored reference.
    view = Utils.findRequiredView(source, R.id.fragment_market_category_lv2_tab_sub3, "method 'tabSub3Clicked'");
    view7f0a0477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabSub3Clicked();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryLevel2Fragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSeller = null;
    target.tabNewest = null;
    target.menuDropDown = null;
    target.bgOverlay = null;
    target.mRecyclerViewSubCategoryLV2 = null;
    target.mRecyclerViewSubCategoryLV3 = null;
    target.mRecyclerViewProduct = null;
    target.menuSubLevel3 = null;
    target.tvSubCategoryName = null;
    target.mLayoutMenu = null;
    target.mImgArrow = null;
    target.mLayoutRefresh = null;
    target.mEmptyView = null;
    target.mEmptyText = null;

    // The anonymous listeners capture the target fragment, so removing them stops the views from
    // keeping the fragment reachable.
    view7f0a0476.setOnClickListener(null);
    view7f0a0476 = null;
    view7f0a0475.setOnClickListener(null);
    view7f0a0475 = null;
    view7f0a0467.setOnClickListener(null);
    view7f0a0467 = null;
    view7f0a0477.setOnClickListener(null);
    view7f0a0477 = null;
  }
}

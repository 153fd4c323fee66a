/*
 * Connects each @BindView field of FirstLaunchChooseCityFragment to its view in the inflated
 * layout, then releases them on unbind. The constructor looks up every id in source and casts it
 * to the field's type. unbind nulls the same fields and works once per binding.
 */
package com.renrato.gosell.ui.modules.firstlaunch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.RoundedImageViewPlus;

public class FirstLaunchChooseCityFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. Setting it to null in unbind marks the bindings as cleared.
   */
  private FirstLaunchChooseCityFragment target;

  public FirstLaunchChooseCityFragment_ViewBinding(FirstLaunchChooseCityFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the message
    // names the field given in the quoted string.
    target.headerForFirstLaunch = Utils.findRequiredViewAsType(source, R.id.fragment_first_launch_choose_city_header_for_first_launch, "field 'headerForFirstLaunch'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_first_launch_choose_city_list, "field 'mList'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.fragment_first_launch_choose_city_btn_back, "field 'btnBack'", FontTextView.class);
    target.headerForChangeLocation = Utils.findRequiredViewAsType(source, R.id.fragment_first_launch_choose_city_header_for_change_location, "field 'headerForChangeLocation'", LinearLayout.class);
    target.btnChangeCountry = Utils.findRequiredViewAsType(source, R.id.fragment_first_launch_choose_city_country_btn_change_country, "field 'btnChangeCountry'", FrameLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.fragment_first_launch_choose_city_img_bg, "field 'ivBackground'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_first_launch_choose_city_toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.fragment_first_launch_choose_city_country_iv_flag, "field 'ivCountryFlag'", RoundedImageViewPlus.class);
    target.tvCountryTitle = Utils.findRequiredViewAsType(source, R.id.fragment_first_launch_choose_city_tv_country_title, "field 'tvCountryTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    FirstLaunchChooseCityFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the fragment from holding on to the old view hierarchy
    // after its view is destroyed.
    target.headerForFirstLaunch = null;
    target.mList = null;
    target.btnBack = null;
    target.headerForChangeLocation = null;
    target.btnChangeCountry = null;
    target.ivBackground = null;
    target.toolbar = null;
    target.ivCountryFlag = null;
    target.tvCountryTitle = null;
  }
}

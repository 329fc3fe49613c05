package com.mivanix.FeaturesZone.Product.Views;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.senfsaz.R;

public class Dialog_description_product_ViewBinding implements Unbinder {
  private Dialog_description_product target;

  public Dialog_description_product_ViewBinding(Dialog_description_product target, View source) {
    this.target = target;

    target.bottomSheetToolbar = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_toolbar, "field 'bottomSheetToolbar'", Toolbar.class);
    target.bottomSheetTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_tabs, "field 'bottomSheetTabLayout'", TabLayout.class);
    target.bottomSheetViewPager = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_viewpager, "field 'bottomSheetViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    Dialog_description_product target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheetToolbar = null;
    target.bottomSheetTabLayout = null;
    target.bottomSheetViewPager = null;
  }
}

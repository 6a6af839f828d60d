/*
 * Hosts the main screen: a tab bar above a custom view pager whose three pages are the home,
 * contact and mine fragments. initViewAndData fills the tabs from addTabs, builds the fragment
 * list and its adapter, then registers the activity as the tab listener so that tapping a tab
 * moves the pager. Tabs and pages are matched purely by list position.
 */
package com.dratemex.smart.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.contact.ContactFragment;
import com.dratemex.md.modules.mine.MineFragment;
import com.dratemex.md.view.CustomViewPager;
import com.dratemex.model.CustomTabModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseExtActivity implements OnTabSelectListener {

    CustomViewPager vp_home;

    @Override
    public int getLayoutResId() {
        return R.layout.act_smart_home;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        CommonTabLayout commonTabLayout = findViewById(R.id.ctl_tab);
        vp_home = findViewById(R.id.vp_home);

        // addAll compiles because CustomTabModel is a CustomTabEntity, and setTabData needs the
        // list typed as that interface, so the models are copied into an interface-typed list.
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        customTabEntities.addAll(addTabs());
        commonTabLayout.setTabData(customTabEntities);
        // Fragment order must match the order in addTabs: tab 0 selects the first fragment, tab 1
        // the second and tab 2 the third.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ContactFragment());
        fragments.add(new MineFragment());
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        vp_home.setAdapter(adapter);
        commonTabLayout.setOnTabSelectListener(this);
    }

    ArrayList<CustomTabModel> addTabs() {
        ArrayList<CustomTabModel> customTabModels = new ArrayList<>();
        customTabModels.add(new CustomTabModel("首页", R.drawable.ic_main_tab_msg_s_green, R.drawable.ic_main_tab_msg_u));
        customTabModels.add(new CustomTabModel("联系人", R.drawable.ic_main_tab_contact_s_green, R.drawable.ic_main_tab_contact_u));
        customTabModels.add(new CustomTabModel("我的", R.drawable.ic_main_tab_pat_s_green, R.drawable.ic_main_tab_pat_u));
        return customTabModels;
    }

    @Override
    public void setListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onTabSelect(int position) {
        // Smooth-scrolls to the page with the same index as the tapped tab, so position runs from
        // 0 to 2 for the three tabs.
        vp_home.setCurrentItem(position, true);
    }

    @Override
    public void onTabReselect(int position) {

    }
}

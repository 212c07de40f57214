/*
 * Shows programs in a ViewPager with one page per PackageType, either for the user's programs or
 * for their collections, as chosen by the activity_type extra. onCreate fills packageTypes before
 * creating the adapter. ProgramPagerAdapter reads that list and activityType for the page count,
 * the titles and each page's ProgramListFragment.
 */
package com.peldetec.wl.baby.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.TabPageIndicator;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.login.PackageType;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏,我的节目单
 */
public class MyProgramActivity extends BaseNetCompatActivity{

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private FragmentPagerAdapter adapter;
	private List<PackageType> packageTypes;
	
	protected String activityType;
	
	public static final String MY_PROGRAM_TYPE = "my_program";
	public static final String LOVE_PROGRAM_TYPE = "love_program";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_program);
		packageTypes = new ArrayList<PackageType>();
		// Every list starts with a "全部" entry with id -1, so there is always at least one page.
		packageTypes.add(new PackageType(-1, "全部", ""));
		MyTitleBarView title = (MyTitleBarView) findViewById(R.id.title_bar);
		// MyTitleBarView passes this listener to its back button, not to the whole bar.
		title.setOnClickListener(new MyProgramCloseListener(this));
		
		activityType = getIntent().getStringExtra("activity_type");
		// Any other value, including a missing extra, is treated as the collection screen; for my
		// programs no types are added, so there is one page, and the title changes only when the
		// config has package types.
		if(MY_PROGRAM_TYPE.equals(activityType)){
			if(MyApplication.config != null && MyApplication.config.getPackages_type() != null ){
				title.setText("我的节目");
			}
		}else{
			if(MyApplication.config != null && MyApplication.config.getAlbums_type() != null){
				// Collections get one page per configured album type after the "全部" page, so two
				// album types give three pages.
				packageTypes.addAll(MyApplication.config.getAlbums_type());
			}
			title.setText("我的收藏");
		}
		
		viewPager = (ViewPager)findViewById(R.id.pager);
		tabIndicator = (TabPageIndicator)findViewById(R.id.indicator);
		// Created after packageTypes is complete, because getCount and getItem read that list.
		adapter = new ProgramPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabIndicator.setViewPager(viewPager);
        // 隐藏标签指示器
        tabIndicator.setVisibility(View.GONE);
	}
	
	class ProgramPagerAdapter extends FragmentPagerAdapter{
		
		public ProgramPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets the screen type and the type id at its position, so position 0 passes
			// -1.
			return ProgramListFragment.newInstance(activityType ,packageTypes.get(position).getId() );
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return packageTypes.get(position).getName();
		}

		@Override
		public int getCount() {
			return packageTypes.size();
		}

	}

}

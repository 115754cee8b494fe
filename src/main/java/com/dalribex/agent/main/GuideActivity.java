/*
 * Shows three intro pages in a ViewPager. The go_home button on the last page records
 * Constants.GUIDE_VERSION and moves on to MainActivity. The pages are inflated once into the pages
 * list, and the pager adapter serves them by position, so the same View objects are attached and
 * detached as the user swipes.
 */
package com.dalribex.agent.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalribex.agent.App;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动引导页：三页滑动，最后一页“立即体验”记下引导版本并进入主页。
 */
@SuppressLint("InflateParams")
public class GuideActivity extends Activity {

	/**
	 * List order is page order, and the last entry must contain go_home.
	 */
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		LayoutInflater inflater = LayoutInflater.from(this);
		pages.add(inflater.inflate(R.layout.activity_splash1, null));
		pages.add(inflater.inflate(R.layout.activity_splash2, null));
		pages.add(inflater.inflate(R.layout.activity_splash3, null));

		pages.get(pages.size() - 1).findViewById(R.id.go_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// WelcomActivity shows the guide only while the stored version is 0.
				App.getPreferenceManager().setGuideVersion(Constants.GUIDE_VERSION);
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				// Finishing removes the guide from the back stack, so pressing back in
				// MainActivity does not return here.
				finish();
			}
		});

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new GuidePagerAdapter());
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page View itself as its key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pages.get(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaching is needed because the stored View is added again later, and a View can
			// have only one parent.
			container.removeView((View) object);
		}
	}
}

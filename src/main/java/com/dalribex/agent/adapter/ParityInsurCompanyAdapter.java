/*
 * Lists insurance companies below a banner header. Position 0 is the header, an image pager with
 * dot indicators; every later position is a company row with logo, name, coupon icon, coupon city
 * and coupon text. For the header, getView builds an InsurBannerAdapter from item 0's banner list,
 * then initViewPostion rebuilds the dots and restarts a timer. TaskRunna is posted on mHandler
 * every 5000 ms and advances mImageIndex. onPageSelected writes the selected page back into
 * mImageIndex and recolours the dots, so the timer and manual swipes share one index.
 */
package com.dalribex.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseAdapter;
import com.dalribex.agent.response.InsurCompanyItem;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.InsideViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ParityInsurCompanyAdapter extends BaseAdapter<InsurCompanyItem> implements ViewPager.OnPageChangeListener {

	/**
	 * Only position 0 uses TYPE_A and every other position uses TYPE_B. getViewTypeCount returns 2
	 * to match, so the list recycles header and company rows separately.
	 */
	private final int TYPE_A = 0;
	private final int TYPE_B = 1;
	/**
	 * These hold only the holder last bound by getView. Each call reads the holder again from the
	 * view's tag before using it.
	 */
	private ViewHelper viewHelper = null;
	private TopViewHelper toptitleView = null;
	/**
	 * Dot ImageViews in banner order. onPageSelected indexes into this list by page position, so
	 * it is rebuilt whenever the header is bound.
	 */
	private List<ImageView> postionView = new ArrayList<ImageView>();
	private Handler mHandler = new Handler();
	private TaskRunna taskRuna;

	public ParityInsurCompanyAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_A : TYPE_B;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		if (null == convertView) {
			switch (type) {
			case TYPE_A:
				convertView = mInflater.inflate(R.layout.activity_insurcompany_title_layout, null);
				toptitleView = new TopViewHelper(convertView);
				convertView.setTag(toptitleView);
				break;
			case TYPE_B:
				convertView = mInflater.inflate(R.layout.activity_insurcompany_item_layout, null);
				viewHelper = new ViewHelper(convertView);
				convertView.setTag(viewHelper);
				break;

			}
		} else {
			// A recycled view's type is taken from the class of its tag's holder rather than from
			// the position.
			if (convertView.getTag() instanceof TopViewHelper) {
				type = TYPE_A;
			} else if (convertView.getTag() instanceof ViewHelper) {
				type = TYPE_B;
			}
		}

		switch (type) {

		case TYPE_A:
			
			toptitleView = (TopViewHelper) convertView.getTag();
			
			InsurCompanyItem title = getItem(position);
			InsurBannerAdapter adapter = new InsurBannerAdapter(mContext);
			adapter.setDate(title.getBannerList());
			// The adapter itself is the page listener, so swipes update both the dots and the
			// timer index.
			toptitleView.insurBanner.addOnPageChangeListener(this);
			toptitleView.insurBanner.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (title.getBannerList() != null) {
				initViewPostion(toptitleView.insurBanner, toptitleView.bannerLinear, title.getBannerList().size());

			}

			break;
		case TYPE_B:
			
			viewHelper = (ViewHelper) convertView.getTag();
			
			InsurCompanyItem item = getItem(position);
			Util.showImagForInternet(item.getLogo(), viewHelper.insurIco, 0);
			viewHelper.insurCompText.setText(item.getInsurName());
			if ((item.getCouponCity() != null) && !item.getCouponCity().equals("")) {

				viewHelper.actiCity.setVisibility(View.VISIBLE);
				viewHelper.actiCity.setText(item.getCouponCity());
			} else {
				viewHelper.actiCity.setVisibility(View.GONE);
			}

			if ((item.getCouponIcon() != null) && !item.getCouponIcon().equals("")) {
				viewHelper.couponIco.setVisibility(View.VISIBLE);
				Util.showImagForInternet(item.getCouponIcon(), viewHelper.couponIco, 0);

			} else {

				viewHelper.couponIco.setVisibility(View.GONE);

			}

			viewHelper.couponText.setText(item.getCouponDesc());
			// Only the last row shows butBaseLine; every other row shows lineView. For example,
			// with 5 items position 4 gets butBaseLine and positions 1 to 3 get lineView.
			if (position == getCount() - 1) {

				viewHelper.lineView.setVisibility(View.GONE);
				viewHelper.butBaseLine.setVisibility(View.VISIBLE);

			} else {
				viewHelper.lineView.setVisibility(View.VISIBLE);
				viewHelper.butBaseLine.setVisibility(View.GONE);
			}

			break;
		}

		return convertView;
	}

	// 初始化控件位置
	private void initViewPostion(InsideViewPager insurBanner, LinearLayout postionLinear, int size) {
		// postionView.removeAll on itself empties the list, and the strip's views are removed too,
		// so a rebind never stacks old dots. For example, size 3 yields three 15 by 15 pixel dots
		// with only the first marked current.
		if (postionLinear != null) {
			// 清除相关 内容 日
			postionView.removeAll(postionView);
			postionLinear.removeAllViews();

			for (int i = 0; i < size; i++) {
				ImageView mImageView = new ImageView(mContext);
				if (i == 0) {
					mImageView.setBackgroundResource(R.drawable.indicators_now);
				} else {
					mImageView.setBackgroundResource(R.drawable.indicators_default);
				}
				// The margin is screenDensity times 2, rounded by adding 0.5 before the int cast.
				// For example, screenDensity 3.0 gives 6.5, which becomes 6.
				int imagePadding = (int) ((Constants.screenDensity * 2) + 0.5f);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
				layoutParams.setMargins(imagePadding, 0, imagePadding, 0);
				mImageView.setLayoutParams(layoutParams);
				postionView.add(mImageView);
				postionLinear.addView(mImageView);
			}
			// One TaskRunna is reused and pointed at the current pager. That way removeCallbacks
			// targets the same Runnable that was posted earlier.
			if (taskRuna == null) {
				taskRuna = new TaskRunna(insurBanner);
			} else {
				taskRuna.setInsurBanner(insurBanner);
			}

			// 启动滚动条计时器
			startImageTimerTask();
		}
	}

	class TaskRunna implements Runnable {
		private InsideViewPager insurBanner;

		public InsideViewPager getInsurBanner() {
			return insurBanner;
		}

		public void setInsurBanner(InsideViewPager insurBanner) {
			this.insurBanner = insurBanner;
		}

		public TaskRunna(InsideViewPager insurBanner) {
			setInsurBanner(insurBanner);
		}

		@Override
		public void run() {
			synchronized (this) {
				// 当计时图片显示时间到时，更换滚动条图片进行显示
				if (getInsurBanner() != null) {
					// The shared index is pre-incremented and wrapped; the task then reposts
					// itself after 5000 ms. For example, with 3 pages, index 2 becomes 3, which is
					// at least 3, so it resets to 0 and the first page is shown.
					if (++mImageIndex >= insurBanner.getAdapter().getCount()) {
						// 设置滚动条图片索引值，使图片为联系切换
						mImageIndex = 0;
						insurBanner.setCurrentItem(mImageIndex);
					} else {
						// 当本页面计时图片与滚动条图片索引一至时，进行滚动条图片显示更新
						insurBanner.setCurrentItem(mImageIndex);
					}
					// 重新发生一次计时
					mHandler.postDelayed(taskRuna, 5000);
				}
			}
		}
	}

	/**
	 * 启动计时器
	 */
	public void startImageTimerTask() {
		// Removing first leaves at most one pending post of taskRuna, so repeated header binds do
		// not stack timers.
		stopImageTimerTask();
		mHandler.postDelayed(taskRuna, 5000);
	}

	/**
	 * 停止计时器
	 */
	public void stopImageTimerTask() {
		mHandler.removeCallbacks(taskRuna);
	}

	class ViewHelper {

		/** 保险公司icon */
		@InjectView(R.id.insur_ico)
		ImageView insurIco;
		/** 优惠 icon */
		@InjectView(R.id.coupon_ico)
		ImageView couponIco;
		/** 优惠 动 */
		@InjectView(R.id.activity_city)
		TextView actiCity;
		/** 保险公司 icon */

		@InjectView(R.id.insur_company_image)
		@Deprecated
		ImageView insurCompanyImage;
		@InjectView(R.id.but_base_line)
		View butBaseLine;

		@InjectView(R.id.insu_comp_text)
		TextView insurCompText;

		@InjectView(R.id.but_line)
		View lineView;

		@InjectView(R.id.coupon_text)
		TextView couponText;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}

	class TopViewHelper {

		@InjectView(R.id.insur_title_bg)
		ImageView insurTitleBg;

		@InjectView(R.id.banner_postion_linear)
		LinearLayout bannerLinear;
		/** 图片切换 **/
		@InjectView(R.id.insur_banner_viewpager)
		InsideViewPager insurBanner;

		public TopViewHelper(View view) {
			ButterKnife.inject(this, view);
		}

	}

	private int mImageIndex = 0;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the timer index in step with the shown page, then marks only the dot at that
		// position as current.
		mImageIndex = position;
		for (int i = 0; i < postionView.size(); i++) {

			if (position != i) {
				postionView.get(i).setBackgroundResource(R.drawable.indicators_default);
			} else {
				postionView.get(i).setBackgroundResource(R.drawable.indicators_now);
			}
		}
	}
}

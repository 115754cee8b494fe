/*
 * Feeds a list whose position 0 is a header with an auto-scrolling banner pager and dot
 * indicators, and whose later positions are promotion rows with poster, icon, title, intro and
 * start date. getView picks the layout and holder by view type, or by a recycled view's tag, then
 * binds the item. For the header it builds a new DevelopBannerAdapter, rebuilds the dots and
 * restarts the timer. One TaskRunna posted on mHandler every 5000 ms advances mImageIndex; touches
 * on the pager stop and restart it, and onPageSelected keeps the index and highlighted dot in step
 * with the shown page.
 */
package com.dalribex.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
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
import com.dalribex.agent.response.PromoteModel;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.InsideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场开拓
 */
@SuppressLint("InflateParams")
public class DevelopAdapter extends BaseAdapter<PromoteModel> implements
		ViewPager.OnPageChangeListener {
	private final int TYPE_A = 0;
	private final int TYPE_B = 1;
	private ViewHelper viewHelper = null;
	private TopViewHelper toptitleView = null;
	private List<ImageView> postionView = new ArrayList<ImageView>();
	private Handler mHandler = new Handler();
	/**
	 * Index of the page last moved to; run() adds one before moving. It is reset to 0 on each
	 * timer start and set to the selected page on every page change.
	 */
	private int mImageIndex = 0;
	private TaskRunna taskRuna;
	/**
	 * 是否正在运行 防止启动多个任务
	 */
	public static boolean isRuning = false;

	public DevelopAdapter(Context context) {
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
				convertView = mInflater.inflate(
						R.layout.fragment_develop_title_layout, null);
				toptitleView = new TopViewHelper(convertView);
				convertView.setTag(toptitleView);
				break;
			case TYPE_B:
				convertView = mInflater.inflate(
						R.layout.fragment_develop_item_layout, null);
				viewHelper = new ViewHelper(convertView);
				convertView.setTag(viewHelper);
				break;
			default:
				break;
			}

		} else {
			if (convertView.getTag() instanceof TopViewHelper) {
				type = TYPE_A;
			} else if (convertView.getTag() instanceof ViewHelper) {
				type = TYPE_B;
			}
		}
		switch (type) {
		case TYPE_A:
			toptitleView = (TopViewHelper) convertView.getTag();
			PromoteModel title_item = getItem(position);

			// A new pager adapter is made on every header bind; a null banner list gives it a
			// count of 0 pages.
			DevelopBannerAdapter mbannerAdapter = new DevelopBannerAdapter(
					mContext);
			mbannerAdapter.setDate(title_item.getBannerList());
			toptitleView.insurBanner.addOnPageChangeListener(this);
			toptitleView.insurBanner.setAdapter(mbannerAdapter);
			mbannerAdapter.notifyDataSetChanged();
			// With no banner list the dots and timer are not set up, so nothing scrolls.
			if (title_item.getBannerList() != null) {
				initViewPostion(toptitleView.insurBanner,
						toptitleView.bannerLinear, title_item.getBannerList());
			}
			break;
		case TYPE_B:
			viewHelper = (ViewHelper) convertView.getTag();
			PromoteModel item = getItem(position);
			Util.showImagForInternet(item.getPosterLink(),
					viewHelper.developImage, 0);
			viewHelper.titleText.setText(item.getTitle());
			Util.showImagForInternet(item.getTruePosterLink(),
					viewHelper.developIco, 0);
			viewHelper.channelText.setText(item.getIntro());
			viewHelper.dateText.setText(item.getStartDate());

			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Rebuilds one dot per banner page in postionLinear with the first highlighted, hooks touch
	 * handling to pause auto-scroll, points the shared task at this pager and starts it; does
	 * nothing if postionLinear is null.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initViewPostion(InsideViewPager insurBanner,
			LinearLayout postionLinear, List<PromoteModel> bannerList) {
		ImageView mImageView;
		if (postionLinear != null) {
			// Old dots are dropped from both the list and the layout, so rebinding the header does
			// not add a second set.
			postionView.removeAll(postionView);
			postionLinear.removeAllViews();

			for (int i = 0; i < bannerList.size(); i++) {
				mImageView = new ImageView(mContext);
				if (i == 0) {
					mImageView.setBackgroundResource(R.drawable.indicators_now);
				} else {
					mImageView
							.setBackgroundResource(R.drawable.indicators_default);
				}

				// A 2 dp margin on each side, rounded to pixels: density 3.0 gives (int)(6.0 +
				// 0.5) = 6. The dot itself is a fixed 15 by 15 pixels.
				int imagePadding = (int) (2.0f * Constants.screenDensity + 0.5f);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						15, 15);
				layoutParams.setMargins(imagePadding, 0, imagePadding, 0);
				mImageView.setLayoutParams(layoutParams);
				postionView.add(mImageView);
				postionLinear.addView(mImageView);
			}
			/**
			 * 设置viewPage的触摸事件
			 */
			insurBanner.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:// 按下或者移动停止定时器（自动滚动）
						stopImageTimerTask();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:// 离开或者取消重启定时器
						startImageTimerTask();
						break;
					default:
						break;
					}
					// Returning false lets the pager still handle the touch, so swiping works
					// while the timer is paused.
					return false;
				}
			});

			if (taskRuna == null) {
				taskRuna = new TaskRunna(insurBanner);
			} else {
				taskRuna.setInsurBanner(insurBanner);
			}
			//启动定时滚动
			startImageTimerTask();
		}
	}

	/**
	 * 暂停定时器（自动滚动）
	 */
	public void stopImageTimerTask() {
		// Clearing the flag also keeps a run already in progress from reposting, since run()
		// checks it before scheduling again.
		isRuning = false;
		mHandler.removeCallbacks(taskRuna);
	}

	/**
	 * 启动定时器（自动滚动）
	 */
	public void startImageTimerTask() {
		// Stopping first cancels any pending post, so repeated starts from touch releases or
		// header binds leave one run queued; the first move comes 5000 ms later.
		stopImageTimerTask();
		// 图片滚动
		mImageIndex = 0;
		// 保证任务不要重复执行
		isRuning = true;
		mHandler.postDelayed(taskRuna, 5000);
	}

	/**
	 * 定时滚动
	 * 
	 */
	class TaskRunna implements Runnable {
		public InsideViewPager insurBanner;

		public InsideViewPager getInsurBanner() {
			return insurBanner;
		}

		public void setInsurBanner(InsideViewPager insurBanner) {
			this.insurBanner = insurBanner;
		}

		public TaskRunna(InsideViewPager viewpager) {
			setInsurBanner(viewpager);
		}

		/**
		 * Each run moves one page on and reposts itself 5000 ms later. With 3 pages the index goes
		 * 1, 2, then 3 >= 3 wraps to 0, so pages cycle 0, 1, 2, 0. Once isRuning is false nothing
		 * is reposted and the loop ends.
		 */
		@Override
		public void run() {
			if (getInsurBanner() != null) {
				if (isRuning == true) {
					// 让currentItme每次+1,实现滚动
					mImageIndex++;
					// 超出页数时让mImageIndex为0,开始新的轮回
					if (mImageIndex >= insurBanner.getAdapter().getCount()) {
						mImageIndex = 0;
						insurBanner.setCurrentItem(mImageIndex);
						mHandler.postDelayed(taskRuna, 5000);
					} else { // 否则，执行滚动后开启定时任务
						insurBanner.setCurrentItem(mImageIndex);
						mHandler.postDelayed(taskRuna, 5000);

					}
				}
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Runs for swipes and timer moves alike, so the next timer step continues from the shown
		// page. Only the dot at position gets the current drawable, e.g. position 2 of 4 lights
		// the third dot.
		mImageIndex = position;
		for (int i = 0; i < postionView.size(); i++) {
			if (position != i) {
				postionView.get(i).setBackgroundResource(
						R.drawable.indicators_default);
			} else {
				postionView.get(i).setBackgroundResource(
						R.drawable.indicators_now);
			}
		}
	}

	class ViewHelper {
		@InjectView(R.id.develop_title_text)
		TextView titleText;
		@InjectView(R.id.develop_ico)
		ImageView developIco;
		@InjectView(R.id.develop_date_text)
		TextView dateText;
		@InjectView(R.id.develop_channel_text)
		TextView channelText;
		@InjectView(R.id.develop_image)
		ImageView developImage;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}

	class TopViewHelper {
		@InjectView(R.id.develop_banner_viewpager)
		InsideViewPager insurBanner;
		@InjectView(R.id.banner_postion_linear)
		LinearLayout bannerLinear;

		public TopViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}
}

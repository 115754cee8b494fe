/*
 * Pager adapter for the banner in DevelopAdapter's header. Each page inflates an image and loads
 * the item's poster with a default background. For items with jump type 1, a tap opens
 * RecommentActivity with the item, or only shows a network error toast when offline. setDate keeps
 * the given list by reference, and pages are made and removed on demand by the pager.
 */
package com.dalribex.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.App;
import com.dalribex.agent.R;
import com.dalribex.agent.main.RecommentActivity;
import com.dalribex.agent.response.PromoteModel;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.Util;

import java.util.List;

/**
 * Banner 适配器
 * 
 */

@SuppressLint("InflateParams")
public class DevelopBannerAdapter extends PagerAdapter {

	private Context context;
	private LayoutInflater minflater;
	private List<PromoteModel> mainList;

	public DevelopBannerAdapter(Context context) {
		this.context = context;
		minflater = LayoutInflater.from(context);
	}

	/**
	 * The list is not copied, so clearDate empties the caller's list too.
	 */
	public void setDate(List<PromoteModel> mainList) {
		this.mainList = mainList;
	}

	/**
	 * 清除items
	 * 
	 */
	public void clearDate() {
		if (mainList != null) {
			mainList.clear();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mainList == null ? 0 : mainList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so identity comparison matches
		// a page to its view.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = minflater.inflate(
				R.layout.activitiy_develop_banner_item_layout, null);
		ViewHolder holder = new ViewHolder(view);
		final PromoteModel itemModel = mainList.get(position);
		Util.showImagForInternet(itemModel.getPosterLink(),
				holder.preferImage,R.drawable.def_bg);
		if (itemModel.getJumpType() == 1) {
			holder.preferImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!NetworkUtil.isNetworkConnected(App.getAppContext())) {
						Toast.makeText(
								App.getAppContext(), R.string.net_error_text,
								Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent();
						intent.setClass(context,
								RecommentActivity.class);
						// NEW_TASK allows starting from a context that is not an activity. When a
						// RecommentActivity is already in the task, CLEAR_TOP closes the
						// activities above it instead of adding another.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("recomment", itemModel);
						context.startActivity(intent);

					}
				}
			});
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		// Pages are not cached; the view is removed and a later visit inflates a new one.
		container.removeView(view);
	}

	class ViewHolder {

		@InjectView(R.id.prefer_image)
		ImageView preferImage;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}

/*
 * Lets the user pick a place in three levels read from the local weathercitys table. Top-level
 * rows fill the main list. Tapping one loads its shown children into a right-side pop-up, and
 * tapping a child there replaces the pop-up list with that child's own children. A tap at that
 * third level returns both codes, the third-level code and the joined name with result code 3,
 * then closes the screen. The flag field tracks which level the pop-up shows, and dismissing the
 * pop-up resets it. The pop-up view, its holder and its adapter are built once and reused.
 */
package com.dalribex.agent.insur;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.adapter.MyCityAdapter;
import com.dalribex.agent.adapter.MySeconCityAdapter;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.response.CityQueryResponse;
import com.dalribex.agent.util.CookieDBManager;

import java.util.List;

/**
 * 
 * 
 * 类名称：城市选择界面
 * 
 */
public class CitySelectionActivity extends BaseActivity {

	@InjectView(R.id.my_layout)
	LinearLayout my_layout;
	@InjectView(R.id.my_list)
	ListView list;
	/**
	 * Holder for the pop-up list; it is stored as seconView's tag and read back from there on each
	 * open.
	 */
	ViewHelper viewHelper = null;
	/**
	 * True while the pop-up shows second-level rows; false after a second-level tap, so the next
	 * tap is taken as the final choice.
	 */
	private boolean flag = true;
	private MySeconCityAdapter seconAdapter;
	/**
	 * seconView and pWindow are created together on the first non-empty open and reused
	 * afterwards.
	 */
	private View seconView;
	private PopupWindow pWindow;
	/**
	 * cityProName, citysName and the tapped third-level name are joined into cityText.
	 * provinceCode and cityCode hold codes, not names.
	 */
	private String cityProName;
	private String citysName;
	private String provinceCode;
	/**
	 * Code of the tapped second-level row, set before the pop-up switches to its children.
	 */
	private String cityCode;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_city;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.city_selection_text);
		initView();
	}

	/**
	 * 初始化界面和绑定数据
	 * 
	 */
	private void initView() {
		final MyCityAdapter customAdapter = new MyCityAdapter(this);
		customAdapter.addAllData(initData());
		list.setAdapter(customAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is final so this listener can read rows by position.
				final CityQueryResponse mode = (CityQueryResponse) customAdapter.getItem(position); // 接收选择的省
				provinceCode = String.valueOf(mode.getCityCode());
				cityProName = mode.getCityName();
				// 获取选择的省份的数据
				List<CityQueryResponse> mySeconCityQuery = CookieDBManager
						.getInstance()
						.queryCitySQL(
								" select * from weathercitys where parentCode=? and  isShow=1 order by cityCode asc",
								new String[] { String.valueOf(mode.getCityCode()) }, null, 0);

				// An empty result shows no pop-up, so tapping a province with no shown children
				// does nothing.
				initPopupwind(mySeconCityQuery);
			}

		});
	}

	@SuppressLint("InflateParams")
	private void initPopupwind(List<CityQueryResponse> listData) {
		if (listData != null && listData.size() != 0) {
			if (seconView == null) {
				seconView = LayoutInflater.from(CitySelectionActivity.this).inflate(R.layout.mying_layout, null);
				viewHelper = new ViewHelper(seconView);
				seconView.setTag(viewHelper);
				pWindow = new PopupWindow(seconView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
			}
			viewHelper = (ViewHelper) seconView.getTag();
			if (seconAdapter == null) {
				seconAdapter = new MySeconCityAdapter(CitySelectionActivity.this);
			} else {
				// Clearing before adding keeps a reused adapter from stacking a previous
				// province's rows under the new ones.
				seconAdapter.clearData();
			}
			seconAdapter.addAllData(listData);
			viewHelper.seconList.setAdapter(seconAdapter);
			seconAdapter.notifyDataSetChanged();
			// The listener is replaced on each open and reads the shared fields rather than
			// captured values.
			viewHelper.seconList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (flag) {
						final CityQueryResponse mode = (CityQueryResponse) seconAdapter.getItem(position); // 获得对应的模型
						List<CityQueryResponse> myCitySeconQuery = CookieDBManager.getInstance().queryCitySQL(
								" select * from weathercitys where parentCode=? order by cityCode asc",
								new String[] { String.valueOf(mode.getCityCode()) }, null, 0);
						cityCode = String.valueOf(mode.getCityCode());
						citysName = mode.getCityName();
						// The same adapter now holds the third level in place of the second. An
						// empty query leaves an empty list with flag false until the pop-up is
						// dismissed.
						seconAdapter.clearData();
						seconAdapter.addAllData(myCitySeconQuery);
						viewHelper.seconList.setAdapter(seconAdapter);
						seconAdapter.notifyDataSetChanged();
						seconView.clearAnimation();
						flag = false;
					} else {
						final CityQueryResponse modeTwo = (CityQueryResponse) seconAdapter.getItem(position); // 获得对应的模型
						final String cityProper = String.valueOf(modeTwo.getCityCode()); // 最终拿到的编码
						// Names are joined without separators, e.g. "A" + "B" + "C" gives "ABC".
						final String cityText = cityProName + citysName + modeTwo.getCityName(); // 最终选择的城市
						flag = true;
						pWindow.dismiss();
						seconView.clearAnimation();
						Intent intent = new Intent();
						intent.putExtra("province", provinceCode);
						intent.putExtra("city", cityCode);
						intent.putExtra("cityText", cityText);
						intent.putExtra("city_proper", cityProper);
						// The caller gets the province code, the second-level code, the joined
						// text and the third-level code.
						setResult(3, intent);
						finish();
					}
				}
			});

			// Whatever closes the pop-up, whether a background tap or a system dismiss, the next
			// open starts again at the second level.
			pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					flag = true;
				}

			});
			seconView.setOnClickListener(new View.OnClickListener() { // 点击弹窗背景时关闭弹窗

						@Override
						public void onClick(View v) {
							pWindow.dismiss();
							seconView.clearAnimation();
						}
					});
			// The slide-in animation runs on every open, including reuse of the existing view.
			seconView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_left_in));
			pWindow.setContentView(seconView);
			pWindow.setBackgroundDrawable(new BitmapDrawable());
			pWindow.setOutsideTouchable(false);
			pWindow.setFocusable(true);
			// The full-size window is anchored to my_layout with right gravity.
			pWindow.showAtLocation(my_layout, Gravity.RIGHT, 0, 0);
		}
	}

	/**
	 * 
	 * 初始化数据
	 */
	private List<CityQueryResponse> initData() {
		// Rows with citylevel 0 form the top level, ordered by code.
		return CookieDBManager.getInstance().queryCitySQL(
				" select * from weathercitys where citylevel=? order by cityCode asc", new String[] { "0" }, null, 0);

	}

	class ViewHelper {

		@InjectView(R.id.secon_list)
		ListView seconList;

		/**
		 * Fills seconList through the generated injector, so the passed view must contain
		 * secon_list.
		 */
		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}
}

/*
 * Walks the user through a three-level region pick backed by the weathercitys table and returns
 * the choice to the caller. initView fills the main list with level-0 rows. A tap there stores
 * that row's code and name and opens a popup, built once and reused, that lists the row's visible
 * children. In the popup, the first tap stores a second-level code and name and swaps in that
 * row's children; the next tap builds the result intent and finishes. secondLevel tells the popup
 * handler which of the two taps it is handling, and dismissing the popup resets it.
 */
package com.dalribex.agent.activity.login;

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

public class CitySelectionActivity extends BaseActivity {
    @InjectView(R.id.my_list)
    ListView list; // 列表控件
    /**
     * Holder for the popup's list; it is created together with seconView and stored as that view's
     * tag.
     */
    ViewHelper viewHelper = null;
    @InjectView(R.id.my_layout)
    LinearLayout my_layout; // 图层

    // popwindow视图
    private PopupWindow pWindow;
    /**
     * Created when the popup first opens and reused after that; each later opening clears it and
     * reloads rows.
     */
    private MySeconCityAdapter seconAdapter;

    /**
     * citysName and cityCode are set by the popup's first tap, and cityProName and provinceCode by
     * the main list tap; all four go into the result.
     */
    private String citysName; // 城市名字
    private String cityProName; // 省份或自治区
    private String cityCode; // 如果有的话
    private String provinceCode;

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

    private void initView() {
        final MyCityAdapter customAdapter = new MyCityAdapter(this);
        customAdapter.addAllData(initData()); // 设置数据
        list.setAdapter(customAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                // arg2 is the tapped position in customAdapter, so this is the top-level row.
                CityQueryResponse mode = customAdapter.getItem(arg2);
                // 判断是否有子级

                provinceCode = mode.getCityCode() + "";
                cityProName = mode.getCityName();
                // Only children with isShow=1 are offered here; the deeper query in the popup has
                // no such filter.
                List<CityQueryResponse> mySeconCityQuery = CookieDBManager.getInstance().queryCitySQL(
                        " select * from weathercitys where parentCode=? and  isShow=1 order by cityCode asc",
                        new String[] { mode.getCityCode() + "" }, null, 0);
                initPopupwind(mySeconCityQuery);
            }
        });
    }

    // 初始化视图
    @SuppressLint("InflateParams")
    private void initPopupwind(List<CityQueryResponse> listData) {
        // A null or empty child list opens no popup, so the tap has no visible effect.
        if (listData != null && listData.size() != 0) {
            // 首次使用时加载视图
            if (seconView == null) {
                // The view and window are made once and reused by later calls, so the listeners
                // set below replace the previous ones.
                seconView = LayoutInflater.from(this).inflate(R.layout.city_selection_layuot, null);
                viewHelper = new ViewHelper(seconView);
                seconView.setTag(viewHelper);
                // 设置第二级城市城市
                pWindow = new PopupWindow(seconView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, false);
            }
            viewHelper = (ViewHelper) seconView.getTag();
            // 设置二级城市适配器
            if (seconAdapter == null) {
                seconAdapter = new MySeconCityAdapter(this);
            } else {
                seconAdapter.clearData();
            }
            seconAdapter.addAllData(listData); // 添加数据
            viewHelper.seconList.setAdapter(seconAdapter);
            seconAdapter.notifyDataSetChanged();
            // 启动点击事件
            viewHelper.seconList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // When secondLevel is true the list shows second-level entries, and a tap loads
                    // their children into the same adapter. When secondLevel is false the tap
                    // picks the final entry and closes the page.
                    if (secondLevel) { // 需要添加城市了
                        CityQueryResponse mode = seconAdapter
                                .getItem(position);
                        // 查询第三级的子级城市
                        List<CityQueryResponse> myCitySeconQuery = CookieDBManager
                                .getInstance()
                                .queryCitySQL(
                                        " select * from weathercitys where parentCode=? order by cityCode asc",
                                        new String[] { mode.getCityCode() + "" }, null, 0);
                        // These two values are kept for the final tap, which combines them with
                        // the third-level row.
                        cityCode = mode.getCityCode() + "";
                        citysName = mode.getCityName();
                        // The same adapter now holds the third-level rows; an empty query leaves
                        // the list empty.
                        seconAdapter.clearData();
                        seconAdapter.addAllData(myCitySeconQuery); // 添加二级数据
                        viewHelper.seconList.setAdapter(seconAdapter);
                        seconAdapter.notifyDataSetChanged();

                        // 清除动画
                        seconView.clearAnimation();
                        secondLevel = false;
                    } else {
                        // 如果是最后一级，按钮就退出
                        CityQueryResponse modeTwo = seconAdapter
                                .getItem(position);
                        String cityProper = modeTwo.getCityCode() + ""; // 城市编号
                        // Names are joined without separators: cityProName A, citysName B and
                        // tapped name C give cityText ABC.
                        String cityText = cityProName + citysName + modeTwo.getCityName();
                        secondLevel = true;
                        pWindow.dismiss();
                        seconView.clearAnimation();

                        // The caller receives the province and city codes from the two earlier
                        // taps, the joined text, and the final row's code as city_proper.
                        Intent intent = new Intent();
                        intent.putExtra("province", provinceCode);
                        intent.putExtra("city", cityCode);
                        intent.putExtra("cityText", cityText);
                        intent.putExtra("city_proper", cityProper);
                        // 设置返回码为8704
                        setResult(PerfectUserInfoActivity.SELECTION_CITY_CODE, intent);
                        finish();

                    }
                }
            });

            // 监听dismiss事件
            pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every way of dismissing resets secondLevel, so the next popup starts at the
                    // second level again.
                    secondLevel = true;
                }
            });

            // 点击视图时关闭弹窗
            seconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the popup's backdrop view closes it; the dismiss listener then
                    // resets secondLevel.
                    pWindow.dismiss();
                    seconView.clearAnimation();
                }
            });

            // 加载view动画
            seconView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_left_in));
            pWindow.setContentView(seconView);
            pWindow.setBackgroundDrawable(new BitmapDrawable());
            pWindow.setOutsideTouchable(false);
            pWindow.setFocusable(true);
            // my_layout only supplies the window to attach to; the popup is placed at the right
            // edge with no offset.
            pWindow.showAtLocation(my_layout, Gravity.RIGHT, 0, 0);
        }

    }

    // 初始化数据
    private List<CityQueryResponse> initData() {
        // Level-0 rows, ordered by cityCode, form the first list.
        return CookieDBManager.getInstance().queryCitySQL(
                " select * from weathercitys where citylevel=? order by cityCode asc",
                new String[] { 0 + "" }, null, 0);
    }

    // 二级菜单声明
    private View seconView;
    /**
     * Starts true so the first tap in a fresh popup is treated as a second-level pick.
     */
    private boolean secondLevel = true;

    class ViewHelper {
        @InjectView(R.id.secon_list)
        ListView seconList; // 列表控件

        public ViewHelper(View view) {
            // ButterKnife fills seconList from the inflated popup view.
            ButterKnife.inject(this, view);
        }
    }
}

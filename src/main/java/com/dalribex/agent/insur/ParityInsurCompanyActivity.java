/*
 * Shows a list of insurance companies for a fixed request type and area, loaded from the server
 * when the activity is created. The first adapter entry holds only the banner list, and the
 * company entries follow it. Tapping a company opens CertificateUpLoadActivity with that company.
 * A local broadcast receiver, registered in onCreate and unregistered in onDestroy, lets other
 * screens close this list.
 */
package com.dalribex.agent.insur;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalribex.agent.Actions;
import com.dalribex.agent.AppCode;
import com.dalribex.agent.R;
import com.dalribex.agent.adapter.ParityInsurCompanyAdapter;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.RequestType;
import com.dalribex.agent.response.InsurCompanyItem;
import com.dalribex.agent.response.InsurCompanyResponse;
import com.dalribex.agent.response.PromoteModel;
import com.dalribex.agent.widget.DetailPullRefreshListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品险 支持 上传证件的 保险公司 列表
 * 某一地区  支持上传证件的 保险公司
 */

public class ParityInsurCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @InjectView(R.id.insur_company_listview)
    DetailPullRefreshListView companyListView;
    @InjectView(R.id.nav_back_btn)
    ImageView navBack;
    @InjectView(R.id.network_linear)
    LinearLayout netWorkLinear;

    private ParityInsurCompanyAdapter adapter;
    /**
     * Stays null until initReceiver runs, which is why onDestroy checks it before unregistering.
     */
    private CloseActivity closeActivityReceiver = null;
    /**
     * A single request object reused by every load; its type and area are overwritten before each
     * call.
     */
    private RequestType requestType=new RequestType();
    @Override
    public int getContentViewResId() {
        return R.layout.activity_insurcompany_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navBack.setVisibility(View.VISIBLE);
        initNavigationBar(R.string.isnur_name_title_text);
        adapter=new ParityInsurCompanyAdapter(this);
        companyListView.setAdapter(adapter);
        companyListView.setOnItemClickListener(this);
        // The request is sent before the close receiver is registered; its reply is handled
        // asynchronously.
        getInsurCompanyListForService();
        initReceiver();
    }

    private void initReceiver() {
        closeActivityReceiver = new CloseActivity();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Actions.ACTION_CLOSE_INSUR_LIST_ACTIVITY);
        LocalBroadcastManager.getInstance(this).registerReceiver(closeActivityReceiver, filter);
    }

    /**
     * 精品险保险公司
     */
    private void getInsurCompanyListForService() {
        requestType.setType(AppCode.REQUEST_TYPE_INSUR);//送检类型固定为 dlr_chexian （代理人车险）
        requestType.setAreaId("1000");//地区 id 固定为 1000
        APIClient.getInsurCompanyList(requestType, new AsyncHttpResponseHandler() {
            // Belongs to this one handler, so each load builds its list from scratch.
            private List<InsurCompanyItem> itemList = new ArrayList<InsurCompanyItem>();
            @Override
            public void onFinish() {
                hideLoadingView();
            }
            @Override
            protected void onPreExecute() {
                showLoadingView();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    InsurCompanyResponse response = new Gson().fromJson(content,InsurCompanyResponse.class);
                    if (response.isOK()) {
                        netWorkLinear.setVisibility(View.GONE);
                        companyListView.setVisibility(View.VISIBLE);
                        // Both the local list and the adapter are emptied first, so the reply
                        // replaces the previous entries rather than being appended to them.
                        itemList.clear();
                        if (adapter != null) {
                            adapter.clearData();
                        }
                        // 第一项只承载 banner 列表
                        InsurCompanyItem item=new InsurCompanyItem();
                        List<PromoteModel> bannerList=response.getData().getTitleListInfo();
                        item.setBannerList(bannerList);
                        itemList.add(item);
                        // The companies from the reply follow the banner entry, so adapter item 0
                        // is the banner and items from 1 onward are companies.
                        itemList.addAll(response.getData().getUrlList());

                        adapter.addAllData(itemList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
                }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of the adapter index, because getItem uses position minus
        // 1. Position 1 would be adapter item 0, the banner entry, so it is skipped; position 2
        // gives item 1, the first company.
        if(position!=1){
            InsurCompanyItem item = adapter.getItem(position-1);
            Intent intent=new Intent();
            // NEW_TASK together with CLEAR_TOP: if the upload screen is already in the task, the
            // activities above it are cleared instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("insurCompany", item);
            intent.setClass(this,CertificateUpLoadActivity.class);
            startActivity(intent);
        }
    }

    private void onActivityFinish(){
        finish();
    }

    class CloseActivity extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes only for the close action; the filter registered in initReceiver also lists
            // only that action.
            if (intent.getAction().equals(Actions.ACTION_CLOSE_INSUR_LIST_ACTIVITY)) {
                onActivityFinish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver so that a later close broadcast no longer reaches this
        // destroyed activity.
        if(closeActivityReceiver !=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeActivityReceiver);
        }
    }
}

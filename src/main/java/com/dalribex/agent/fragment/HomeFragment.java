/*
 * Shows a list of insurance companies headed by a banner entry, fetched from the server with a
 * cached fallback. getInsurCompanyListForService sends one shared RequestType; a successful OK
 * response is stored raw in preferences under INSUR_PAGE and rendered, and a failed request
 * renders that stored copy or, when none exists, shows the network_linear view whose click retries
 * the fetch. Row clicks open CertificateUpLoadActivity for a company, and the order button opens
 * orders or login depending on Constants.hashLogin().
 */
package com.dalribex.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalribex.agent.App;
import com.dalribex.agent.AppCode;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.activity.login.LoginActivity;
import com.dalribex.agent.adapter.ParityInsurCompanyAdapter;
import com.dalribex.agent.base.BaseFragment;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.insur.CertificateUpLoadActivity;
import com.dalribex.agent.insur.UserOrderActivity;
import com.dalribex.agent.request.RequestType;
import com.dalribex.agent.response.InsurCompanyItem;
import com.dalribex.agent.response.InsurCompanyResponse;
import com.dalribex.agent.response.PromoteModel;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.PreferencesManager;
import com.dalribex.agent.widget.DetailPullRefreshListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment  implements AdapterView.OnItemClickListener, View.OnClickListener {


    @InjectView(R.id.insur_company_listview)
    DetailPullRefreshListView companyListView;
    @InjectView(R.id.nav_order_btn)
    ImageView orderImage;
    @InjectView(R.id.network_linear)
    LinearLayout netWorkLinear;

    private ParityInsurCompanyAdapter adapter;

    /**
     * Reused by every fetch; type and area id are set anew before each call.
     */
    private RequestType requestType = new RequestType();

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void onPause() {
        // The image timer is stopped before super.onPause and restarted in onResume; adapter is
        // null until onActivityCreated.
        if(adapter != null){
        adapter.stopImageTimerTask();
    }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(newMsgView != null){
            // A stored "new_msg" value of 0 hides newMsgView when it is visible, and any other
            // value shows it when it is gone.
            int newMsgId = PreferencesManager.getInstance(getActivity()).getInt("new_msg",0);
            if(newMsgId == 0){
                if(newMsgView.getVisibility() == View.VISIBLE){
                    newMsgView.setVisibility(View.GONE);
                }
            }else{
                if(newMsgView.getVisibility() == View.GONE){
                    newMsgView.setVisibility(View.VISIBLE);
                }
            }
        }
        if(adapter != null){
            adapter.startImageTimerTask();
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initNavigationBar(R.string.app_name);
        adapter = new ParityInsurCompanyAdapter(getActivity());
        companyListView.setAdapter(adapter);

        companyListView.setOnItemClickListener(this);
        netWorkLinear.setOnClickListener(this);
        orderImage.setOnClickListener(this);
        orderImage.setOnTouchListener(touch);
        getInsurCompanyListForService();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.network_linear:

                getInsurCompanyListForService();
                break;

            case R.id.nav_order_btn:

                Intent intent = new Intent();
                // Constants.hashLogin() picks the target: UserOrderActivity when it returns true,
                // LoginActivity otherwise.
                if(Constants.hashLogin()){
                    intent.setClass(getActivity(), UserOrderActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void getInsurCompanyListForService(){

            requestType.setType(AppCode.REQUEST_TYPE_INSUR);
            // The area id is fixed at "1000" for every request.
            requestType.setAreaId("1000");

        APIClient.getInsurCompanyList(requestType,new AsyncHttpResponseHandler(){

            // Belongs to this handler instance, so each fetch builds its own row list; both
            // success and the cached fallback clear it before filling.
            private List<InsurCompanyItem> itemList = new ArrayList<InsurCompanyItem>();

            @Override
            public void onFinish() {
                hideLoadingView();
            }

            // The loading view is shown when the request starts and hidden in onFinish, which runs
            // after success or failure.
            @Override
            protected void onPreExecute() {

                    showLoadingView();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Any exception here, such as from malformed JSON, is swallowed, leaving the
                // screen as it was.
                try {

                    InsurCompanyResponse response = new Gson().fromJson(content,InsurCompanyResponse.class);

                    // Only an OK response is cached and shown; otherwise the current rows and
                    // visibility are left as they were.
                    if (response.isOK()){

                        // The raw JSON is saved, not the parsed object, so onFailure can parse it
                        // again the same way.
                        PreferencesManager.getInstance(App.getAppContext()).saveString(PreferencesManager.INSUR_PAGE,content);
                        netWorkLinear.setVisibility(View.GONE);
                        companyListView.setVisibility(View.VISIBLE);
                        itemList.clear();
                        if(adapter!= null){

                            adapter.clearData();
                        }
                        // Row 0 is a holder carrying the banner list, followed by one row per
                        // company from getUrlList, so 4 companies give 5 adapter rows.
                        InsurCompanyItem itemModel = new InsurCompanyItem();
                        List<PromoteModel> promoteModelList = response.getData().getTitleListInfo();
                        itemModel.setBannerList(promoteModelList);
                        itemList.add(itemModel);
                        itemList.addAll(response.getData().getUrlList());
                        adapter.addAllData(itemList);
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Throwable throwable, String content) {

                try{
                    // When the request fails, the last saved OK response is rendered instead; with
                    // nothing saved, the list is hidden behind network_linear.
                    String respData = PreferencesManager.getInstance(App.getAppContext()).getString(PreferencesManager.INSUR_PAGE,null);
                    if(respData == null){
                        netWorkLinear.setVisibility(View.VISIBLE);
                        companyListView.setVisibility(View.GONE);

                    }else {

                        InsurCompanyResponse response = new Gson().fromJson(respData,InsurCompanyResponse.class);
                        // The cached copy is rendered exactly as in onSuccess, only without saving
                        // it again.
                        if(response.isOK()){
                            netWorkLinear.setVisibility(View.GONE);
                            companyListView.setVisibility(View.VISIBLE);
                            itemList.clear();
                            if(adapter!= null){

                                adapter.clearData();
                            }
                            InsurCompanyItem itemModel = new InsurCompanyItem();
                            List<PromoteModel> promoteModelList = response.getData().getTitleListInfo();
                            itemModel.setBannerList(promoteModelList);
                            itemList.add(itemModel);
                            itemList.addAll(response.getData().getUrlList());
                            adapter.addAllData(itemList);
                            adapter.notifyDataSetChanged();
                        }

                    }

                }catch(Exception e){


                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Offline, any row click only shows a toast. Position 1 maps to adapter item 0, the
            // banner holder, and is ignored, as is the last position; position 2 opens adapter
            // item 1, the first company.
            if(!NetworkUtil.isNetworkConnected(App.getAppContext())){
                showToast(R.string.net_error_text);
            }else if(position == 1 || position == parent.getCount() - 1){

            }else {
                InsurCompanyItem companyItem = adapter.getItem(position - 1);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("insurCompany",companyItem);
                intent.setClass(getActivity(), CertificateUpLoadActivity.class);
                startActivity(intent);
            }
    }

    @Override
    public void onDestroy() {
        // Stops the image timer before the fragment is torn down; adapter may be null if
        // onActivityCreated never ran.
        if(adapter != null){
            adapter.stopImageTimerTask();
        }
        super.onDestroy();
    }
}

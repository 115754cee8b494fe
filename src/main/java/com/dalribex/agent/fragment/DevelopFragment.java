/*
 * Shows a pull-to-refresh list whose first row holds banners and whose later rows are pages of
 * promotion items. Loading chains two requests on one shared DevelopRequest: the banner step
 * resets the rows and then issues the list step, which appends a page, refills the adapter and
 * saves the last item's id as the cursor for the next page. onRefresh reruns both steps from id
 * "0", onLoadMore runs only the list step, and the adapter's image timer is stopped on pause, on
 * destroy and before each load-more, and started on resume and after each page response.
 */
package com.dalribex.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.agent.App;
import com.dalribex.agent.R;
import com.dalribex.agent.adapter.DevelopAdapter;
import com.dalribex.agent.base.BaseFragment;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.main.RecommentActivity;
import com.dalribex.agent.request.DevelopRequest;
import com.dalribex.agent.response.DevelopBannerResponseModel;
import com.dalribex.agent.response.DevelopConstuleResponseModel;
import com.dalribex.agent.response.DevelopConsultBaseModel;
import com.dalribex.agent.response.DevelopConsultModel;
import com.dalribex.agent.response.DevelopResponse;
import com.dalribex.agent.response.PromoteModel;
import com.dalribex.agent.util.DateUtils;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.widget.DetailPullRefreshListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class DevelopFragment extends BaseFragment implements DetailPullRefreshListView.PullRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {


    @InjectView(R.id.develop_listview)
    DetailPullRefreshListView developListview;
    @InjectView(R.id.nav_titil_text)
    TextView titleText;
    @InjectView(R.id.network_line)
    LinearLayout netWorkLinear;

    /**
     * Reused by every fetch; type, flag and id are rewritten before each call, and the id carries
     * the paging cursor between list requests.
     */
    private DevelopRequest request = new DevelopRequest();

    /**
     * Rows in display order: a banner holder at index 0 when the server returned banners, then
     * every list page received since the last banner load.
     */
    private List<PromoteModel> modelList = new ArrayList<PromoteModel>();

    private DevelopAdapter adapter = null;

    /**
     * Type values that select the banner fetch or the list fetch.
     */
    private static final String TYPE_DLR_BAR = "dlr_bar";

    private static final String TYPE_DLR_LIST = "dlr_list";

    @Override
    protected int getContentViewResId() {

        return R.layout.fragment_develop_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleText.setText(R.string.main_develop_text);
        adapter = new DevelopAdapter(getActivity());
        // The first load starts with the banner step, which sets the id and flag itself before
        // chaining the list step.
        request.setType(TYPE_DLR_BAR);
        request.setDeviceToken(App.getMyApp().IMEI);

        showLoadingView();

        getDevelopBannerInfo(request);
        developListview.setPullRefreshListener(this);
        developListview.setCanRefresh(true);
        // Load-more stays off until a list response reports that more pages exist.
        developListview.setCanLoadMore(false);
        developListview.setOnItemClickListener(this);
        netWorkLinear.setOnClickListener(this);

        netWorkLinear.setOnTouchListener(touch);

    }

    @Override
    public void onRefresh() {
        if (developListview != null) {
            developListview.setCanLoadMore(false);
        }
        // Id "0" with flag "gt" restarts from the top; the banner success handler then switches
        // the flag to "lt" for the list step.
        request.setId("0");
        request.setFlag("gt");
        request.setType(TYPE_DLR_BAR);
        getDevelopBannerInfo(request);
    }

    @Override
    public void onLoadMore() {

        // The banner timer is paused while a page loads; the list handlers start it again on
        // success or failure.
        adapter.stopImageTimerTask();
        // Keeps the id left by the last list response, so the request carries the last received
        // item's id as its cursor.
        request.setFlag("lt");
        request.setType(TYPE_DLR_LIST);
        getDevelopConsultInfo(request);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.network_line:

                onRefresh();

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 opens nothing; other positions are shifted down by one to index the adapter,
        // so position 1 reads adapter item 0.
        if (position != 0) {

            PromoteModel promoteModel = adapter.getItem(position - 1);
            Intent intent = new Intent();
            intent.setClass(getActivity(), RecommentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("recomment", promoteModel);
            startActivity(intent);

        }


    }

    private void getDevelopBannerInfo(final DevelopRequest model) {

        APIClient.getBannerInfo(model, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // reset may already have nulled the list field when the response arrives. The
                // loading view is left to the list step, which hides it in its own onFinish.
                if(developListview != null ){
                    developListview.onLoadMoreComplete();
                    developListview.onRefreshComplete(DateUtils.getFomatDated());

                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                // Responses that arrive after the fragment has left its activity, or the activity
                // has started finishing, are dropped.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }else {
                    try {
                        DevelopBannerResponseModel responseModel = new Gson().fromJson(content, DevelopBannerResponseModel.class);
                        // A banner load replaces everything, so old rows are dropped from both the
                        // backing list and the adapter before the new banner holder is added.
                        if (modelList.size() > 0) {
                            modelList.clear();
                            adapter.clearData();
                        }
                        DevelopResponse data = responseModel.getData();
                        PromoteModel promoteModel = new PromoteModel();
                        if (data != null && data.getDlr_bar() != null) {
                            promoteModel.setBannerList(data.getDlr_bar());
                            modelList.add(promoteModel);
                        }
                        // These setters act on the same object as model, since both callers pass
                        // the request field; id "0" and flag "lt" ask the list step for its first
                        // page.
                        request.setId("0");
                        request.setFlag("lt");
                        model.setType(TYPE_DLR_LIST);
                        getDevelopConsultInfo(model);
                        netWorkLinear.setVisibility(View.GONE);
                        developListview.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // The list fetch, which hides the loading view, was not chained.
                        hideLoadingView();
                    }

                }
            }

            @Override
            public void onFailure(Throwable throwable, String content) {
                // The list step is not chained on failure, so the loading view is hidden here.
                hideLoadingView();
                if (getActivity() == null) {
                    return;
                }

                // With no connection the list stays visible and a toast appears only if content is
                // non-null; with a connection the list is swapped for the network_line view, whose
                // click runs onRefresh.
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    if (content != null) {
                        showToast(R.string.network_out_time);
                    }
                    netWorkLinear.setVisibility(View.GONE);
                    developListview.setVisibility(View.VISIBLE);

                } else {
                    developListview.setVisibility(View.GONE);
                    netWorkLinear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getDevelopConsultInfo(DevelopRequest model) {

        APIClient.getConsultInfo(model, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                hideLoadingView();
                if(developListview !=  null){
                    developListview.onLoadMoreComplete();
                    developListview.onRefreshComplete(DateUtils.getFomatDated());
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }else {
                    try {

                        DevelopConstuleResponseModel responseModel = new Gson().fromJson(content, DevelopConstuleResponseModel.class);
                        DevelopConsultModel developConsultModel = responseModel.getData();
                        DevelopConsultBaseModel consultBaseModel = developConsultModel.getConsultList();
                        List<PromoteModel> conList = consultBaseModel.getList();
                        modelList.addAll(conList);
                        // Row count before this page is appended, used to keep the scroll
                        // position: with 11 rows shown and 10 new ones, setSelection(11) moves the
                        // list to position 11.
                        int size = adapter.getCount();
                        // The adapter is refilled from modelList rather than appended to, so it
                        // mirrors the banner holder plus all pages.
                        adapter.clearData();
                        adapter.addAllData(modelList);
                        developListview.setAdapter(adapter);
                        developListview.setSelection(size);
                        adapter.startImageTimerTask();
                        if (consultBaseModel.isLastPage()) {
                            developListview.setCanLoadMore(false);
                        } else {

                            developListview.setCanLoadMore(true);
                        }
                        // The last item's id becomes the cursor for onLoadMore. An empty page
                        // makes this get throw, which the empty catch absorbs after the rows and
                        // load-more state were already updated.
                        request.setId(conList.get(conList.size() - 1).getId());
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(Throwable throwable, String content) {
                if (getActivity() == null) {
                    return;
                }
                // A failed page changes no list state, and the banner timer that load-more stopped
                // runs again; a toast is shown only when offline.
                adapter.startImageTimerTask();
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    if (content != null) {
                        showToast(R.string.network_out_time);
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // adapter is created in onActivityCreated, so it can still be null here and in onPause or
        // onDestroy.
        if(adapter != null){
            adapter.startImageTimerTask();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if(adapter != null){
            adapter.stopImageTimerTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            adapter.stopImageTimerTask();
        }
    }

}

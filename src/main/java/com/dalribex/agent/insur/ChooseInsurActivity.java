/*
 * Lets the user pick which insurance types to buy from one company's offer and submit them as an
 * order. onCreate reads the request from the intent and asks the server for the company's
 * insurance relations; the reply fills baoInsuranceRelationList, which every handler then reads
 * and edits. rePlannin sorts that list by type into compulsory, commercial, additional and
 * deductible-waiver buckets and redraws the screen through initInsurDate, and each tap or amount
 * choice edits the list and calls rePlannin again. confirmBtn turns the ticked items into a string
 * on the request and then either routes the user to login or verification, or saves the order and
 * opens ExamineActivity.
 */
package com.dalribex.agent.insur;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.agent.Actions;
import com.dalribex.agent.App;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.activity.login.AuthUserActivity;
import com.dalribex.agent.activity.login.LoginActivity;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.SubmitInsurReuquest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.InsurCompanyOfTypeResponse;
import com.dalribex.agent.response.InsuranceRelationModel;
import com.dalribex.agent.response.InsuranceTypeModel;
import com.dalribex.agent.response.UserOrderResponse;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.StringUtil;
import com.dalribex.agent.widget.InsurSelectorDialogBuilder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保险类型选择
 *
 */
@SuppressLint("InflateParams")
public class ChooseInsurActivity extends BaseActivity implements InsurSelectorDialogBuilder.OnSaveListener {
    /**
     * Check states handed to updateListMode: updateItem uses TRUE when ticking an item and FALSE
     * when unticking it.
     */
    public static final boolean CHECK_VALUE_TRUE = true;

    public static final boolean CHECK_VALUE_FALSE = false;

    /**
     * Request code for the login and verification screens started from confirmBtn.
     */
    public static final int RESULT_CODE = 1;

    /**
     * Flags for updateListMode: UPDATE_ALL also applies the new check state to dependent items,
     * UPDATE_ITEM changes only the tapped item.
     */
    public static final int UPDATE_ALL = 1;

    public static final int UPDATE_ITEM = 2;
    @InjectView(R.id.insur_class_listview)
    LinearLayout insurListView;
    @InjectView(R.id.tip_linear)
    LinearLayout tipLinear;
    @InjectView(R.id.insur_tip_text)
    TextView insurTipText;
    /**
     * Set each time the amount dialog is shown and dismissed in onSaveSelectedDate.
     */
    private InsurSelectorDialogBuilder builder = null;
    private LayoutInflater inflater;
    /**
     * Every relation returned for the company, in server order; set by the query callback, then
     * edited in place by the tap and dialog handlers and read by getInsurState when submitting.
     */
    private List<InsuranceRelationModel> baoInsuranceRelationList;
    private SubmitInsurReuquest request;
    private UserInfo userInfo = null;
    private DisplayMetrics displayMetrics = null;
    /**
     * After onCreate this holds the row height in pixels used by initInsurDate, not the screen
     * width.
     */
    private int width = 0;
    private Animation alphaAnim = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.view_alpha_anim);

    @Override
    public int getContentViewResId() {
        return R.layout.activity_choose_insur_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that a return from the login or verification screen picks up
        // the signed-in user and copies its id onto the request.
        userInfo = Constants.getUserInfo();

        if (request != null && userInfo != null) {
            request.setUserId(userInfo.getId());
        }
    }

    /**
     * Per-type buckets emptied and refilled on each rePlannin call; deducDate holds the type 0
     * waiver items, which are drawn inside commercial rows rather than as rows of their own.
     */
    private List<InsuranceRelationModel> ForcedDate = new ArrayList<InsuranceRelationModel>();
    private List<InsuranceRelationModel> BusinessDate = new ArrayList<InsuranceRelationModel>();
    private List<InsuranceRelationModel> AdditionalDate = new ArrayList<InsuranceRelationModel>();
    private List<InsuranceRelationModel> deducDate = new ArrayList<InsuranceRelationModel>();

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;

        // 按屏幕宽度决定每个条目的高度
        if (width == 720) {
            width = 150;

        } else if (width >= 1080) {
            width = 180;

        } else {
            width = 160;
        }
        initNavigationBar(R.string.insur_type_select_text);
        request = (SubmitInsurReuquest) getIntent().getSerializableExtra("insurCompany");

        // Without the company request there is nothing to query, so the screen closes at once.
        if (request == null) {
            finish();
        } else {
            // userInfo is first loaded in onResume, which runs after onCreate, so on a fresh start
            // the user id is normally set there instead.
            if (userInfo != null) {
                request.setUserId(userInfo.getId());
            }
            findInsurModelByCompanyId(request);
        }
    }
    
    /**
     * 获取保险状态
     */
    private String getInsurState() {
        // Returns null for an absent or empty list; otherwise one id:name:value entry per
        // relation, comma separated in list order, with unticked items sent as 0 whatever amount
        // they hold.
        if (baoInsuranceRelationList == null || baoInsuranceRelationList.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < baoInsuranceRelationList.size(); i++) {
            InsuranceRelationModel insurModel = baoInsuranceRelationList.get(i);
            InsuranceTypeModel insurType = insurModel.getBaoInsuranceType();
            int id = insurType.getId();
            String insuName = insurType.getName();
            String itemValue = "0";
            if (insurModel.isIscheck()) {
                // A ticked item's value is expanded from the W form, so "50W" becomes "500000";
                // type 3 ticked at "50W" and type 5 unticked give "3:<name>:500000,5:<name>:0".
                itemValue = insurModel.getInsuranceItemValue().replace("W", "0000");
            }
            builder.append(id + ":" + insuName + ":" + itemValue);
            if (i != baoInsuranceRelationList.size() - 1) {
                builder.append(",");
            }

        }
        return builder.toString();
    }

    /**
     * 按保险公司查询保险类型
     */
    private void findInsurModelByCompanyId(SubmitInsurReuquest request) {
        // The loading view is shown before the request and hidden in onFinish whatever the result.
        APIClient.findInsurModelByCompanyId(request, new AsyncHttpResponseHandler() {
            @Override
            protected void onPreExecute() {
                showLoadingView(R.string.loading_text);
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    InsurCompanyOfTypeResponse response = new Gson().fromJson(content, InsurCompanyOfTypeResponse.class);

                    // Only an OK reply replaces the list; a parse error or a non-OK reply is
                    // swallowed and leaves the current screen as it was.
                    if (response.isOK()) {
                        if (baoInsuranceRelationList != null) {
                            baoInsuranceRelationList.clear();
                        }

                        insurTipText.setText(response.getData().getInsurListTitle());
                        baoInsuranceRelationList = response.getData().getInsuranceCase().getBaoInsuranceRelationList();
                        // isUpdate is false here, so each item arriving with a value other than 0
                        // is drawn as ticked.
                        rePlannin(baoInsuranceRelationList, false);

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A toast appears only when the device is offline and the failure carried content;
                // other failures stay silent.
                if (!NetworkUtil.isNetworkConnected(ChooseInsurActivity.this) && content != null) {
                    showToast(R.string.network_error);
                }
            }

        });
    }

    @OnClick(R.id.confirm_btn)
    public void confirmBtn() {
        if (request == null) {
            showToast(R.string.date_error);
            return;
        }
        // The current selection is written into the request on every tap, before any login or
        // verification check.
        request.setInsurTypesList(getInsurState());
        request.setChannelId(1);
        // The user counts as signed in only with a user id on the request and a mobile number on
        // the loaded profile; otherwise the login screen opens for a result.
        if (!StringUtil.isEmpty(request.getUserId()) && userInfo != null && !StringUtil.isEmpty(userInfo.getMoblie())) {
            // Audit status 99 blocks buying, 00 and 02 send the user to verification, and any
            // other status submits the order.
            if (userInfo.getIsAudit().equals("99")) {
                showToast("只有认证后才可购买车险");
                return;
            } else if (userInfo.getIsAudit().equals("00") || userInfo.getIsAudit().equals("02")) {
                Intent intent = new Intent();
                intent.setClass(this, AuthUserActivity.class);
                startActivityForResult(intent, RESULT_CODE);
                return;
            } else {
                saveOrUpdateOrder(request);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("userId", userInfo == null ? null : userInfo.getId());
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, RESULT_CODE);
            return;
        }
    }

    /**
     * 保存或更新订单
     */
    private void saveOrUpdateOrder(SubmitInsurReuquest upRequest) {
        // On an OK reply this opens ExamineActivity with the returned order and closes the screen;
        // parse errors and non-OK replies do nothing beyond hiding the loading view.
        APIClient.saveOrUpdateOrder(upRequest, new AsyncHttpResponseHandler() {

            @Override
            public void onFinish() {
                hideLoadingView();
            }

            @Override
            protected void onPreExecute() {
                showLoadingView(R.string.loading_text);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    UserOrderResponse response = new Gson().fromJson(content, UserOrderResponse.class);

                    if (response.isOK()) {
                        Intent intent = new Intent();
                        intent.setClass(ChooseInsurActivity.this, ExamineActivity.class);
                        intent.putExtra("code", "ok");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("order_item", response.getData().getOrder());
                        startActivity(intent);
                        onFinishActivity();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (!NetworkUtil.isNetworkConnected(ChooseInsurActivity.this) && content != null) {
                    showToast(R.string.network_error);
                }
            }

        });
    }

    /**
     * Sends two local broadcasts so any receiver registered with LocalBroadcastManager for those
     * actions in this process can react, then finishes this screen.
     */
    private void onFinishActivity() {
        Intent close = new Intent();
        close.setAction(Actions.ACTION_CLOSE_INSUR_LIST_ACTIVITY);
        LocalBroadcastManager.getInstance(this).sendBroadcast(close);
        Intent closeCertificate = new Intent();
        closeCertificate.setAction(Actions.ACTION_CLOSE_CERTIF_ACTIVITY);
        LocalBroadcastManager.getInstance(this).sendBroadcast(closeCertificate);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The first argument arrives as a relation id and is rewritten in place to that relation's
     * index in the list. Ticking turns the value "0" into "1" and unticking turns "1" into "0" (a
     * dependent unticked with its prerequisite keeps "1"). Any other value, such as a chosen amount,
     * is kept.
     */
    private void updateListMode(int upPosition, InsuranceRelationModel relaMode, int flag, boolean check) {
        // On a match the loop leaves relation pointing at the entry with that id and upPosition
        // holding its index.
        InsuranceRelationModel relation = null;
        for (int i = 0; i < baoInsuranceRelationList.size(); i++) {
            relation = baoInsuranceRelationList.get(i);
            if (upPosition == relation.getId()) {
                upPosition = i;
                break;
            }
        }

        if (relation == null) {
            showToast("程序错误");
            return;
        }
        if (relaMode.getInsuranceItemValue() == null) {
            showToast(R.string.date_error);
        } else {
            // Only unticks arrive with UPDATE_ALL, so items that depend on this one are unticked
            // with it; ticking touches this item alone.
            if (flag == UPDATE_ALL) {
                update(relation, check);
            }
            if (check && relaMode.getInsuranceItemValue().equals("0")) {
                relaMode.setInsuranceItemValue("1");
            } else if (!check && relaMode.getInsuranceItemValue().equals("1")) {
                relaMode.setInsuranceItemValue("0");
            }
            relaMode.setIscheck(check);
            // The edited model replaces the entry at its index and the screen is redrawn with
            // isUpdate true, so the check states set here are kept as they are.
            baoInsuranceRelationList.remove(upPosition);
            baoInsuranceRelationList.add(upPosition, relaMode);
            rePlannin(baoInsuranceRelationList, true);
        }
    }

    /**
     * Walks the dependency chain recursively: each item whose type names this item's type id as
     * needItemid takes the same check state and passes it on to its own dependents. For example,
     * if type 7 needs 4 and type 9 needs 7, unticking 4 also unticks 7 and then 9.
     */
    private void update(InsuranceRelationModel relation, boolean check) {

        for (int i = 0; i < baoInsuranceRelationList.size(); i++) {
            InsuranceRelationModel relationModel = baoInsuranceRelationList.get(i);

            if (relation.getBaoInsuranceType().getId() == relationModel.getBaoInsuranceType().getNeedItemid()) {
                relationModel.setIscheck(check);
                update(relationModel, check);
            }
        }

    }

    /**
     * Stores a chosen amount on the entry whose relation id matches, expanding the W form first
     * ("50W" becomes "500000"), then redraws; a null value is stored as null.
     */
    private void update(InsuranceRelationModel relation, String value) {
        if (value != null) {
            value = value.replace("W", "0000");
        }

        for (int i = 0; i < baoInsuranceRelationList.size(); i++) {
            InsuranceRelationModel relationModel = baoInsuranceRelationList.get(i);
            if (relation.getId() == relationModel.getId()) {
                relationModel.setInsuranceItemValue(value);
                baoInsuranceRelationList.remove(i);
                baoInsuranceRelationList.add(i, relationModel);
            }
        }
        rePlannin(baoInsuranceRelationList, true);
    }

    private void showDialogForInsurInfo(String[] dialogData, Serializable showValus, String item) {
        // Does nothing for a null option list; any exception while building or showing the dialog
        // is swallowed.
        if (dialogData == null) {
            return;
        }
        try {
            builder = InsurSelectorDialogBuilder.getSelectorInstance(this);
            builder.setDialogDate(dialogData);
            builder.initDialog();
            builder.setSer(showValus);
            builder.setOnSaveListener(this);
            // The stored value is shortened to the W form for the dialog's current item, so
            // "500000" becomes "50W"; values of four characters or fewer, such as "1", pass
            // unchanged.
            String shortItem = item;
            if (shortItem.length() > 4) {
                shortItem = item.substring(0, item.length() - 4);
                shortItem += "W";
            }
            builder.setCurrentItem(shortItem);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Turns the comma-separated option list into dialog labels: a value over four characters drops
     * its last four and gains a W, padded so one- to three-character prefixes all give
     * 13-character labels, while a shorter value gets nine spaces. For example "50000,200000,1"
     * gives "5W" plus 11 spaces, "20W" plus 10 spaces and "1" plus 9 spaces; null input gives
     * null.
     */
    private String[] splitItems(String values) {
        String twoSpaces = "  ";
        String oneSpace = " ";
        String threeSpaces = "   ";
        String eightSpaces = "        ";
        String[] valueArr = null;
        if (values == null) {
            return null;
        }
        String[] split = values.split(",");
        valueArr = new String[split.length];
        for (int i = 0; i < split.length; i++) {
            int length = split[i].length();
            if (length > 4) {
                String prefix = split[i].substring(0, length - 4);
                if (prefix.length() == 1) {
                    valueArr[i] = prefix + "W" + eightSpaces + threeSpaces;
                } else if (prefix.length() == 2) {
                    valueArr[i] = prefix + "W" + eightSpaces + twoSpaces;
                } else if (prefix.length() == 3) {
                    valueArr[i] = prefix + "W" + eightSpaces + oneSpace;
                }
            } else {
                valueArr[i] = split[i] + eightSpaces + oneSpace;
            }
        }
        return valueArr;
    }

    @Override
    public void onSaveSelectedDate(String selectedDate, Serializable ser) {
        if (selectedDate != null) {
            if (ser instanceof InsuranceRelationModel) {
                // Trimming removes the padding added by splitItems before the value is stored.
                update((InsuranceRelationModel) ser, selectedDate.trim());
            }
        }
        // The dialog is dismissed whether or not a value was saved.
        builder.dismiss();
    }

    /**
     * Rebuilds the screen from listDate: puts each item into a bucket by type, then draws the
     * compulsory, commercial and additional sections, with the type 0 waiver items shown only as
     * toggles inside commercial and additional rows. Types other than 0 to 3 are not drawn.
     */
    private void rePlannin(List<InsuranceRelationModel> listDate, boolean isUpdate) {
        if (listDate == null) {
            return;
        }
        showLoadingView();
        ForcedDate.clear();
        BusinessDate.clear();
        AdditionalDate.clear();
        deducDate.clear();
        for (int i = 0; i < listDate.size(); i++) {
            InsuranceRelationModel mode = listDate.get(i);

            if (mode.getInsuranceItemValue() != null) {
                // Only on the first load does a preset value other than 0 tick the item; on later
                // redraws the flags set by taps are left alone, so an unticked item still holding
                // 1 stays unticked.
                if (!mode.getInsuranceItemValue().equals("0") && !isUpdate) {
                    mode.setIscheck(true);
                }
            }

            if (mode.getBaoInsuranceType().getType() == 1) {// 交强险
                ForcedDate.add(mode);
            }
            if (mode.getBaoInsuranceType().getType() == 2) {// 商业险
                BusinessDate.add(mode);
            }
            if (mode.getBaoInsuranceType().getType() == 3) {// 商业附加险
                AdditionalDate.add(mode);
            }
            if (mode.getBaoInsuranceType().getType() == 0) {// 不计免赔
                deducDate.add(mode);
            }

            baoInsuranceRelationList.remove(i);
            baoInsuranceRelationList.add(i, mode);
        }
        if (insurListView != null) {
            // Old sections are removed first so each call draws the screen afresh instead of
            // appending to it.
            insurListView.removeAllViews();
        }
        initInsurDate("1", ForcedDate, null);
        initInsurDate("2", BusinessDate, deducDate);
        initInsurDate("3", AdditionalDate, deducDate);
        hideLoadingView();
    }

    /**
     * Holds the title and row container of one section, bound from the section layout.
     */
    class TopViewHelper {
        @InjectView(R.id.insu_title_id)
        TextView insurTitle;
        @InjectView(R.id.insur_item_linear)
        LinearLayout insurItemLinear;

        public TopViewHelper(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the views of one insurance row, bound from the row layout.
     */
    class ViewHelper {
        @InjectView(R.id.line_view)
        View lineView;
        @InjectView(R.id.deduct_text)
        TextView deductText;
        @InjectView(R.id.buy_rate)
        TextView buyRate;
        @InjectView(R.id.insu_state_image)
        ImageView insuStat;
        @InjectView(R.id.insur_amount_id)
        TextView insurDesc;
        @InjectView(R.id.insur_tip_ico)
        ImageView insurTipIco;
        @InjectView(R.id.top_item_layout)
        LinearLayout topItemLayout;
        @InjectView(R.id.deduct_linear)
        LinearLayout deductLinear;
        @InjectView(R.id.insu_name_id)
        TextView insurName;

        public ViewHelper(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * Inflates one titled section with a row per item and wires the taps to updateItem. The deduct
     * area appears only when deductDate is given and the row is ticked; a type string other than 1
     * to 3 leaves the title unset.
     */
    private void initInsurDate(String type, List<InsuranceRelationModel> listDate, final List<InsuranceRelationModel> deductDate) {
        if (listDate == null) {
            return;
        }
        final View section = inflater.inflate(R.layout.activity_choose_item_layout, null);
        TopViewHelper top = new TopViewHelper(section);
        if (type.equals("1")) {
            top.insurTitle.setText("交强险");
        } else if (type.equals("2")) {
            top.insurTitle.setText("商业险");
        } else if (type.equals("3")) {
            top.insurTitle.setText("商业附加险");
        }

        for (int i = 0; i < listDate.size(); i++) {
            final InsuranceRelationModel insuranceRelationModel = listDate.get(i);
            final InsuranceTypeModel insurModel = insuranceRelationModel.getBaoInsuranceType();
            final View view = inflater.inflate(R.layout.activity_insur_item_layout, null);
            final ViewHelper viewHelper = new ViewHelper(view);

            viewHelper.insurName.setText(insurModel.getName());
            // The info icon opens InsurDetailsActivity with this item's type model.
            viewHelper.insurTipIco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, InsurDetailsActivity.class);
                    intent.putExtra("insur_detail", insurModel);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

            });
            if (insuranceRelationModel.isIscheck()) {
                viewHelper.insuStat.setBackgroundResource(R.drawable.choose_select);
            } else {
                viewHelper.insuStat.setBackgroundResource(R.drawable.choose_nomal);
            }

            // Tapping the row or its check image toggles the item only when it has no prerequisite
            // or the prerequisite is ticked; otherwise the prerequisite remark is shown as a
            // toast.
            viewHelper.topItemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isNeedItemChecked(insurModel.getNeedItemid())) {
                        updateItem(insuranceRelationModel);
                        return;
                    }
                    showToast(insurModel.getNeedItemRemarks());
                }
            });
            viewHelper.insuStat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNeedItemChecked(insurModel.getNeedItemid())) {
                        updateItem(insuranceRelationModel);
                        return;
                    }
                    showToast(insurModel.getNeedItemRemarks());
                }
            });

            viewHelper.buyRate.setText(insurModel.getBuyRemarks());
            // Each row gets the height picked in onCreate from the screen width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
            view.setLayoutParams(params);

            if (deductDate == null) {
                viewHelper.deductLinear.setVisibility(View.GONE);
                
            } else if (insuranceRelationModel.isIscheck()) {

                viewHelper.deductLinear.setVisibility(View.VISIBLE);
                
                // An item list of 0 means the item has no amount to choose, so no amount text is
                // shown.
                if (!insurModel.getItemList().equals("0")) {
                    
                    String itemStr = insuranceRelationModel.getInsuranceItemValue();
                    // The amount is shown in W form, so "500000" shows as "50W"; a bare 1, the
                    // value set by ticking, shows the first entry of the item list instead.
                    if (itemStr.length() > 4) {
                        itemStr = itemStr.substring(0, itemStr.length() - 4);
                        itemStr += "W";
                    } else if (itemStr.equals("1")) {
                        itemStr = insurModel.getItemList().split(",")[0];// 下拉框默认第一个值
                    }
                    viewHelper.insurDesc.setText(itemStr);
                    viewHelper.insurDesc.setVisibility(View.VISIBLE);
                    viewHelper.insurDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selector opens with this row's model, so the choice comes back
                            // through onSaveSelectedDate to this entry.
                            if (!insurModel.getItemList().equals("0")) {
                                showDialogForInsurInfo(splitItems(insurModel.getItemList()), insuranceRelationModel,
                                        insuranceRelationModel.getInsuranceItemValue());
                            }
                        }
                    });
                } else {
                    viewHelper.insurDesc.setVisibility(View.GONE);
                }

                // Finds the first waiver item whose needItemid is this row's type id; each
                // non-match before it hides the toggle and the match shows it again and stops, so
                // the toggle is visible only when a matching waiver exists.
                for (int j = 0; j < deductDate.size(); j++) {
                    final InsuranceRelationModel typeModel = deductDate.get(j);
                    final InsuranceTypeModel baoInsuranceType = typeModel.getBaoInsuranceType();
                    if (insurModel.getId() == baoInsuranceType.getNeedItemid()) {
                        viewHelper.deductText.setVisibility(View.VISIBLE);
                        viewHelper.deductText.setText("不计免赔");

                        // The toggle's colours follow the waiver item's own check state.
                        if (typeModel.isIscheck()) {
                            viewHelper.deductText.setBackgroundResource(R.drawable.insur_btn_bg);
                            viewHelper.deductText.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            viewHelper.deductText.setBackgroundResource(R.drawable.insur_bg_nomal);
                            viewHelper.deductText.setTextColor(getResources().getColor(R.color.insur_btn_color));
                        }
                        viewHelper.deductText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The waiver's prerequisite is this row's own item, so the toggle
                                // works only while the row is ticked.
                                if (isNeedItemChecked(baoInsuranceType.getNeedItemid())) {
                                    updateItem(typeModel);
                                    return;
                                }
                                showToast(baoInsuranceType.getNeedItemRemarks());
                            }
                        });

                        break;
                    } else {
                        viewHelper.deductText.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHelper.deductLinear.setVisibility(View.GONE);
            }
            // The last row of a section hides its divider line.
            if (i == listDate.size() - 1) {
                viewHelper.lineView.setVisibility(View.GONE);
            }
            top.insurItemLinear.addView(view);

        }
        insurListView.addView(section);
    }

    /**
     * Fades the tip banner and, when the animation ends, sets it to GONE so it no longer takes
     * space.
     */
    private void fadeOutTip() {
        tipLinear.startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tipLinear.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Toggles one item: a ticked item is unticked together with its dependents, an unticked one is
     * ticked alone; a null model only dismisses the tip.
     */
    private void updateItem(InsuranceRelationModel relationModel) {
        // The first selection tap dismisses the tip while it is visible.
        if (tipLinear.getVisibility() == View.VISIBLE) {
            synchronized (tipLinear) {
                fadeOutTip();
            }
        }
        if (relationModel == null) {
            return;
        }
        int flag;
        boolean check;
        if (relationModel.isIscheck()) {
            flag = UPDATE_ALL;
            check = CHECK_VALUE_FALSE;
        } else {
            check = CHECK_VALUE_TRUE;
            flag = UPDATE_ITEM;
        }
        updateListMode(relationModel.getId(), relationModel, flag, check);
    }

    /**
     * needItemid 0 means no prerequisite; otherwise this returns the check state of the first item
     * whose type id matches, and false when none does, which makes the caller show the
     * prerequisite remark.
     */
    private boolean isNeedItemChecked(int needItemid) {
        if (needItemid == 0) {
            return true;
        }

        List<InsuranceRelationModel> data = baoInsuranceRelationList;

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getBaoInsuranceType().getId() == needItemid) {
                return data.get(i).isIscheck();
            }
        }

        return false;
    }

}

/*
 * Static gateway for the app's server calls. Each method hands its request object and a fixed
 * server path to AsyncHttpManager, and results come back only through the supplied
 * AsyncHttpResponseHandler, never as a return value. The class keeps no state of its own. The one
 * value shared across calls is the device identifier from App.getMyApp().IMEI, which several
 * methods write into the request just before posting, so callers fill the rest of the request
 * first.
 */
package com.dalribex.agent.http;

import com.dalribex.agent.App;
import com.dalribex.agent.request.AppPayRequest;
import com.dalribex.agent.request.CustomerRequest;
import com.dalribex.agent.request.DevelopRequest;
import com.dalribex.agent.request.ObtainOrderRequest;
import com.dalribex.agent.request.RequestType;
import com.dalribex.agent.request.SubmitInsurReuquest;
import com.dalribex.agent.request.UpHeadRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.request.VserionUpdateRequest;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.response.PerfectUserInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 统一接口URL
 * <p/>
 */
public class APIClient {

    /*******
     * 登录信息
     ***************/
    public static void agentLogin(UserInfo model, AsyncHttpResponseHandler responseHandler) {
        // Posts the caller's UserInfo unchanged. Like the other account calls, it adds no device
        // token, whereas the insurance and order calls further down stamp one first.
        AsyncHttpManager.post("/client/baoUser/saveProxyAppUser", model, responseHandler);
    }

    /**
     * 获取验证码
     *
     * @param model
     * @param responseHandler
     */
    public static void getVerCodeForPhone(UserInfo model, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpManager.post("/client/baoUser/sendSms", model, responseHandler);
    }

    /**
     * 用于获取服务器所有信息的同意入口
     *
     * @param url
     * @param responseHandler
     */
    public static void getDataServer(String url, AsyncHttpResponseHandler responseHandler) {
        // Unlike every other method, the path comes from the caller and the call goes through
        // postDownload with a fresh, empty BaseRequest, so the request carries no fields of its
        // own.
        AsyncHttpManager.postDownload(url, new BaseRequest(), responseHandler);
    }

    /**
     * 版本检测及更新信息
     *
     * @param map
     * @param responseHandler
     */
    public static void checkVersionInfo(Map<String, String> map, AsyncHttpResponseHandler responseHandler) {
        // The token is written into the caller's own map, so the caller sees the extra
        // "deviceToken" entry afterwards and any earlier value under that key is replaced. An
        // unmodifiable map makes Map.put throw UnsupportedOperationException here, and a null map
        // throws NullPointerException.
        map.put("deviceToken", App.getMyApp().IMEI);
        // Wrapping the map in loopj RequestParams sends its entries as plain key-value parameters
        // rather than as a request model.
        AsyncHttpManager.post("/client/baoIndex/getDataFile", new RequestParams(map), responseHandler);
    }

    /**
     * Posts to the user's own head-image endpoint. upImageHead takes the same UpHeadRequest type
     * but posts to the customer endpoint, so the two are not interchangeable.
     */
    public static void upHeadQuery(UpHeadRequest model, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpManager.post("/client/baoUser/uploadHeadImage", model, responseHandler);
    }

    /**
     * 完整信息登记接口
     *
     * @param request
     * @param responseHandler
     */
    public static void updateProxyUser(PerfectUserInfo request, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpManager.post("client/baoUser/updateProxyUser", request, responseHandler);
    }

    /**
     * 展业助手广告和咨询
     *
     * @param request
     * @param responseHandler
     */
    public static void getConsultInfo(DevelopRequest request, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpManager.post("/client/baoIndex/getConsult", request, responseHandler);
    }

    /**
     * 展业助手获取首页广告
     *
     * @param request
     * @param responseHandler
     */
    public static void getBannerInfo(DevelopRequest request, AsyncHttpResponseHandler responseHandler) {
        // Posts to the same findIndexPage path as findIndexPager; only the request type differs.
        AsyncHttpManager.post("/client/baoIndex/findIndexPage", request, responseHandler);
    }

    /**
     * 获取客户列表
     *
     * @param model
     * @param responseHandler
     */
    public static void getCustmoerList(CustomerRequest model, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpManager.post("/client/baoOrderClient/getOrderClientList", model, responseHandler);
    }

    /**
     * 增加或修改客户信息
     *
     * @param request
     * @param responseHandler
     */
    public static void saveCustomerInfo(CustomerItemModel request, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpManager.post("/client/baoOrderClient/saveOrderClient", request, responseHandler);
    }

    /**
     * 删除客户
     *
     * @param request
     * @param responseHandler
     */
    public static void delCustomerById(CustomerItemModel request, AsyncHttpResponseHandler responseHandler) {
        // Takes a whole CustomerItemModel rather than a bare id, despite the method name, so the
        // caller passes the same model type used when saving.
        AsyncHttpManager.post("/client/baoOrderClient/deleteOrderClient", request, responseHandler);
    }

    /**
     * 图片上传
     *
     * @param request
     * @param responseHandler
     */
    public static void upImageHead(UpHeadRequest request, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpManager.post("/client/baoOrderClient/uploadClientHeadImage", request, responseHandler);
    }

    /**
     * 获取保险公司列表
     *
     * @param responseHandler
     */
    public static void getInsurCompanyList(RequestType requestType, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpManager.post("/client/baoInsuranceProps/getInsuranceUrlList", requestType, responseHandler);
    }

    /**
     * 同步客户信息
     *
     * @param model
     * @param responseHandle
     */
    public static void uploadCustomer(RequestType model, AsyncHttpResponseHandler responseHandle) {
        AsyncHttpManager.post("/client/baoOrderClient/sycOrderClient", model, responseHandle);
    }

    // 保险相关
    /**
     * 上传图片
     *
     * @param request
     * @param responseHandler
     */
    public static void uploadImage(UpHeadRequest request, AsyncHttpResponseHandler responseHandler) {
        // The token is set on the caller's request object itself, so that object keeps the value
        // after the call. The same stamping comes first in each of the five methods from here
        // through appPayMethod.
        request.setDeviceToken(App.getMyApp().IMEI);
        AsyncHttpManager.post("/client/baoCar/uploadImage", request, responseHandler);
    }

    /**
     * 获取保险种类
     *
     * @param request
     * @param responseHandler
     */
    public static void findInsurModelByCompanyId(SubmitInsurReuquest request, AsyncHttpResponseHandler responseHandler) {
        request.setDeviceToken(App.getMyApp().IMEI);
        AsyncHttpManager.post("/client/baoInsuConcep/findInsurModelByCompanyId", request, responseHandler);
    }

    /**
     * 提交保单
     *
     * @param request
     * @param responseHandler
     */
    public static void saveOrUpdateOrder(SubmitInsurReuquest request, AsyncHttpResponseHandler responseHandler) {
        request.setDeviceToken(App.getMyApp().IMEI);
        AsyncHttpManager.post("/client/baoOrder/saveOrUpdateOrder", request, responseHandler);
    }

    /**
     * 获取订单列表
     *
     * @param request
     * @param responseHandler
     */
    public static void getOrderPageFromUser(ObtainOrderRequest request, AsyncHttpResponseHandler responseHandler) {
        request.setDeviceToken(App.getMyApp().IMEI);
        AsyncHttpManager.post("/client/baoOrder/getOrderPage", request, responseHandler);
    }

    /**
     * 支付
     *
     * @param request
     * @param responseHandler
     */
    public static void appPayMethod(AppPayRequest request, AsyncHttpResponseHandler responseHandler) {
        request.setDeviceToken(App.getMyApp().IMEI);
        AsyncHttpManager.post("/client/baoOrder/getOrderPayPageInfo", request, responseHandler);
    }

    /**
     * 按状态搜索订单
     *
     * @param request
     * @param responseHandle
     */
    public static void getOrderHistoy(ObtainOrderRequest request, AsyncHttpResponseHandler responseHandle) {
        // Takes the same ObtainOrderRequest type as getOrderPageFromUser but sets no device token,
        // so the request goes out with whatever token field it already holds.
        AsyncHttpManager.post("/client/baoOrder/queryOrdertimerhistory", request, responseHandle);
    }

    /**
     * 获取版本更新号
     */
    public static void getVersionCode(VserionUpdateRequest request, AsyncHttpResponseHandler asyncHttpResponseHandler) {

        // Separate from checkVersionInfo: this call sends a request model to the product endpoint
        // rather than a parameter map, and adds no device token.
        AsyncHttpManager.post("/client/baoProduct/findProduct", request, asyncHttpResponseHandler);
    }

    /**
     * 获取个人账户余额
     * 获取当前用户钱包信息
     *
     * @param responseHandler
     */
    public static void findWalletByUserId(CustomerRequest model, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpManager.post("/client/baoWallet/findWalletByUserId", model, responseHandler);
    }

    /**
     * 获取当前登录的用户资料。主要用户获取当前用户的余额等信息。
     */
    public static void UserinfoQuery(CustomerRequest model, AsyncHttpResponseHandler responseHandler) {
        // Uses the same CustomerRequest type as the wallet lookup above, but posts to the index
        // endpoint that returns the user's profile data.
        AsyncHttpManager.post("/client/baoIndex/findMyData", model, responseHandler);
    }

    /*
     * 个人中心首页
     * */
    public static void findIndexPager(RequestType model, AsyncHttpResponseHandler responseHandle) {
        AsyncHttpManager.post("/client/baoIndex/findIndexPage", model, responseHandle);
    }
}

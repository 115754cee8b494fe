/*
 * Drives the car-insurance order screens end to end on a Robolectric device against a local
 * server: the order list with its countdowns and paging, the details screen and its WeChat
 * payment, the insured-person and address forms, and the completed-order view. Orders come either
 * through the screens (details) or straight from APIClient calls made with Accounts.reply, and a
 * screen is reopened to read what the server now holds. The server's quote delay is shared by
 * every test, so a test sets it before placing orders and after() puts it back.
 */
package com.dalribex.agent;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.insur.AssuredActivity;
import com.dalribex.agent.insur.CompleteDetailOrderActivity;
import com.dalribex.agent.insur.DetailsOrderActivity;
import com.dalribex.agent.insur.ExamineActivity;
import com.dalribex.agent.insur.PayCompleteActivity;
import com.dalribex.agent.insur.UserOrderActivity;
import com.dalribex.agent.request.SubmitInsurReuquest;
import com.dalribex.agent.request.UpHeadRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.UploadCertificateResponse;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.response.UserOrderResponse;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static com.dalribex.agent.AppStart.*;
import static com.dalribex.agent.InsuranceJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-10 of the car-insurance orders: order list, details and pay, insured person, address, completed order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest {

    /**
     * Each test in this class runs inside the FreshDevice rule.
     */
    @Rule
    public FreshDevice device = new FreshDevice();

    @After
    public void after() {
        // Tests here set the quote delay to 0 or 120 seconds, so it is put back after each test,
        // whether it passed or failed.
        defaultQuoteDelay();
    }

    @Test
    public void orderListPagesCountsDownTheOrdersBeingQuotedAndOpensEachByItsStatus() throws Exception {
        Activity main = tab(launch(), "main_home_text");
        UserInfo agent = Accounts.signIn("13700000701", true);
        main.findViewById(R.id.nav_order_btn).performClick();
        // A new agent has no orders yet, so the list screen shows its empty view instead of the
        // list.
        Activity empty = next();
        assertTrue(waitFor(() -> empty.findViewById(R.id.no_data_lin).isShown()));
        assertFalse(empty.findViewById(R.id.order_list).isShown());

        // With no delay the first order is quoted at once and becomes payable; the ten after it
        // stay in quoting for 120 seconds.
        server().setQuoteDelaySeconds(0);
        order(agent);
        server().setQuoteDelaySeconds(120);
        for (int i = 0; i < 10; i++) {
            order(agent);
        }
        // Reopened so the screen reads the eleven orders now on the server.
        Activity orders = reopen(empty);
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        // The first page holds ten of the eleven orders, and the payable one placed first is not
        // among them.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
        assertFalse(texts(list).contains("待支付"));
        idle(1);
        String countdown = text(list.getChildAt(0), R.id.insur_car_text);
        // One second into a 120-second quote the countdown reads 00:01:59 or 00:01:58, so only the
        // prefix is checked.
        assertTrue(countdown, countdown.startsWith("倒计时:00:01:5"));
        idle(10);
        assertNotEquals(countdown, text(list.getChildAt(0), R.id.insur_car_text));
        // Running countdowns are kept in the static buffCountDown while the screen lives.
        assertFalse(UserOrderActivity.buffCountDown.isEmpty());

        // Selecting the last of the ten rows makes the screen load the next page, bringing the
        // count to eleven.
        list.setSelection(9);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 11));
        // Scrolls to the new eleventh row before its text is read.
        list.setSelection(10);
        settle();
        assertTrue(texts(list).contains("待支付"));

        tapRow(list, "报价中");
        Activity quoting = next();
        assertTrue(quoting instanceof ExamineActivity);
        quoting.findViewById(R.id.nav_back_btn).performClick();
        assertTrue(quoting.isFinishing());
        // Leaving the quoting screen only finishes it; nothing else is started.
        assertNull(peekStarted());

        tapRow(list, "待支付");
        assertEquals(DetailsOrderActivity.class.getName(), peekStarted().getComponent().getClassName());
        assertTrue(orders.isFinishing());
        // Destroy is called by hand, and destroying the list must empty buffCountDown so no
        // countdown outlives the screen.
        new Instrumentation().callActivityOnDestroy(orders);
        assertTrue(UserOrderActivity.buffCountDown.isEmpty());
    }

    @Test
    public void payingNeedsTheInsuredPersonAndTheAddressAndAnUnpaidAnswerLeavesTheOrderPayable() throws Exception {
        // Starts on the details screen of a freshly quoted order.
        Activity details = details("13700000801");
        String price = text(details, R.id.bao_money_text);
        assertEquals(price, text(details, R.id.money_text));
        // The quoted price stays open for thirty minutes, counting down from 00:29:59 or so.
        assertTrue(text(details, R.id.effective_time).startsWith("00:29:"));
        details.findViewById(R.id.assured_imag).performClick();
        started(AssuredActivity.class);

        // Paying is refused while the order has no insured person.
        details.findViewById(R.id.once_pay_btn).performClick();
        assertEquals(string("insur_user_info_text"), ShadowToast.getTextOfLatestToast());
        UserOrderItem order = shown(details);
        // The insured person and the address are saved straight on the server, then the screen is
        // reopened to read them.
        insured(order, "李四", "11010519491231002X");
        Activity withInsured = reload(details);
        withInsured.findViewById(R.id.once_pay_btn).performClick();
        assertEquals(string("recipient_user_info_text"), ShadowToast.getTextOfLatestToast());
        address(order, "李四", "320102");

        Activity payable = reload(details);
        // With the server down the pay request fails; the loading view, a private field read by
        // reflection, must be hidden again.
        server().stop();
        try {
            payable.findViewById(R.id.once_pay_btn).performClick();
            assertTrue(waitFor(() -> string("net_error_text").equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(((View) ReflectionHelpers.getField(payable, "mLoadingView")).isShown());
        } finally {
            // Restarted in finally so later steps and tests still have a server.
            server().restart();
        }
        payable.findViewById(R.id.once_pay_btn).performClick();
        // Paying opens the WeChat payment screen, which sends a PayReq through the SDK.
        Activity wx = next();
        List<BaseReq> sent = WXAPIFactory.getSentRequests();
        // The last request sent is the one for this payment.
        PayReq pay = (PayReq) sent.get(sent.size() - 1);
        assertTrue(pay.prepayId.startsWith("wx"));
        assertEquals(32, pay.sign.length());
        // The payment is not made here, so the screen reports it unfinished, closes, and leaves
        // the details screen open with its pay button enabled.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        assertFalse(payable.isFinishing());
        assertTrue(payable.findViewById(R.id.once_pay_btn).isEnabled());
        // The server still holds the order at status 1.
        assertEquals(1, fetch(order).getOrderStatus());

        // WeChat's answer for a paid order, as the real app would get it (the stand-in never pays).
        PayResp paid = new PayResp();
        // An errCode of 0 is WeChat's success code.
        paid.errCode = 0;
        paid.prepayId = pay.prepayId;
        Bundle answer = new Bundle();
        paid.toBundle(answer);
        // The answer is packed into a bundle and given to the same payment screen class, the way
        // the SDK's callback arrives.
        start(new Intent().setClassName(payable, wx.getClass().getName()).putExtras(answer));
        Activity complete = next();
        assertTrue(complete instanceof PayCompleteActivity);
        assertTrue(payable.isFinishing());
        complete.findViewById(R.id.view_detail_btn).performClick();
        Activity done = next();
        assertTrue(done instanceof CompleteDetailOrderActivity);
        // The completed-order screen gets the paid order itself, under the "order_item" extra.
        assertEquals(order.getId(), ((UserOrderItem) done.getIntent().getSerializableExtra("order_item")).getId());
    }

    @Test
    public void insuredPersonIsCheckedThenSavedOnTheOrder() throws Exception {
        Activity details = details("13700000901");
        details.findViewById(R.id.insur_pro_relative).performClick();
        Activity insured = next();
        // Each row holds the name, the ID number and the key of the toast expected: empty name,
        // one-character name, empty ID number, then a 16-digit number one digit short.
        String[][] refused = {{"", "", "input_insur_name_not_null_tip"}, {"李", "", "input_insur_name_error"},
                {"李四", "", "input_insur_carid_not_null_tip"}, {"李四", "1101051949123100", "input_insur_carid_error"}};
        for (String[] input : refused) {
            type(insured, R.id.insured_edit, input[0]);
            type(insured, R.id.card_edit, input[1]);
            insured.findViewById(R.id.confirm_btn).performClick();
            assertEquals(string(input[2]), ShadowToast.getTextOfLatestToast());
        }
        // The name field still holds the last row's name, which is valid.
        type(insured, R.id.card_edit, "11010519491231002x");
        // A lower-case x typed at the end comes out upper-case in the field.
        assertEquals("11010519491231002X", text(insured, R.id.card_edit));
        insured.findViewById(R.id.confirm_btn).performClick();
        settle();
        // The form's result goes back to the details screen, which then shows the name and has
        // saved the number on the server.
        answer(details, insured);
        assertTrue(waitFor(() -> text(details, R.id.insur_prorect_name).equals("李四")));
        assertEquals("11010519491231002X", fetch(shown(details)).getInsurIdCard());
    }

    @Test
    public void deliveryAddressIsCheckedThenSavedWithTheRegionPickedInThreeLevels() throws Exception {
        Activity details = details("13700001001");
        details.findViewById(R.id.address_relative).performClick();
        Activity address = next();
        // Each row holds the name, phone, street and expected toast key; once all three fields are
        // valid the screen still refuses the address until a region is picked.
        String[][] refused = {{"", "", "", "input_addtess_name_hint"}, {"李", "", "", "input_address_name_error"},
                {"李四", "", "", "input_address_phone_hint"}, {"李四", "12812345678", "", "input_address_phone_error_hint"},
                {"李四", "13912345678", "中山路1号", "selection_city_tip"}};
        for (String[] input : refused) {
            type(address, R.id.add_name_edit, input[0]);
            type(address, R.id.add_phone_edit, input[1]);
            type(address, R.id.add_delive_edit, input[2]);
            address.findViewById(R.id.confirm_btn).performClick();
            assertEquals(string(input[3]), ShadowToast.getTextOfLatestToast());
        }

        address.findViewById(R.id.add_prvon_text).performClick();
        Activity city = next();
        tapRow((ListView) city.findViewById(R.id.my_list), "江苏省");
        // The province screen opens the city and district levels in a popup window, found as the
        // application's latest popup.
        PopupWindow levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView second = (ListView) levels.getContentView().findViewById(R.id.secon_list);
        // Settled before each tap so the popup list holds the next level's rows.
        settle();
        tapRow(second, "南京市");
        settle();
        // The same list, now holding the districts of the picked city.
        tapRow(second, "玄武区");
        answer(address, city);
        assertEquals("江苏省南京市玄武区", text(address, R.id.add_prvon_text));
        // With a region chosen, an empty street is the next thing refused.
        type(address, R.id.add_delive_edit, "");
        address.findViewById(R.id.confirm_btn).performClick();
        assertEquals(string("input_detail_addres_text"), ShadowToast.getTextOfLatestToast());
        type(address, R.id.add_delive_edit, "中山路1号");
        address.findViewById(R.id.confirm_btn).performClick();
        settle();
        answer(details, address);
        assertTrue(waitFor(() -> text(details, R.id.address_text).equals("江苏省南京市玄武区中山路1号")));
        assertEquals("13912345678", text(details, R.id.address_phone_text));
        UserOrderItem saved = fetch(shown(details));
        assertEquals("320102", saved.getRecipientTown());
        // The server keeps the picked region as a code for the town and as the three names joined
        // by spaces.
        assertEquals("江苏省 南京市 玄武区", saved.getStateCityTown());
    }

    @Test
    public void completedOrderShowsItsSectionsCoverageLinesAndTotals() throws Exception {
        Activity details = details("13700001101");
        UserOrderItem order = shown(details);
        insured(order, "李四", "11010519491231002X");
        address(order, "王五", "320106");
        Activity reloaded = reload(details);
        reloaded.findViewById(R.id.view_policy_relative).performClick();
        Activity done = next();
        // Every text in the screen's window, read in one pass.
        List<String> shown = texts(done.getWindow().getDecorView());
        for (String line : new String[]{"李四", "11010519491231002X", "王五", "江苏省 南京市 鼓楼区中山路1号", day(1),
                "交强险", "950.00", "第三者责任险(50W)", "1320.00", "司机座位责任险(1W)", "42.00", "不计免赔（车损）", "322.50",
                "4032.50", "300.00", "5282.50"}) {
            assertTrue(line + " in " + shown, shown.contains(line));
        }
        // The car-information section and the strong-order section are hidden on this screen.
        assertFalse(done.findViewById(R.id.car_info_linear).isShown());
        assertFalse(done.findViewById(R.id.strong_order_relativ).isShown());
        assertFalse(shown.contains("全车盗抢险"));

        done.findViewById(R.id.nav_back_btn).performClick();
        assertTrue(done.isFinishing());
        // Going back leads to the order list.
        started(UserOrderActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** A quoted order placed through the screens, opened from the order list: its details screen. */
    static Activity details(String phone) throws Exception {
        // Placed through the screens; leaving the examine screen lands on the order list.
        Activity examine = placeOrderQuoted(phone);
        examine.findViewById(R.id.nav_back_btn).performClick();
        Activity orders = next();
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        // The list loads its rows asynchronously, so the payable row is waited for before it is
        // tapped.
        assertTrue(waitFor(() -> texts(list).contains("待支付")));
        tapRow(list, "待支付");
        return loaded(next());
    }

    /** The details screen opened again (as after leaving it), once its order has been read. */
    static Activity reload(Activity details) {
        return loaded(reopen(details));
    }

    /**
     * The pay button is enabled only once the screen has read its order, so waiting on it means
     * the order has been loaded.
     */
    static Activity loaded(Activity details) {
        assertTrue(waitFor(() -> details.findViewById(R.id.once_pay_btn).isEnabled()));
        return details;
    }

    static Activity placeOrderQuoted(String phone) throws Exception {
        // The delay stays at zero for the rest of the test, until after() resets it.
        server().setQuoteDelaySeconds(0);
        return placeOrder(phone);
    }

    static UserOrderItem shown(Activity details) {
        // Only valid on a DetailsOrderActivity; any other screen fails the cast.
        return ((DetailsOrderActivity) details).getOrderItem();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hands the result the finished screen set back to the screen that asked for it. */
    static void answer(Activity caller, Activity callee) {
        // The callee must already have finished, or it would have no final result to hand back.
        assertTrue(callee.isFinishing());
        // The callee's own starting intent stands for the request, with the code and data it set
        // as its result.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** An order for 和安财险 placed on the server directly (setup for the list). */
    static void order(UserInfo agent) {
        SubmitInsurReuquest request = new SubmitInsurReuquest();
        request.setUserId(agent.getId());
        request.setCompanyId("1");
        request.setInsurCompId("1");
        // Each photo is uploaded separately and the order gets the file names the server returned.
        request.setTravelCardUrl(uploaded());
        request.setIdCardUrl(uploaded());
        request.setTrafficInsurEffecDate(day(1));
        request.setBussiInsurEffecDate(day(1));
        request.setInsurTypesList("1:交强险:1,2:车辆损失险:1");
        request.setChannelId(1);
        // The raw reply is parsed as JSON, and the test stops if the server does not accept the
        // order.
        assertTrue(new Gson().fromJson(Accounts.reply(h -> APIClient.saveOrUpdateOrder(request, h)), UserOrderResponse.class).isOK());
    }

    static String uploaded() {
        UpHeadRequest photo = new UpHeadRequest();
        // A blue JPEG written to the cache directory is what gets uploaded.
        photo.setPic(jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "setup.jpg"), BLUE));
        return new Gson().fromJson(Accounts.reply(h -> APIClient.uploadImage(photo, h)), UploadCertificateResponse.class).getData().getFileName();
    }

    /** Saves the insured person on the order on the server, as the insured-person screen does. */
    static void insured(UserOrderItem order, String name, String idNumber) {
        SubmitInsurReuquest request = new SubmitInsurReuquest();
        // Only the id and the insured person's fields are set, so the request touches nothing else
        // on the order.
        request.setId(String.valueOf(order.getId()));
        request.setInsurName(name);
        request.setInsurIdCard(idNumber);
        save(request);
    }

    /** Saves the delivery address in 江苏省 南京市 on the order on the server, as the address screen does. */
    static void address(UserOrderItem order, String name, String town) {
        SubmitInsurReuquest request = new SubmitInsurReuquest();
        request.setId(String.valueOf(order.getId()));
        request.setRecipientName(name);
        // The phone, street, province code and city code are fixed, and only the town code varies
        // between callers.
        request.setRecipientMobileNo("13912345678");
        request.setFullAddress("中山路1号");
        request.setRecipientState("320000");
        request.setRecipientCity("320100");
        request.setRecipientTown(town);
        save(request);
    }

    static void save(SubmitInsurReuquest request) {
        // Fails the test unless the server reports the save OK.
        assertTrue(new Gson().fromJson(Accounts.reply(h -> APIClient.saveOrUpdateOrder(request, h)), UserOrderResponse.class).isOK());
    }
}

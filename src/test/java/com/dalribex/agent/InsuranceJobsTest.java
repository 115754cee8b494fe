/*
 * Robolectric tests that drive the car-insurance screens the way a user would: the home tab's
 * banner and insurer list, comparing insurers from a customer, uploading the two certificate
 * photos and picking start dates, choosing coverages, the checks before an order is placed, and
 * the quote countdown. Each test starts from the FreshDevice rule and uses the stub server through
 * server() and Accounts; a test that changes the server's quote delay leaves after() to set it
 * back. Below the tests, the user steps (home, certificates, coverages, placeOrder, upload, date)
 * chain into one another, each returning the screen the next step starts from. The test tools read
 * the screens' rows, images and started intents, and run the main looper either by simulated time
 * (idle) or one message at a time (step).
 */
package com.dalribex.agent;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.agent.activity.login.AuthUserActivity;
import com.dalribex.agent.activity.login.LoginActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.insur.CertificateUpLoadActivity;
import com.dalribex.agent.insur.ChooseInsurActivity;
import com.dalribex.agent.insur.ExamineActivity;
import com.dalribex.agent.insur.InsurDetailsActivity;
import com.dalribex.agent.insur.ParityInsurCompanyActivity;
import com.dalribex.agent.insur.UserOrderActivity;
import com.dalribex.agent.main.RecommentActivity;
import com.dalribex.agent.request.ObtainOrderRequest;
import com.dalribex.agent.request.SubmitInsurReuquest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.response.InsurCompanyItem;
import com.dalribex.agent.response.PromoteModel;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.response.UserOrderResponse;
import com.dalribex.agent.widget.FunnelLoadingView;
import com.dalribex.agent.widget.InsurSelectorDialogBuilder;
import com.dalribex.agent.widget.dialog.TimePickerView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static com.dalribex.agent.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5 of the car-insurance orders: insurers, comparison, certificates, coverages, quote. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InsuranceJobsTest {

    /**
     * Two solid photo colours with red and blue swapped: blue's red byte is 0x33 (51) and orange's
     * is 0xcc (204), so shows() can tell the driving-licence photo from the ID-card photo even
     * after JPEG compression.
     */
    static final int BLUE = 0x3366cc, ORANGE = 0xcc6633;

    @Rule
    public FreshDevice device = new FreshDevice();

    @After
    public void after() {
        // Runs after every test, so a delay of 0 or 8 seconds set by one test does not carry over
        // to the next test on the same server.
        defaultQuoteDelay();
    }

    static void defaultQuoteDelay() {
        // The delay comes from the system property stub.quoteDelaySeconds, or 120 seconds when it
        // is not set.
        server().setQuoteDelaySeconds(Long.getLong("stub.quoteDelaySeconds", 120));
    }

    @Test
    public void homeTabListsTheInsurersUnderABannerThatTurnsAndWraps() throws Exception {
        // Two banner pages; with 5 seconds of simulated time between checks the pager moves from
        // page 0 to 1 and then wraps back to 0.
        Activity main = home();
        ViewPager banner = (ViewPager) main.findViewById(R.id.insur_banner_viewpager);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        idle(5);
        assertEquals(1, banner.getCurrentItem());
        idle(5);
        assertEquals(0, banner.getCurrentItem());

        // Only the page with jumpType 1 opens the article.
        View[] pages = {banner.getChildAt(0).findViewById(R.id.prefer_image), banner.getChildAt(1).findViewById(R.id.prefer_image)};
        // Exactly one of the two pages has a click listener (asserted below), so this picks the
        // page that opens the article.
        View article = pages[0].hasOnClickListeners() ? pages[0] : pages[1];
        assertNotEquals(pages[0].hasOnClickListeners(), pages[1].hasOnClickListeners());
        article.performClick();
        Intent opened = started(RecommentActivity.class);
        assertEquals("车险比价", ((PromoteModel) opened.getSerializableExtra("recomment")).getTitle());

        // Tapping an insurer row opens the certificate upload screen and passes that insurer,
        // whose id is "2".
        tapRow(list(main), "鼎盛财险");
        assertEquals("2", ((InsurCompanyItem) started(CertificateUpLoadActivity.class).getSerializableExtra("insurCompany")).getComponyId());

        // The order button sends a guest to login and, once an agent is signed in, opens the order
        // list.
        main.findViewById(R.id.nav_order_btn).performClick();
        started(LoginActivity.class);
        Accounts.signIn("13700000101", false);
        main.findViewById(R.id.nav_order_btn).performClick();
        started(UserOrderActivity.class);
    }

    @Test
    public void homeTabShowsTheLastListWhenTheServerIsDownAndTheRetryPanelWhenThereIsNone() {
        // The server is down before the first launch, so the home tab has no list to show and
        // shows the retry panel instead.
        server().stop();
        try {
            Activity first = tab(launch(), "main_home_text");
            View retry = first.findViewById(R.id.network_linear);
            assertTrue(waitFor(retry::isShown));
            assertFalse(list(first).isShown());
            // After the restart, tapping the retry panel loads the list and hides the panel.
            server().restart();
            retry.performClick();
            assertTrue(waitFor(() -> texts(list(first)).contains("众联车险")));
            assertFalse(retry.isShown());

            // Down again: a second launch still shows the list loaded before, without the retry
            // panel.
            server().stop();
            Activity again = tab(launch(), "main_home_text");
            assertTrue(waitFor(() -> texts(list(again)).contains("众联车险")));
            assertFalse(again.findViewById(R.id.network_linear).isShown());
        } finally {
            // Restarted in finally so that a failed assertion does not leave the server down for
            // later tests.
            server().restart();
        }
    }

    @Test
    public void comparingInsurersFromACustomerEndsWhenTheOrderIsPlaced() throws Exception {
        Activity main = launch();
        UserInfo agent = Accounts.signIn("13700000201", true);
        // No quote delay, so the order is quoted as soon as it is placed.
        server().setQuoteDelaySeconds(0);
        CustomerItemModel customer = new CustomerItemModel();
        customer.setUserId(agent.getId());
        customer.setCarOwnersName("赵六");
        customer.setInitial("Z");
        customer.setInsurMobileNo("13912340000");
        // The customer is saved on the server for the signed-in agent, so the customer tab lists
        // it.
        Accounts.reply(h -> APIClient.saveCustomerInfo(customer, h));
        tab(main, "main_customer_text");
        ListView customers = (ListView) main.findViewById(R.id.cust_list);
        assertTrue(waitFor(() -> texts(customers).contains("赵六")));
        tapRow(customers, "赵六");
        Activity shown = next();
        // The customer's screen offers the price comparison, which opens the comparison screen
        // with its own banner and insurer list.
        clickText(shown, "车险比价");
        Activity compare = next();
        assertTrue(compare instanceof ParityInsurCompanyActivity);
        assertTrue(waitFor(() -> texts(list(compare)).contains("众联车险")));
        assertNotNull(compare.findViewById(R.id.insur_banner_viewpager));

        tapRow(list(compare), "众联车险");
        Activity cert = next();
        // Placing the order closes the comparison and certificate screens, and the quote screen
        // receives the order for the insurer chosen here.
        Activity choose = coverages(cert);
        choose.findViewById(R.id.confirm_btn).performClick();
        Activity examine = next();
        assertTrue(examine instanceof ExamineActivity);
        assertTrue(compare.isFinishing());
        assertTrue(cert.isFinishing());
        assertEquals("众联车险", ((UserOrderItem) examine.getIntent().getSerializableExtra("order_item")).getInsurCompName());
    }

    @Test
    public void certificatesNeedBothPhotosAndTwoStartDatesThatAreNotPast() {
        Activity cert = certificates(home(), "和安财险");
        // The toast expected when confirming with only the first i steps done, in the order the
        // screen checks them: driving licence photo, ID card photo, compulsory-insurance start
        // date, commercial-insurance start date.
        String[] asked = {"upload_driving_tip_text", "upload_id_card_tip_text", "select_str_tip_date", "select_busi_tip_date_text"};
        Runnable[] steps = {
                () -> upload(cert, R.id.driving_image, R.id.dri_loadingimage, true, BLUE),
                () -> upload(cert, R.id.card_image, R.id.card_loadingimage, false, ORANGE),
                () -> date(cert, R.id.strong_risk_date_text, 1),
                () -> date(cert, R.id.business_risk_date_text, 0)};
        // Each pass confirms with the steps before it done and expects the toast for step i and no
        // new screen, then does step i; for example at i = 2 both photos are uploaded and the
        // screen asks for the compulsory start date.
        for (int i = 0; i < steps.length; i++) {
            cert.findViewById(R.id.confirm_btn).performClick();
            assertEquals(string(asked[i]), ShadowToast.getTextOfLatestToast());
            assertNull(peekStarted());
            steps[i].run();
        }
        // The driving licence slot still shows the blue photo after the ID card upload, so the two
        // uploads did not overwrite each other.
        assertTrue(shows(cert, R.id.driving_image, BLUE));

        // Yesterday is refused with a toast and both fields keep their earlier dates; today (0
        // days) was accepted above, so only past dates are refused.
        date(cert, R.id.business_risk_date_text, -1);
        assertEquals(string("select_date_error"), ShadowToast.getTextOfLatestToast());
        assertEquals(day(0), text(cert, R.id.business_risk_date_text));
        assertEquals(day(1), text(cert, R.id.strong_risk_date_text));

        cert.findViewById(R.id.confirm_btn).performClick();
        // The request handed to the coverage screen carries both dates as picked and two different
        // uploaded paths, each starting with "upload/".
        SubmitInsurReuquest request = (SubmitInsurReuquest) started(ChooseInsurActivity.class).getSerializableExtra("insurCompany");
        assertEquals(day(1), request.getTrafficInsurEffecDate());
        assertEquals(day(0), request.getBussiInsurEffecDate());
        assertTrue(request.getTravelCardUrl().startsWith("upload/"));
        assertNotEquals(request.getTravelCardUrl(), request.getIdCardUrl());
    }

    @Test
    public void coveragesFollowThePlanAndTheirPrerequisitesAndTheOrderCarriesTheChoice() throws Exception {
        Activity main = launch();
        Accounts.signIn("13700000401", true);
        Activity choose = coverages(certificates(tab(main, "main_home_text"), "和安财险"));
        // The chosen insurer's recommended plan is shown: four coverages ticked, vehicle theft
        // not, and third-party liability at 50W.
        assertEquals("和安财险为您推荐以下方案，可按需调整", text(choose, R.id.insur_tip_text));
        assertTrue(texts(choose.getWindow().getDecorView()).containsAll(Arrays.asList("交强险", "商业险", "商业附加险")));
        for (String name : new String[]{"交强险", "车辆损失险", "第三者责任险", "司机座位责任险"}) {
            assertTrue(name, ticked(choose, name));
        }
        assertFalse(ticked(choose, "全车盗抢险"));
        assertEquals("50W", text(coverage(choose, "第三者责任险"), R.id.insur_amount_id));

        // Glass breakage needs vehicle damage: unticking vehicle damage also unticks glass, and
        // ticking glass while vehicle damage is off shows a toast and leaves glass off.
        tick(choose, "玻璃单独破碎险");
        assertTrue(ticked(choose, "玻璃单独破碎险"));
        tick(choose, "车辆损失险");
        assertFalse(ticked(choose, "车辆损失险"));
        assertFalse(ticked(choose, "玻璃单独破碎险"));
        tick(choose, "玻璃单独破碎险");
        assertEquals("请先选择车辆损失险", ShadowToast.getTextOfLatestToast());
        assertFalse(ticked(choose, "玻璃单独破碎险"));
        tick(choose, "车辆损失险");
        View deductible = coverage(choose, "车辆损失险").findViewById(R.id.deduct_text);
        assertTrue(deductible.isShown());
        // The deductible waiver appears only while vehicle damage is ticked; clicking it adds
        // entry 10 to the order below.
        deductible.performClick();

        coverage(choose, "第三者责任险").findViewById(R.id.insur_amount_id).performClick();
        // The amount wheel turns to 100W and the confirm button writes the amount back into the
        // row.
        InsurSelectorDialogBuilder wheel = (InsurSelectorDialogBuilder) ShadowDialog.getLatestDialog();
        wheel.setCurrentItem("100W");
        wheel.findViewById(R.id.fl_dialog_title_next).performClick();
        assertEquals("100W", text(coverage(choose, "第三者责任险"), R.id.insur_amount_id));

        // The info icon of a coverage opens its details screen with the coverage's name,
        // description and advice.
        coverage(choose, "全车盗抢险").findViewById(R.id.insur_tip_ico).performClick();
        Activity details = next();
        assertTrue(details instanceof InsurDetailsActivity);
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList(
                "全车盗抢险", "车辆被盗窃、抢劫、抢夺造成的全车损失及期间的损坏。", "无固定车位或停车环境较差的车主建议投保。")));

        choose.findViewById(R.id.confirm_btn).performClick();
        // Each bought coverage is sent as id:name:value; third-party liability at 100W is sent as
        // 1000000 (100 × 10 000), and ticked coverages without an amount are sent as 1 or 0.
        UserOrderItem order = (UserOrderItem) next().getIntent().getSerializableExtra("order_item");
        List<String> bought = Arrays.asList(order.getInsurTypesList().split(","));
        assertTrue(bought.toString(), bought.containsAll(Arrays.asList("1:交强险:1", "2:车辆损失险:1",
                "3:第三者责任险:1000000", "7:玻璃单独破碎险:0", "10:不计免赔（车损）:1", "4:全车盗抢险:0")));
    }

    @Test
    public void confirmingCoveragesSendsAGuestToLoginAndAnUnverifiedAgentToVerification() throws Exception {
        Activity choose = coverages(certificates(home(), "和安财险"));
        choose.findViewById(R.id.confirm_btn).performClick();
        // A guest is sent to login and the coverage screen stays open.
        started(LoginActivity.class);

        UserInfo agent = Accounts.signIn("13700000501", false);
        // onResume reads the signed-in user again, so the same screen now sees the unverified
        // agent and sends it to verification.
        resume(choose);
        choose.findViewById(R.id.confirm_btn).performClick();
        started(AuthUserActivity.class);

        // A verification under review ("99"; the stub server decides at once, so it is set on the device).
        agent.setIsAudit("99");
        Constants.saveUserInfo(agent);
        resume(choose);
        choose.findViewById(R.id.confirm_btn).performClick();
        // An agent whose verification is under review gets a toast, no screen is started and the
        // coverage screen stays open.
        assertEquals("只有认证后才可购买车险", ShadowToast.getTextOfLatestToast());
        assertNull(peekStarted());
        assertFalse(choose.isFinishing());
    }

    @Test
    public void quoteScreenCountsDownWhileTheOrderIsQuotedThenShowsTheQuoteAndItsHistory() throws Exception {
        // An 8-second quote, so the countdown is below ten seconds and reads 00:00:0x.
        server().setQuoteDelaySeconds(8);
        Activity examine = placeOrder("13700000601");
        TextView status = (TextView) examine.findViewById(R.id.order_state_text);
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("报价倒计时:00:00:0"));
        assertEquals("报价员正在根据您的证件和所选险种计算保费", text(examine, R.id.order_desc_text));
        ListView history = (ListView) examine.findViewById(R.id.hostry_list);
        assertTrue(waitFor(() -> texts(history).contains("订单已提交")));
        assertTrue(waitFor(() -> shows(examine, R.id.wait_image, BLUE)));
        // Once the 8 seconds have passed the countdown is replaced by the waiting message.
        idle(9);
        assertEquals("已收到您的投保信息，正在为您报价，请耐心等待", status.getText().toString());

        // The order list is loaded while the order is still being quoted; its row is opened after the quote.
        examine.findViewById(R.id.nav_back_btn).performClick();
        assertTrue(examine.isFinishing());
        ListView orders = (ListView) start(started(UserOrderActivity.class)).findViewById(R.id.order_list);
        assertTrue(waitFor(() -> texts(orders).contains("报价中")));
        UserOrderItem order = (UserOrderItem) examine.getIntent().getSerializableExtra("order_item");
        // Waits until the server reports status 1 for the order, while the list loaded earlier
        // still shows it as being quoted.
        assertTrue(waitFor(() -> fetch(order).getOrderStatus() == 1));
        tapRow(orders, "报价中");
        Activity again = next();
        // The reopened quote screen reads the order again and lists the quote in its history.
        assertTrue(waitFor(() -> texts(again.findViewById(R.id.hostry_list)).contains("报价完成")));
        idle(1);
        assertEquals("报价已完成，请在30分钟内完成支付", text(again, R.id.order_state_text));
        // Eight more seconds change nothing, so no countdown is running on a quoted order.
        idle(8);
        assertEquals("报价已完成，请在30分钟内完成支付", text(again, R.id.order_state_text));
        assertTrue(text(again, R.id.order_desc_text).startsWith("总保费 ¥"));
    }

    // ---------------------------------------------------------------- steps a user takes

    /** The app started, on its home tab with the insurers listed. */
    static Activity home() {
        // Waits for an insurer row, so the list has been loaded before the caller uses it.
        Activity main = tab(launch(), "main_home_text");
        assertTrue(waitFor(() -> texts(list(main)).contains("和安财险")));
        return main;
    }

    static Activity tab(Activity main, String name) {
        // The tab is found by the text of the string resource with that name.
        clickText(main, string(name));
        settle();
        return main;
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.insur_company_listview);
    }

    static Activity certificates(Activity list, String insurer) {
        // Waits for the insurer's row first, because the list may still be loading from the
        // server.
        assertTrue(waitFor(() -> texts(list(list)).contains(insurer)));
        tapRow(list(list), insurer);
        return next();
    }

    /** Both photos uploaded and both start dates picked, then on to the coverages (loaded). */
    static Activity coverages(Activity cert) {
        // Both dates are one day ahead, so the date check passes; the screen is returned only once
        // the coverages have loaded.
        upload(cert, R.id.driving_image, R.id.dri_loadingimage, true, BLUE);
        upload(cert, R.id.card_image, R.id.card_loadingimage, false, ORANGE);
        date(cert, R.id.strong_risk_date_text, 1);
        date(cert, R.id.business_risk_date_text, 1);
        cert.findViewById(R.id.confirm_btn).performClick();
        Activity choose = next();
        assertTrue(waitFor(() -> texts(choose.getWindow().getDecorView()).contains("车辆损失险")));
        return choose;
    }

    /** A verified agent's order for 和安财险 with its plan, placed through the screens; the quote screen. */
    static Activity placeOrder(String phone) throws Exception {
        Activity main = launch();
        Accounts.signIn(phone, true);
        // Signs in as a verified agent, so confirming the coverages leads straight to the quote
        // screen.
        Activity choose = coverages(certificates(tab(main, "main_home_text"), "和安财险"));
        choose.findViewById(R.id.confirm_btn).performClick();
        Activity examine = next();
        assertTrue(examine instanceof ExamineActivity);
        settle();
        return examine;
    }

    /** Takes the photo (camera) or picks it (gallery) for the slot; returns when its upload has ended. */
    static void upload(Activity cert, int slot, int loading, boolean camera, int rgb) {
        // The slot opens a popup sheet; the camera and gallery buttons are chosen by the ids
        // phone_update_city and phone_delete_text.
        cert.findViewById(slot).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(camera ? R.id.phone_update_city : R.id.phone_delete_text).performClick();
        // The intent started for result is also taken from the application's queue of started
        // activities, so started() and peekStarted() in later steps do not find the camera or
        // gallery intent.
        Intent asked = shadowOf(cert).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent answer = null;
        if (camera) {
            // For the camera, the photo is written to the file named by EXTRA_OUTPUT; that path
            // must hold no ':'.
            String output = ((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
            assertFalse(output, output.contains(":"));
            jpeg(new File(output), rgb);
        } else {
            // For the gallery, the result names a JPEG written to the cache folder as a file URI.
            answer = new Intent().setData(Uri.fromFile(jpeg(new File(cert.getCacheDir(), "picked.jpg"), rgb)));
        }
        shadowOf(cert).receiveResult(asked, Activity.RESULT_OK, answer);
        FunnelLoadingView funnel = (FunnelLoadingView) cert.findViewById(loading);
        // step() runs one message at a time, so the short moment when the loading funnel is shown
        // and animating is not skipped.
        assertTrue("loading shown", step(() -> funnel.isShown() && funnel.animationStart));
        assertTrue("loading ended", waitFor(() -> !funnel.isShown() && !funnel.animationStart));
        assertTrue("photo shown", waitFor(() -> shows(cert, slot, rgb)));
    }

    /** Opens the date picker of the field, turns it to today + days and confirms. */
    static void date(Activity cert, int field, int days) {
        cert.findViewById(field).performClick();
        TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
        // java.sql.Date is built from the LocalDate, today plus the given number of days.
        picker.setTime(java.sql.Date.valueOf(LocalDate.now().plusDays(days)));
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    static String day(int days) {
        // ISO form such as 2024-03-05, which the tests compare with the date fields' text.
        return LocalDate.now().plusDays(days).toString();
    }

    static View coverage(Activity choose, String name) {
        return find(choose.findViewById(R.id.insur_class_listview), name);
    }

    /** The innermost row (R.id.top_item_layout's parent) that shows the name. */
    static View find(View root, String name) {
        // Depth first: the first top_item_layout in child order whose texts contain the name gives
        // its parent, the whole coverage row, or null if no row matches.
        if (root.getId() == R.id.top_item_layout && texts(root).contains(name)) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tick(Activity choose, String name) {
        coverage(choose, name).findViewById(R.id.top_item_layout).performClick();
    }

    static boolean ticked(Activity choose, String name) {
        // A coverage counts as ticked when its state image's background was created from
        // R.drawable.choose_select.
        return shadowOf(coverage(choose, name).findViewById(R.id.insu_state_image).getBackground()).getCreatedFromResId()
                == R.drawable.choose_select;
    }

    /** The screen shown again (as after returning to it): onResume reads the logged-in user again. */
    static void resume(Activity activity) {
        // Only onResume is called, without a pause first.
        new Instrumentation().callActivityOnResume(activity);
    }

    /** The same screen opened again with the intent it had. */
    static Activity reopen(Activity activity) {
        return start(activity.getIntent());
    }

    // ---------------------------------------------------------------- test tools

    /** The order as the server has it now. */
    static UserOrderItem fetch(UserOrderItem order) {
        ObtainOrderRequest request = new ObtainOrderRequest();
        request.setUserId(order.getUserId());
        request.setOrderId(order.getId());
        // The server's reply is parsed as a UserOrderResponse and the order taken from its data.
        return new Gson().fromJson(Accounts.reply(h -> APIClient.getOrderPageFromUser(request, h)), UserOrderResponse.class).getData().getOrder();
    }

    static File jpeg(File file, int rgb) {
        // A 40 × 30 image filled with one colour, so its centre pixel is that colour apart from
        // JPEG loss.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        // The parent folder is created first, because the camera's output path may point into a
        // folder that does not exist yet.
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(image, "jpg", file);
        } catch (IOException e) {
            // Wrapped as unchecked so that Runnables and lambdas can call this without handling
            // IOException.
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** Whether the image view shows a picture of about that colour. */
    static boolean shows(Activity activity, int id, int rgb) {
        ImageView view = (ImageView) activity.findViewById(id);
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the centre pixel is read, and the bitmap may be scaled from the 40 × 30 JPEG.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Shifts 0, 8 and 16 compare the blue, green and red bytes, each within 12; for BLUE, a
        // red byte of 58 against 51 passes, while ORANGE's red of 204 fails by 153.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((pixel >> shift & 0xff) - (rgb >> shift & 0xff)) > 12) return false;
        }
        return true;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View rowWith(ViewGroup list, String text) {
        // Only the rows the list view has laid out as children are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure lists every text the list shows, to see what was there instead.
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    static void tapRow(ListView list, String text) {
        View row = rowWith(list, text);
        // The position comes from the row view and the id is given as 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The activity the app started last (not opened), checked to be of that class. */
    static Intent started(Class<? extends Activity> type) {
        // Settles first so a start posted to the main thread has happened; the intent is then
        // taken from the queue, so each started activity is matched once.
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, wanted " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent peekStarted() {
        // Looks at the next started activity without taking it from the queue; null when none was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static void idle(int seconds) {
        // Moves the main looper's clock forward, running timers and delayed messages that fall
        // due, then settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main thread one message at a time until the condition holds (false after ten seconds). */
    static boolean step(BooleanSupplier condition) {
        // Gives up after ten seconds of real time, not simulated time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // When the main looper has nothing queued, waits 5 ms so that background work such as
            // an upload can post its result.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        return true;
    }
}

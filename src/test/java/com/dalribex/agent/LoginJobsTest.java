/*
 * Robolectric tests of login and the agent's account: logging in with a phone and SMS code,
 * reading the agreement, completing the profile on a first login, and syncing customers between
 * the device and the server at login. The tests mix the steps a user takes on the screens
 * (openLogin, logIn, addCustomer, takePhoto, pickCity, pickGender) with direct calls to the stub
 * server and to the local customer database to check what each side holds. Started activities,
 * popups, dialogs and toasts are read from Robolectric's shadows; forResult opens a screen started
 * for a result and hands its result back to the caller. Each test starts from the FreshDevice
 * rule.
 */
package com.dalribex.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.agent.activity.login.CitySelectionActivity;
import com.dalribex.agent.activity.login.HelperActivity;
import com.dalribex.agent.activity.login.LoginActivity;
import com.dalribex.agent.activity.login.PerfectUserInfoActivity;
import com.dalribex.agent.activity.login.UserInfoActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.http.HttpClientConfig;
import com.dalribex.agent.request.CustomerRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.CityQueryResponse;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.response.CustomerResponse;
import com.dalribex.agent.util.CookieDBManager;
import com.dalribex.agent.widget.WheelView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static com.dalribex.agent.Accounts.*;
import static com.dalribex.agent.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 3 and 8 of the login issue: log in, agreement, first profile, customer sync. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Rule
    public FreshDevice device = new FreshDevice();

    // ------------------------------------------------------------------ jobs

    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        Activity main = launch();
        // The account is created signed in and then logged out, so the login below is for an agent
        // the server already knows.
        UserInfo known = signIn("13800000101", false);
        Constants.logout();
        main.findViewById(R.id.nav_order_btn).performClick();
        Activity login = next();
        assertTrue(login instanceof LoginActivity);

        logIn(login, "13800000101");

        assertTrue(login.isFinishing());
        // After login the screen closes and the stored user is the same account, whose nickname
        // the profile tab shows once the main screen is resumed.
        assertEquals(known.getId(), Constants.getUserInfo().getId());
        clickText(main, string("main_my_text"));
        resume(main);
        assertEquals("小王", text(main, R.id.user_nick_name));
    }

    @Test
    public void readTheUserAgreement() throws Exception {
        Activity login = openLogin(launch());
        login.findViewById(R.id.tv_service_text).performClick();
        Activity helper = next();

        assertTrue(helper instanceof HelperActivity);
        // The helper screen is told it was opened from login, shows the agreement title and loads
        // the agreement text into its web view.
        assertEquals(AppCode.FROM_LOGIN_AGREEN, helper.getIntent().getStringExtra("code"));
        assertEquals(string("agreement_text"), text(helper, R.id.nav_titil_text));
        assertEquals(string("agreement_content"),
                shadowOf((WebView) helper.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void completeTheProfileOnFirstLogin() throws Exception {
        Activity main = launch();
        // A customer added as a guest, before any login.
        addCustomer(main, "周敏", "13800000302");
        Activity login = openLogin(main);
        logIn(login, "13800000301");
        Activity perfect = next();
        assertTrue(perfect instanceof PerfectUserInfoActivity);
        // A phone without an account goes to profile completion, and no user is stored until that
        // profile is submitted.
        assertNull(Constants.getUserInfo());

        takePhoto(perfect, R.id.photo_line);
        perfect.findViewById(R.id.add_text).performClick();
        forResult(perfect, city -> pickCity(city, "江苏省", "南京市", "玄武区"));
        assertEquals("江苏省南京市玄武区", text(perfect, R.id.add_text));
        perfect.findViewById(R.id.gender_text).performClick();
        // Picking "女" sets the wheel to index 1, which is saved as sex "0".
        pickGender("女");
        type(perfect, R.id.nick_name_edit, "新手");
        perfect.findViewById(R.id.btn_submit).performClick();
        settle();

        assertTrue(perfect.isFinishing());
        assertTrue(login.isFinishing());
        UserInfo user = Constants.getUserInfo();
        assertEquals(1, user.getIsAuth());
        assertEquals("新手", user.getNickName());
        assertEquals("0", user.getSex());
        assertEquals("江苏省南京市玄武区", user.getCity());
        // The avatar's stored path is read from the image server to check that the upload reached
        // it.
        try (InputStream avatar = new URL(HttpClientConfig.BASE_IMAGE_URL + user.getHeadImage()).openStream()) {
            assertTrue(avatar.read() >= 0);
        }
        // The guest's customer is uploaded, and the device keeps the server's row in its place.
        assertTrue(waitFor(() -> names(serverCustomers(user)).equals(Arrays.asList("周敏"))));
        String id = serverCustomers(user).get(0).getId();
        // The local row is replaced by the server's, so the single local customer has the server's
        // id.
        assertTrue(waitFor(() -> localCustomers().size() == 1 && id.equals(localCustomers().get(0).getId())));
    }

    @Test
    public void customersSyncAtLogin() throws Exception {
        Activity main = launch();
        UserInfo agent = signIn("13800000801", false);
        addCustomer(main, "李四", "13800000802");
        // Exiting clears the local customers, so the customer tab then shows its empty panel.
        openProfile(main).findViewById(R.id.exit_btn).performClick();
        assertTrue(localCustomers().isEmpty());
        resume(main);
        clickText(main, string("main_customer_text"));
        assertTrue(main.findViewById(R.id.not_customer_linear).isShown());
        addCustomer(main, "张三", "13800000803");
        assertEquals(Arrays.asList("张三"), names(localCustomers()));

        // Logging in with one local customer and one on the server leaves both on each side, with
        // the server listing the earlier one first.
        logIn(openLogin(main), "13800000801");

        assertTrue(waitFor(() -> localCustomers().size() == 2));
        assertEquals(Arrays.asList("李四", "张三"), names(serverCustomers(agent)));
        resume(main);
        clickText(main, string("main_customer_text"));
        assertTrue(waitFor(() -> texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("张三", "李四"))));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void loginRefusesBadInputAndCountsDown() throws Exception {
        Activity login = openLogin(launch());
        TextView getCode = (TextView) login.findViewById(R.id.btn_verification_new);
        View logInButton = login.findViewById(R.id.btn_login);
        // A number starting with 12 is refused when the code is asked for, and the server sends no
        // code for it.
        type(login, R.id.login_phone, "12800000901");
        assertEquals(string("phone_input_error"), toastOf(getCode));
        settle();
        assertNull(server().lastCode("12800000901"));

        // Logging in first checks the phone is present, then the code, then that the phone is
        // valid: a 10-digit number with a code gives the wrong-number toast.
        type(login, R.id.login_phone, "");
        assertEquals("电话号码不能为空", toastOf(logInButton));
        type(login, R.id.login_phone, "13800000901");
        assertEquals("验证码不能为空", toastOf(logInButton));
        type(login, R.id.login_phone, "1380000090");
        type(login, R.id.tv_verification_new, "123456");
        assertEquals("电话号码不正确", toastOf(logInButton));

        type(login, R.id.login_phone, "13800000901");
        getCode.performClick();
        assertTrue(waitFor(() -> string("code_send_tip").equals(toast())));
        // While the countdown runs the code button is not clickable and shows seconds as digits
        // followed by " S".
        assertFalse(getCode.isClickable());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("\\d+ S"));
        String code = server().lastCode("13800000901");
        type(login, R.id.tv_verification_new, code);
        // The first click unticks the agreement, so logging in asks for it to be read; the second
        // click ticks it again.
        login.findViewById(R.id.check_service_btn).performClick();
        assertEquals(string("read_protocol_text"), toastOf(logInButton));
        login.findViewById(R.id.check_service_btn).performClick();
        // A code that differs from the one sent, so the server refuses it; the login stays open,
        // with no user stored and no screen started.
        type(login, R.id.tv_verification_new, code.equals("000000") ? "111111" : "000000");
        logInButton.performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(login.isFinishing());
        assertNull(Constants.getUserInfo());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // After 60 seconds the code button shows its retry text and can be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(string("rest_ver_code_text"), getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void profileCompletionAsksForWhatIsMissing() throws Exception {
        Activity login = openLogin(launch());
        logIn(login, "13800000902");
        Activity perfect = next();
        View submit = perfect.findViewById(R.id.btn_submit);
        // Each submit asks for the first missing field, in the order photo, address, gender,
        // nickname.
        assertEquals(string("select_photo_hint"), toastOf(submit));
        takePhoto(perfect, R.id.photo_line);
        assertEquals(string("select_address_hint"), toastOf(submit));

        perfect.findViewById(R.id.add_text).performClick();
        forResult(perfect, city -> {
            // A province's panel closed without a choice: the next province starts at its cities.
            pick((ListView) city.findViewById(R.id.my_list), "江苏省");
            // Clicking the panel's content without picking closes it; the next province then
            // starts again at its cities.
            sheet().performClick();
            pickCity(city, "广东省", "深圳市", "南山区");
        });
        assertEquals("广东省深圳市南山区", text(perfect, R.id.add_text));
        assertEquals(string("select_gender_hint"), toastOf(submit));
        perfect.findViewById(R.id.gender_text).performClick();
        pickGender("男");
        assertEquals(string("input_nickname_hint"), toastOf(submit));
        // With the nickname missing, nothing is saved and the screen stays.
        settle();
        assertFalse(perfect.isFinishing());
        assertNull(Constants.getUserInfo());
    }

    @Test
    public void loginWithoutLocalCustomersBringsTheServersOnes() throws Exception {
        Activity main = launch();
        signIn("13800000904", false);
        addCustomer(main, "王五", "13800000905");
        // The customer exists only on the server once the agent has exited.
        openProfile(main).findViewById(R.id.exit_btn).performClick();

        logIn(openLogin(main), "13800000904");

        // Logging in with no local customers copies the server's customer to the device.
        assertTrue(waitFor(() -> names(localCustomers()).equals(Arrays.asList("王五"))));
        resume(main);
        clickText(main, string("main_customer_text"));
        assertTrue(waitFor(() -> texts(main.getWindow().getDecorView()).contains("王五")));
    }

    // ------------------------------------------------------------------ device and server





    static List<CustomerItemModel> serverCustomers(UserInfo agent) {
        CustomerRequest request = new CustomerRequest();
        request.setUserId(agent.getId());
        // The server's reply is parsed as a CustomerResponse; the customers sit in the list inside
        // the data's list.
        return new Gson().fromJson(reply(h -> APIClient.getCustmoerList(request, h)), CustomerResponse.class)
                .getData().getList().getList();
    }


    // ------------------------------------------------------------------ steps

    /** The person centre's avatar opens the login screen for a guest. */
    static Activity openLogin(Activity main) {
        // On the person centre tab a guest's avatar opens login.
        clickText(main, string("main_my_text"));
        settle();
        main.findViewById(R.id.user_photo).performClick();
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Types the phone, asks for the code, types the code the SMS brought and logs in. */
    static void logIn(Activity login, String phone) {
        type(login, R.id.login_phone, phone);
        // toastOf clears the toasts before asking for the code, so the wait below sees the
        // code-sent tip from this request.
        toastOf(login.findViewById(R.id.btn_verification_new));
        assertTrue(waitFor(() -> string("code_send_tip").equals(toast())));
        // The code is the last one the stub server sent to that phone.
        type(login, R.id.tv_verification_new, server().lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        settle();
    }

    /** The person centre's avatar opens the profile for a logged-in agent. */
    static Activity openProfile(Activity main) {
        clickText(main, string("main_my_text"));
        // Resumed so that the person centre reads the logged-in user before its avatar is clicked.
        resume(main);
        main.findViewById(R.id.user_photo).performClick();
        Activity info = next();
        assertTrue(info instanceof UserInfoActivity);
        return info;
    }

    /** Takes the avatar with the camera from the sheet the row opens; the cropper hands back 92×92. */
    static void takePhoto(Activity screen, int row) throws Exception {
        screen.findViewById(row).performClick();
        sheet().findViewById(R.id.phone_update_city).performClick();
        // The camera's intent is taken from the started activities, and the photo is written to
        // its EXTRA_OUTPUT path before the result is handed back.
        Intent camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String output = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertFalse(output, output.contains(":"));
        writeJpeg(new File(output));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        crop(screen);
    }

    static void crop(Activity screen) {
        // After the photo the screen starts the cropper, which here hands back a 92 × 92 bitmap in
        // the "data" extra.
        Intent crop = started();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A photo's name takes no ':', which FAT-formatted storage refuses.
        assertFalse(crop.getData().getPath(), crop.getData().getPath().contains(":"));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(92, 92, Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** Adds a customer from the customer tab. */
    static void addCustomer(Activity main, String name, String phone) {
        clickText(main, string("main_customer_text"));
        settle();
        main.findViewById(R.id.nav_add_btn).performClick();
        Activity add = next();
        type(add, R.id.nick_name_edit, name);
        type(add, R.id.phone_edit, phone);
        add.findViewById(R.id.insure_add).performClick();
        settle();
        // Saving the customer closes the add screen.
        assertTrue(add.isFinishing());
    }

    /** Opens the screen the caller started for a result, lets the user act on it, hands its result back. */
    static void forResult(Activity caller, Consumer<Activity> use) {
        // The intent is read before the screen is opened, so the result can be handed back for
        // that same request.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity callee = next();
        use.accept(callee);
        assertTrue(callee.isFinishing());
        // The callee must have finished; its result code and intent are passed to the caller as
        // the system would.
        shadowOf(caller).receiveResult(intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** Province from the list, then city and district in the panel that slides in. */
    static void pickCity(Activity city, String province, String town, String district) {
        assertTrue(city instanceof CitySelectionActivity);
        pick((ListView) city.findViewById(R.id.my_list), province);
        // City and district are both picked from the one panel that slides in after the province.
        ListView panel = (ListView) sheet().findViewById(R.id.secon_list);
        pick(panel, town);
        pick(panel, district);
    }

    private static void pick(ListView list, String name) {
        // Searches the adapter's items rather than the laid-out rows, so a row not yet on screen
        // can still be picked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CityQueryResponse) list.getAdapter().getItem(i)).getCityName())) {
                // No row view is passed; position and id are both the item's index.
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        // Fails the test when no item has that name.
        fail("no " + name);
    }

    /** Turns the gender wheel to the label and confirms. */
    static void pickGender(String label) {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem("男".equals(label) ? 0 : 1);
        picker.findViewById(R.id.btnSubmit).performClick();
        settle();
    }

    /** Back on a screen once the one above it has closed. */
    static void resume(Activity activity) {
        // Paused then resumed, as when a screen above it closes, then settled so the work onResume
        // posts has run.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    // ------------------------------------------------------------------ reading

    /** The intent of the activity the app started last (camera, gallery, cropper). */
    static Intent started() {
        // Takes the intent from the application's queue of started activities; null when nothing
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The content of the popup shown last (photo sheet, city panel, share sheet). */
    static View sheet() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view and returns the message it showed (null: none). */
    static String toastOf(View view) {
        // Toasts are cleared first, so a click that shows none returns null instead of an older
        // message.
        ShadowToast.reset();
        view.performClick();
        return toast();
    }

    static List<CustomerItemModel> localCustomers() {
        // Every customer in the local database, read with the query for all customers.
        return CookieDBManager.getInstance().getCustomerList(CookieDBManager.QUERT_CUSTOMER_ALL, null);
    }

    /**
     * The car owners' names in the order of the list, for comparing with an expected list.
     */
    static List<String> names(List<CustomerItemModel> customers) {
        List<String> names = new ArrayList<>();
        for (CustomerItemModel customer : customers) {
            names.add(customer.getCarOwnersName());
        }
        return names;
    }

}

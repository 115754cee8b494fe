/*
 * Drives the customer book through Robolectric, screen by screen, as a user would. Each test first
 * seeds customers, either on the stub server through the app's own client after signIn (onServer)
 * or only in the device database as a guest (keep). It then opens the tab, clicks through the add,
 * edit, show and reminder screens, and checks three places: the server's list (serverList), the
 * local customer_table (local) and the texts the lists draw (rows). Server saves are polled with
 * waitFor, while guest saves are checked at once.
 */
package com.dalribex.agent;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalribex.agent.activity.customer.AddCustomerActivity;
import com.dalribex.agent.activity.customer.ReminderBirthdayActivity;
import com.dalribex.agent.activity.customer.ReminderInsurActivity;
import com.dalribex.agent.activity.customer.ShowCustomerActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.http.HttpClientConfig;
import com.dalribex.agent.insur.ParityInsurCompanyActivity;
import com.dalribex.agent.request.CustomerRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.response.CustomerResponse;
import com.dalribex.agent.util.CookieDBManager;
import com.dalribex.agent.util.PreferencesManager;
import com.dalribex.agent.widget.PinnedHeaderListView;
import com.dalribex.agent.widget.WheelView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalribex.agent.Accounts.*;
import static com.dalribex.agent.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The customer book: the tab, add, edit, show/delete, birthday and renewal reminders. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * Format of birthday and renewal dates on the server, in the local rows and on the add, edit
     * and show screens, as the assertions compare them.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * Read once; every date in the tests is built from it, so labels such as 明天 or 3天后 and the
     * seven-day and month windows hold on any run date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Rule
    public FreshDevice device = new FreshDevice();

    /**
     * App.onCreate ran before the rule reset PreferencesManager, so App still holds the previous
     * test's preferences (DB_VERSION 1: the welcome screen would not copy cars.sqlite again).
     */
    // ---------------------------------------------------------------- jobs

    @Test
    public void tabListsTheServersCustomersByInitialWithTheTopRowAndTheLetterBar() throws Exception {
        // Each server-backed test signs in with a number no other test here uses, 13900000001 to
        // 13900000005, so their customer lists on the stub server stay apart.
        UserInfo user = signIn("13900000001", false);
        Activity main = launch();
        // Birthday tomorrow, twenty years back: inside the seven-day window, so the row shows 明天
        // and it is the only birthday counted in the top row.
        onServer(user, customer("李雷", "L", TODAY.plusDays(1).minusYears(20), null));
        onServer(user, customer("张伟", "Z", null, null));
        // A birthday twenty days ahead falls outside the window: the row gets no label and is not
        // counted.
        onServer(user, customer("王芳", "W", TODAY.plusDays(20).minusYears(30), null));
        onServer(user, customer("林涛", "L", null, null));
        // Sixteen more rows make twenty in all, enough for the list to scroll so that position 3
        // can reach the top when W is touched.
        for (int i = 0; i < 16; i++) {
            onServer(user, customer("周" + i, "Z", null, null));
        }
        ListView list = openTab(main);

        // Opening the tab also writes the server's list into customer_table, one row per customer.
        assertEquals(20, CookieDBManager.getInstance().getCustomerList("select * from customer_table", null).size());
        // Position 0 is the top row with the reminder entries. Only the first row of each letter
        // shows the letter, so 林涛 follows 李雷 under L without one.
        assertEquals(Arrays.asList("L 李雷 明天", "林涛", "W 王芳", "Z 张伟", "周0"), rows(list).subList(1, 6));
        View top = list.getChildAt(0);
        // Only 李雷's birthday falls in the window; 王芳's, twenty days out, does not.
        assertEquals("1", ((TextView) top.findViewById(R.id.birth_count)).getText().toString());

        // W's first row is position 3 (top row 0, 李雷 1, 林涛 2, 王芳 3); it must land flush at the top
        // and show its letter.
        touchLetter(main, 'W');
        assertEquals(3, list.getFirstVisiblePosition());
        assertEquals(0, list.getChildAt(0).getTop());
        assertEquals(Arrays.asList("W", "王芳"), texts(list.getChildAt(0)));
        // No customer starts with B, so touching it leaves the list where W put it.
        touchLetter(main, 'B');
        assertEquals(3, list.getFirstVisiblePosition());

        // The list has scrolled, so child 0 is now 王芳's row; a fresh view of position 0 from the
        // adapter gives back the top row with its click targets.
        top = list.getAdapter().getView(0, null, list);
        top.findViewById(R.id.birthday_relat).performClick();
        Activity birthdays = next();
        assertTrue(birthdays instanceof ReminderBirthdayActivity);
        assertEquals(Arrays.asList("李雷 明天"), rows((ListView) birthdays.findViewById(R.id.birthday_list)));
        top.findViewById(R.id.vacation_relat).performClick();
        // The vacation entry only shows a toast and opens no screen.
        assertEquals("功能正在开发", ShadowToast.getTextOfLatestToast());
        top.findViewById(R.id.insur_relat).performClick();
        assertTrue(next() instanceof ReminderInsurActivity);
        main.findViewById(R.id.nav_add_btn).performClick();
        Activity add = next();
        assertTrue(add instanceof AddCustomerActivity);
        assertEquals("add_customer_code", add.getIntent().getStringExtra("from"));
    }

    @Test
    public void addingACustomerWithAnAvatarSavesItOnTheServerAndShowsItInTheTab() throws Exception {
        UserInfo user = signIn("13900000002", false);
        Activity main = launch();
        ListView list = openTab(main);
        // With no customers the empty panel shows instead of rows.
        assertTrue(main.findViewById(R.id.not_customer_linear).isShown());
        main.findViewById(R.id.add_linear_btn).performClick();
        Activity add = next();
        assertEquals(string("title_add_customer_text"), text(add, R.id.nav_titil_text));

        // Birthday three days ahead, so the tab later labels the row 3天后.
        LocalDate birthday = TODAY.plusDays(3).minusYears(28);
        LocalDate renewal = TODAY.plusMonths(2);
        ((EditText) add.findViewById(R.id.nick_name_edit)).setText("赵敏");
        ((EditText) add.findViewById(R.id.phone_edit)).setText("13912345678");
        add.findViewById(R.id.gender_relat).performClick();
        // Wheel item 1 of the gender picker is 女, which the server stores as sex "0".
        pick(R.id.options1, 1);
        add.findViewById(R.id.brithday_relat).performClick();
        // The date picker reports dates with 年, 月 and 日, yet the screen shows them as yyyy-MM-dd,
        // as the assertions below check.
        pickDate(birthday);
        add.findViewById(R.id.insur_relat).performClick();
        pickDate(renewal);
        assertEquals("女", text(add, R.id.gender_text));
        assertEquals(birthday.format(DAY), text(add, R.id.brithday_text));
        assertEquals(renewal.format(DAY), text(add, R.id.insur_text));

        cameraFolder();
        add.findViewById(R.id.photo_relat).performClick();
        // In the photo popup this item leads to the gallery, as the ACTION_GET_CONTENT check below
        // shows.
        popupView(R.id.phone_delete_text).performClick();
        ShadowActivity shadow = shadowOf(add);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The picked image is a real JPEG file, so the screen can go on to ask for a crop of it.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writeJpeg(File.createTempFile("photo", ".jpg")))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answer carries a 92 by 92 bitmap in the data extra, which the server later
        // holds as the head photo.
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(92, 92, Bitmap.Config.ARGB_8888)));
        settle();

        add.findViewById(R.id.insure_add).performClick();
        // Saving goes through the HTTP client, so the test polls until the screen finishes.
        assertTrue(waitFor(add::isFinishing));
        assertEquals(string("add_success_text"), ShadowToast.getTextOfLatestToast());
        CustomerItemModel saved = serverList(user).get(0);
        // Initial Z is taken from 赵敏, and sex "0" is the 女 picked above.
        assertEquals(Arrays.asList("赵敏", "13912345678", "0", "Z", birthday.format(DAY), renewal.format(DAY)),
                Arrays.asList(saved.getCarOwnersName(), saved.getInsurMobileNo(), saved.getSex(), saved.getInitial(),
                        saved.getBirthday(), saved.getRenewalDate()));
        // The head photo is a path under BASE_IMAGE_URL; reading one byte proves the server stored
        // an image there.
        try (InputStream image = new URL(HttpClientConfig.BASE_IMAGE_URL + saved.getHeadPhoto()).openStream()) {
            assertTrue(image.read() >= 0);
        }
        // The device copy keeps the server's id and the agent's id, plus the birthday as MMdd and
        // the renewal month without a leading zero, for example "3" for March.
        CustomerItemModel kept = local().get(0);
        assertEquals(Arrays.asList(saved.getId(), user.getId(), saved.getHeadPhoto(),
                birthday.format(DateTimeFormatter.ofPattern("MMdd")), String.valueOf(renewal.getMonthValue())),
                Arrays.asList(kept.getId(), kept.getUserId(), kept.getHeadPhoto(), kept.getBirthdayData(), kept.getRenewalMonth()));

        // Pausing and resuming the main screen makes the tab show the new customer in place of the
        // empty panel.
        comeBack(main);
        assertFalse(main.findViewById(R.id.not_customer_linear).isShown());
        assertEquals(Arrays.asList("Z 赵敏 3天后"), rows(list).subList(1, 2));
    }

    @Test
    public void editingACustomerFromItsScreenChangesItOnTheServerAndLocally() throws Exception {
        UserInfo user = signIn("13900000003", false);
        Activity main = launch();
        // Birthday thirty days ahead and renewal next month; here they only need to reappear in
        // the edit fields.
        CustomerItemModel made = onServer(user, customer("周芳", "Z", TODAY.minusYears(25).plusDays(30), TODAY.plusMonths(1)));
        ListView list = openTab(main);
        // Position 1 is the first customer, after the top row.
        Activity show = openRow(list, 1);
        show.findViewById(R.id.insure_add).performClick();
        // In the show screen's popup this item opens the edit screen.
        popupView(R.id.phone_update_city).performClick();
        Activity edit = next();
        assertEquals(string("edit_cust_text"), text(edit, R.id.nav_titil_text));
        // The edit screen starts filled from the record; sex "0" shows as 女.
        assertEquals(Arrays.asList("周芳", "13900001111", "女", made.getBirthday(), made.getRenewalDate()),
                Arrays.asList(text(edit, R.id.nick_name_edit), text(edit, R.id.phone_edit), text(edit, R.id.gender_text),
                        text(edit, R.id.brithday_text), text(edit, R.id.insur_text)));

        ((EditText) edit.findViewById(R.id.nick_name_edit)).setText("安芳");
        ((EditText) edit.findViewById(R.id.phone_edit)).setText("13800002222");
        edit.findViewById(R.id.insure_add).performClick();
        assertTrue(waitFor(edit::isFinishing));

        CustomerItemModel changed = serverList(user).get(0);
        // The server keeps the id and recomputes the initial from the new name: 安芳 gives A.
        assertEquals(Arrays.asList(made.getId(), "安芳", "A", "13800002222", made.getBirthday()),
                Arrays.asList(changed.getId(), changed.getCarOwnersName(), changed.getInitial(), changed.getInsurMobileNo(),
                        changed.getBirthday()));
        List<CustomerItemModel> kept = local();
        // Still one local row: the edit replaced the record under the same id instead of adding
        // one.
        assertEquals(1, kept.size());
        assertEquals(Arrays.asList(made.getId(), "安芳", "13800002222"),
                Arrays.asList(kept.get(0).getId(), kept.get(0).getCarOwnersName(), kept.get(0).getInsurMobileNo()));
        comeBack(main);
        assertEquals(Arrays.asList("A 安芳"), rows(list).subList(1, 2));
    }

    @Test
    public void aCustomersScreenShowsCallsQuotesAndDeletesThroughTheServer() throws Exception {
        UserInfo user = signIn("13900000004", false);
        Activity main = launch();
        CustomerItemModel made = customer("孙立", "S", TODAY.minusYears(40), TODAY.plusMonths(5));
        // Sex "1" is male, which the show screen marks with the men icon to the right of the name
        // (compound drawable index 2).
        made.setSex("1");
        made = onServer(user, made);
        ListView list = openTab(main);

        Activity show = openRow(list, 1);
        TextView name = (TextView) show.findViewById(R.id.cust_name_text);
        assertEquals(Arrays.asList("孙立", "13900001111", made.getBirthday(), made.getRenewalDate()),
                Arrays.asList(name.getText().toString(), text(show, R.id.cust_phone_text), text(show, R.id.brithday_text),
                        text(show, R.id.insur_text)));
        assertEquals(R.drawable.gender_men_ico, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
        show.findViewById(R.id.call_phone_image).performClick();
        // The phone button only opens the dialer with the number filled in; nothing is dialled.
        Intent dial = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());
        show.findViewById(R.id.calu_text).performClick();
        assertTrue(next() instanceof ParityInsurCompanyActivity);
        // Opening the quote screen closes the customer screen, hence it is opened again below.
        assertTrue(show.isFinishing());

        show = openRow(list, 1);
        show.findViewById(R.id.insure_add).performClick();
        // On the show screen's popup this item asks to delete, through a confirm dialog.
        popupView(R.id.phone_delete_text).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(Arrays.asList(string("delete_cust_tip_text"), "取消", "确定"),
                Arrays.asList(text(confirm, R.id.del_title), text(confirm, R.id.cancel_text), text(confirm, R.id.confirm_text)));
        confirm.findViewById(R.id.confirm_text).performClick();
        assertTrue(waitFor(show::isFinishing));
        // Confirming removes the customer both on the server and in customer_table.
        assertTrue(serverList(user).isEmpty());
        assertTrue(local().isEmpty());
        comeBack(main);
        assertTrue(main.findViewById(R.id.not_customer_linear).isShown());
    }

    @Test
    public void birthdayRemindersListTheNextSevenDays() throws Exception {
        // No sign-in: these customers exist only in the device database.
        Activity main = launch();
        // Birthdays at 0, 1, 2, 6, 7 and -1 days from today. The window covers today and the next
        // six days, so four count, while 7 and -1 fall outside.
        keep(customer("丁一", "D", TODAY.minusYears(28), null));
        keep(customer("丁二", "D", TODAY.plusDays(1).minusYears(32), null));
        keep(customer("丁三", "D", TODAY.plusDays(2).minusYears(36), null));
        keep(customer("丁四", "D", TODAY.plusDays(6).minusYears(40), null));
        keep(customer("丁五", "D", TODAY.plusDays(7).minusYears(44), null));
        keep(customer("丁六", "D", TODAY.minusDays(1).minusYears(48), null));
        ListView list = openTab(main);
        assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.birth_count)).getText().toString());

        list.getChildAt(0).findViewById(R.id.birthday_relat).performClick();
        Activity reminders = next();
        assertEquals(string("brithday_tip_text"), text(reminders, R.id.nav_titil_text));
        // Waits of 0, 1 and 2 days read 今天, 明天 and 后天; longer ones read as N天后.
        assertEquals(Arrays.asList("丁一 今天", "丁二 明天", "丁三 后天", "丁四 6天后"),
                rows((ListView) reminders.findViewById(R.id.birthday_list)));
        assertFalse(reminders.findViewById(R.id.not_birthday_linear).isShown());
    }

    @Test
    public void renewalRemindersCountTwentyFourMonthsAndListAMonthsCustomers() throws Exception {
        Activity main = launch();
        LocalDate later = TODAY.plusMonths(3);
        // 钱一 renews today; 钱二 three months on; 钱三 in that same month but a year earlier.
        keep(customer("钱一", "Q", null, TODAY));
        keep(customer("钱二", "Q", null, later.withDayOfMonth(28)));
        keep(customer("钱三", "Q", null, later.withDayOfMonth(1).minusYears(1)));
        ListView tab = openTab(main);
        tab.getChildAt(0).findViewById(R.id.insur_relat).performClick();
        Activity reminders = next();
        PinnedHeaderListView months = (PinnedHeaderListView) reminders.findViewById(R.id.insur_month_list);
        ListView customers = (ListView) reminders.findViewById(R.id.customer_list);

        List<String> rows = rows(months);
        // One row per month for twenty-four months, starting with the current one.
        assertEquals(24, rows.size());
        String year = String.valueOf(TODAY.getYear());
        // The first row of a year carries the year in front of the month.
        assertEquals(year + " " + TODAY.getMonthValue() + "月 共1位", rows.get(0));
        // Row 3 is the month three ahead and row 15 the same month a year later; both count 钱二 and
        // 钱三, so customers are counted by month alone, whatever the year. The leading year is
        // stripped because whether row 3 starts a year depends on today.
        assertEquals(later.getMonthValue() + "月 共2位", rows.get(3).replaceFirst("^\\d+ ", ""));
        assertEquals(later.getMonthValue() + "月 共2位", rows.get(15).replaceFirst("^\\d+ ", ""));
        assertEquals(year, pinned(reminders));
        // Before any month is chosen the customer list shows the current month, with the day
        // zero-padded.
        assertEquals(Arrays.asList(String.format("钱一 %02d号", TODAY.getDayOfMonth())), rows(customers));

        // Row index of December, since row 0 is this month: in March, 12 - 3 = 9.
        int december = 12 - TODAY.getMonthValue();
        View row = months.getChildAt(0);
        // Scrolls December up until only 10 px of it remains, so January's row, the first of next
        // year, pushes the pinned header partly off the top while it still reads this year.
        months.setSelectionFromTop(december, -(row.getHeight() - 10));
        settle();
        // headerView is a private field of PinnedHeaderListView, read by reflection.
        View header = ReflectionHelpers.getField(months, "headerView");
        assertEquals(year, pinned(reminders));
        assertTrue(header.getTop() < 0);
        // With January flush at the top the header shows next year and sits back at 0.
        months.setSelectionFromTop(december + 1, 0);
        settle();
        assertEquals(String.valueOf(TODAY.getYear() + 1), pinned(reminders));
        assertEquals(0, header.getTop());

        // Choosing month row 3 lists its customers by day: 钱三 on the 1st before 钱二 on the 28th.
        months.performItemClick(months.getAdapter().getView(3, null, months), 3, 3);
        assertEquals(Arrays.asList("钱三 01号", "钱二 28号"), rows(customers));
        // Index 1 is 钱二, whose screen opens.
        customers.performItemClick(customers.getAdapter().getView(1, null, customers), 1, 1);
        Activity show = next();
        assertTrue(show instanceof ShowCustomerActivity);
        assertEquals("钱二", text(show, R.id.cust_name_text));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void aGuestsNewCustomerIsCheckedThenKeptOnlyOnTheDevice() {
        // Guest again: nothing is sent to the server.
        Activity main = launch();
        ListView list = openTab(main);
        assertTrue(main.findViewById(R.id.not_customer_linear).isShown());
        main.findViewById(R.id.add_linear_btn).performClick();
        Activity add = next();
        add.findViewById(R.id.insure_add).performClick();
        // Checks run in order: name first, then an empty phone, then the phone's form.
        assertEquals(string("input_name_hint"), ShadowToast.getTextOfLatestToast());
        type(add, R.id.nick_name_edit, "lucy");
        add.findViewById(R.id.insure_add).performClick();
        assertEquals(string("input_phone_not_null_hint"), ShadowToast.getTextOfLatestToast());
        type(add, R.id.phone_edit, "12812345678");
        add.findViewById(R.id.insure_add).performClick();
        // 12812345678 is refused here and 14712345678 accepted below.
        assertEquals(string("input_right_phone_hint"), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        type(add, R.id.phone_edit, "14712345678");
        add.findViewById(R.id.insure_add).performClick();
        // A guest's save is local, so the screen finishes at once without polling.
        assertTrue(add.isFinishing());
        CustomerItemModel kept = local().get(0);
        // No server id or agent id; initial L comes from lucy, and sex "0" is kept when no gender
        // was picked.
        assertEquals(Arrays.asList(null, null, "lucy", "14712345678", "L", "0"), Arrays.asList(kept.getId(), kept.getUserId(),
                kept.getCarOwnersName(), kept.getInsurMobileNo(), kept.getInitial(), kept.getSex()));
        comeBack(main);
        assertFalse(main.findViewById(R.id.not_customer_linear).isShown());
        assertEquals(Arrays.asList("L lucy"), rows(list).subList(1, 2));
    }

    @Test
    public void aGuestEditsAndDeletesOnlyTheChosenRowOnTheDevice() {
        Activity main = launch();
        keep(customer("马力", "M", null, null));
        keep(customer("牛顿", "N", null, null));
        ListView list = openTab(main);
        // Row 2 is 牛顿, since 马力 is row 1 under M.
        Activity show = openRow(list, 2);
        show.findViewById(R.id.insure_add).performClick();
        popupView(R.id.phone_update_city).performClick();
        Activity edit = next();
        type(edit, R.id.nick_name_edit, "欧阳");
        edit.findViewById(R.id.gender_relat).performClick();
        // Item 0 is 男, stored as sex "1"; the new name 欧阳 gives initial O.
        pick(R.id.options1, 0);
        edit.findViewById(R.id.insure_add).performClick();
        assertTrue(edit.isFinishing());
        // 马力 is unchanged, so the edit reached only the chosen row.
        assertEquals(Arrays.asList("马力 M 0", "欧阳 O 1"), summaries(local()));
        comeBack(main);
        assertEquals(Arrays.asList("M 马力", "O 欧阳"), rows(list).subList(1, 3));

        // After the reload 马力 is row 1, the one deleted below.
        show = openRow(list, 1);
        show.findViewById(R.id.insure_add).performClick();
        popupView(R.id.phone_delete_text).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling only closes the dialog; both rows remain.
        confirm.findViewById(R.id.cancel_text).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(2, local().size());
        show.findViewById(R.id.insure_add).performClick();
        popupView(R.id.phone_delete_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        assertTrue(show.isFinishing());
        assertEquals(Arrays.asList("欧阳 O 1"), summaries(local()));
        comeBack(main);
        assertEquals(Arrays.asList("O 欧阳"), rows(list).subList(1, 2));
    }

    @Test
    public void whenTheServerRefusesTheListTheTabShowsItsMessageAndTheDevicesCustomersWhichDeleteOnTheDevice() {
        // An agent id the stub server does not know, so the list request is refused.
        Constants.saveUserInfo(new Gson().fromJson("{\"id\": \"999999\"}", UserInfo.class));
        Activity main = launch();
        CustomerItemModel undated = customer("刘备", "L", null, null);
        // An empty birthday string rather than null, which the tab must still draw.
        undated.setBirthday("");
        keep(undated);
        ListView list = openTab(main);
        // The server's message shows as a toast while the device's row is still listed.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("L 刘备"), rows(list).subList(1, 2));

        // The row has no server id yet.
        Activity show = openRow(list, 1);
        show.findViewById(R.id.insure_add).performClick();
        popupView(R.id.phone_delete_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        assertTrue(show.isFinishing());
        assertTrue(local().isEmpty());
    }

    @Test
    public void anEditedCustomersPhotoFromTheCameraIsCroppedAndUploadedWhileCancelledOrUnmountedPicksChangeNothing()
            throws Exception {
        UserInfo user = signIn("13900000005", false);
        Activity main = launch();
        CustomerItemModel made = onServer(user, customer("何欢", "H", null, null));
        Activity show = openRow(openTab(main), 1);
        show.findViewById(R.id.insure_add).performClick();
        popupView(R.id.phone_update_city).performClick();
        Activity edit = next();
        ShadowActivity shadow = shadowOf(edit);
        while (shadow.getNextStartedActivityForResult() != null) {
            // skips the screens opened so far: the queue is the whole app's
        }

        // Without mounted storage the camera choice shows a notice and starts nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        edit.findViewById(R.id.photo_relat).performClick();
        // In this popup the item is the camera choice, as the ACTION_IMAGE_CAPTURE check below
        // shows.
        popupView(R.id.phone_update_city).performClick();
        assertEquals(string("sdcard_not_find_text"), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        cameraFolder();
        edit.findViewById(R.id.photo_relat).performClick();
        popupView(R.id.phone_update_city).performClick();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        // A cancelled capture starts no crop.
        shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());

        edit.findViewById(R.id.photo_relat).performClick();
        popupView(R.id.phone_update_city).performClick();
        camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's path must be a plain file path; the path itself is the failure message.
        assertFalse(output.getPath(), output.getPath().contains(":"));
        // Moves a JPEG to where the camera would have written, since the camera answer carries no
        // data.
        assertTrue(writeJpeg(File.createTempFile("photo", ".jpg")).renameTo(new File(output.getPath())));
        // RESULT_OK with no data: the screen reads the photo from the EXTRA_OUTPUT file and asks
        // for a crop.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(92, 92, Bitmap.Config.ARGB_8888)));
        settle();
        edit.findViewById(R.id.insure_add).performClick();
        assertTrue(waitFor(edit::isFinishing));

        CustomerItemModel changed = serverList(user).get(0);
        assertEquals(made.getId(), changed.getId());
        assertNotNull(changed.getHeadPhoto());
        // The device copy takes the same head photo path as the server.
        assertEquals(changed.getHeadPhoto(), local().get(0).getHeadPhoto());
    }

    @Test
    public void withNoBirthdayInTheNextSevenDaysTheCountHidesAndTheRemindersShowTheEmptyPanel() {
        Activity main = launch();
        // Birthday seven days ahead: just outside the window, so the count is hidden and the
        // reminders show the empty panel.
        keep(customer("方七", "F", TODAY.plusDays(7).minusYears(32), null));
        ListView list = openTab(main);
        assertEquals(Arrays.asList("F 方七"), rows(list).subList(1, 2));
        View top = list.getChildAt(0);
        assertFalse(top.findViewById(R.id.birth_count).isShown());
        top.findViewById(R.id.birthday_relat).performClick();
        Activity reminders = next();
        assertTrue(reminders.findViewById(R.id.not_birthday_linear).isShown());
        assertFalse(reminders.findViewById(R.id.birthday_list).isShown());
    }

    @Test
    public void anEmptyRenewalMonthShowsThePanelAndADeletionFromAMonthShowsOnReturn() {
        Activity main = launch();
        LocalDate next = TODAY.plusMonths(1);
        // Renewal next month, so the current month, which the reminders start on, is empty.
        keep(customer("韩梅", "H", null, next));
        openTab(main).getChildAt(0).findViewById(R.id.insur_relat).performClick();
        Activity reminders = next();
        ListView months = (ListView) reminders.findViewById(R.id.insur_month_list);
        ListView customers = (ListView) reminders.findViewById(R.id.customer_list);
        assertTrue(reminders.findViewById(R.id.not_insur_linear).isShown());

        // Row 1 is next month.
        months.performItemClick(months.getAdapter().getView(1, null, months), 1, 1);
        assertEquals(Arrays.asList(String.format("韩梅 %02d号", next.getDayOfMonth())), rows(customers));
        assertFalse(reminders.findViewById(R.id.not_insur_linear).isShown());
        customers.performItemClick(customers.getAdapter().getView(0, null, customers), 0, 0);
        Activity show = next();
        show.findViewById(R.id.insure_add).performClick();
        popupView(R.id.phone_delete_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        assertTrue(show.isFinishing());

        comeBack(reminders);
        // Back on the reminders screen, next month's row recounts to zero; endsWith allows a year
        // in front.
        assertTrue(rows(months).get(1).endsWith(next.getMonthValue() + "月 共0位"));
        assertTrue(reminders.findViewById(R.id.not_insur_linear).isShown());
    }

    // ---------------------------------------------------------------- helpers



    private static CustomerItemModel customer(String name, String initial, LocalDate birthday, LocalDate renewal) {
        // All test customers share phone 13900001111 and sex "0"; a null date stays null rather
        // than an empty string.
        CustomerItemModel customer = new CustomerItemModel();
        customer.setCarOwnersName(name);
        customer.setInitial(initial);
        customer.setInsurMobileNo("13900001111");
        customer.setSex("0");
        customer.setBirthday(birthday == null ? null : birthday.format(DAY));
        customer.setRenewalDate(renewal == null ? null : renewal.format(DAY));
        return customer;
    }

    /** A guest's customer, kept only on the device. */
    private static void keep(CustomerItemModel customer) {
        CookieDBManager.getInstance().saveCustomerItem(customer, 0);
    }

    private static List<CustomerItemModel> local() {
        // Ordered by initial, so get(0) and summaries come out in letter order.
        return CookieDBManager.getInstance().getCustomerList("select * from customer_table order by initial", null);
    }

    /** Saves the customer on the server through the app's own client; returns the server's record. */
    private static CustomerItemModel onServer(UserInfo user, CustomerItemModel customer) {
        // The server files the customer under this agent; the returned record carries the server's
        // id.
        customer.setUserId(user.getId());
        return new Gson().fromJson(reply(h -> APIClient.saveCustomerInfo(customer, h)), CustomerResponse.class)
                .getData().getBaoOrderClient();
    }

    private static List<CustomerItemModel> serverList(UserInfo user) {
        CustomerRequest request = new CustomerRequest();
        request.setUserId(user.getId());
        // The list sits two levels down in the response.
        return new Gson().fromJson(reply(h -> APIClient.getCustmoerList(request, h)), CustomerResponse.class)
                .getData().getList().getList();
    }


    private static ListView openTab(Activity main) {
        // The tab is chosen by its label text.
        clickText(main, string("main_customer_text"));
        settle();
        return (ListView) main.findViewById(R.id.cust_list);
    }

    /** The tab shown again after another screen closes (the activity paused and resumed). */
    private static void comeBack(Activity main) {
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnResume(main);
        settle();
    }

    private static Activity openRow(ListView list, int position) {
        // The view comes fresh from the adapter, so rows off screen can be opened too; the id
        // passed equals the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next();
    }

    /** Each row's shown texts, joined by spaces. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Walks the adapter, not the list's children, so rows off screen count too, as all
        // twenty-four months do.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** "name initial sex" of each customer. */
    private static List<String> summaries(List<CustomerItemModel> customers) {
        List<String> summaries = new ArrayList<>();
        for (CustomerItemModel customer : customers) {
            summaries.add(customer.getCarOwnersName() + " " + customer.getInitial() + " " + customer.getSex());
        }
        return summaries;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String pinned(Activity reminders) {
        // Same reflective read of the pinned header as in the scrolling check.
        View header = ReflectionHelpers.getField(reminders.findViewById(R.id.insur_month_list), "headerView");
        return ((TextView) header.findViewById(R.id.header)).getText().toString();
    }

    private static View popupView(int id) {
        // The application's latest popup; asserting that it shows keeps a closed, older popup from
        // being used.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /** Turns the shown picker's wheel to the item and confirms. */
    private static void pick(int wheel, int item) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(wheel)).setCurrentItem(item);
        // Submit reads the wheel's current item, set directly above without any touch.
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    private static void pickDate(LocalDate date) {
        // Wheel indices: year minus 1900, the picker's first year; month 0 to 11; day minus 1. The
        // day is set last because changing year or month can rebuild the day wheel.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(date.getYear() - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(date.getMonthValue() - 1);
        pick(R.id.day, date.getDayOfMonth() - 1);
    }

    private static void touchLetter(Activity main, char letter) {
        View bar = main.findViewById(R.id.side_bar);
        // The bar is split into 27 equal slots, A to Z then #, and y is a slot's centre: for W,
        // 22.5 of 27 parts of the height.
        float y = bar.getHeight() * ((letter == '#' ? 26 : letter - 'A') + 0.5f) / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        settle();
    }

    /** The camera folder, where the add screen keeps photos. */
    private static void cameraFolder() {
        ((File) ReflectionHelpers.getStaticField(AddCustomerActivity.class, "PHOTO_DIR")).mkdirs();
    }

}

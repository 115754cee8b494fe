package com.dalribex.agent;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.appkefu.lib.interfaces.KFAPIs;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.dalribex.agent.main.MainActivity;
import com.dalribex.agent.main.RecommentActivity;
import com.dalribex.agent.push.BaiduPushCallWebViewActivity;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.PromoteModel;
import com.dalribex.agent.util.DateUtils;
import com.dalribex.agent.util.PreferencesManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.dalribex.agent.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the Android classes on the JVM, so views, activities, broadcasts and the network state are
 * Robolectric shadows that tests can inspect and set.
 */
@RunWith(RobolectricTestRunner.class)
public class DevelopJobsTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own
     * FreshDevice applied around it.
     */
    @Rule
    public FreshDevice device = new FreshDevice();

    /**
     * App.onCreate runs before the rule and keeps the previous test's PreferencesManager (with that
     * test's DB_VERSION, so the database would not be copied): hand App the fresh one.
     */
    private static String base() {
        return "http://127.0.0.1:" + server().getPort() + "/";
    }

    private static Activity developTab(Activity main) {
        // The tab is found by its visible label from the string resources, not by view id; the
        // same activity is returned so calls can chain as developTab(launch()).
        clickText(main, string("main_develop_text"));
        settle();
        return main;
    }

    /** The article rows the develop list holds, top to bottom (not the banner row). */
    private static List<PromoteModel> articles(ListView list) {
        List<PromoteModel> rows = new ArrayList<>();
        // The adapter is checked on every pass, so a list with no adapter yet yields an empty
        // result instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The banner row is the item that carries a banner list; only items whose banner list
            // is null count as articles.
            if (item instanceof PromoteModel && ((PromoteModel) item).getBannerList() == null) {
                rows.add((PromoteModel) item);
            }
        }
        return rows;
    }

    private static String ids(List<PromoteModel> rows) {
        StringBuilder ids = new StringBuilder();
        for (PromoteModel row : rows) {
            ids.append(row.getId()).append(' ');
        }
        // Trimming drops the trailing space, so rows 8 and 7 give "8 7" and no rows give an empty
        // string.
        return ids.toString().trim();
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(ListView list) {
        // All events share the down time t, and each event time grows with y, so the gesture reads
        // as a 1.1 second drag.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Twenty moves of 50 px each, from y 50 to y 1000 at a fixed x of 100, carry the finger
        // well past the refresh threshold of the list header.
        for (int y = 50; y <= 1000; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    /**
     * The back key as the window hands it to the page the user touched, then, unless the page takes
     * it, to the activity. Robolectric's web view has no engine to pass keys to its key listener, so
     * this calls the listener as the engine does.
     */
    private static void pressBack(Activity activity, WebView page) {
        // Reads View's private mListenerInfo.mOnKeyListener by reflection, so the page must
        // already have a key listener set by the activity.
        View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "mListenerInfo"), "mOnKeyListener");
        KeyEvent.DispatcherState state = activity.getWindow().getDecorView().getKeyDispatcherState();
        // Both down and up are sent because an activity handles Back on the up event of a down it
        // tracked; the decor view's dispatcher state carries that tracking from one event to the
        // next.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            // When the page's listener returns true, that event stops there and the activity never
            // sees it.
            if (!listener.onKey(page, KeyEvent.KEYCODE_BACK, key)) {
                key.dispatch(activity, state, activity);
            }
        }
        settle();
    }

    private static PopupWindow popup() {
        // Takes the popup most recently shown in the application and fails the test unless it is
        // still showing, so callers always get an open sheet.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup;
    }

    /** An agent with a complete profile kept on the device as the login keeps it (the chat and the article need no server account). */
    private static UserInfo keepAgent(String id) {
        // The id is pasted into the JSON unquoted inside its string, so callers pass plain digits;
        // sex "1" is what the chat test expects to see shown as 男.
        UserInfo agent = new Gson().fromJson("{\"id\":\"" + id + "\",\"nickName\":\"小王\",\"sex\":\"1\","
                + "\"city\":\"江苏省 南京市 玄武区\",\"isAuth\":1}", UserInfo.class);
        // Saved where the login saves it, so screens launched afterwards read this agent instead
        // of a guest.
        Constants.saveUserInfo(agent);
        return agent;
    }

    /** A message as the push service hands it to the app (see README, "Send a push message"). */
    private static void push(String message) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers, and the extra key is the one the
        // push receiver reads the message from.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
    }

    /** Status, content type and body of a GET, as "200 text/html; ...\n<body>". */
    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int status = connection.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Statuses of 400 and above are read from the error stream, because getInputStream throws
        // for them; either way the stream is closed.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            in.transferTo(body);
        }
        // The first line holds the status and content type, so callers match it with startsWith
        // and split on the first newline to get the body.
        return status + " " + connection.getContentType() + "\n" + body.toString("UTF-8");
    }

    /** The WeChat requests sent after the first `from` ones, waiting until there are `count`. */
    private static List<SendMessageToWX.Req> shares(int from, int count) {
        // The sent-request list keeps growing across a test, so from is the size read before the
        // taps; with from 3 and count 4 this returns entries 3 to 6.
        assertTrue(waitFor(() -> WXAPIFactory.getSentRequests().size() >= from + count));
        List<SendMessageToWX.Req> shares = new ArrayList<>();
        for (BaseReq req : WXAPIFactory.getSentRequests().subList(from, from + count)) {
            shares.add((SendMessageToWX.Req) req);
        }
        return shares;
    }

    @Test
    public void developTabShowsBannersAndArticlesLoadsOlderPagesRefreshesAndOpensArticles() throws Exception {
        Activity main = developTab(launch());
        ListView list = (ListView) main.findViewById(R.id.develop_listview);
        ViewPager banner = (ViewPager) main.findViewById(R.id.develop_banner_viewpager);
        // The server gives three banner pages and a first page of the five newest articles, with
        // the load-more row showing that older ones exist.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("8 7 6 5 4", ids(articles(list)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.load_more).getVisibility());

        // Selecting near the end scrolls the list to its foot, which starts loading the next page;
        // with only eight articles, the footer then hides.
        list.setSelection(list.getCount() - 2);
        assertTrue(waitFor(() -> articles(list).size() == 8));
        settle();
        assertEquals("8 7 6 5 4 3 2 1", ids(articles(list)));
        assertEquals(View.GONE, list.findViewById(R.id.load_more).getVisibility());

        list.setSelection(0);
        settle();
        // The time is taken before the pull, and the label may show it or the time after the
        // refresh, so a minute rolling over mid-refresh still passes.
        String at = DateUtils.getFomatDated();
        pull(list);
        assertEquals("正在刷新...", ((TextView) list.findViewById(R.id.d_head_tipsTextView)).getText().toString());
        // A refresh replaces the rows with the first page, so the count drops back from eight to
        // five.
        assertTrue(waitFor(() -> articles(list).size() == 5));
        settle();
        assertEquals("8 7 6 5 4", ids(articles(list)));
        assertEquals("下拉刷新", ((TextView) list.findViewById(R.id.d_head_tipsTextView)).getText().toString());
        String updated = ((TextView) list.findViewById(R.id.d_head_lastUpdatedTextView)).getText().toString();
        assertTrue(updated, updated.equals("最近更新: " + at) || updated.equals("最近更新: " + DateUtils.getFomatDated()));

        // Position 1 holds the banner row and the articles start at position 2, so position 3 is
        // the second article, id 7.
        list.performItemClick(null, 3, 0);
        Activity article = next();
        assertTrue(article instanceof RecommentActivity);
        assertEquals("7", ((PromoteModel) article.getIntent().getSerializableExtra("recomment")).getId());

        banner.setCurrentItem(0);
        settle();
        // Banner page 0 opens a page whose title comes from the banner, shown in the navigation
        // title view.
        banner.getChildAt(0).findViewById(R.id.prefer_image).performClick();
        Activity promo = next();
        assertEquals("春季车险节", ((TextView) promo.findViewById(R.id.nav_titil_text)).getText().toString());
    }

    @Test
    public void developTabShowsTheRetryRowWhileTheServerIsDownAndReloadsFromIt() {
        // The server is stopped before launch so the first load fails; the finally block restarts
        // it even when an assertion fails, so the retry and later tests have a server.
        server().stop();
        Activity main;
        try {
            main = developTab(launch());
            assertTrue(waitFor(() -> main.findViewById(R.id.network_line).isShown()));
            assertFalse(main.findViewById(R.id.develop_listview).isShown());
        } finally {
            server().restart();
        }
        // Tapping the retry row reloads the first page, which brings the list back and hides the
        // row.
        main.findViewById(R.id.network_line).performClick();
        ListView list = (ListView) main.findViewById(R.id.develop_listview);
        assertTrue(waitFor(() -> articles(list).size() == 5));
        assertTrue(list.isShown());
        assertFalse(main.findViewById(R.id.network_line).isShown());
    }

    @Test
    public void everyArticleAndBannerLinkTheServerGivesIsServed() throws Exception {
        Activity main = developTab(launch());
        ListView list = (ListView) main.findViewById(R.id.develop_listview);
        // Both pages are loaded first so all eight articles are checked, then the banners are
        // taken from the banner row at position 1.
        list.setSelection(list.getCount() - 2);
        assertTrue(waitFor(() -> articles(list).size() == 8));
        List<PromoteModel> links = new ArrayList<>(articles(list));
        links.addAll(((PromoteModel) list.getAdapter().getItem(1)).getBannerList());
        for (PromoteModel link : links) {
            assertTrue(link.getPosterLink(), get(link.getPosterLink()).startsWith("200 image/png"));
            assertTrue(link.getTruePosterLink(), get(link.getTruePosterLink()).startsWith("200 image/png"));
            if (link.getJumpType() == 1) {
                // Only links with jump type 1 have a web page; the $uid$ placeholder is filled
                // with a fixed uid before the page is fetched.
                String page = get(link.getWebLink().replace("$uid$", "MA=="));
                assertTrue(page, page.startsWith("200 text/html") && page.contains("<title>"));
            }
        }
    }

    @Test
    public void articlePageLoadsTheGuestLinkSharesItToWeChatAndGoesBackThroughPages() throws Exception {
        Activity main = developTab(launch());
        ((ListView) main.findViewById(R.id.develop_listview)).performItemClick(null, 2, 0);
        Activity page = next();
        settle();
        WebView web = (WebView) page.findViewById(R.id.web_recomment);
        // With no agent saved, the article link carries the Base64 form of "0" as its uid.
        String link = base() + "article/8.html?uid=" + Base64.getEncoder().encodeToString("0".getBytes());
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals("代理人展业小技巧", ((TextView) page.findViewById(R.id.nav_titil_text)).getText().toString());
        assertTrue(page.findViewById(R.id.share_btn).isShown());

        int sent = WXAPIFactory.getSentRequests().size();
        // Four shares in turn: WeChat and Timeline from the popup sheet, then the two share
        // buttons on the page itself.
        page.findViewById(R.id.share_btn).performClick();
        popup().getContentView().findViewById(R.id.wx_share_linear).performClick();
        page.findViewById(R.id.share_btn).performClick();
        PopupWindow sheet = popup();
        sheet.getContentView().findViewById(R.id.circle_share_linear).performClick();
        // Picking a target closes the sheet, which is why the second share has to open it again.
        assertFalse(sheet.isShowing());
        page.findViewById(R.id.wx_linear).performClick();
        page.findViewById(R.id.circle_linear).performClick();
        int scenes = 0;
        for (SendMessageToWX.Req share : shares(sent, 4)) {
            assertEquals(link, ((WXWebpageObject) share.message.mediaObject).webpageUrl);
            assertEquals("代理人展业小技巧", share.message.title.trim());
            assertEquals("用好生日提醒和续保提醒", share.message.description);
            assertNotNull(share.message.thumbData);
            scenes += share.scene == SendMessageToWX.Req.WXSceneTimeline ? 1 : 0;
        }
        // Two of the four shares went to Timeline and the other two to a chat.
        assertEquals(2, scenes);

        // Two taps on links; Robolectric's web view keeps no history of its own, so the test records it.
        shadowOf(web).pushEntryToHistory(link);
        for (String next : new String[]{"article/7.html", "article/6.html"}) {
            // Calls the page's web client as the engine would when a link is tapped; the page is
            // expected to load the link itself rather than leave it to the engine.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base() + next);
            assertEquals(base() + next, shadowOf(web).getLastLoadedUrl());
            shadowOf(web).pushEntryToHistory(base() + next);
        }
        // History is now link, 7, 6: two Backs step through it while the page stays open, and the
        // third finds no history and reaches the activity, which finishes.
        pressBack(page, web);
        assertEquals(base() + "article/7.html", web.getUrl());
        pressBack(page, web);
        assertEquals(link, web.getUrl());
        assertFalse(page.isFinishing());
        pressBack(page, web);
        assertTrue(page.isFinishing());
    }

    @Test
    public void serviceButtonOpensTheChatWithTheAgentsTagsOrTheHotline() throws Exception {
        // Saved before launch so the main screen reads this profile when it opens the chat.
        UserInfo agent = keepAgent("13531");
        Activity main = launch();
        main.findViewById(R.id.cu_service).performClick();
        popup().getContentView().findViewById(R.id.on_line_linear).performClick();
        List<KFAPIs.ChatRequest> chats = KFAPIs.getChatRequests();
        KFAPIs.ChatRequest chat = chats.get(chats.size() - 1);
        assertEquals(string("customer_service_text"), chat.title);
        // The chat nickname is the agent's nickname, then "[dlr]" and the id in brackets.
        assertEquals("小王[dlr](" + agent.getId() + ")", chat.nickname);
        assertEquals("男", chat.sex);
        assertEquals("江苏省 南京市 玄武区", chat.city);

        ListView insurers = (ListView) main.findViewById(R.id.insur_company_listview);
        // Waits until the insurer list has more than three rows, then opens one to reach a second
        // screen with the same service button.
        assertTrue(waitFor(() -> insurers.getAdapter() != null && insurers.getAdapter().getCount() > 3));
        insurers.performItemClick(null, 2, 0);
        Activity certificates = next();
        certificates.findViewById(R.id.cu_service).performClick();
        popup().getContentView().findViewById(R.id.service_phone_linear).performClick();
        // The hotline entry starts a dial intent rather than placing the call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        certificates.findViewById(R.id.cu_service).performClick();
        popup().getContentView().findViewById(R.id.on_line_linear).performClick();
        assertEquals(chats.size() + 1, KFAPIs.getChatRequests().size());

        // The popup takes no keys, so Back closes the main screen under it; the popup goes too.
        main.findViewById(R.id.cu_service).performClick();
        PopupWindow open = popup();
        assertTrue(open.isShowing());
        main.onBackPressed();
        // Destroying the main screen after Back is what dismisses a popup still attached to it.
        new Instrumentation().callActivityOnDestroy(main);
        assertFalse(open.isShowing());
    }

    @Test
    public void pushBindIdsGoWithTheLoginAndAMessageOpensItsPageThatLeavesForMain() throws Exception {
        Activity main = launch();
        Context app = RuntimeEnvironment.getApplication();
        // Launch stores the push user and channel ids in preferences as digit strings; the login
        // must pass both on to the server.
        String pushUser = PreferencesManager.getInstance(app).getString(PreferencesManager.BAIDU_USER_ID, "");
        String pushChannel = PreferencesManager.getInstance(app).getString(PreferencesManager.BAIDU_CHANNEL_ID, "");
        assertTrue(pushUser.matches("\\d+") && pushChannel.matches("\\d+"));

        clickText(main, string("main_my_text"));
        main.findViewById(R.id.user_nick_name).performClick();
        Activity login = next();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13500000041");
        login.findViewById(R.id.btn_verification_new).performClick();
        // The server records the verification code it sent to each phone, and the test types that
        // code into the login form.
        assertTrue(waitFor(() -> server().lastCode("13500000041") != null));
        ((EditText) login.findViewById(R.id.tv_verification_new)).setText(server().lastCode("13500000041"));
        login.findViewById(R.id.btn_login).performClick();
        UserInfo agent = (UserInfo) next().getIntent().getSerializableExtra("userInfo"); // the profile to complete
        // The GET output starts with the status line, so splitting on the first newline leaves the
        // JSON body, whose data.userPropsInfo holds the bind ids the login sent.
        JsonObject user = JsonParser.parseString(get(base() + "manage/client/baoIndex/findMyData?userId="
                + agent.getId()).split("\n", 2)[1]).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("userPropsInfo");
        assertEquals(pushUser, user.get("baiduUserId").getAsString());
        assertEquals(pushChannel, user.get("baiduChannelId").getAsString());

        String url = base() + "article/3.html";
        // A JSON message with a title and a URL opens a web page for that URL, with the title
        // shown in the navigation bar.
        push("{\"title\":\"续保提醒\",\"url\":\"" + url + "\"}");
        Activity page = next();
        assertTrue(page instanceof BaiduPushCallWebViewActivity);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_recomment)).getLastLoadedUrl());
        assertEquals("续保提醒", ((TextView) page.findViewById(R.id.nav_titil_text)).getText().toString());
        // Keys other than Back leave the page open; the navigation back button closes it and
        // brings up the main screen.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
        page.findViewById(R.id.nav_back_btn).performClick();
        assertTrue(page.isFinishing());
        assertTrue(next() instanceof MainActivity);
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void openedPagesFollowTheBannersJumpTypeTheNetworkTheArticlesShareFlagAndTheAgent() {
        keepAgent("13551");
        Activity main = developTab(launch());
        ViewPager banner = (ViewPager) main.findViewById(R.id.develop_banner_viewpager);
        // Jumps straight to page 2 without animation; the pager keeps page 1 alongside it, and
        // sorting by left edge puts page 1 first.
        banner.setCurrentItem(2, false);
        settle();
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            pages.add(banner.getChildAt(i));
        }
        pages.sort((a, b) -> a.getLeft() - b.getLeft()); // pages 1 and 2, side by side
        assertTrue(pages.get(0).findViewById(R.id.prefer_image).hasOnClickListeners());
        assertFalse(pages.get(1).findViewById(R.id.prefer_image).hasOnClickListeners()); // jumpType 0

        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network means offline: the tap only shows the network-error toast and
        // starts nothing, and the network is then restored for the rest of the test.
        shadowOf(network).setActiveNetworkInfo(null);
        pages.get(0).findViewById(R.id.prefer_image).performClick();
        assertEquals(string("net_error_text"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(network).setActiveNetworkInfo(online);

        ((ListView) main.findViewById(R.id.develop_listview)).performItemClick(null, 5, 0); // article 5: not to be shared
        Activity page = next();
        // With an agent saved, the uid is the Base64 form of the agent id instead of the guest
        // value.
        assertEquals(base() + "article/5.html?uid=" + Base64.getEncoder().encodeToString("13551".getBytes()),
                shadowOf((WebView) page.findViewById(R.id.web_recomment)).getLastLoadedUrl());
        assertEquals("出险后理赔流程一览", ((TextView) page.findViewById(R.id.nav_titil_text)).getText().toString());
        // Article 5 carries the flag that turns sharing off, so the share button stays hidden.
        assertFalse(page.findViewById(R.id.share_btn).isShown());
    }

    @Test
    public void unreadServiceMessagesOpenTheChatAtOnceAndAGuestGoesByTheDevice() {
        // Stored before launch so the main screen starts with two unread service messages and
        // shows the badge.
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).saveInt("new_msg", 2);
        Activity main = launch();
        assertTrue(main.findViewById(R.id.new_msg).isShown());
        int chats = KFAPIs.getChatRequests().size();
        main.findViewById(R.id.cu_service).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With unread messages the service button skips the popup and opens the chat at once,
        // adding one chat request.
        assertTrue(popup == null || !popup.isShowing());
        assertEquals(chats + 1, KFAPIs.getChatRequests().size());
        // With no agent saved, the nickname is "[dlr]" followed by the device IMEI in brackets.
        assertEquals("[dlr](" + App.getMyApp().IMEI + ")", KFAPIs.getChatRequests().get(chats).nickname);
        // Opening the chat resets the unread count to 0 and hides the badge.
        assertEquals(0, PreferencesManager.getInstance(main).getInt("new_msg", 0));
        assertFalse(main.findViewById(R.id.new_msg).isShown());
    }

    @Test
    public void pushMessagesThatAreNotJsonOpenNothingAndAnUntitledPageTakesItsOwnTitleAndHistory() {
        launch();
        // A message that is not JSON is dropped, so no activity starts.
        push("续保提醒");
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String url = base() + "article/3.html";
        push("{\"url\":\"" + url + "\"}");
        Activity page = next();
        WebView web = (WebView) page.findViewById(R.id.web_recomment);
        // With no title in the message, the page takes the title the web chrome client reports for
        // the loaded document.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "不计免赔险值得买吗");
        assertEquals("不计免赔险值得买吗", ((TextView) page.findViewById(R.id.nav_titil_text)).getText().toString());
        shadowOf(web).pushEntryToHistory(url); // the engine's history: the page, then a link on it
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base() + "article/4.html");
        shadowOf(web).pushEntryToHistory(base() + "article/4.html");
        // With one page in history, the first tap goes back to the pushed URL and the page stays
        // open; the second tap finds no history and finishes the page.
        page.findViewById(R.id.nav_back_btn).performClick();
        settle(); // the back button takes one tap per frame
        assertEquals(url, web.getUrl());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.nav_back_btn).performClick();
        settle();
        assertTrue(page.isFinishing());
    }
}

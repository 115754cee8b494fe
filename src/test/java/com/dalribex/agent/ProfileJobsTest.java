/*
 * Checks the agent's profile and person-centre screens on a Robolectric device against a local
 * server: editing photo, gender, city and nickname, signing out, real-name verification, the
 * person-centre tab for guests and signed-in agents, and sharing the app to WeChat, then the rules
 * each form enforces. Screens are driven by clicks, and results are read back from
 * Constants.getUserInfo() and the requests the WeChat SDK records. The share tests build the link
 * they expect from the first share entry in the server's data file.
 */
package com.dalribex.agent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalribex.agent.activity.login.LoginActivity;
import com.dalribex.agent.activity.login.UserInfoActivity;
import com.dalribex.agent.http.HttpClientConfig;
import com.dalribex.agent.insur.UserOrderActivity;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.PerfectUserInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Base64;

import static com.dalribex.agent.Accounts.*;
import static com.dalribex.agent.AppStart.*;
import static com.dalribex.agent.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 7 of the login issue: profile, real name, person centre, sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Each test in this class runs inside the FreshDevice rule.
     */
    @Rule
    public FreshDevice device = new FreshDevice();

    // ------------------------------------------------------------------ jobs

    @Test
    public void editTheProfile() throws Exception {
        Activity main = launch();
        // A newly signed-in agent starts with the nickname, gender, city and unverified state the
        // server gives.
        UserInfo signedIn = signIn("13800000401", false);
        Activity info = openProfile(main);
        assertEquals("小王", text(info, R.id.nick_name_text));
        assertEquals("13800000401", text(info, R.id.phone_text));
        assertEquals("男", text(info, R.id.gender_text));
        assertEquals("江苏省南京市玄武区", text(info, R.id.city_text));
        assertEquals("未认证", text(info, R.id.auth_state_text));

        info.findViewById(R.id.photo_relative).performClick();
        // This sheet option asks for a photo from the gallery.
        sheet().findViewById(R.id.phone_delete_text).performClick();
        Intent gallery = started();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A photo in the phone's camera folder (the app resolves that folder once per process).
        Field folder = UserInfoActivity.class.getDeclaredField("PHOTO_DIR");
        folder.setAccessible(true);
        File picked = writeJpeg(new File((File) folder.get(null), "picked.jpg"));
        // The gallery's answer is handed to the profile screen as a picked file URI.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(info);
        // The upload is finished once the saved head image differs from the one the agent signed
        // in with.
        assertTrue(waitFor(() -> !signedIn.getHeadImage().equals(Constants.getUserInfo().getHeadImage())));

        info.findViewById(R.id.gender_relative).performClick();
        pickGender("女");
        assertEquals("女", text(info, R.id.gender_text));
        info.findViewById(R.id.city_relativ).performClick();
        forResult(info, city -> pickCity(city, "浙江省", "杭州市", "西湖区"));
        assertEquals("浙江省杭州市西湖区", text(info, R.id.city_text));
        info.findViewById(R.id.nick_name_relative).performClick();
        Activity nick = next();
        type(nick, R.id.nick_name_edit, "老王");
        nick.findViewById(R.id.insure_add).performClick();
        settle();
        assertTrue(nick.isFinishing());
        // Resumed so the profile screen refreshes from the saved user.
        resume(info);
        assertEquals("老王", text(info, R.id.nick_name_text));
        UserInfo saved = Constants.getUserInfo();
        // Picking "女" is stored as sex "0".
        assertEquals("0", saved.getSex());
        assertEquals("浙江省杭州市西湖区", saved.getCity());

        info.findViewById(R.id.exit_btn).performClick();
        assertTrue(info.isFinishing());
        // Exiting finishes the screen and clears the signed-in state.
        assertFalse(Constants.hashLogin());
        resume(main);
        assertEquals("", text(main, R.id.user_nick_name));
        // Signed out, tapping the photo asks the user to log in.
        main.findViewById(R.id.user_photo).performClick();
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void verifyTheRealName() throws Exception {
        Activity main = launch();
        signIn("13800000501", false);
        Activity info = openProfile(main);
        info.findViewById(R.id.auth_name_relative).performClick();
        Activity auth = next();
        type(auth, R.id.auth_name_edit, "王小明");
        type(auth, R.id.card_id_edit, "11010519491231002X");
        auth.findViewById(R.id.auth_button).performClick();
        settle();

        assertTrue(auth.isFinishing());
        // After verification the audit state is "01" and the real name is stored as the company
        // name; the nickname is kept.
        assertEquals("01", Constants.getUserInfo().getIsAudit());
        assertEquals("王小明", Constants.getUserInfo().getCompanyName());
        assertEquals("小王", Constants.getUserInfo().getNickName());
        resume(info);
        assertEquals(string("auth_success_text"), text(info, R.id.auth_state_text));
    }

    @Test
    public void personCentreTab() throws Exception {
        Activity main = launch();
        clickText(main, string("main_my_text"));
        settle();
        // A guest sees no nickname, and opening the orders asks them to log in.
        assertEquals("", text(main, R.id.user_nick_name));
        assertEquals(R.drawable.auth_ico, badge(main));
        main.findViewById(R.id.order_relative).performClick();
        assertTrue(next() instanceof LoginActivity);

        UserInfo user = signIn("13800000601", true);
        resume(main);
        // The money and order count arrive asynchronously, so each is waited for.
        assertTrue(waitFor(() -> "¥ 0.00".equals(text(main, R.id.money_text))));
        assertTrue(waitFor(() -> "0个".equals(text(main, R.id.order_count_text))));
        assertEquals("小王", text(main, R.id.user_nick_name));
        assertEquals(R.drawable.auth_not_ico, badge(main));
        // The head image counts as loaded once ImageLoader's disk cache holds it under the base
        // image URL plus its path.
        assertTrue(waitFor(() -> ImageLoader.getInstance().getDiskCache()
                .get(HttpClientConfig.BASE_IMAGE_URL + user.getHeadImage()) != null));
        main.findViewById(R.id.order_relative).performClick();
        assertTrue(next() instanceof UserOrderActivity);
    }

    @Test
    public void shareTheAppToWeChat() throws Exception {
        Activity main = launch();
        UserInfo user = signIn("13800000701", false);
        clickText(main, string("main_my_text"));
        settle();
        JsonObject entry = shareEntry();

        // Sharing to friends uses the session scene and to moments the timeline scene; title,
        // description and link come from the first share entry.
        SendMessageToWX.Req friend = share(main, "微信好友");
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(entry.get("shareTitle").getAsString(), friend.message.title);
        assertEquals(entry.get("shareDesc").getAsString(), friend.message.description);
        assertEquals(link(entry, user.getId()), ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        assertTrue(friend.message.thumbData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(main, "朋友圈").scene);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void nicknameMustWeighFourToTwenty() throws Exception {
        Activity main = launch();
        signIn("13800000911", false);
        openProfile(main).findViewById(R.id.nick_name_relative).performClick();
        Activity nick = next();
        // The refused and accepted values fit a weight of two per Chinese character and one per
        // Latin letter: "王a" weighs 3, 21 letters weigh 21, eleven characters weigh 22, while ten
        // characters weigh exactly 20 and are saved.
        for (String refused : new String[]{"", "王a", "abcdefghijklmnopqrstu", "一二三四五六七八九十百"}) {
            type(nick, R.id.nick_name_edit, refused);
            assertEquals(refused, "请输入正确的昵称", toastOf(nick.findViewById(R.id.insure_add)));
        }
        settle();
        // Refused entries leave the screen open and keep the old nickname.
        assertFalse(nick.isFinishing());
        assertEquals("小王", Constants.getUserInfo().getNickName());

        type(nick, R.id.nick_name_edit, "一二三四五六七八九十");
        nick.findViewById(R.id.insure_add).performClick();
        settle();
        assertTrue(nick.isFinishing());
        assertEquals("一二三四五六七八九十", Constants.getUserInfo().getNickName());
    }

    @Test
    public void realNameNeedsAChineseNameAndAValidIdNumber() throws Exception {
        Activity main = launch();
        signIn("13800000912", false);
        Activity info = openProfile(main);
        info.findViewById(R.id.auth_name_relative).performClick();
        Activity auth = next();
        // Rows hold name, ID number and expected toast key; the refused number differs from the
        // accepted one only in its last character.
        String[][] refused = {{"Wang Ming", "11010519491231002X", "input_name_auth_text"},
                {"王", "11010519491231002X", "input_name_auth_text"},
                {"王小明", "110105194912310021", "auth_ffe_text"},
                {"王小明", "", "auth_ffe_text"}};
        for (String[] entry : refused) {
            type(auth, R.id.auth_name_edit, entry[0]);
            type(auth, R.id.card_id_edit, entry[1]);
            assertEquals(entry[0] + " " + entry[1], string(entry[2]), toastOf(auth.findViewById(R.id.auth_button)));
        }
        settle();
        assertFalse(auth.isFinishing());
        // Refused attempts leave the audit state at "00".
        assertEquals("00", Constants.getUserInfo().getIsAudit());

        // A verified agent is not sent to the form again.
        signIn("13800000913", true);
        resume(info);
        assertEquals("您已认证！", toastOf(info.findViewById(R.id.auth_name_relative)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void personCentreKeepsTheAuditResultTheServerGives() throws Exception {
        Activity main = launch();
        UserInfo user = signIn("13800000914", false);
        PerfectUserInfo checked = new PerfectUserInfo();
        checked.setUserId(user.getId());
        // The agent is checked and updated on the server before the person-centre tab reads it.
        verify(checked);
        update(checked);
        clickText(main, string("main_my_text"));
        resume(main);

        assertTrue(waitFor(() -> badge(main) == R.drawable.auth_not_ico));
        assertEquals("01", Constants.getUserInfo().getIsAudit());
        // Withdrawal is not offered; the wallet row only shows a toast.
        assertEquals("请联系客服提现", toastOf(main.findViewById(R.id.wallet_relative)));
    }

    @Test
    public void guestsShareTheLinkOfUserZero() throws Exception {
        Activity main = launch();
        clickText(main, string("main_my_text"));
        settle();
        SendMessageToWX.Req moments = share(main, "朋友圈");
        // With nobody signed in the link carries user id "0".
        assertEquals(link(shareEntry(), "0"), ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
    }

    // ------------------------------------------------------------------ steps

    private static int badge(Activity main) {
        // Robolectric records which drawable resource the image was made from, so the badge is
        // compared by resource id.
        return shadowOf(((ImageView) main.findViewById(R.id.user_auth_image)).getDrawable()).getCreatedFromResId();
    }

    /** The first share entry the server gives (data.json, index.dlr_share). */
    private static JsonObject shareEntry() throws Exception {
        // Read from the server's data file, relative to the working directory the tests run in.
        return JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject()
                .getAsJsonObject("index").getAsJsonArray("dlr_share").get(0).getAsJsonObject();
    }

    private static String link(JsonObject entry, String uid) {
        // "{base}" becomes the base image URL and "$uid$" the Base64 of the user id; for "0" that
        // is "MA==".
        return entry.get("truePosterLink").getAsString().replace("{base}", HttpClientConfig.BASE_IMAGE_URL)
                .replace("$uid$", Base64.getEncoder().encodeToString(uid.getBytes()));
    }

    /** Opens the share sheet, taps the entry and returns the request WeChat received. */
    private static SendMessageToWX.Req share(Activity main, String entry) {
        // The number of requests sent so far marks where the new one will be in the SDK's list.
        int sent = WXAPIFactory.getSentRequests().size();
        main.findViewById(R.id.recomm_relat).performClick();
        tap(sheet(), entry);
        // The request is sent asynchronously, so the list is waited on until it grows.
        assertTrue(waitFor(() -> WXAPIFactory.getSentRequests().size() > sent));
        return (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(sent);
    }

    /** Taps the view with the text inside root: the touch reaches the nearest clickable view around it. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text through its parents until a clickable view is found, as a
        // touch would.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth first and returns the first match, or null when no view under it has the
        // text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

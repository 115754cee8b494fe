package com.dalribex.agent;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.UpHeadRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.LoginResponse;
import com.dalribex.agent.response.PerfectUserInfo;
import com.dalribex.agent.response.UploadCertificateResponse;
import com.dalribex.agent.util.DataBaseUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import static com.dalribex.agent.AppStart.server;
import static com.dalribex.agent.AppStart.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * Agents for the tests of screens behind the login: made on the stub server through the app's own
 * client, with the calls the login and profile screens send, then kept on the device as the login
 * keeps them.
 */
public final class Accounts {

    /** A logged-in agent with a complete profile; with verified, its real name is checked too. */
    public static UserInfo signIn(String phone, boolean verified) throws Exception {
        server();
        // The client keeps its cookies in cars.sqlite, which the app's first start installs.
        DataBaseUtil database = new DataBaseUtil(RuntimeEnvironment.getApplication());
        if (!database.checkDataBase()) {
            database.copyDataBase();
        }
        UserInfo login = new UserInfo();
        login.setPhone(phone);
        login.setCode("0");
        reply(h -> APIClient.getVerCodeForPhone(login, h));
        login.setCode(server().lastCode(phone));
        String id = new Gson().fromJson(reply(h -> APIClient.agentLogin(login, h)), LoginResponse.class)
                .getData().getUserInfo().getId();
        UpHeadRequest head = new UpHeadRequest();
        head.setUserId(id);
        head.setFile(writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg")));
        PerfectUserInfo profile = new PerfectUserInfo();
        profile.setUserId(id);
        profile.setHeadImage(new Gson().fromJson(reply(h -> APIClient.upHeadQuery(head, h)), UploadCertificateResponse.class)
                .getData().getHeadImage());
        profile.setUserName("小王");
        profile.setSex("1");
        profile.setAreaName("江苏省南京市玄武区");
        if (verified) {
            verify(profile);
        }
        UserInfo user = update(profile);
        Constants.saveUserInfo(user);
        return user;
    }

    /** Asks for the real-name check of a name and ID number that pass it. */
    public static void verify(PerfectUserInfo profile) {
        profile.setCompanyName("王小明");
        profile.setCardId("11010519491231002X");
    }

    public static UserInfo update(PerfectUserInfo profile) {
        return new Gson().fromJson(reply(h -> APIClient.updateProxyUser(profile, h)), LoginResponse.class).getData().getUserInfo();
    }

    /** The body of the stub server's answer to a request sent through the app's client. */
    public static String reply(Consumer<AsyncHttpResponseHandler> request) {
        String[] body = new String[1];
        request.accept(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                body[0] = content;
            }

            @Override
            public void onFailure(Throwable error, String content) {
                body[0] = "failed: " + error;
            }
        });
        assertTrue(waitFor(() -> body[0] != null));
        return body[0];
    }

    /** A small photo where the camera or the gallery keeps it. */
    public static File writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}

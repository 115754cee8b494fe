package com.dalribex.agent;

import com.dalribex.agent.http.HttpClientConfig;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.LoginResponse;
import com.dalribex.agent.response.UploadCertificateResponse;
import com.google.gson.Gson;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Agents for the tests of screens behind the login: made on the stub server through the same calls
 * the login and profile screens send, then kept on the device as the login keeps them.
 */
public final class Accounts {

    /** A logged-in agent with a complete profile; with verified, its real name is checked too. */
    public static UserInfo signIn(String phone, boolean verified) throws Exception {
        AppStart.server();
        post("client/baoUser/sendSms", null, "phone", phone, "code", "0");
        String id = login(phone).getId();
        String head = new Gson().fromJson(post("client/baoUser/uploadHeadImage", new byte[]{1, 2, 3}, "userId", id),
                UploadCertificateResponse.class).getData().getHeadImage();
        UserInfo user = update("userId", id, "userName", "小王", "sex", "1", "areaName", "江苏省 南京市 玄武区", "headImage", head);
        if (verified) {
            user = update("userId", id, "companyName", "王小明", "cardId", "11010519491231002X");
        }
        Constants.saveUserInfo(user);
        return user;
    }

    private static UserInfo login(String phone) throws Exception {
        String body = post("client/baoUser/saveProxyAppUser", null, "phone", phone, "code", AppStart.server().lastCode(phone));
        return new Gson().fromJson(body, LoginResponse.class).getData().getUserInfo();
    }

    private static UserInfo update(String... fields) throws Exception {
        return new Gson().fromJson(post("client/baoUser/updateProxyUser", null, fields), LoginResponse.class).getData().getUserInfo();
    }

    private static String post(String path, byte[] file, String... fields) throws Exception {
        MultipartEntityBuilder form = MultipartEntityBuilder.create();
        for (int i = 0; i < fields.length; i += 2) {
            form.addTextBody(fields[i], fields[i + 1], ContentType.create("text/plain", "UTF-8"));
        }
        if (file != null) {
            form.addBinaryBody("file", file, ContentType.create("image/jpeg"), "head.jpg");
        }
        HttpPost post = new HttpPost(HttpClientConfig.getAbsoluteUrl(path));
        post.setEntity(form.build());
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            return EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
        }
    }
}

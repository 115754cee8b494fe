/*
 * Stand-in for the appkefu customer-service chat SDK's KFAPIs. No chat server or UI: the visitor tags are
 * kept (getTag) and every chat asked for is recorded with the tags it carries (getChatRequests).
 */
package com.appkefu.lib.interfaces;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KFAPIs {

    public static final String TAG_NICKNAME = "nickname";
    public static final String TAG_SEX = "sex";
    public static final String TAG_CITY = "city";

    /** One startChat call with the tags set at that time. */
    public static final class ChatRequest {
        public final String workgroup;
        public final String title;
        public final String nickname;
        public final String sex;
        public final String city;

        ChatRequest(String workgroup, String title, String nickname, String sex, String city) {
            this.workgroup = workgroup;
            this.title = title;
            this.nickname = nickname;
            this.sex = sex;
            this.city = city;
        }
    }

    private static final Map<String, String> tags = new HashMap<String, String>();
    private static final List<ChatRequest> chatRequests = new ArrayList<ChatRequest>();

    public static synchronized void setTagNickname(String nickname, Context context) {
        tags.put(TAG_NICKNAME, nickname);
    }

    public static synchronized void setTagSex(String sex, Context context) {
        tags.put(TAG_SEX, sex);
    }

    public static synchronized void setTagCity(String city, Context context) {
        tags.put(TAG_CITY, city);
    }

    /** The tag last set under TAG_NICKNAME, TAG_SEX or TAG_CITY; null if never set. */
    public static synchronized String getTag(String name) {
        return tags.get(name);
    }

    /**
     * Opens a chat with the workgroup under the given window title. The other arguments (visitor nickname,
     * phone fallback, account type, phone, email, full screen, open kefu app, plugin order) only shape
     * the chat UI, which this stand-in does not have.
     */
    public static synchronized void startChat(Context context, String workgroup, String title, String nickname,
                                              boolean showPhone, int accountType, String phone, String email,
                                              boolean fullScreen, boolean toKefuApp, String pluginOrder) {
        chatRequests.add(new ChatRequest(workgroup, title, tags.get(TAG_NICKNAME), tags.get(TAG_SEX),
                tags.get(TAG_CITY)));
    }

    /** Every chat asked for so far, oldest first. */
    public static synchronized List<ChatRequest> getChatRequests() {
        return new ArrayList<ChatRequest>(chatRequests);
    }
}

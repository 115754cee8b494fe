/*
 * Runs one end-to-end Robolectric test that starts the app from its launcher through AppStart's
 * helpers and checks each screen against the stub server's own data file. The JSON in
 * stubs/server/data.json is read first and supplies the expected insurer names, banner count and
 * newest article title. The test then goes through the update dialog, the four tabs in order and,
 * last, a second launch that must skip the guide the first launch went through.
 */
package com.dalribex.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.agent.main.MainActivity;
import com.dalribex.agent.response.InsurCompanyItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import static com.dalribex.agent.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public FreshDevice device = new FreshDevice();

    /**
     * Gathers the insurer names of the adapter's InsurCompanyItem entries; items of any other type
     * are skipped, so the list can be polled while it fills.
     */
    private static List<String> listed(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof InsurCompanyItem) {
                names.add(((InsurCompanyItem) list.getAdapter().getItem(i)).getInsurName());
            }
        }
        return names;
    }

    @Test
    public void launcherLeadsThroughTheGuideToFourTabsWithTheServersContent() throws Exception {
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject();
        Activity main = launch();
        assertTrue(guideShown);
        assertTrue(main instanceof MainActivity);
        // The start checks the version (the server has a newer one) and keeps the share entry.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).contains(string("found_a_new_version")));
        TextView updateButton = (TextView) update.findViewById(R.id.confirm_text);
        assertEquals(string("imm_updates"), updateButton.getText().toString());
        // Pressing the update button must open the download page in a viewer as an ACTION_VIEW
        // intent, which is read back from the activity's started intents.
        updateButton.performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("download/agent.html"));
        assertTrue(App.getPreferenceManager().getString("SHARE_CONTENT", "").contains("dlr_share"));

        clickText(main, string("main_home_text"));
        ListView insurers = (ListView) main.findViewById(R.id.insur_company_listview);
        for (JsonElement insurer : data.getAsJsonArray("insurers")) {
            String name = insurer.getAsJsonObject().getAsJsonObject("item").get("insurName").getAsString();
            // The list fills only after the app's request to the stub server returns, so each name
            // is polled for up to ten seconds; the name is the failure message.
            assertTrue(name, waitFor(() -> listed(insurers).contains(name)));
        }

        clickText(main, string("main_develop_text"));
        settle();
        ViewPager banner = (ViewPager) main.findViewById(R.id.develop_banner_viewpager);
        // The banner must have one page for each entry of the index's dlr_bar array.
        assertEquals(data.getAsJsonObject("index").getAsJsonArray("dlr_bar").size(), banner.getAdapter().getCount());
        // The last element of the articles array is taken as the newest one.
        String newest = data.getAsJsonArray("articles").get(data.getAsJsonArray("articles").size() - 1)
                .getAsJsonObject().get("title").getAsString();
        assertTrue(newest, waitFor(() -> texts(main.getWindow().getDecorView()).contains(newest)));

        clickText(main, string("main_customer_text"));
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.not_customer_linear).getVisibility());

        clickText(main, string("main_my_text"));
        settle();
        List<String> shown = texts(main.getWindow().getDecorView());
        // The shown texts are the failure message, so a failure reports what the tab displayed.
        assertTrue(shown.toString(), main.findViewById(R.id.order_relative).isShown());

        // Launching again on the same device state must go straight to MainActivity without the
        // guide.
        Activity again = launch();
        assertFalse(guideShown);
        assertTrue(again instanceof MainActivity);
    }
}

/*
 * Robolectric tests of the feedback screen and the user-group list it loads. The first test goes
 * from the validation toasts to a send to a stopped server, which keeps what was typed. It then
 * sends to the transit server, which stores the message, and the form is reset. The second checks
 * that the group list parcels with its names and that an HTTP error leaves the screen's list
 * unset.
 */
package com.brilavio.envgroup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Parcel;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void feedbackIsCheckedThenSentKeptAndTheFormCleared() throws Exception {
        AppHost.start();
        // English makes the toolbar read "Feedback". The toasts checked later are in Thai, so they
        // do not follow the language setting.
        Lang.getInstance().setLang("en");
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals("Feedback", ((Toolbar) contact.findViewById(R.id.toolbar)).getTitle().toString());
        // Waits for groupList so the group picker below has items to show.
        AppHost.until(() -> {
            try {
                return AppHost.field(contact, "groupList") != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });

        // An empty form is rejected with the general toast.
        contact.findViewById(R.id.send_mail).performClick();
        assertEquals("กรุณาใส่ข้อมูลให้ถูกต้อง", ShadowToast.getTextOfLatestToast());

        contact.findViewById(R.id.groupUser).performClick();
        AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second group, which the server names "Staff" in English.
        shadowOf(groups).clickOnItem(1);
        groups.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        TextView group = contact.findViewById(R.id.groupText);
        assertEquals("Staff", group.getText().toString());
        ((EditText) contact.findViewById(R.id.firstname)).setText("Malee");
        ((EditText) contact.findViewById(R.id.lastname)).setText("Dee");
        ((EditText) contact.findViewById(R.id.detail)).setText("The tram stop needs a roof.");
        EditText email = contact.findViewById(R.id.email);
        // With every other field filled, an address with no domain gets the email toast instead of
        // the general one.
        email.setText("malee@");
        contact.findViewById(R.id.send_mail).performClick();
        assertEquals("กรุณาใส่อีเมลล์ให้ถูกต้อง", ShadowToast.getTextOfLatestToast());

        email.setText("malee@example.org");
        // Status 0 means the server has already stopped, so the send fails to connect and the form
        // keeps its text.
        AppHost.failingApi(0);
        contact.findViewById(R.id.send_mail).performClick();
        AppHost.until(() -> "ส่งอีเมลล์ไม่สำเร็จ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("malee@example.org", email.getText().toString());

        // start points the app back at the transit server and refreshes AppHost.client.
        AppHost.start();
        List<String> logged = new ArrayList<>();
        // Any record the OkHttp client's logger writes during the send, such as a warning, lands
        // in logged, which must stay empty.
        Logger http = Logger.getLogger(OkHttpClient.class.getName());
        http.setLevel(Level.ALL);
        Handler capture = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        http.addHandler(capture);
        // kept is the index the new message will take in the server's list.
        int kept = AppHost.server.messages.size();
        contact.findViewById(R.id.send_mail).performClick();
        AppHost.until(() -> "ส่งอีเมลล์เรียบร้อยแล้ว".equals(ShadowToast.getTextOfLatestToast()));
        http.removeHandler(capture);
        assertEquals("[]", logged.toString());
        Map<String, String> message = AppHost.server.messages.get(kept);
        assertEquals("Staff", message.get("group"));
        assertEquals("malee@example.org", message.get("email"));
        // After a successful send, the fields are emptied and the group text returns to its
        // prompt.
        assertEquals("", email.getText().toString());
        assertEquals("เลือกกลุ่มผู้ใช้บริการ", group.getText().toString());
    }

    @Test
    public void groupsSurviveAnErrorStatusAndParcelWithTheirNames() throws Exception {
        AppHost.start();
        // Fetched synchronously with execute, outside any screen.
        GroupData groups = BrilavioManager.getInstance().getService().getGroup("en").execute().body();
        Parcel parcel = Parcel.obtain();
        // Writing the list, then reading it back from offset 0, checks that GroupData's Parcelable
        // keeps the group names.
        groups.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("Staff", GroupData.CREATOR.createFromParcel(parcel).getContact_us_group_list().get(1).getContact_us_group());

        // On a 503 answer Retrofit gives a null body, so the screen must leave groupList null
        // without failing.
        AppHost.failingApi(503);
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        AppHost.allAnswered();
        assertEquals(null, AppHost.field(contact, "groupList"));
    }
}

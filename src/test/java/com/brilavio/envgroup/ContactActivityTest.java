package com.brilavio.envgroup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void feedbackIsCheckedThenSentKeptAndTheFormCleared() throws Exception {
        AppHost.start();
        Lang.getInstance().setLang("en");
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals("Feedback", ((Toolbar) contact.findViewById(R.id.toolbar)).getTitle().toString());
        AppHost.until(() -> {
            try {
                return AppHost.field(contact, "groupList") != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });

        contact.findViewById(R.id.send_mail).performClick();
        assertEquals("กรุณาใส่ข้อมูลให้ถูกต้อง", ShadowToast.getTextOfLatestToast());

        contact.findViewById(R.id.groupUser).performClick();
        AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(groups).clickOnItem(1);
        groups.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        TextView group = contact.findViewById(R.id.groupText);
        assertEquals("Staff", group.getText().toString());
        ((EditText) contact.findViewById(R.id.firstname)).setText("Malee");
        ((EditText) contact.findViewById(R.id.lastname)).setText("Dee");
        ((EditText) contact.findViewById(R.id.detail)).setText("The tram stop needs a roof.");
        EditText email = contact.findViewById(R.id.email);
        email.setText("malee@");
        contact.findViewById(R.id.send_mail).performClick();
        assertEquals("กรุณาใส่อีเมลล์ให้ถูกต้อง", ShadowToast.getTextOfLatestToast());

        email.setText("malee@example.org");
        int kept = AppHost.server.messages.size();
        contact.findViewById(R.id.send_mail).performClick();
        AppHost.until(() -> "ส่งอีเมลล์เรียบร้อยแล้ว".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> message = AppHost.server.messages.get(kept);
        assertEquals("Staff", message.get("group"));
        assertEquals("malee@example.org", message.get("email"));
        assertEquals("", email.getText().toString());
        assertEquals("เลือกกลุ่มผู้ใช้บริการ", group.getText().toString());
    }
}

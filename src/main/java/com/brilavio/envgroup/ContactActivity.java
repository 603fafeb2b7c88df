/*
 * Runs a feedback form screen. onCreate wires the views, sets the toolbar title from the current
 * language, and requests the list of user groups whose names fill groupList. Tapping the group row
 * opens a single-choice dialog over groupList that records the chosen name and index, and OK
 * copies the name into groupText. The send button checks that the name, detail and group fields
 * are filled and that the email passes isValidEmail. It then sends the fields with the group index
 * through the shared service and reports the outcome with a toast.
 */
package com.brilavio.envgroup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactActivity extends AppCompatActivity {
    /**
     * Clickable row that opens the group picker; groupText inside it shows the chosen name or the
     * prompt text.
     */
    private View groupUser;
    private TextView groupText;
    /**
     * Set by the picker dialog as soon as an item is tapped; groupId holds that item's index in
     * groupList and is what the send request carries.
     */
    String groupName = "";
    int groupId = 0;
    private EditText email, firstname, lastname, detail;
    private Button sendMail;
    /**
     * Null until the group request succeeds; the getGroup callback fills it in list order.
     */
    private String[] groupList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Called after setContentView so the toolbar view exists to be found.
        setUpToolbar();

        groupUser = findViewById(R.id.groupUser);
        groupText = (TextView) findViewById(R.id.groupText);
        firstname = (EditText) findViewById(R.id.firstname);
        lastname = (EditText) findViewById(R.id.lastname);
        email = (EditText) findViewById(R.id.email);
        detail = (EditText) findViewById(R.id.detail);
        sendMail = (Button) findViewById(R.id.send_mail);

        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check compares raw text, so a field holding only spaces counts as filled.
                // A groupText that still shows the prompt, or is empty, means no group was
                // confirmed with OK.
                if (!firstname.getText().toString().equals("") && !lastname.getText().toString().equals("") && !detail.getText().toString().equals("") && !groupText.getText().toString().equals("เลือกกลุ่มผู้ใช้บริการ") && !groupText.getText().toString().equals("")) {
                    if (email.getText().toString() != null) {
                        // isValidEmail also returns false for an empty field, so a blank email is
                        // rejected here with the same toast and field error.
                        if (!isValidEmail(email.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "กรุณาใส่อีเมลล์ให้ถูกต้อง", Toast.LENGTH_SHORT).show();
                            email.setError("กรุณาใส่อีเมลล์ให้ถูกต้อง");
                        } else {
                            // The request runs asynchronously through Retrofit's enqueue, and on
                            // Android its callbacks come back on the main thread, so the views can
                            // be touched directly inside them.
                            BrilavioManager.getInstance().getService().sendMail(firstname.getText().toString(), lastname.getText().toString(), "", email.getText().toString(), "Send from Android APP", detail.getText().toString(), groupId).enqueue(new Callback<EmailData>() {
                                @Override
                                public void onResponse(Call<EmailData> call, Response<EmailData> response) {
                                    try {
                                        // A non-success HTTP status gives a null body, and a
                                        // missing statusdesc is null too. Either one throws here
                                        // and lands in the catch below, which shows the same
                                        // failure toast.
                                        if (response.body().getStatusdesc().equals("OK")) {
                                            Toast.makeText(getApplicationContext(), "ส่งอีเมลล์เรียบร้อยแล้ว", Toast.LENGTH_SHORT).show();
                                            firstname.setText("");
                                            lastname.setText("");
                                            // Resetting groupText to the prompt makes the
                                            // validation above refuse another send until a group
                                            // is picked again.
                                            groupText.setText("เลือกกลุ่มผู้ใช้บริการ");
                                            email.setText("");
                                            detail.setText("");
                                        } else {
                                            Toast.makeText(getApplicationContext(), "ส่งอีเมลล์ไม่สำเร็จ", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "ส่งอีเมลล์ไม่สำเร็จ", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<EmailData> call, Throwable t) {
                                    // Network or conversion errors arrive here rather than in
                                    // onResponse.
                                    Toast.makeText(getApplicationContext(), "ส่งอีเมลล์ไม่สำเร็จ", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "กรุณาใส่ข้อมูลให้ถูกต้อง", Toast.LENGTH_SHORT).show();
                }
            }
        });
        groupUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ContactActivity.this);
                builder.setTitle("เลือกกลุ่มผู้ใช้บริการ");
                // Passing -1 as the checked item starts the dialog with nothing selected each time
                // it opens.
                builder.setSingleChoiceItems(groupList, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs on each tap, before OK, so groupName and groupId change even if the
                        // dialog is then cancelled; only groupText waits for OK. For example,
                        // tapping the third entry sets groupId to 2.
                        groupName = groupList[which];
                        groupId = which;
                    }
                });
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        groupText.setText(groupName);
                        dialog.dismiss();
                    }
                });

                // The empty listener still gives the dialog a Cancel button, and AlertDialog
                // closes itself on any button click.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
            }
        });

        // Group names are requested with the language code from Lang, so the picker matches the
        // interface language.
        BrilavioManager.getInstance().getService().getGroup(Lang.getInstance().getLang()).enqueue(new Callback<GroupData>() {
            @Override
            public void onResponse(Call<GroupData> call, Response<GroupData> response) {
                // Copies each entry's group name in list order, so index i here is the groupId
                // later sent with the mail. An error status has no body and leaves groupList unset.
                if (response.body() == null) {
                    return;
                }
                groupList = new String[response.body().getContact_us_group_list().size()];
                for (int i = 0; i < response.body().getContact_us_group_list().size(); i++) {
                    groupList[i] = response.body().getContact_us_group_list().get(i).getContact_us_group();
                }
            }

            @Override
            public void onFailure(Call<GroupData> call, Throwable t) {

            }
        });
    }

    /**
     * If the layout has no toolbar view, no action bar is set and the title stays unset.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Only the exact code "th" gets the Thai title; any other language code gets the
            // English one.
            if(Lang.getInstance().getLang().equals("th")){
                toolbar.setTitle("ร้องเรียน");
            }else{
                toolbar.setTitle("Feedback");
            }
            // Must come before getSupportActionBar, which returns the action bar only after a
            // toolbar has been installed.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * toolbar onClick
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id is what the up arrow enabled in setUpToolbar sends, so tapping the arrow
        // closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return (super.onOptionsItemSelected(item));
    }

    /**
     * CheckEmail
     */
    public final static boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty is true for both null and a zero-length value, so neither reaches the
        // matcher.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}

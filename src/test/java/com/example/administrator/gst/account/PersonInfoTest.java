/*
 * Drives the personal-info screen end to end against the stub shop server: each test signs in,
 * opens PersonInfoActivity through the host, works its rows and then reads the saved fields back
 * through member(token). Row edits go through edit(), which plays the EditUserInfoActivity round
 * trip by hand, because Robolectric only records a started activity and does not run it. Payment
 * password entry goes through submit(). Server replies arrive asynchronously, so every
 * server-backed check waits with waitFor before it asserts.
 */
package com.example.administrator.gst.account;

import static com.example.administrator.gst.TestSupport.waitFor;
import static com.example.administrator.gst.account.Account.confirm;
import static com.example.administrator.gst.account.Account.dialog;
import static com.example.administrator.gst.account.Account.member;
import static com.example.administrator.gst.account.Account.host;
import static com.example.administrator.gst.account.Account.next;
import static com.example.administrator.gst.account.Account.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.gst.R;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.ui.activity.pda.PictrueDisplayerActivity;
import com.example.administrator.gst.ui.activity.person.CodeActivity;
import com.example.administrator.gst.ui.activity.person.EditUserInfoActivity;
import com.example.administrator.gst.ui.activity.person.PersonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Consumer;

import stubserver.ShopServer;

/** Personal info: the fields, birthday, area, head picture, saving, and the payment password. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
    /**
     * The Robolectric application, used to grant permissions and to read popups and started
     * activities.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Starts the screen from the host and returns the activity that next() builds from the
     * recorded intent.
     */
    private PersonInfoActivity open() {
        PersonInfoActivity.startPersonInfoActivity(host());
        return next(PersonInfoActivity.class);
    }

    /** Taps the row, changes the value in EditUserInfoActivity, saves, and hands the result back. */
    private static void edit(PersonInfoActivity info, int row, Consumer<EditUserInfoActivity> change) {
        info.findViewById(row).performClick();
        // The recorded request is used twice: its intent builds the editor, and the same intent
        // goes back with the result so that onActivityResult sees the matching request code.
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, asked.intent).setup().get();
        change.accept(edit);
        edit.findViewById(R.id.button_right).performClick();
        // Saving finishes the editor, and its result code and result intent are what the info
        // screen then receives.
        assertTrue(edit.isFinishing());
        shadowOf(info).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void editsNamesSexBirthdayAndCityAndSavesThemToTheServer() {
        String token = Account.signIn();
        PersonInfoActivity info = open();
        edit(info, R.id.llyt_nikename, e -> ((EditText) e.findViewById(R.id.et_content)).setText("小红"));
        edit(info, R.id.llyt_realname, e -> ((EditText) e.findViewById(R.id.et_content)).setText("李红"));
        edit(info, R.id.llyt_sex, e -> e.findViewById(R.id.rb_woman).performClick());
        assertEquals("小红", text(info, R.id.tv_petname));
        assertEquals("李红", text(info, R.id.edit_realname));
        assertEquals("女", text(info, R.id.edit_sex));

        info.findViewById(R.id.llyt_birth).performClick();
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so month 5 is June and the screen shows 1995-06-20.
        date.updateDate(1995, 5, 20);
        confirm(date);
        assertEquals("1995-06-20", text(info, R.id.edit_birth));

        info.findViewById(R.id.llyt_city).performClick();
        // The area dialog is confirmed as it opens, with its default selection, which gives the
        // city text and the three area ids checked below.
        confirm(dialog());
        assertEquals("北京市,北京市,东城区", text(info, R.id.edit_city));

        // The test treats the screen finishing as the end of the save, so member fields are read
        // only after waitFor.
        info.findViewById(R.id.button_right).performClick();
        assertTrue(waitFor(info::isFinishing));
        Map<String, Object> m = member(token);
        assertEquals("小红", m.get("nickname"));
        assertEquals("李红", m.get("realname"));
        assertEquals("女", m.get("sex"));
        assertEquals("1995-06-20", m.get("birthday"));
        assertEquals("北京市,北京市,东城区", m.get("city"));
        // The save also stores the area codes as a comma-joined list, in the same order as the
        // city names.
        assertEquals("110000,110100,110101", m.get("area_ids"));
    }

    @Test
    public void takesHeadPictureUploadsItShowsItInTheViewerAndSavesIt() {
        String token = Account.signIn();
        PersonInfoActivity info = open();
        // Granted up front so the camera choice can start the capture without a permission prompt.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.img_photo).performClick();
        shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Sends a 640x480 bitmap back in the "data" extra, the form a camera thumbnail result
        // takes, and the screen then uploads it.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));

        // the head opens the viewer once the upload has answered
        Intent[] viewer = new Intent[1];
        // The head is tapped on every poll until one tap starts PictrueDisplayerActivity.
        // getNextStartedActivity removes each intent it returns, so other intents are dropped
        // along the way. The one-slot array lets the lambda hand the intent out.
        assertTrue(waitFor(() -> {
            info.findViewById(R.id.img_head).performClick();
            Intent i = shadowOf(mApp).getNextStartedActivity();
            if (i != null && i.getComponent() != null && PictrueDisplayerActivity.class.getName().equals(i.getComponent().getClassName())) {
                viewer[0] = i;
            }
            return viewer[0] != null;
        }));
        String url = viewer[0].getStringExtra("key_url");
        // The viewer gets the uploaded picture's URL, which lies under the stub server's uploads
        // path.
        assertTrue(url, url.startsWith("http://app.example/uploads/"));

        info.findViewById(R.id.button_right).performClick();
        assertTrue(waitFor(info::isFinishing));
        // Saving stores that same URL as the member's picture.
        assertEquals(url, member(token).get("pic"));
    }

    @Test
    public void setsPaymentPasswordAndChangingItNeedsTheSmsCode() {
        String token = Account.signIn();
        String phone = UserInfoManager.getInstance(mApp).getPhone();
        PersonInfoActivity info = open();
        info.findViewById(R.id.llyt_code).performClick();
        CodeActivity set = next(CodeActivity.class);
        // While no payment password exists the SMS code row is hidden, so the first password is
        // set without a code.
        assertEquals(View.GONE, set.findViewById(R.id.llyt_code).getVisibility());
        submit(set, "123456", null);
        assertTrue(waitFor(set::isFinishing));
        assertEquals("123456", member(token).get("pay_pwd"));

        // Built directly rather than from the info screen. Now that a password exists, the code
        // row shows.
        CodeActivity change = Robolectric.buildActivity(CodeActivity.class).setup().get();
        assertEquals(View.VISIBLE, change.findViewById(R.id.llyt_code).getVisibility());
        // A made-up code is refused with the wrong-code toast, and the stored password stays
        // unchanged.
        submit(change, "654321", "0000");
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("123456", member(token).get("pay_pwd"));

        change.findViewById(R.id.btn_get_code).performClick();
        // The stub server keeps the code it sent to that phone; the test waits for it and submits
        // that exact code.
        assertTrue(waitFor(() -> ShopServer.get().smsCode(phone) != null));
        submit(change, "654321", ShopServer.get().smsCode(phone));
        assertTrue(waitFor(change::isFinishing));
        assertEquals("654321", member(token).get("pay_pwd"));
    }

    /**
     * Fills the form and taps commit. A null code leaves the code field untouched, and the
     * password goes into both fields so the two entries match.
     */
    private static void submit(CodeActivity a, String pwd, String code) {
        if (code != null) {
            ((EditText) a.findViewById(R.id.et_code)).setText(code);
        }
        ((EditText) a.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.et_pwd_again)).setText(pwd);
        a.findViewById(R.id.btn_commit).performClick();
    }
}

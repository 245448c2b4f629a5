/*
 * Robolectric tests that drive the account screens against StubServer and check both the screens
 * and what the server then holds. Each test builds real activities, types into their fields,
 * clicks, and then idles the main looper or polls through StubServer.waitFor until a dialog or
 * field shows the answer. Local validation is told apart from a server round trip by checking that
 * no dialog appeared, since a request opens the progress dialog first. Stored user ids move
 * through MyPreference, and the profile tests read the server's copy back through the profile
 * helper to check edits and uploads.
 */
package com.brinodex.clothinaa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.brinodex.clothinaa.ui.ForgotPasswordActivity;
import com.brinodex.clothinaa.ui.LoginActivity;
import com.brinodex.clothinaa.ui.MainActivity;
import com.brinodex.clothinaa.ui.ProfileActivity;
import com.brinodex.clothinaa.ui.RegisterActivity;
import com.brinodex.clothinaa.ui.SplashActivity;
import com.brinodex.clothinaa.utils.MyPreference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

/**
 * Account screens against the stub server: log in, register, forgot password, and the profile screen
 * (show, edit, photo upload).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before every test so each screen has a server to answer its requests.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    // ---------- helpers ----------

    private static void idle() {
        // Runs every task now queued on the main looper, such as work posted by a click handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T view(Activity activity, int id) {
        // The generic return lets callers assign the view to whichever View type they need without
        // a cast.
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Returns the error that the screen's validation set on the field, or null when none was set.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** The screen's button with this label: Register and Forgot password bind theirs by android:onClick, without an id. */
    private static void press(Activity activity, String label) {
        // getTouchables lists the clickable views under the window's root; the first Button whose
        // text equals the label is clicked, and the looper is idled so its handler finishes before
        // returning.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Waits for the app's answer dialog (an androidx AlertDialog) and returns its message. */
    private static AlertDialog awaitAlert() throws InterruptedException {
        // Requiring the androidx AlertDialog type skips the progress dialog, which is a platform
        // ProgressDialog, so the wait ends only when the answer dialog is showing.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // Reads the platform message text view inside the dialog's layout.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Bitmap shownIn(ImageView view) {
        // Assumes the image view holds a BitmapDrawable; another drawable type would fail the
        // cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static JSONObject profile(String userId) throws Exception {
        // Asks the server directly for the stored account and returns its "data" object, bypassing
        // the screens.
        return new JSONObject(StubServer.get("user/profile?user_id=" + userId)).getJSONObject("data");
    }

    private static LoginActivity logIn(String email, String password) {
        // setup() runs the activity through create, start and resume; the helper returns once the
        // click's handler has run, without waiting for the server's answer.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtEmail, email);
        type(login, R.id.edtPassword, password);
        view(login, R.id.btnLogin).performClick();
        idle();
        return login;
    }

    private static ProfileActivity openProfile(String userId) throws InterruptedException {
        // The user id goes into preferences before the screen is built so the screen loads that
        // user's profile.
        MyPreference.setPreferenceValue(RuntimeEnvironment.getApplication(), "user_id", userId);
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A filled email field marks that the profile answer has arrived and been shown.
        StubServer.waitFor(() -> !text(screen, R.id.edtEmail).isEmpty());
        return screen;
    }

    private static boolean femaleSelected(Activity profile) {
        // Gender choice is read from text colour: female counts as selected only when its label
        // has the theme colour and the male label does not.
        int theme = ContextCompat.getColor(profile, R.color.theme);
        return ((TextView) profile.findViewById(R.id.txtFemale)).getCurrentTextColor() == theme
                && ((TextView) profile.findViewById(R.id.txtMale)).getCurrentTextColor() != theme;
    }

    // ---------- log in ----------

    @Test
    public void loginStoresUserAndOpensMainAndLaterLaunchSkipsLogin() throws Exception {
        // The demo account is expected to exist on the server with user id 1.
        LoginActivity login = logIn("demo@example.com", "demo1234");
        StubServer.waitFor(login::isFinishing);
        // The login flag is stored as the string "true", not a boolean.
        assertEquals("true", MyPreference.getPreferenceValue(login, "isLogin"));
        assertEquals("1", MyPreference.getPreferenceValue(login, "user_id"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 1500 ms so work the splash posted with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // With the stored login flag the splash goes straight to the main screen instead of the
        // login screen.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRejectsEmptyOrMalformedInputLocallyAndWrongPasswordByServer() throws Exception {
        // Both empty fields get their own error from a single click.
        LoginActivity login = logIn("", "");
        assertEquals("Please enter email address", error(login, R.id.edtEmail));
        assertEquals("Please enter password", error(login, R.id.edtPassword));
        // "demo@example" has no dot after the @, so it fails the email format check.
        type(login, R.id.edtEmail, "demo@example");
        type(login, R.id.edtPassword, "demo1234");
        view(login, R.id.btnLogin).performClick();
        idle();
        assertEquals("Please enter valid email address", error(login, R.id.edtEmail));
        // Nothing was sent: a request always opens the progress dialog first.
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.edtEmail, "demo@example.com");
        type(login, R.id.edtPassword, "wrong");
        view(login, R.id.btnLogin).performClick();
        // The wrong password reaches the server, and its refusal comes back as an answer dialog.
        assertEquals("Invalid email or password", message(awaitAlert()));
        assertFalse(login.isFinishing());
        // A refused login leaves no login flag in preferences and starts no other screen.
        assertNull(MyPreference.getPreferenceValue(login, "isLogin"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ---------- register ----------

    @Test
    public void registeredUserIsStoredAndCanLogIn() throws Exception {
        // A fresh address keeps this registration from clashing with accounts already on the
        // server.
        String email = StubServer.uniqueEmail();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edtFullName, "Asha Rao");
        // The date is typed in the same day-month-year form, without leading zeros, that the date
        // picker writes.
        type(register, R.id.edtDob, "5-3-2001");
        type(register, R.id.edtEmail, email);
        type(register, R.id.edtPassword, "secret1");
        type(register, R.id.edtReEnterPassword, "secret1");
        press(register, "Register");
        AlertDialog success = awaitAlert();
        assertEquals("Registration successful. Please log in.", message(success));
        // Pressing Ok on the success dialog closes the register screen.
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(register.isFinishing());

        LoginActivity login = logIn(email, "secret1");
        StubServer.waitFor(login::isFinishing);
        // The user id stored by the login is used to fetch the new account from the server.
        JSONObject stored = profile((String) MyPreference.getPreferenceValue(login, "user_id"));
        assertEquals(email, stored.getString("user_email"));
        assertEquals("Asha Rao", stored.getString("user_full_name"));
        assertEquals("5-3-2001", stored.getString("dob"));
    }

    @Test
    public void registerShowsEveryEmptyFieldErrorAtOnceAndServerRefusesTakenEmail() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Pressing Register with every field empty sets all five errors at once, so validation
        // does not stop at the first bad field.
        press(register, "Register");
        assertEquals("Please enter full name", error(register, R.id.edtFullName));
        assertEquals("Please select date of birth", error(register, R.id.edtDob));
        assertEquals("Please enter email address", error(register, R.id.edtEmail));
        assertEquals("Please enter password", error(register, R.id.edtPassword));
        assertEquals("Please re-enter password", error(register, R.id.edtReEnterPassword));
        // No dialog means no request was sent.
        assertNull(ShadowDialog.getLatestDialog());

        type(register, R.id.edtFullName, "Someone Else");
        type(register, R.id.edtDob, "1-1-1990");
        // This is the demo account's address in upper case; the test expects the server to refuse
        // it, so the taken-address check is expected to ignore case.
        type(register, R.id.edtEmail, "DEMO@example.com");
        type(register, R.id.edtPassword, "pw");
        type(register, R.id.edtReEnterPassword, "pw");
        press(register, "Register");
        assertEquals("This email is already registered", message(awaitAlert()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void datePickerWritesDayMonthYearAndRefusesFutureDates() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        view(register, R.id.edtDob).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, so MARCH is 2; the field shows 3, giving "5-3-2001".
        picker.updateDate(2001, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5-3-2001", text(register, R.id.edtDob));

        // The calendar greys out days after the picker's maximum, which is the moment it opened.
        Calendar before = Calendar.getInstance();
        view(register, R.id.edtDob).performClick();
        idle();
        // The maximum must fall between the moment before the click and now, so it was set to the
        // time the picker opened.
        long max = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate();
        assertTrue(max >= before.getTimeInMillis() && max <= System.currentTimeMillis());
    }

    // ---------- forgot password ----------

    @Test
    public void forgotPasswordShowsServerMessageAndOkGoesBack() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.edtEmail, "demo@example.com");
        press(forgot, "Reset password");
        AlertDialog success = awaitAlert();
        // The server's message echoes the address that was submitted.
        assertEquals("A password reset link has been sent to demo@example.com", message(success));
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Ok on the reset dialog closes the screen, going back to where it was opened from.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordRejectsEmptyAndMalformedEmailLocallyAndUnknownByServer() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        press(forgot, "Reset password");
        assertEquals("Please enter email address", error(forgot, R.id.edtEmail));
        // "nobody.example.com" has no @ and is refused locally.
        type(forgot, R.id.edtEmail, "nobody.example.com");
        press(forgot, "Reset password");
        assertEquals("Please enter valid email address", error(forgot, R.id.edtEmail));
        assertNull(ShadowDialog.getLatestDialog());

        type(forgot, R.id.edtEmail, "nobody@example.com");
        press(forgot, "Reset password");
        // A well-formed address unknown to the server comes back as an answer dialog, and the
        // screen stays open.
        assertEquals("No account found with this email", message(awaitAlert()));
        assertFalse(forgot.isFinishing());
    }

    // ---------- profile ----------

    @Test
    public void profileShowsTheLoggedInUser() throws Exception {
        String email = StubServer.uniqueEmail();
        // newUser creates the account; its name "Test User" and birth date "1-1-1990" are the
        // values the assertions below expect.
        String id = StubServer.newUser(email, "pw");
        // Mobile and gender are set on the server before the screen opens, so the screen must show
        // them from its own load.
        StubServer.post("user/update_profile", "user_id=" + id + "&mobile=9123456780&gender=female");
        ProfileActivity screen = openProfile(id);
        String login = email.substring(0, email.indexOf('@'));
        assertEquals("Test User", text(screen, R.id.txtMainName));
        assertEquals(login, text(screen, R.id.txtUserName));
        assertEquals("Test User", text(screen, R.id.edtFullName));
        assertEquals("1-1-1990", text(screen, R.id.edtDob));
        assertEquals(email, text(screen, R.id.edtEmail));
        assertEquals("9123456780", text(screen, R.id.edtPhone));
        assertTrue(femaleSelected(screen));
    }

    @Test
    public void profileEditIsSavedByServerAndShownOnNewScreen() throws Exception {
        String id = StubServer.newUser(StubServer.uniqueEmail(), "pw");
        ProfileActivity screen = openProfile(id);
        // imgEdit switches the screen into edit mode, which enables the name and phone fields.
        view(screen, R.id.imgEdit).performClick();
        assertTrue(view(screen, R.id.edtFullName).isEnabled());
        assertTrue(view(screen, R.id.edtPhone).isEnabled());
        type(screen, R.id.edtFullName, "Meera Iyer");
        type(screen, R.id.edtPhone, "9876543210");
        // ll_female picks female; the picker date 24 December 1995 is saved as "24-12-1995".
        view(screen, R.id.ll_female).performClick();
        view(screen, R.id.edtDob).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, Calendar.DECEMBER, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // btnRegister is the profile screen's save button.
        view(screen, R.id.btnRegister).performClick();
        assertEquals("Profile updated successfully", message(awaitAlert()));
        // After saving, the header shows the new name and the fields are locked again.
        assertEquals("Meera Iyer", text(screen, R.id.txtMainName));
        assertFalse(view(screen, R.id.edtFullName).isEnabled());

        // A new screen reads the saved values back from the server, not from the first screen.
        ProfileActivity again = openProfile(id);
        assertEquals("Meera Iyer", text(again, R.id.edtFullName));
        assertEquals("24-12-1995", text(again, R.id.edtDob));
        assertEquals("9876543210", text(again, R.id.edtPhone));
        assertTrue(femaleSelected(again));
    }

    @Test
    public void profileChangesOnlyInEditModeAndSaveChecksNameDateAndPhone() throws Exception {
        String id = StubServer.newUser(StubServer.uniqueEmail(), "pw");
        ProfileActivity screen = openProfile(id);
        assertFalse(view(screen, R.id.edtFullName).isEnabled());
        assertFalse(view(screen, R.id.edtPhone).isEnabled());
        // The latest dialog is kept so that any new dialog can be spotted by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        view(screen, R.id.ll_female).performClick();
        view(screen, R.id.edtDob).performClick();
        idle();
        assertFalse(femaleSelected(screen));
        // Outside edit mode the gender tap changes nothing and the date field opens no picker.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // Without storage permission the photo icon only asks for it (code 120); no gallery opens.
        view(screen, R.id.imgvEditImage).performClick();
        // Drains every request-for-result the click started; each must use code 120, and none at
        // all also passes.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertEquals(120, started.requestCode);
        }

        view(screen, R.id.imgEdit).performClick();
        // A name of only a space is treated as empty.
        type(screen, R.id.edtFullName, " ");
        type(screen, R.id.edtDob, "");
        type(screen, R.id.edtPhone, "");
        view(screen, R.id.btnRegister).performClick();
        assertEquals("Please enter name", error(screen, R.id.edtFullName));
        assertEquals("Please select date of birth", error(screen, R.id.edtDob));
        assertEquals("Please enter phone number", error(screen, R.id.edtPhone));
        type(screen, R.id.edtFullName, "Name");
        type(screen, R.id.edtDob, "2-2-2000");
        // A nine-digit phone number is refused as invalid.
        type(screen, R.id.edtPhone, "987654321");
        view(screen, R.id.btnRegister).performClick();
        idle();
        assertEquals("Please enter valid phone number", error(screen, R.id.edtPhone));
        // No new dialog and an unchanged name on the server show that the refused save sent
        // nothing.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertEquals("Test User", profile(id).getString("user_full_name"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoIsCroppedRotatedSavedAndUploaded() throws Exception {
        // Grants both storage permissions that verifyStoragePermissions requires, so the photo
        // icon opens the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String id = StubServer.newUser(StubServer.uniqueEmail(), "pw");
        ProfileActivity screen = openProfile(id);
        view(screen, R.id.imgvEditImage).performClick();
        assertEquals(ProfileActivity.RESULT_GALLARY, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 40 by 20 picture is written to the cache and handed back as a file URI, as the gallery
        // would return it.
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.onActivityResult(ProfileActivity.RESULT_GALLARY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(View.VISIBLE, view(screen, R.id.ll_crop_view).getVisibility());
        ImageView crop = view(screen, R.id.cropImageView);
        assertEquals(40, shownIn(crop).getWidth());
        // Rotating left swaps the sides to 20 by 40; rotating right brings back 40 by 20, and
        // right again gives 20 by 40, so the height is 40.
        view(screen, R.id.imgvRotateLeft).performClick();
        assertEquals(20, shownIn(crop).getWidth());
        assertEquals(40, shownIn(crop).getHeight());
        view(screen, R.id.imgvRotateRight).performClick();
        assertEquals(40, shownIn(crop).getWidth());
        view(screen, R.id.imgvRotateRight).performClick();
        assertEquals(40, shownIn(crop).getHeight());

        view(screen, R.id.txtSaveCrop).performClick();
        assertEquals("Profile image updated successfully", message(awaitAlert()));
        assertEquals(View.GONE, view(screen, R.id.ll_crop_view).getVisibility());
        // Exactly one PNG ending in "_" plus the user id is saved under the Clothinaa folder on
        // external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Clothinaa").listFiles((d, n) -> n.endsWith("_" + id + ".png"));
        assertEquals(1, saved.length);
        // The server stores a URL for the image under its uploads path.
        String url = profile(id).getString("url");
        assertTrue(url, url.startsWith(StubServer.BASE + "uploads/"));
        byte[] uploaded;
        try (InputStream in = new URL(url).openStream()) {
            uploaded = in.readAllBytes();
        }
        // The bytes on the server must equal the saved file, so the saved file is what was
        // uploaded.
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), uploaded);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length, bounds);
        // The crop is square with the shorter side's length: from 40 by 20 it is 20 by 20.
        assertEquals(20, bounds.outWidth);
        assertEquals(20, bounds.outHeight);
    }
}

/*
 * Shows the signed-in user's profile, fetched from the server, and lets the user edit name, phone,
 * date of birth and gender and upload a cropped profile picture. onCreate inflates the binding and
 * then runs setup: the screen starts read-only, and the fetch fills the fields and the gender
 * choice. Edit mode is marked only by btnRegister being visible, so gender and date taps act only
 * while it shows, and a successful save hides it again. The picture goes from a gallery pick
 * through onActivityResult and addview into the crop view, then saveCrop writes a PNG and records
 * its path in uploadPath for the upload call. One progress dialog field is shared: each step
 * replaces it and each callback dismisses the current one.
 */
package com.brinodex.clothinaa.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinodex.clothinaa.R;
import com.brinodex.clothinaa.api.APIResponse;
import com.brinodex.clothinaa.api.APIServer;
import com.brinodex.clothinaa.databinding.ActivityProfileBinding;
import com.brinodex.clothinaa.utils.MyPreference;
import com.brinodex.clothinaa.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Inflated first in onCreate; every other method reaches the views through it, so nothing may
     * touch views before that.
     */
    private ActivityProfileBinding binding;
    Context context;
    /**
     * Shared by all requests and the crop step; each start overwrites it, so only the most recent
     * dialog is tracked and dismissed.
     */
    ProgressDialog pd;
    APIServer apiServer;
    /**
     * Static so the static DatePickerFragment can write the chosen date; initViews points it at
     * the current screen's field each time the activity is created.
     */
    private static EditText edtDob;
    /**
     * Holds "male" or "female", set only by selectMale and selectFemale, and sent as-is with the
     * profile update; setData selects male before the server value arrives.
     */
    String selectGender = "";
    /**
     * filepath is the local path of the picked image and is the crop source; uploadPath is where
     * saveCrop writes the cropped PNG and what the image upload sends.
     */
    String filepath = "", uploadPath = "";
    Bitmap bmp;
    /**
     * Request codes matched in onActivityResult; only RESULT_GALLARY is passed to
     * startActivityForResult in this class.
     */
    public static int RESULT_GALLARY = 512, RESULT_TAKE = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, setData and setListener run; the root view is
        // set only after fields and listeners are ready.
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        initViews();
        setData();
        setListener();
        setContentView(binding.getRoot());
    }

    private void initViews() {
        context = ProfileActivity.this;
        apiServer = new APIServer(this);
        edtDob = binding.edtDob;
    }

    /**
     * Enters read-only mode with male preselected, creates the image directory, asks for storage
     * access if missing, and fetches the profile only when online, otherwise the fields stay
     * empty.
     */
    private void setData() {
        setDisableEdit();
        selectMale();
        // Called for its side effect of creating the Clothinaa directory that saveCrop writes
        // into; the returned path is not used.
        getDirPath();
        if (!Utility.verifyStoragePermissions(context)) {
            requestForStoragePermission();
        }
        binding.imgEdit.setColorFilter(context.getResources().getColor(R.color.maroon));
        if (Utility.isConnectedToInternet(context)) {
            apiCallUserData();
        }
    }

    private void setListener() {
        binding.imgBack.setOnClickListener(this);
        binding.llFemale.setOnClickListener(this);
        binding.llMale.setOnClickListener(this);
        binding.edtDob.setOnClickListener(this);
        binding.imgEdit.setOnClickListener(this);
        binding.imgvEditImage.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.txtSaveCrop.setOnClickListener(this);
        binding.imgvRotateLeft.setOnClickListener(this);
        binding.imgvRotateRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Gender and date-of-birth taps are ignored unless btnRegister is visible, which is the
        // only edit-mode flag.
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.ll_female:
                if (binding.btnRegister.getVisibility() == View.VISIBLE) {
                    selectFemale();
                }
                break;
            case R.id.ll_male:
                if (binding.btnRegister.getVisibility() == View.VISIBLE) {
                    selectMale();
                }
                break;
            case R.id.edtDob:
                if (binding.btnRegister.getVisibility() == View.VISIBLE) {
                    openCalendar();
                }
                break;
            case R.id.imgEdit:
                setEnableEdit();
                break;
            case R.id.imgvEditImage:
                // Without storage permission the tap only asks for it; the picker is not opened
                // from the permission result, so the user must tap again after granting.
                if (!Utility.verifyStoragePermissions(context)) {
                    requestForStoragePermission();
                } else {
                    imageFromGallery();
                }
                break;
            case R.id.btnRegister:
                checkValidation();
                break;
            case R.id.txtSaveCrop:
                saveCrop();
                break;
            case R.id.imgvRotateLeft:
                // Rotation changes the image in the crop view, so saveCrop crops the rotated
                // picture.
                binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.imgvRotateRight:
                binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            default:
                break;
        }
    }

    /**
     * Only name and phone become typable; date of birth and gender change through taps gated on
     * btnRegister's visibility, and email stays disabled.
     */
    private void setEnableEdit() {
        binding.imgEdit.setVisibility(View.GONE);
        binding.btnRegister.setVisibility(View.VISIBLE);
        binding.edtFullName.setEnabled(true);
        binding.edtPhone.setEnabled(true);
    }

    private void setDisableEdit() {
        binding.imgEdit.setVisibility(View.VISIBLE);
        binding.btnRegister.setVisibility(View.GONE);
        binding.edtFullName.setEnabled(false);
        binding.edtPhone.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        Utility.gotoBack(context);
    }

    /**
     * Loads the profile for the stored user_id; code 200 fills the fields, header name, gender and
     * picture; any other code shows the server message; a JSON parse error only dismisses the
     * dialog and logs.
     */
    private void apiCallUserData() {
        pd = Utility.showProgressDialog(context);
        apiServer.getUserProfileData(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        binding.edtFullName.setText(response.getJSONObject("data").getString("user_full_name"));
                        binding.txtUserName.setText(response.getJSONObject("data").getString("user_login"));
                        binding.txtMainName.setText(response.getJSONObject("data").getString("user_full_name"));
                        binding.edtDob.setText(response.getJSONObject("data").getString("dob"));
                        binding.edtEmail.setText(response.getJSONObject("data").getString("user_email"));
                        binding.edtPhone.setText(response.getJSONObject("data").getString("mobile"));

                        // Any gender value other than exactly "female", including an empty string,
                        // selects male.
                        if (response.getJSONObject("data").getString("gender").equals("female")) {
                            selectFemale();
                        } else {
                            selectMale();
                        }

                        // Glide shows ic_profile_acc until the image at "url" loads.
                        Glide.with(context)
                                .load(response.getJSONObject("data").getString("url"))
                                .placeholder(R.drawable.ic_profile_acc)
                                .into(binding.userImage);
                        Utility.dismissProgressDialog(pd);
                    } else {
                        Utility.dismissProgressDialog(pd);
                        Utility.errDialog(context, response.getString("message"));
                    }
                } catch (JSONException e) {
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.dismissProgressDialog(pd);
                Log.e("Tag", "onFailure getUserProfileData : " + error);
                Utility.errDialog(context, error);
            }
        }, MyPreference.getPreferenceValue(context, "user_id").toString());
    }

    /**
     * Every check runs, so all empty fields show their error at once; only when none failed is the
     * dialog shown and the update sent, since apiCallEditNormalData does not show one itself.
     */
    public void checkValidation() {

        boolean cancel = false;
        if (binding.edtFullName.getText().toString().trim().equals("")) {
            cancel = true;
            binding.edtFullName.setError("Please enter name");
        }

        if (binding.edtDob.getText().toString().trim().equals("")) {
            cancel = true;
            binding.edtDob.setError("Please select date of birth");
        }

        if (TextUtils.isEmpty(binding.edtPhone.getText().toString().trim())) {
            cancel = true;
            binding.edtPhone.setError("Please enter phone number");
        } else if (binding.edtPhone.getText().length() < 10) {
            cancel = true;
            binding.edtPhone.setError("Please enter valid phone number");
        }

        if (!cancel) {
            Utility.hideKeyboard(this);
            pd = Utility.showProgressDialog(context);
            apiCallEditNormalData();
        }
    }

    /**
     * Sends user_id, name, date of birth, phone and selectGender; on code 200 the header name
     * takes the edited name and the screen returns to read-only; the server message is shown in
     * both outcomes.
     */
    private void apiCallEditNormalData() {
        apiServer.updateUserData(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Log.e("Tag", "updateUserData : " + response);
                    if (response.getInt("code") == 200) {
                        binding.txtMainName.setText(binding.edtFullName.getText().toString());
                        setDisableEdit();
                        Utility.dismissProgressDialog(pd);
                        Utility.errDialog(context, response.getString("message"));
                    } else {
                        Utility.dismissProgressDialog(pd);
                        Utility.errDialog(context, response.getString("message"));
                    }
                } catch (JSONException e) {
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {
                Utility.dismissProgressDialog(pd);
                Log.e("Tag", "onFailure updateUserData : " + error);
                Utility.errDialog(context, error);
            }
        }, MyPreference.getPreferenceValue(context, "user_id").toString(),
                binding.edtFullName.getText().toString(),
                binding.edtDob.getText().toString(),
                binding.edtPhone.getText().toString(),
                selectGender);
    }

    private void openCalendar() {
        Utility.hideKeyboard(this);
        DatePickerFragment date = new DatePickerFragment();
        date.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Records the choice and styles female in the theme color with a check mark while greying
     * male; selectMale is the mirror image, so exactly one option appears chosen.
     */
    private void selectFemale() {
        selectGender = "female";
        binding.imgvFemale.setColorFilter(context.getResources().getColor(R.color.theme));
        binding.imgvFemaleCheck.setImageResource(R.drawable.ic_check);
        binding.txtFemale.setTextColor(context.getResources().getColor(R.color.theme));

        binding.imgvMale.setColorFilter(context.getResources().getColor(R.color.light_blue_1));
        binding.imgvMaleCheck.setImageResource(R.drawable.circle_grey_border_2);
        binding.txtMale.setTextColor(context.getResources().getColor(R.color.light_blue_1));

    }

    private void selectMale() {
        selectGender = "male";
        binding.imgvMale.setColorFilter(context.getResources().getColor(R.color.theme));
        binding.imgvMaleCheck.setImageResource(R.drawable.ic_check);
        binding.txtMale.setTextColor(context.getResources().getColor(R.color.theme));

        binding.imgvFemale.setColorFilter(context.getResources().getColor(R.color.light_blue_1));
        binding.imgvFemaleCheck.setImageResource(R.drawable.circle_grey_border_2);
        binding.txtFemale.setTextColor(context.getResources().getColor(R.color.light_blue_1));

    }

    /**
     * The picker opens on today and caps the selectable date at today, so no future birth date can
     * be picked; the result goes through the static edtDob.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, this, year, month, day);
            datepickerdialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            return datepickerdialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // DatePicker months count from zero: 5 March 2001 arrives as month 2 and is written
            // "5-3-2001", without zero padding.
            edtDob.setText(day + "-" + (month + 1) + "-" + year);
        }
    }

    /**
     * The file name is Utility.gen(), an underscore, the user id and ".png", placed under the
     * Clothinaa directory; uploadPath is set before cropping so the upload reads this path, and an
     * older file of the same name is deleted first.
     */
    private void saveCrop() {
        pd = Utility.showProgressDialog(context);
        // Initialize a new file instance to save bitmap object
        String fileName = Utility.gen() + "_" + MyPreference.getPreferenceValue(context, "user_id").toString();
        fileName = fileName + ".png";
        File directory = new File(Environment.getExternalStorageDirectory() + "/Clothinaa/");
        final File dest = new File(directory, fileName);
        uploadPath = dest.getPath();

        if (dest.exists()) {
            dest.delete();
        }

        // Crops from the picked image at filepath; the callback runs once the crop finishes, not
        // before this method returns.
        binding.cropImageView.crop(Uri.parse("file://" + filepath)).execute(new CropCallback() {
            @Override
            public void onSuccess(Bitmap cropped) {
                try {
                    // The stream is closed even when compressing or flushing throws.
                    try (FileOutputStream out = new FileOutputStream(dest)) {
                        // PNG is lossless, so Android ignores the quality value 80 here.
                        cropped.compress(Bitmap.CompressFormat.PNG, 80, out);
                        out.flush();
                    }
                    Utility.dismissProgressDialog(pd);
                    Log.e("Tag", "Success : ");
                    // The upload starts only after the PNG has been written and its stream closed,
                    // so the server receives the complete file.
                    apiCallEditProfileImageData();
                    binding.llCropView.setVisibility(View.GONE);
                } catch (Exception e) {
                    Utility.dismissProgressDialog(pd);
                    Log.e("Tag", "OnError 1 : " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Utility.dismissProgressDialog(pd);
                Log.e("Tag", "OnError 2 : " + e.getMessage());
            }
        });
    }

    /**
     * Sends the file at uploadPath for the stored user_id; on code 200 the "data" field holds the
     * new image URL shown in userImage; the server message is shown either way.
     */
    private void apiCallEditProfileImageData() {
        pd = Utility.showProgressDialog(context);
        apiServer.updateUserImage(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Log.e("Tag", "updateUserImage : " + response);
                    if (response.getInt("code") == 200) {
                        Glide.with(context).load(response.getString("data"))
                                .placeholder(R.drawable.ic_profile_acc)
                                .into(binding.userImage);
                        Utility.dismissProgressDialog(pd);
                        Utility.errDialog(context, response.getString("message"));
                    } else {
                        Utility.dismissProgressDialog(pd);
                        Utility.errDialog(context, response.getString("message"));
                    }
                } catch (JSONException e) {
                    Utility.dismissProgressDialog(pd);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Utility.dismissProgressDialog(pd);
                Log.e("Tag", "onFailure updateUserImage : " + error);
                Utility.errDialog(context, error);
            }
        }, MyPreference.getPreferenceValue(context, "user_id").toString(),
                new File(uploadPath));
    }

    /**
     * Opens a chooser for any image type; the result returns to onActivityResult under
     * RESULT_GALLARY.
     */
    private void imageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // One picture is picked: the result is read from getData, which several picks leave empty.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_GALLARY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch depends only on requestCode and a non-null intent; resultCode is only logged.
        Log.e("Tag", data + " resultCode code : " + resultCode + " - " + requestCode);
        if (requestCode == RESULT_GALLARY && null != data) {
            addview(data, requestCode);
        } else if (requestCode == RESULT_TAKE && null != data) {
            addview(data, requestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gallery results are turned into a file path, decoded and shown in the crop view, which waits
     * for saveCrop; camera results are shown straight in userImage without crop or upload.
     */
    private void addview(Intent data, int requestCode) {
        try {
            if (requestCode == RESULT_GALLARY) {
                Log.e("Tag", "Gallary");
                Uri imageUri = data.getData();
                try {
                    // filepath must be set here because saveCrop crops from that path.
                    String path = Utility.getRealPathFromURI(context, imageUri);
                    filepath = path;
                    bmp = BitmapFactory.decodeFile(path);
                    binding.cropImageView.setImageBitmap(bmp);
                    binding.llCropView.setVisibility(View.VISIBLE);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == RESULT_TAKE) {
                Log.e("Tag", "Camera");
                try {
                    // The camera result is read as a Bitmap from the "data" extra and stored in
                    // MediaStore so a file path can be read back from its DATA column.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    Uri tempUri = getImageUri(context, photo);
                    Log.e("Tag path", "image path 1 " + tempUri);

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Any failure from here on, such as a null cursor or a missing column, falls
                    // into the catch and is only logged; the cursor is closed either way.
                    try (Cursor cursor = getContentResolver().query(tempUri, filePathColumn, null, null, null)) {
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        filepath = cursor.getString(columnIndex);
                    }

                    Log.e("Tag path", "image path 2 " + filepath);
                    ImageLoader.getInstance().displayImage("file://" + filepath, binding.userImage, Utility.getImageOptions());
                } catch (Exception e) {
                    Log.e("Tag", "E : " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for read and write storage access together under request code 120, which
     * onRequestPermissionsResult matches.
     */
    private void requestForStoragePermission() {

        final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(ProfileActivity.this, PERMISSIONS_STORAGE, 120);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 120 the result is not acted on, so nothing runs after a grant; other codes go
        // to the superclass.
        switch (requestCode) {
            case 120:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Scales to 1000 by 1000 whatever the aspect ratio, so a 160 by 120 photo is stretched, then
     * inserts it into MediaStore titled "Title" and parses the returned string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Bitmap bitmap = Bitmap.createScaledBitmap(inImage, 1000, 1000, true);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns the Clothinaa directory path, creating it if needed, or an empty string when
     * external storage or the directory cannot be written.
     */
    public String getDirPath() {
        String dirPath = "";
        File imageDir = null;
        File extStorageDir = Environment.getExternalStorageDirectory();
        if (extStorageDir.canWrite()) {
            imageDir = new File(extStorageDir + "/Clothinaa");
        }
        if (imageDir != null) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            if (imageDir.canWrite()) {
                dirPath = imageDir.getPath();
            }
        }
        return dirPath;
    }

}

/*
 * Gives the profile screen typed, ready-made references to every view it works with, so callers
 * read fields instead of calling findViewById. Both inflate methods build the view tree and end in
 * bind, which looks up each id once under the root and hands the results to the private
 * constructor. The fields are final, so one binding stays tied to the one tree it was built from.
 * getRoot returns that tree's top FrameLayout, which a caller passes to setContentView or keeps
 * inside a parent.
 */
package com.brinodex.clothinaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinodex.clothinaa.R;
import com.isseiaoki.simplecropview.CropImageView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding for R.layout.activity_profile: one field per view with an id that the screen uses.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and reached only through getRoot, whose return type is
   * narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEdit;

  /**
   * A CircleImageView from the hdodenhof library, so the layout must use that exact class under
   * this id or the cast in bind fails.
   */
  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final ImageView imgvEditImage;

  @NonNull
  public final TextView txtMainName;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final EditText edtFullName;

  @NonNull
  public final EditText edtDob;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final LinearLayout llMale;

  @NonNull
  public final ImageView imgvMaleCheck;

  @NonNull
  public final ImageView imgvMale;

  @NonNull
  public final TextView txtMale;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final ImageView imgvFemaleCheck;

  @NonNull
  public final ImageView imgvFemale;

  @NonNull
  public final TextView txtFemale;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final LinearLayout llCropView;

  /**
   * A CropImageView from the simplecropview library; as with userImage, bind casts to that class,
   * so the layout has to declare it under this id.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView imgvRotateLeft;

  @NonNull
  public final ImageView imgvRotateRight;

  @NonNull
  public final TextView txtSaveCrop;

  /**
   * Private, so instances come only from bind. It only stores references, and its parameter order
   * must match the argument order in bind: many neighbours share a type, such as the four
   * EditTexts, so a swap would still compile but point fields at the wrong views.
   */
  private ActivityProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull ImageView imgEdit,
      @NonNull CircleImageView userImage,
      @NonNull ImageView imgvEditImage,
      @NonNull TextView txtMainName,
      @NonNull TextView txtUserName,
      @NonNull EditText edtFullName,
      @NonNull EditText edtDob,
      @NonNull EditText edtEmail,
      @NonNull EditText edtPhone,
      @NonNull LinearLayout llMale,
      @NonNull ImageView imgvMaleCheck,
      @NonNull ImageView imgvMale,
      @NonNull TextView txtMale,
      @NonNull LinearLayout llFemale,
      @NonNull ImageView imgvFemaleCheck,
      @NonNull ImageView imgvFemale,
      @NonNull TextView txtFemale,
      @NonNull Button btnRegister,
      @NonNull LinearLayout llCropView,
      @NonNull CropImageView cropImageView,
      @NonNull ImageView imgvRotateLeft,
      @NonNull ImageView imgvRotateRight,
      @NonNull TextView txtSaveCrop) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgEdit = imgEdit;
    this.userImage = userImage;
    this.imgvEditImage = imgvEditImage;
    this.txtMainName = txtMainName;
    this.txtUserName = txtUserName;
    this.edtFullName = edtFullName;
    this.edtDob = edtDob;
    this.edtEmail = edtEmail;
    this.edtPhone = edtPhone;
    this.llMale = llMale;
    this.imgvMaleCheck = imgvMaleCheck;
    this.imgvMale = imgvMale;
    this.txtMale = txtMale;
    this.llFemale = llFemale;
    this.imgvFemaleCheck = imgvFemaleCheck;
    this.imgvFemale = imgvFemale;
    this.txtFemale = txtFemale;
    this.btnRegister = btnRegister;
    this.llCropView = llCropView;
    this.cropImageView = cropImageView;
    this.imgvRotateLeft = imgvRotateLeft;
    this.imgvRotateRight = imgvRotateRight;
    this.txtSaveCrop = txtSaveCrop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent and no layout params
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // rootView must be the layout's FrameLayout root, and every looked-up view must have the class
    // it is cast to, or a ClassCastException is thrown. Ids such as ll_male keep their layout
    // spelling while the fields use camel case.
    return new ActivityProfileBinding((FrameLayout) rootView,
        (ImageView) rootView.findViewById(R.id.imgBack),
        (ImageView) rootView.findViewById(R.id.imgEdit),
        (CircleImageView) rootView.findViewById(R.id.userImage),
        (ImageView) rootView.findViewById(R.id.imgvEditImage),
        (TextView) rootView.findViewById(R.id.txtMainName),
        (TextView) rootView.findViewById(R.id.txtUserName),
        (EditText) rootView.findViewById(R.id.edtFullName),
        (EditText) rootView.findViewById(R.id.edtDob),
        (EditText) rootView.findViewById(R.id.edtEmail),
        (EditText) rootView.findViewById(R.id.edtPhone),
        (LinearLayout) rootView.findViewById(R.id.ll_male),
        (ImageView) rootView.findViewById(R.id.imgvMaleCheck),
        (ImageView) rootView.findViewById(R.id.imgvMale),
        (TextView) rootView.findViewById(R.id.txtMale),
        (LinearLayout) rootView.findViewById(R.id.ll_female),
        (ImageView) rootView.findViewById(R.id.imgvFemaleCheck),
        (ImageView) rootView.findViewById(R.id.imgvFemale),
        (TextView) rootView.findViewById(R.id.txtFemale),
        (Button) rootView.findViewById(R.id.btnRegister),
        (LinearLayout) rootView.findViewById(R.id.ll_crop_view),
        (CropImageView) rootView.findViewById(R.id.cropImageView),
        (ImageView) rootView.findViewById(R.id.imgvRotateLeft),
        (ImageView) rootView.findViewById(R.id.imgvRotateRight),
        (TextView) rootView.findViewById(R.id.txtSaveCrop));
  }
}

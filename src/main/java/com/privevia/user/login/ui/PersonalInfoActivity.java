/*
 * Shows the signed-in user's profile and routes each tapped row to the screen that edits that
 * field. It also runs the avatar change, which has three steps: ask for storage permission, pick
 * an image, then crop it square and upload it. The user snapshot is read again in onResume so
 * values edited on other screens appear on return. The pick and crop results both come back
 * through onActivityResult, which tells them apart by request code. The crop result is written to
 * cropImageFile, and the upload then reads that same file.
 */
package com.privevia.user.login.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.image.ImageUtil;
import com.privevia.user.api.domain.UserDO;
import com.brilavio.autocue.R;
import com.yalantis.ucrop.UCrop;

import app.user.UserStore;
import dialog.AlertDialogBuilder;
import handler.AvatarUploadCallback;
import handler.BackClickListener;
import handler.CancelClickListener;
import handler.ConfirmClickListener;
import app.http.ErrorCallbackAdapter;
import app.http.SuccessCallbackAdapter;
import http.HttpRequest;
import http.RequestParams;
import network.HttpRequester;
import permission.PermissionRequestDialog;
import util.StatusBarUtil;
import util.ToastUtil;

import java.io.File;

/** 个人信息 */
/** Personal Information */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    public ImageView headImage;

    /**
     * Snapshot from UserStore, refreshed in onCreate and onResume; the click handlers read its
     * fields as the current values to edit.
     */
    public UserDO user;

    public TextView nicknameText;
    public TextView phoneText;
    public View phoneRow;
    public View phoneLine;
    public View passwordRow;
    public View passwordLine;
    public TextView wechatText;
    public TextView emailText;
    public TextView sexText;
    public TextView addressText;
    public TextView channelText;

    // 裁剪后的图片文件
    // Cropped image file
    public File cropImageFile;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this, true);

        // Calling finish() inside onCreate skips onStart and onResume, so the view fields left
        // unset by this early return are never touched.
        if(!UserStore.isLoggedIn()){
            ToastUtil.show("请先登录");
            finish();
            return;
        }

        user = UserStore.getUser();

        // toolbar 设置
        // Toolbar settings
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new BackClickListener(this));
        headImage = (ImageView) findViewById(R.id.iv_headimg);
        headImage.setOnClickListener(this);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        findViewById(R.id.rl_nickname).setOnClickListener(this);
        // 手机 UI 显示
        // Mobile UI display
        phoneText = (TextView) findViewById(R.id.tv_phone);
        phoneRow = findViewById(R.id.rl_phone);
        phoneLine = findViewById(R.id.view_line_phone);
        phoneRow.setOnClickListener(this);
        // Both the phone and password rows are forced visible here, whatever the layout declares.
        phoneRow.setVisibility(View.VISIBLE);
        phoneLine.setVisibility(View.VISIBLE);
        // 密码 UI 显示
        // Password UI display
        passwordRow = findViewById(R.id.rl_password);
        passwordLine = findViewById(R.id.view_line_password);
        passwordRow.setOnClickListener(this);
        passwordRow.setVisibility(View.VISIBLE);
        passwordLine.setVisibility(View.VISIBLE);
        wechatText = (TextView) findViewById(R.id.tv_wechat);
        findViewById(R.id.rl_wechat).setOnClickListener(this);
        emailText = (TextView) findViewById(R.id.tv_email);
        findViewById(R.id.rl_email).setOnClickListener(this);
        sexText = (TextView) findViewById(R.id.tv_sex);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.tv_address);
        findViewById(R.id.rl_address).setOnClickListener(this);
        channelText = (TextView) findViewById(R.id.tv_channel);
        findViewById(R.id.rl_channel).setOnClickListener(this);

        findViewById(R.id.btn_del_account).setOnClickListener(this);

        // 裁剪后的图片文件，已存在则先删除
        // Cropped image file, deleted first if it already exists
        cropImageFile = new File(activity.getCacheDir(), "cropImage.jpeg");
        if (cropImageFile.exists()) {
            cropImageFile.delete();
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Reads the user again on every resume, so changes made while an edit screen was on top
        // show when the user comes back.
        user = UserStore.getUser();
        if (user != null) {
            nicknameText.setText(user.getNickname());
            phoneText.setText(user.getPhone());
            wechatText.setText(user.getWechat());
            addressText.setText(user.getAddress());
            addressText.setText(user.getAddress());
            channelText.setText(user.getChannel());
            emailText.setText(user.getEmail());
            if (user != null) {
                // Sex code 1 shows male and 2 shows female; any other code leaves whatever text
                // the view already had.
                if (user.getSex() == 1) {
                    sexText.setText("男");
                } else if (user.getSex() == 2) {
                    sexText.setText("女");
                }
            }
            // An empty or null avatar URL falls back to the bundled default picture.
            if (!TextUtils.isEmpty(user.getHeadimg())) {
                ImageUtil.getInstance().loadImage(this,
                        user.getHeadimg(), headImage);
            } else {
                headImage.setImageResource(R.drawable.img_photo_default);
            }
        } else {
            // 如果用户为空，提示登录并退出界面
            // If the user is empty, ask to log in and exit the interface
            ToastUtil.show("请先登录");
            finish();
        }
    }

    @Override public void onClick(View v) {
        // The permissions requested depend on the API level: from Android 13 (TIRAMISU) only
        // READ_MEDIA_IMAGES is requested, and below that the external storage read and write
        // permissions are requested.
        if (v.getId() == R.id.iv_headimg) {
            // 检查并申请权限
            // Check and apply for permissions
            String[] needPermission =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
                } : new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                };

            PermissionRequestDialog dialog = new PermissionRequestDialog(this);
            dialog.permissions = needPermission;
            dialog.message = "更换头像需要申请存储权限，申请原因是需要读取本地照片资源进行选择头像，请确认是否赋权？";
            // Once granted, this opens a picker for any image type with request code 18, the same
            // code onActivityResult checks to start the crop step.
            dialog.callback = new PermissionRequestDialog.PermissionResultCallback() {
                @Override public void onGranted() {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, 18);
                }

                @Override public void onDenied() {
                    ToastUtil.show("权限被拒绝无法更换头像，如需更换请手动到手机设置-应用管理-权限管理 中打开存储权限");
                }
            };
            dialog.show();
        } else if (v.getId() == R.id.rl_nickname) {
            // Each launch passes a title, a type key and the current value; the type keys are the
            // strings that PersonalInfoModActivity branches on.
            PersonalInfoModActivity.launch(this, "修改昵称", "nickname", user.nickname);
        } else if (v.getId() == R.id.rl_phone) {
            String phone = user.getPhone();
            // The phone screen opens only when no phone number is bound; if the user already has a
            // number, tapping this row does nothing.
            if (TextUtils.isEmpty(phone)) {
                Intent intent = new Intent(this, PersonalInfoModPhoneActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.rl_password) {
            Intent intent = new Intent(this, PersonalInfoModPassActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_wechat) {
            PersonalInfoModActivity.launch(this, "修改微信", "wechat", user.wechat);
        } else if (v.getId() == R.id.rl_email) {
            PersonalInfoModActivity.launch(this, "修改邮箱", "email", user.email);
        } else if (v.getId() == R.id.rl_sex) {
            // Sex is passed as its numeric code in text form, so code 2 becomes "2".
            PersonalInfoModActivity.launch(this, "修改性别", "sex",
                    String.valueOf(user.getSex()));
        } else if (v.getId() == R.id.rl_address) {
            PersonalInfoModActivity.launch(this, "修改地址", "address", user.address);
        } else if (v.getId() == R.id.btn_del_account) {
            // Asks for confirmation before deleting the account; the cancel and confirm listeners
            // are given this activity and carry out the chosen action.
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.title = "注销账号";
            builder.message = "注销账号后无法重新找回，跟账号相关的所有用户信息将被从服务器删除，确定注销账号吗？";
            CancelClickListener cancelListener = new CancelClickListener(this);
            builder.negativeText = "取消";
            builder.negativeListener = cancelListener;
            ConfirmClickListener confirmListener = new ConfirmClickListener(this);
            builder.positiveText = "确定";
            builder.positiveListener = confirmListener;
            builder.show();
        }
    }

    /**
     * 选择图片与裁剪的结果
     * Result of picking and cropping the picture
     *
     * @param requestCode requestCode 请求码
     * @param resultCode resultCode 请求结果码
     * @param data data 请求返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive in two stages: request 18 (image picked) starts the crop, and
        // UCrop.REQUEST_CROP (crop done) starts the upload; a cancelled result matches neither
        // branch and is dropped.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            // 1. 获取所选图片 uri
            // 1. Get the uri of the selected picture
            Uri uri = data.getData();
            // 2. 进行裁剪
            // 2. Cropping
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
            options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            options.setHideBottomControls(true);
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(100);
            // The crop is fixed at a 1:1 ratio, is at most 300 by 300 pixels, and is written as a
            // quality-100 JPEG into cropImageFile; UCrop returns its result under
            // UCrop.REQUEST_CROP.
            UCrop.of(uri, Uri.fromFile(cropImageFile))
                 .withAspectRatio(1, 1)
                 .withMaxResultSize(300, 300)
                 .withOptions(options)
                 .start(activity);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // A null output means the crop produced nothing to upload; otherwise the upload reads
            // cropImageFile directly rather than the returned URI.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                resultUri.getEncodedPath();
                // 3. 上传
                // 3. Upload
                HttpRequester requester = new HttpRequester();
                String filename = cropImageFile.getName();
                AvatarUploadCallback uploadCallback = new AvatarUploadCallback(this);
                HttpRequest request = HttpRequest.create("http://api.example/user/uploadHeadimg");
                RequestParams params = request.params;
                if (!TextUtils.isEmpty("head_img")) {
                    // The avatar goes as a multipart file part named "head_img", using the cropped
                    // file's own name.
                    params.bodyType = RequestParams.BODY_MULTIPART;
                    params.files.put("head_img",
                            new RequestParams.FileParam("head_img", filename, cropImageFile));
                }
                request.addParam("user_id", String.valueOf(UserStore.getUser().id));
                request.post();
                // The success adapter and the error adapter both wrap the same requester, and
                // uploadCallback is handed only to the error adapter.
                requester.request(request, new SuccessCallbackAdapter(requester),
                        new ErrorCallbackAdapter(requester, uploadCallback));
            } else {
                Toast.makeText(activity, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Shows one program package, fetched by the package id in the launching intent, together with its
 * sub-programs. The user can share it, add it to the play list through AddProgramActivity, or
 * remove it after a confirmation dialog. Replies arrive in separate listener classes of this
 * package, which write the package-private fields and call the static entry points. The inPlaylist
 * field records whether the package is on the play list; the detail reply, the add screen's result
 * and a successful removal all set it. One click handler serves both the screen's buttons and the
 * dialog's buttons.
 */
package com.peldetec.wl.baby.activity.program;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.SubPackageAdapter;
import com.peldetec.wl.baby.activity.base.BaseNetPromptActivity;
import com.peldetec.wl.baby.activity.player.ShareHelper;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.program.PackageDetails;
import com.peldetec.wl.baby.model.program.PackageDetailsBean;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.AlertDialogs;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProgramDescActivity extends BaseNetPromptActivity implements View
        .OnClickListener {

    private RecyclerView recyclerView;

    private ImageView albumPicView;
    private TextView briefView;
    private TextView albumNameView;
    private TextView classHoursView;
    private TextView programTypeView;
    private Button addButton;
    private int packageId;
    /**
     * Stays -1 when no program id is passed. The adapter uses this id to mark the current program,
     * and -1 is the value used elsewhere to clear that mark.
     */
    private int programId = -1;
    private Dialog dialog;
    /**
     * Decides what the add button does: true opens the removal dialog, and false opens the add
     * screen.
     */
    boolean inPlaylist = false;
    protected TextView promptView;
    SubPackageAdapter adapter;
    private int drawableId;
    DBManager dbManager;
    /**
     * Runs the prompt hide task on the main thread; showPrompt cancels the task and posts it
     * again.
     */
    private Handler handler = new Handler();
    private Runnable hidePromptTask = new PromptHideTask(this);
    /**
     * Null until a detail reply arrives; the share and add actions check it before use.
     */
    PackageDetailsBean packageDetailsBean;
    private ShareHelper shareHelper;
    private String packageType; //节目包类型

    // Entry points for the response listeners, which cannot reach the private members.
    static void applyAddButtonState(ProgramDescActivity activity, boolean added) {
        activity.updateAddButton(added);
    }

    static void applyPackageDetail(ProgramDescActivity activity, PackageDetailsBean result) {
        activity.bindPackageDetail(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_desc);
        initViews();
        dbManager = new DBManager(this);
        Intent intent = getIntent();

        // Missing extras default to -1, and the detail request and local stat run only for a real
        // package id. The views are set up first so that the reply has views to bind to.
        if (intent != null) {
            packageId = intent.getIntExtra("package_id", -1);
            programId = intent.getIntExtra("program_id", -1);
            packageType = intent.getStringExtra("package_type");
            drawableId = intent.getIntExtra("drawble_id", R.drawable.age_bg);

            if (packageId != -1) {
                requestPackageDetail(packageId);
                saveLocalStat(packageId);
            }
        }
    }

    protected void showPrompt(String msg) {
        // Cancelling the pending hide first keeps an earlier timer from clearing this new message
        // early, so each message stays visible for a full second.
        handler.removeCallbacks(hidePromptTask);
        promptView.setTextColor(getResources().getColor(R.color
                .color_red_light));
        promptView.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.red_remind_ic),
                null, null, null);
        promptView.setText(msg);
        promptView.setVisibility(View.VISIBLE);
        handler.postDelayed(hidePromptTask, 1000L);
    }


    private void saveLocalStat(int packageId) {
        // The stat work runs in its own thread started here, not on the UI thread.
        PacketDetailStatThread thread = new PacketDetailStatThread
                (this);
        thread.start();
    }

    private void initViews() {
        promptView = (TextView) findViewById(R.id.tv_prompt_msg);
        briefView = (TextView) findViewById(R.id.tv_album_brief);
        albumNameView = (TextView) findViewById(R.id.tv_album_name);
        classHoursView = (TextView) findViewById(R.id.tv_class_hours);
        programTypeView = (TextView) findViewById(R.id
                .tv_program_type);
        albumPicView = (ImageView) findViewById(R.id.img_album_pic);
        addButton = (Button) findViewById(R.id.btn_add_program);
        addButton.setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id
                .recycler_view);
        // Starts with an empty list, which the detail reply fills through updateSubPackages.
        adapter = new SubPackageAdapter(this, new ArrayList());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        briefView.setMovementMethod(ScrollingMovementMethod
                .getInstance());
    }


    public void requestPackageDetail(int packId) {
        // The reply listener later hides this loading prompt on success or replaces it with the
        // no-data prompt.
        showLoadingPrompt();
        String url, tag;
        Map<String, String>
                bodyMap = new HashMap<String, String>();
        url = UrlConstants.PACKET_DETAIL_URL;
        tag = simpleName;

        bodyMap.put("token_id", MyApplication.token);
        bodyMap.put("package_id", String.valueOf(packId));

        requestWithOptions(
                RequestFactory.postStringWithMapParams(url, new PackageDetailResponseListener(this), this, bodyMap),
                tag, false, true);
    }

    private void bindPackageDetail(PackageDetailsBean result) {
        // The background is applied before the null check, so it shows even when the reply has no
        // package details.
        programTypeView.setBackgroundResource(drawableId);
        PackageDetails packageDetails = result.getPackage_detail();

        if (null == packageDetails) {
            return;
        }

        briefView.setText(packageDetails.getDescription());
        albumNameView.setText(packageDetails.getName());

        programTypeView.setText(packageType);

        classHoursView.setText(packageDetails.getPlay_count() + "人已收听");
        ImageLoader.getInstance().displayImage(UrlConstants.IMAGE_HOST_URL +
                        packageDetails.getPicture(),
                albumPicView, ImageLoaderHelper.displayOptions(R
                        .drawable.program_packet_img));
        // Besides the sub-programs, the adapter receives the package fields it displays and the
        // current program id, so that program's row can be marked.
        adapter.setPackageName(packageDetails.getName());
        adapter.setPicture(packageDetails.getPicture());
        adapter.setPackageDesc(packageDetails.getDescription());
        adapter.setPraiseCount(packageDetails.getPraise_count());
        adapter.setCurrentProgramId(programId);
        adapter.updateSubPackages(packageDetails.getSubProgramList());

        // Only a value of 1 counts as being on the play list; any other value, such as 0, shows
        // the add state.
        if (packageDetails.getIn_playlist() == 1) {
            inPlaylist = true;
            updateAddButton(true);
        } else {
            inPlaylist = false;
            updateAddButton(false);
        }
    }


    /**
     * Each branch sets the label and swaps the left drawable for the add or remove selector, sized
     * from its intrinsic bounds.
     */
    private void updateAddButton(boolean added) {
        if (added) {
            addButton.setText("移出节目表");
            addButton.setCompoundDrawables(null, null, null, null);
            addButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable
                            .selector_btn_school_delete), null, null, null);
        } else {
            addButton.setText("加入节目表");
            addButton.setCompoundDrawables(null, null, null, null);
            addButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable
                            .selector_btn_school_add), null, null, null);
        }
    }

    /**
     * Sends the removal for this package id. On success, UnsubscribeResponseListener updates the
     * button, inPlaylist and the stored play list.
     */
    private void deleteSubscription(int packageId) {
        String url, tag;
        Map<String, String> postParams;
        postParams = new HashMap<>();
        postParams.put("token_id", MyApplication.token);
        postParams.put("pack_id", String.valueOf(packageId));
        url = UrlConstants.USER_SUBSCRIBE_DELETE_URL;
        tag = simpleName;
        requestWithOptions(
                RequestFactory
                        .postStringWithMapParams(url, new UnsubscribeResponseListener(this), this, postParams),
                tag);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_share:
                // The helper is kept in a field so that onActivityResult can pass sign-in results
                // back to its social service.
                shareHelper = new ShareHelper(this);

                String shareUrl = null;
                if(packageDetailsBean == null || packageDetailsBean.getPackage_detail() == null) {
                    ToastUtil.showToast(this, "无节目包信息，无法分享内容！");
                    return;
                }
                if(MyApplication.config != null) {
                    shareUrl = MyApplication.config.getShare_info().getPackage_share_url();
                }

                String title = packageDetailsBean.getPackage_detail().getName();
                String content = packageDetailsBean.getPackage_detail().getDescription();
                String picUrl = UrlConstants.IMAGE_HOST_URL + packageDetailsBean.getPackage_detail().getPicture();
                // The share link is the configured package share URL with the package id appended.
                String requestUrl = shareUrl + packageId;
                shareHelper.shareToAllPlatforms(title, content, picUrl, requestUrl);
                shareHelper.openShare();
                break;
            case R.id.btn_add_program:
                if (inPlaylist) {
                    // The dialog is built once and then reused. The activity is passed in as well,
                    // and the dialog's confirm and cancel buttons are handled by the cases below.
                    if (dialog == null) {
                        dialog = AlertDialogs.createAlertDialog(this,
                                "温馨提示", "是否确认要从节目表移除此节目？", this);
                    }
                    dialog.show();
                } else {
                    LogUtil.debug(" program desc id=" + packageId);
                   // Nothing happens until the details have loaded, because the add screen is
                   // given the package detail object.
                   if(packageDetailsBean != null && packageDetailsBean.getPackage_detail() != null) {
                       Intent intent = new Intent(this, AddProgramActivity.class);
                       intent.putExtra("program_package", packageDetailsBean.getPackage_detail());
                       intent.putExtra("cur_program_name", packageDetailsBean
                               .getCur_program_name());
                       intent.putExtra("cur_duration", packageDetailsBean.getCur_duration());
                       // Request code 1 is the value onActivityResult checks to read the add
                       // screen's answer.
                       startActivityForResult(intent, 1);
                   }
                }
                break;
            case R.id.dialog_confirm:

                // The removal runs only if the dialog exists, which is true once the remove branch
                // has shown it.
                if (dialog != null) {
                    dialog.dismiss();
                    deleteSubscription(packageId);
                }
                break;

            case R.id.dialog_cancel:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result from the add screen carries is_add, which sets both the button and inPlaylist.
        // Any other result goes to the share helper's SSO handler, if sharing was opened, to
        // complete a platform sign-in.
        if (resultCode == RESULT_OK&&requestCode==1) {
            boolean isAdd = data.getBooleanExtra("is_add", false);
            updateAddButton(isAdd);
            inPlaylist = isAdd;
        } else if (shareHelper != null) {
            com.umeng.socialize.sso.UMSsoHandler ssoHandler = shareHelper.getSocialService().getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared here, so the program mark is dropped only once for each player
        // close.
        if(MyApplication.fullScreenPlayerClosed) {
            MyApplication.fullScreenPlayerClosed = false;
            adapter.setCurrentProgramId(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        requestPackageDetail(packageId);
    }

    @Override
    public void onRetry() {
        requestPackageDetail(packageId);
    }

    @Override
    public void showNoNetwork() {
        showNoNetworkPrompt();
    }
}

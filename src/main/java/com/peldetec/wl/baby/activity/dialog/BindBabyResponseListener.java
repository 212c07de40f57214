/*
 * Handles the server reply to a bind-baby request made from PersonalInfoDialog. On success it
 * marks the binding in preferences and builds the baby's profile from the dialog's sex value and
 * its name and birthday fields. It then publishes that profile through MyApplication's static
 * fields, raises the refresh flags and finishes the dialog. Otherwise it shows the server's
 * message.
 */
package com.peldetec.wl.baby.activity.dialog;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.login.BaByIdBean;
import com.peldetec.wl.baby.model.login.BaByInfo;
import com.peldetec.wl.baby.util.PreferenceHelper;
import com.peldetec.wl.baby.util.ToastUtil;

class BindBabyResponseListener implements Response.Listener {
    final PersonalInfoDialog dialog;

    BindBabyResponseListener(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers the body untyped here, so it must be a String or this cast throws.
        handleBindResponse((String) response);
    }
    public void handleBindResponse(String response) {
        // Closed first so that the waiting indicator goes away on both success and failure.
        dialog.dismissWaitingDialog();

        BaByIdBean baByIdBean = FastJsonHelper.fromJson(response, BaByIdBean.class);
        if (baByIdBean.isReturnSuccess()) {
            dialog.canExit = true;
            PreferenceHelper.putBoolean("is_bunding_baby", true);
            BaByInfo baByInfo = new BaByInfo();
            baByInfo.setId(baByIdBean.getBaby_id());
            baByInfo.setSex(dialog.sex);
            baByInfo.setName(dialog.nameEdit.getText().toString());
            baByInfo.setBirthday(dialog.birthdayText.getText().toString());

            MyApplication.babyInfo = baByInfo;
            MyApplication.needRefreshUserInfo = true;

            MyApplication.hasBaby = true;
            MyApplication.needRefreshAvatar = true;
            MyApplication.isNetworkConnected = true;
            MyApplication.needRefreshPlayList = true;

            dialog.finish();
        } else {
            ToastUtil.showToast(dialog,baByIdBean.getMsg());
        }
    }
}

/*
 * Network activity that shows status pages, for loading, no data or no network, in the
 * R.id.fragment_prompt_msg container. Error responses and missing connectivity both lead to the
 * no-network prompt, whose refresh click calls the subclass's onRetry. Show and hide calls made
 * while the page is not resumed are dropped, not deferred.
 */
package com.peldetec.wl.baby.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.peldetec.wl.baby.R;

/**
 * 可显示提示页（无数据、无网络、加载中）的网络Activity
 */
public abstract class BaseNetPromptActivity extends BaseNetCompatActivity {

    /**
     * Fragment-manager tags, one per prompt kind, used when the prompt is placed in the container.
     */
    public static final String FRAGMENT_NO_DATASET_TAG = "fragment_no_dataset";
    public static final String FRAGMENT_NO_NETWORK_TAG = "fragment_no_networking";
    public static final String FRAGMENT_LOADING_TAG = "fragment_loading";
    /**
     * Last prompt shown, kept so hidePromptFragment knows what to remove.
     */
    public Fragment promptFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        promptFragment = null;
    }

    /**
     * 如果同时调用showLoadingPrompt、showNoNetworkPrompt、showNoDataPrompt<br>
     * 只有最后调用的才有效；页面不在前台时不显示
     *
     * @param fragment 需要显示的提示信息Fragment
     */
    private void showPromptFragment(final Fragment fragment, final String fragTag) {
        // A prompt requested after onPause is lost. For example, an error arriving in the
        // background leaves no prompt when the user returns.
        if (!resumed) {
            return;
        }
        promptFragment = fragment;
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Replace keeps one prompt in the container, which is why the last call wins.
        trans.replace(R.id.fragment_prompt_msg, fragment, fragTag);
        trans.commit();
    }

    /**
     * 移除正在显示的提示fragment
     */
    public void hidePromptFragment() {
        if (promptFragment != null && resumed) {
            final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.remove(promptFragment);
            trans.commit();
        }
    }

    /**
     * 显示没数据的提示fragment
     */
    public void showNoDataPrompt() {
        showPromptFragment(NoDataFragment.newInstance(), FRAGMENT_NO_DATASET_TAG);
    }

    /**
     * 显示没网的提示Fragment，点击刷新时回调onRetry
     */
    protected void showNoNetworkPrompt() {
        final NoNetworkFragment fragment = NoNetworkFragment.newInstance();
        // The refresh button calls back into onRetry through PromptRetryListener.
        fragment.setRefreshListener(new PromptRetryListener(this));
        showPromptFragment(fragment, FRAGMENT_NO_NETWORK_TAG);
    }

    protected void showLoadingPrompt() {
        showPromptFragment(LoadingFragment.newInstance(), FRAGMENT_LOADING_TAG);
    }

    /**
     * 页面响应状态<br>
     * 网络错误提示<br>
     * This will be triggered when request have error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // super dismisses the waiting dialog and toasts the error before the prompt appears.
        super.onErrorResponse(error);
        showNoNetworkPrompt();
    }

    /**
     * 页面网络状态<br>
     * 没网络的状态<br>
     * 比如在提交请求时，没网络链接
     */
    @Override
    public void showNoNetwork() {
        // Replaces the base toast with the prompt; isNetworkAvailable has already toasted by then.
        showNoNetworkPrompt();
    }

    /**
     * 点击刷新按钮
     */
    public abstract void onRetry();

}

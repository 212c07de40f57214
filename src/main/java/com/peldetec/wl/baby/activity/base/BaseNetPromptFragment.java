/*
 * Fragment version of the prompt pages, placed through the child fragment manager. Calls made
 * while not resumed are remembered in pendingTag and replayed by onResume. Only the latest pending
 * show or remove survives. Error responses and onNoNetwork lead to the no-network prompt, whose
 * refresh click calls onRetry.
 */
package com.peldetec.wl.baby.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.peldetec.wl.baby.R;

/**
 * 可显示提示页（无数据、无网络、加载中）的网络Fragment
 * 不在前台时的显示/隐藏操作会延迟到onResume执行
 */
public abstract class BaseNetPromptFragment extends BaseNetFragment {

    public static final String FRAGMENT_NO_DATASET_TAG = "fragment_no_dataset";
    public static final String FRAGMENT_NO_NETWORK_TAG = "fragment_no_networking";
    public static final String FRAGMENT_LOADING_TAG = "fragment_loading";
    /**
     * Never used as a fragment tag; it marks a pending removal in pendingTag.
     */
    public static final String FRAGMENT_REMOVE_TAG = "fragment_remove";
    /**
     * Prompt most recently shown or queued; a deferred show reuses it on resume.
     */
    public Fragment promptFragment;
    /**
     * Null when nothing is pending, otherwise the tag of the prompt to show or
     * FRAGMENT_REMOVE_TAG.
     */
    private String pendingTag;

    /**
     * 如果同时调用showLoadingPrompt、showNoNetworkPrompt、showNoDataPrompt<br>
     * 只有最后调用的才有效
     *
     * @param fragment 需要显示的提示信息Fragment
     */
    protected void showPromptFragment(final Fragment fragment, final String fragTag) {
        // The guard also covers onResume replaying a show when promptFragment is null.
        if (fragment == null) {
            return;
        }
        // Stored before the resumed check so a deferred show on resume has the fragment.
        promptFragment = fragment;
        if (!resumed) {
            pendingTag = fragTag;
        } else {
            final FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            trans.replace(R.id.fragment_prompt_msg, fragment, fragTag);
            trans.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: an error in the background sets pendingTag to the no-network tag, and the
        // prompt appears on return. A hide while still paused changes it to FRAGMENT_REMOVE_TAG,
        // so nothing is shown.
        if (pendingTag != null) {
            if (FRAGMENT_REMOVE_TAG.equals(pendingTag)) {
                hidePromptFragment();
            } else {
                // super.onResume has already set resumed to true, so this call commits immediately
                // instead of deferring again.
                showPromptFragment(promptFragment, pendingTag);
            }
            // Cleared so the deferred action runs once.
            pendingTag = null;
        }
    }

    //点击刷新按钮
    public abstract void onRetry();

    /**
     * 隐藏提示fragment布局
     */
    public void hidePromptFragment() {
        // Nothing has been shown or queued, so there is nothing to remove.
        if (promptFragment == null) {
            return;
        }
        if (!resumed) {
            // Overrides any pending show, so a later show is needed to bring a prompt back.
            pendingTag = FRAGMENT_REMOVE_TAG;
        } else {
            final FragmentTransaction trans = getChildFragmentManager().beginTransaction();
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
     * 显示没网的提示Fragment
     */
    public void showNoNetworkPrompt() {
        showNetworkErrorPrompt(NoNetworkFragment.newInstance());
    }

    /**
     * 展示网络异常提示信息，点击刷新时回调onRetry
     */
    private void showNetworkErrorPrompt(NoNetworkFragment fragment) {
        // The refresh button routes to onRetry through RetryClickListener.
        fragment.setRefreshListener(new RetryClickListener(this));
        showPromptFragment(fragment, FRAGMENT_NO_NETWORK_TAG);
    }

    /**
     * 显示带有自定义提示信息的错误页
     *
     * @param warning 提示语
     */
    public void showErrorPrompt(final String warning) {
        // Uses the no-network page with a custom message, keeping its retry button.
        showNetworkErrorPrompt(NoNetworkFragment.newInstanceWithMessage(warning));
    }

    /**
     * Callback method that an error has been occurred with the
     * provided error code and optional user-readable message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // super toasts the error first; the dialog is not dismissed here.
        super.onErrorResponse(error);
        showNoNetworkPrompt();
    }

    protected void showLoadingPrompt() {
        showPromptFragment(LoadingFragment.newInstance(), FRAGMENT_LOADING_TAG);
    }

    /**
     * This is called when no network
     */
    @Override
    public void onNoNetwork() {
        // Shows the prompt instead of leaving the hook empty; isNetworkAvailable has already
        // toasted.
        showNoNetworkPrompt();
    }
}

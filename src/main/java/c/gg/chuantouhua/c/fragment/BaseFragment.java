/*
 * Base class for tab fragments that keeps the hosting activity from onAttach and uses it for login
 * checks, navigation and a progress dialog. When the host is a BaseActivity, the dialog calls are
 * forwarded to it so the fragment and the activity share one dialog. Otherwise the fragment lazily
 * creates its own dialog and reuses it.
 */
package c.gg.chuantouhua.c.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.LoginActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.utils.DialogUtils;

/**
 * 标签页的基类
 */
public class BaseFragment extends Fragment {
    /**
     * Set in onAttach, so it is null before attach; the cast requires every host to be a
     * FragmentActivity.
     */
    protected FragmentActivity activity;
    private android.app.Dialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    /**
     * Returns false and opens LoginActivity when the stored user is a tourist, so a caller can
     * stop with a single check.
     */
    public boolean isLogin() {
        if (UserInfoKeeper.getUserinfo().getIs_tourist()) {
            intent2Activity(LoginActivity.class);
            return false;
        }
        return true;
    }

    public void intent2Activity(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }

    public void showProgressDialog() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog();
            return;
        }
        // Created on first use and reused by later calls.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(activity);
        }
        progressDialog.show();
    }

    /**
     * Mirrors showProgressDialog: it forwards to the BaseActivity, or else dismisses the
     * fragment's own dialog only if it exists and is showing, so calling it twice is harmless.
     */
    public void dismissProgressDialog() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

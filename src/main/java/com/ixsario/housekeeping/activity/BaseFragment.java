package com.ixsario.housekeeping.activity;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.example.weight.loadimage.LoadingDialog;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the app's fragments: the shared request map, toasts and the loading dialog, all
 * on the host activity.
 */
public class BaseFragment extends Fragment {

    /**
     * Request parameters; callers clear it before each request.
     */
    protected Map<String, Object> map = new TreeMap<>();

    private LoadingDialog loadingDialog;

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.createDialog(getActivity());
        }
        this.loadingDialog.setCanceledOnTouchOutside(true);
        this.loadingDialog.show();
    }

    /**
     * Safe when nothing was shown or created.
     */
    public void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }
}

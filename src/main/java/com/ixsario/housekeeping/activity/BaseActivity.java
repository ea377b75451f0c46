package com.ixsario.housekeeping.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.example.weight.loadimage.LoadingDialog;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the app's screens: the shared request map, toasts and the loading dialog.
 * Subclasses bind their own views and register with EventBus themselves.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request parameters; callers clear it before each request.
     */
    protected Map<String, Object> map = new TreeMap<>();

    private LoadingDialog loadingDialog;

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.createDialog(this);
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

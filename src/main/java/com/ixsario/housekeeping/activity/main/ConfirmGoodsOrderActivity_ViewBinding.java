/*
 * Connects ConfirmGoodsOrderActivity to its layout. The constructor finds each view by ID, stores
 * it in the activity's matching field and sends clicks on four views to onViewClicked. unbind
 * reverses this, clearing those fields and listeners, and may run only once.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class ConfirmGoodsOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ConfirmGoodsOrderActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    private View view2131165487;
    private View view2131165685;
    private View view2131165277;
    private View view2131165234;

    @UiThread
    public ConfirmGoodsOrderActivity_ViewBinding(ConfirmGoodsOrderActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmGoodsOrderActivity_ViewBinding(final ConfirmGoodsOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the ID is missing from the layout or
        // the view has another type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        target.tvConfirmGoodsAddress = Utils.findRequiredViewAsType(source, R.id.tv_confirm_goods_address, "field 'tvConfirmGoodsAddress'", TextView.class);
        target.ivConfirmGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_confirm_goods_icon, "field 'ivConfirmGoodsIcon'", ImageView.class);
        target.tvConfirmGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_confirm_goods_name, "field 'tvConfirmGoodsName'", TextView.class);
        target.tvConfirmGoodsGuige = Utils.findRequiredViewAsType(source, R.id.tv_confirm_goods_guige, "field 'tvConfirmGoodsGuige'", TextView.class);
        target.tvCofirmGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_cofirm_goods_price, "field 'tvCofirmGoodsPrice'", TextView.class);
        target.tvConfirmGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_confirm_goods_num, "field 'tvConfirmGoodsNum'", TextView.class);
        target.etConfirmGoodsMiaosu = Utils.findRequiredViewAsType(source, R.id.et_confirm_goods_miaosu, "field 'etConfirmGoodsMiaosu'", EditText.class);
        target.tvConfirmGoodsTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_confirm_goods_totalprice, "field 'tvConfirmGoodsTotalprice'", TextView.class);
        target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
        target.couponMoney = Utils.findRequiredViewAsType(source, R.id.couponMoney, "field 'couponMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
        view2131165487 = view;
        // The debouncing listener drops a click that arrives while another is still being
        // dispatched, so a quick double tap on the order button does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_confirm_goods_address, "method 'onViewClicked'");
        view2131165685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copuonAction, "method 'onViewClicked'");
        view2131165277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm_goods_action, "method 'onViewClicked'");
        view2131165234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmGoodsOrderActivity target = this.target;
        // A second unbind on the same binding fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null, so any later use of them by the activity throws
        // NullPointerException.
        target.mTitle = null;
        target.tvConfirmGoodsAddress = null;
        target.ivConfirmGoodsIcon = null;
        target.tvConfirmGoodsName = null;
        target.tvConfirmGoodsGuige = null;
        target.tvCofirmGoodsPrice = null;
        target.tvConfirmGoodsNum = null;
        target.etConfirmGoodsMiaosu = null;
        target.tvConfirmGoodsTotalprice = null;
        target.couponName = null;
        target.couponMoney = null;

        // Removing each listener drops its reference to the activity.
        view2131165487.setOnClickListener(null);
        view2131165487 = null;
        view2131165685.setOnClickListener(null);
        view2131165685 = null;
        view2131165277.setOnClickListener(null);
        view2131165277 = null;
        view2131165234.setOnClickListener(null);
        view2131165234 = null;
    }
}

/*
 * Connects WithdrawApplyActivity's @BindView fields to views found by id under a root view, and
 * sends clicks on the operator, apply and back views to its onViewClicked. The constructor has to
 * run after setContentView, because every lookup is required and a missing view makes it throw.
 * unbind undoes the binding once by clearing the target's fields and the click listeners; a second
 * call throws.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class WithdrawApplyActivity_ViewBinding implements Unbinder {
    private WithdrawApplyActivity target;

    private View view2131165556;
    private View view2131165483;
    private View view2131165487;

    @UiThread
    public WithdrawApplyActivity_ViewBinding(WithdrawApplyActivity target) {
        // The one-argument form uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawApplyActivity_ViewBinding(final WithdrawApplyActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        // The description string is what ButterKnife puts in the exception message if the view is
        // missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.mOperator, "field 'mOperator' and method 'onViewClicked'");
        target.mOperator = Utils.castView(view, R.id.mOperator, "field 'mOperator'", TextView.class);
        // Views that receive listeners are kept in these fields so that unbind can detach them
        // later; mBack has no field on the target and is kept here only for its listener.
        view2131165556 = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // click is still being handled, which guards against submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.mWithdrawMoney, "field 'mWithdrawMoney'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.mMoney, "field 'mMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mApplay, "field 'mApplay' and method 'onViewClicked'");
        target.mApplay = Utils.castView(view, R.id.mApplay, "field 'mApplay'", TextView.class);
        view2131165483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
        view2131165487 = view;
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
        WithdrawApplyActivity target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mOperator = null;
        target.mWithdrawMoney = null;
        target.mMoney = null;
        target.mApplay = null;

        // Each listener is detached before its reference is dropped, so the view no longer holds
        // the anonymous listener, which in turn refers to the activity.
        view2131165556.setOnClickListener(null);
        view2131165556 = null;
        view2131165483.setOnClickListener(null);
        view2131165483 = null;
        view2131165487.setOnClickListener(null);
        view2131165487 = null;
    }
}

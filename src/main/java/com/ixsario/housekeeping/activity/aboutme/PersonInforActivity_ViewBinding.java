/*
 * Binds a PersonInforActivity's mAvatar, title, nickname, mBindPhone, mBindWeixin and
 * tv_person_infor views into its fields, and makes seven views clickable: the avatar, mBack and
 * the five rows mModifyNameLayout through mModifyLoginPwd. Every click goes through its own
 * debounced listener to onViewClicked with the tapped view. unbind, allowed once, nulls the six
 * fields and removes all seven listeners.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class PersonInforActivity_ViewBinding implements Unbinder {
  private PersonInforActivity target;

  /**
   * The seven click sources, stored so unbind can reach views that, apart from the avatar, have no
   * field on the activity.
   */
  private View mAvatarView;

  private View mBackView;

  private View mModifyNameLayoutView;

  private View mBindPhoneLayoutView;

  private View mBindWeixinLayoutView;

  private View mModifyPayPwdView;

  private View mModifyLoginPwdView;

  @UiThread
  public PersonInforActivity_ViewBinding(PersonInforActivity target) {
    // The one-argument form searches the whole window's decor view and therefore needs the content
    // view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInforActivity_ViewBinding(final PersonInforActivity target, View source) {
    this.target = target;

    View view;
    // The avatar is bound first and is the only view here that is both a field and a click source;
    // the cast makes sure it is an ImageView.
    view = Utils.findRequiredView(source, R.id.mAvatar, "field 'mAvatar' and method 'onViewClicked'");
    target.mAvatar = Utils.castView(view, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    mAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.mNickName, "field 'mNickName'", TextView.class);
    target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.mBindPhone, "field 'mBindPhone'", TextView.class);
    target.mBindWeixin = Utils.findRequiredViewAsType(source, R.id.mBindWeixin, "field 'mBindWeixin'", TextView.class);
    target.tv_person_infor = Utils.findRequiredViewAsType(source, R.id.tv_person_infor, "field 'tv_person_infor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each row gets a separate listener instance, but all of them call the same onViewClicked,
    // which receives the row's view to decide what to do.
    view = Utils.findRequiredView(source, R.id.mModifyNameLayout, "method 'onViewClicked'");
    mModifyNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBindPhoneLayout, "method 'onViewClicked'");
    mBindPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBindWeixinLayout, "method 'onViewClicked'");
    mBindWeixinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mModifyPayPwd, "method 'onViewClicked'");
    mModifyPayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Any click source added here needs its own field and a matching removal in unbind, as
    // mModifyLoginPwdView has.
    view = Utils.findRequiredView(source, R.id.mModifyLoginPwd, "method 'onViewClicked'");
    mModifyLoginPwdView = view;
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
    PersonInforActivity target = this.target;
    // Guards against a double unbind: the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mTitle = null;
    target.mNickName = null;
    target.mBindPhone = null;
    target.mBindWeixin = null;
    target.tv_person_infor = null;

    // Each listener captured the activity as a final parameter, so setting them to null breaks the
    // chain from these views back to the activity.
    mAvatarView.setOnClickListener(null);
    mAvatarView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mModifyNameLayoutView.setOnClickListener(null);
    mModifyNameLayoutView = null;
    mBindPhoneLayoutView.setOnClickListener(null);
    mBindPhoneLayoutView = null;
    mBindWeixinLayoutView.setOnClickListener(null);
    mBindWeixinLayoutView = null;
    mModifyPayPwdView.setOnClickListener(null);
    mModifyPayPwdView = null;
    mModifyLoginPwdView.setOnClickListener(null);
    mModifyLoginPwdView = null;
  }
}

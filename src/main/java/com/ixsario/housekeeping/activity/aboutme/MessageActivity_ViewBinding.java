/*
 * Binds a MessageActivity's title, message-title, message-time and web view widgets by id into its
 * fields, and calls the no-argument onViewClicked on debounced back taps. unbind clears those
 * fields and the back listener and rejects a second call.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View mBackView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // The layout ids use underscores while the fields are camel case; each pairing is fixed here,
    // so renaming either side needs a matching change on this line.
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    target.webviewMsg = Utils.findRequiredViewAsType(source, R.id.webview_msg, "field 'webviewMsg'", WebView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.tvMsgTitle = null;
    target.tvMsgTime = null;
    target.webviewMsg = null;

    // Detaching the listener ends the reference from the back view to the activity held through
    // the anonymous listener.
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}

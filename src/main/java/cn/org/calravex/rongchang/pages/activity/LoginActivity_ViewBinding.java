/*
 * Connects LoginActivity's two input fields and four clickable views, and releases them in unbind.
 * The constructor finds each required view in the source view. It stores the two EditTexts on the
 * activity and attaches a debounced click listener to each clickable view that calls the matching
 * activity method. The clickable views are kept in this object only so unbind can clear their
 * listeners. unbind may run only once.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view7f090c84;
    private View view7f090c7e;
    private View view7f090c7b;
    private View view7f090c73;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view type throws, naming the field, at bind time.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // Views bound only for clicks are not stored on the activity. Keeping them here is what
        // lets unbind reach them.
        view = Utils.findRequiredView(source, R.id.view_register, "method 'openRegisterActivity'");
        view7f090c84 = view;
        // Forwards the click to the activity while DebouncingOnClickListener drops rapid repeat
        // clicks, so a quick double tap on login does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openRegisterActivity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_login, "method 'login'");
        view7f090c7e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_forget_pwd, "method 'forgetPwd'");
        view7f090c7b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_back, "method 'back'");
        view7f090c73 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPwd = null;

        // Clearing the listeners stops these views from holding the activity through the anonymous
        // click classes.
        view7f090c84.setOnClickListener(null);
        view7f090c84 = null;
        view7f090c7e.setOnClickListener(null);
        view7f090c7e = null;
        view7f090c7b.setOnClickListener(null);
        view7f090c7b = null;
        view7f090c73.setOnClickListener(null);
        view7f090c73 = null;
    }
}

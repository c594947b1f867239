/*
 * Connects CommitErrorActivity's annotated fields and click methods to views found by id, in the
 * way ButterKnife does. The constructor assigns six view fields and sends clicks on three views
 * through debouncing listeners to onComit, onBack and openExample. unbind nulls those fields,
 * detaches the listeners, and throws if it is called a second time.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class CommitErrorActivity_ViewBinding implements Unbinder {
    private CommitErrorActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View view7f0904aa;
    private View view7f090456;
    private View view7f0904ac;

    public CommitErrorActivity_ViewBinding(CommitErrorActivity target) {
        // Uses the window's decor view as the search root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public CommitErrorActivity_ViewBinding(final CommitErrorActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing; the message names the field or method
        // that needed it.
        target.rgs = Utils.findRequiredViewAsType(source, R.id.commit_error_rgs, "field 'rgs'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.commit_error_commit, "field 'view_commit' and method 'onComit'");
        target.view_commit = view;
        view7f0904aa = view;
        // The debouncing listener ignores a rapid second tap, so onComit is not started twice by a
        // double click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onComit();
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.commit_error_rv, "field 'rv'", RecyclerView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.commit_error_et, "field 'et'", EditText.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.commit_error_tv, "field 'tv'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.commit_error_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
        view7f090456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.commit_error_open_example, "method 'openExample'");
        view7f0904ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openExample();
            }
        });
    }

    @Override
    public void unbind() {
        CommitErrorActivity target = this.target;
        // target is cleared on the first unbind, which is how a repeated call is detected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rgs = null;
        target.view_commit = null;
        target.rv = null;
        target.et = null;
        target.tv = null;
        target.tv_phone = null;

        view7f0904aa.setOnClickListener(null);
        view7f0904aa = null;
        view7f090456.setOnClickListener(null);
        view7f090456 = null;
        view7f0904ac.setOnClickListener(null);
        view7f0904ac = null;
    }
}

/*
 * Connects RegisterSexActivity's fields and click handlers to the views in its layout, and undoes
 * that wiring on unbind. The one-argument constructor searches the activity window's decor view.
 * The two-argument constructor looks up each required view by id, assigns the matching field, and
 * attaches debouncing listeners that call the activity's handler methods. Each view that carries a
 * listener is kept in a field so unbind can detach it later.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.calravex.rongchang.R;

public class RegisterSexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private RegisterSexActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove those listeners.
   */
  private View viewNextClick;
  private View viewTouxiangClick;
  private View viewSkipClick;
  private View viewBackClick;
  private View viewMaleClick;
  private View viewFemaleClick;
  private View viewBirthdayClick;

  public RegisterSexActivity_ViewBinding(RegisterSexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSexActivity_ViewBinding(final RegisterSexActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description when its id is missing from the layout, so a
    // layout change shows up when the screen opens rather than later.
    target.viewMale = Utils.findRequiredView(source, R.id.view_male, "field 'viewMale'");
    target.viewFeMale = Utils.findRequiredView(source, R.id.view_female, "field 'viewFeMale'");
    target.imgSelectedMale = Utils.findRequiredView(source, R.id.img_selected_male, "field 'imgSelectedMale'");
    target.imgSelectedFeMale = Utils.findRequiredView(source, R.id.img_selected_female, "field 'imgSelectedFeMale'");
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
    // view_next is both a field and a click target, so it is found once, cast to TextView for the
    // field, and given the next() listener.
    view = Utils.findRequiredView(source, R.id.view_next, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, R.id.view_next, "field 'tvNext'", TextView.class);
    viewNextClick = view;
    // The debouncing listener filters rapid repeated taps before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_custom_touxiang, "field 'touxiangImgView' and method 'selectTouxiangImage'");
    target.touxiangImgView = Utils.castView(view, R.id.img_custom_touxiang, "field 'touxiangImgView'", ImageView.class);
    viewTouxiangClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTouxiangImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'areaSkip' and method 'skip'");
    target.areaSkip = view;
    viewSkipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    // Back, male, female and birthday need only a click handler, so no activity field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    viewBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_male, "method 'selectMale'");
    viewMaleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_female, "method 'selectFeMale'");
    viewFemaleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFeMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_birthday, "method 'birthdayClick'");
    viewBirthdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthdayClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSexActivity target = this.target;
    // A second unbind fails here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to the views.
    target.viewMale = null;
    target.viewFeMale = null;
    target.imgSelectedMale = null;
    target.imgSelectedFeMale = null;
    target.tvBirthday = null;
    target.tv_name = null;
    target.tvNext = null;
    target.touxiangImgView = null;
    target.areaSkip = null;

    // Removing each listener drops the link from the views back to the activity, whose handlers
    // the listeners call.
    viewNextClick.setOnClickListener(null);
    viewNextClick = null;
    viewTouxiangClick.setOnClickListener(null);
    viewTouxiangClick = null;
    viewSkipClick.setOnClickListener(null);
    viewSkipClick = null;
    viewBackClick.setOnClickListener(null);
    viewBackClick = null;
    viewMaleClick.setOnClickListener(null);
    viewMaleClick = null;
    viewFemaleClick.setOnClickListener(null);
    viewFemaleClick = null;
    viewBirthdayClick.setOnClickListener(null);
    viewBirthdayClick = null;
  }
}

/*
 * Wires the views of PhoneCall2Activity's layout into its fields and routes their events back to
 * it. The constructor looks up each view under the given root and stores it in the activity. For
 * the clickable views it also keeps a private reference here, so that unbind can detach the
 * listener later. Seven views send their clicks to the single onViewClicked(View) method, which
 * has to tell them apart by id, and the grid sends only the tapped position to OnItemClick.
 * Construction must happen on the UI thread after the layout is set, and unbind undoes it exactly
 * once.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class PhoneCall2Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private PhoneCall2Activity target;

  /**
   * Each of these View fields holds a view whose listener was set in the constructor, kept only so
   * unbind can remove that listener.
   */
  private View rightTvView;

  private View phoneGvView;

  private View toLanLlView;

  private View fromLanLlView;

  private View backIvView;

  private View areaLlView;

  private View deleteIvView;

  private View callTvView;

  @UiThread
  public PhoneCall2Activity_ViewBinding(PhoneCall2Activity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCall2Activity_ViewBinding(final PhoneCall2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // Looked up untyped first so the same view can be cast into the field and also receive a click
    // listener.
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // The debouncing listener drops a click that follows another before the UI thread's next
    // cycle, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.m_area_tv, "field 'mAreaTv'", TextView.class);
    target.mAreaCodeTv = Utils.findRequiredViewAsType(source, R.id.m_area_code_tv, "field 'mAreaCodeTv'", TextView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_phone_gv, "field 'mPhoneGv' and method 'OnItemClick'");
    target.mPhoneGv = Utils.castView(view, R.id.m_phone_gv, "field 'mPhoneGv'", GridView.class);
    phoneGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_to_lan_ll, "field 'mToLanLl' and method 'onViewClicked'");
    target.mToLanLl = Utils.castView(view, R.id.m_to_lan_ll, "field 'mToLanLl'", LinearLayout.class);
    toLanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_from_lan_ll, "field 'mFromLanLl' and method 'onViewClicked'");
    target.mFromLanLl = Utils.castView(view, R.id.m_from_lan_ll, "field 'mFromLanLl'", LinearLayout.class);
    fromLanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToLanTv = Utils.findRequiredViewAsType(source, R.id.m_to_lan_tv, "field 'mToLanTv'", TextView.class);
    target.mFromLanTv = Utils.findRequiredViewAsType(source, R.id.m_from_lan_tv, "field 'mFromLanTv'", TextView.class);
    target.tolan = Utils.findRequiredViewAsType(source, R.id.to_lan, "field 'tolan'", TextView.class);
    target.fromlan = Utils.findRequiredViewAsType(source, R.id.from_lan, "field 'fromlan'", TextView.class);
    target.route = Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", TextView.class);
    target.mRouteTv = Utils.findRequiredViewAsType(source, R.id.m_route_tv, "field 'mRouteTv'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    // line1 and line2 are stored as plain View with no cast, so any view type in the layout is
    // accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    // The back, area, delete and call views get click handling only; no activity field receives
    // them, so the listener reference here is their sole handle.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_area_ll, "method 'onViewClicked'");
    areaLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_iv, "method 'onViewClicked'");
    deleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_call_tv, "method 'onViewClicked'");
    callTvView = view;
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
    PhoneCall2Activity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its view references, so the views are no longer reached
    // through it after unbinding.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mAreaTv = null;
    target.mAreaCodeTv = null;
    target.mPhoneEt = null;
    target.mPhoneGv = null;
    target.mToLanLl = null;
    target.mFromLanLl = null;
    target.mToLanTv = null;
    target.mFromLanTv = null;
    target.tolan = null;
    target.fromlan = null;
    target.route = null;
    target.mRouteTv = null;
    target.area = null;
    target.line1 = null;
    target.line2 = null;

    // Each listener is removed before its reference is dropped, which stops further clicks from
    // calling into the released activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    ((AdapterView<?>) phoneGvView).setOnItemClickListener(null);
    phoneGvView = null;
    toLanLlView.setOnClickListener(null);
    toLanLlView = null;
    fromLanLlView.setOnClickListener(null);
    fromLanLlView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    areaLlView.setOnClickListener(null);
    areaLlView = null;
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
    callTvView.setOnClickListener(null);
    callTvView = null;
  }
}

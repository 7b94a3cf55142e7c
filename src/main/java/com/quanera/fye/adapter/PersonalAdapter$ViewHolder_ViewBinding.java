/*
 * Binds the nine views of a PersonalAdapter row holder from a row view by id. These are the name
 * text, the arrow image, the mInfoLl and layout containers, and five text views inside the detail
 * area. The constructor assigns every field from source and keeps the holder. unbind sets each
 * field back to null and drops the holder, so the row views are no longer referenced.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class PersonalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalAdapter.ViewHolder target;

  @UiThread
  public PersonalAdapter$ViewHolder_ViewBinding(PersonalAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws instead of leaving a field null when its id is
    // missing or the view has another type. A layout lacking any of these nine ids therefore fails
    // at bind time.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.m_arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mInfoLl = Utils.findRequiredViewAsType(source, R.id.m_info_ll, "field 'mInfoLl'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.mObjectiveTv = Utils.findRequiredViewAsType(source, R.id.m_objective_tv, "field 'mObjectiveTv'", TextView.class);
    target.mSceneTv = Utils.findRequiredViewAsType(source, R.id.m_scene_tv, "field 'mSceneTv'", TextView.class);
    target.mCollectNumTv = Utils.findRequiredViewAsType(source, R.id.m_collect_num_tv, "field 'mCollectNumTv'", TextView.class);
    target.mLookTv = Utils.findRequiredViewAsType(source, R.id.m_look_tv, "field 'mLookTv'", TextView.class);
    target.look = Utils.findRequiredViewAsType(source, R.id.look, "field 'look'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mArrowIv = null;
    target.mInfoLl = null;
    target.layout = null;
    target.mObjectiveTv = null;
    target.mSceneTv = null;
    target.mCollectNumTv = null;
    target.mLookTv = null;
    target.look = null;
  }
}

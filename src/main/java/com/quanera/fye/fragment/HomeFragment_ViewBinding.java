/*
 * Connects HomeFragment's fields and grid click handler to the inflated layout. The constructor
 * finds each view by id, assigns it to the fragment's field and forwards each grid item click to
 * OnItemClick with the tapped position. unbind undoes this by clearing the fields and removing the
 * listener.
 */
package com.quanera.fye.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quanera.fye.R;
import com.quanera.fye.widget.AutoScrollTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can remove the click listener from the grid.
   */
  private View sourceView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and uses the quoted
    // text in its message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", AutoScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.m_option_gv, "field 'mOptionGv' and method 'OnItemClick'");
    target.mOptionGv = Utils.castView(view, R.id.m_option_gv, "field 'mOptionGv'", GridView.class);
    sourceView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnItemClick(position);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call to unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.switcher = null;
    target.mOptionGv = null;
    target.banner = null;

    ((AdapterView<?>) sourceView).setOnItemClickListener(null);
    sourceView = null;
  }
}

/*
 * Looks up the address book's required views from the decor view or a given root and stores them
 * in the activity's fields. It also sends back-icon clicks through a debounced listener to
 * onViewClicked. unbind clears those fields and the listener, and throws if it is called a second
 * time.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.quanera.fye.widget.DLSideBar;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  /**
   * Kept only so unbind can remove the back icon's listener, since the activity has no field for
   * it.
   */
  private View backIvView;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mBookRv = Utils.findRequiredViewAsType(source, R.id.m_book_rv, "field 'mBookRv'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", DLSideBar.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.m_search_rv, "field 'mSearchRv'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    // The back icon is bound to the method only, so it is neither cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    AddressBookActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBookRv = null;
    target.mSideBar = null;
    target.mSearchRv = null;
    target.mSearchEt = null;
    target.mEmptyLl = null;

    // Removing the listener means a click after unbind no longer reaches the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}

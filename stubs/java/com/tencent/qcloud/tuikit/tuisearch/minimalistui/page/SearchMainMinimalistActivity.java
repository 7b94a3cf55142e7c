// Stand-in for TUIKit TUISearch (com.tencent.qcloud.tuikit.tuisearch): the TUIKit modules are not served as
// libraries. The search page the Friends tab and the minimalist conversation header open by name.
package com.tencent.qcloud.tuikit.tuisearch.minimalistui.page;

import com.tencent.qcloud.tuikit.tuisearch.classicui.page.SearchMainActivity;

/** The minimalist UI's search page: the same search. */
public class SearchMainMinimalistActivity extends SearchMainActivity {
}

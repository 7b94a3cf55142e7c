/*
 * Builds the home screen: once the layout is inflated and the views are bound, it sets up a
 * one-image banner, a scrolling line of tips and a grid of translation features. Taps on the
 * banner or on the grid open the matching activity. Grid taps go through optionTypes, which maps
 * each position to a CoinConfig value, and the switch in OnItemClick maps that value to an
 * activity class. So the entries in iconResIds and optionTypes must stay in the same order as
 * options, or labels, icons and targets stop lining up.
 */
package com.quanera.fye.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.R;
import com.quanera.fye.activity.home.AcrossAppActivity;
import com.quanera.fye.activity.home.AudioTransActivity;
import com.quanera.fye.activity.home.Camera2Activity;
import com.quanera.fye.activity.home.ChatTranslateActivity;
import com.quanera.fye.activity.home.DocTranslateActivity;
import com.quanera.fye.activity.home.PhoneCall2Activity;
import com.quanera.fye.activity.home.SameSpeak2Activity;
import com.quanera.fye.activity.home.TxtTranslateActivity;
import com.quanera.fye.adapter.OptionAdapter;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.widget.AutoScrollTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Grid labels, filled in initView because getString needs the fragment to be attached; the
     * adapter pairs them with iconResIds by index.
     */
    String[] options;

    @BindView(R.id.switcher)
    AutoScrollTextView switcher;
    @BindView(R.id.m_option_gv)
    GridView mOptionGv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    OptionAdapter optionAdapter;
    /**
     * Icon for each grid entry, in the same order as options and optionTypes.
     */
    int[] iconResIds = new int[]{R.mipmap.icon_same_speak, R.mipmap.icon_chat_translate,
            R.mipmap.icon_across_app, R.mipmap.icon_doc_translate,
            R.mipmap.icon_txt_translate, R.mipmap.icon_camera_translate, R.mipmap.icon_audio_translate};
    // Option type of each grid entry, dispatched in OnItemClick
    int[] optionTypes = new int[]{CoinConfig.itemThreeCount, CoinConfig.itemEightCount, CoinConfig.itemFiveCount,
            CoinConfig.itemOneCount, CoinConfig.itemNineCount, CoinConfig.itemSixCount, CoinConfig.itemTwoCount};

    private void initBanner() {
        // Page data is a list of drawable ids, and each id reaches BannerViewHolder.updateUI to be
        // shown.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.banner1);
        // The first image marks unselected pages and the second marks the current page.
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // For each page the creator inflates banner_items and wraps it in a BannerViewHolder.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View view1) {
                return new BannerViewHolder(view1);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_items;
            }
        }, list).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Position 0 opens the phone call screen with noTranslation set to true, position
                // 1 opens document translation, and any other position opens SameSpeak2Activity.
                if (position == 0) {
                    intent.setClass(getActivity(), PhoneCall2Activity.class);
                    intent.putExtra("noTranslation", true);
                    startActivity(intent);
                } else if (position == 1) {
                    intent.setClass(getActivity(), DocTranslateActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), SameSpeak2Activity.class);
                    startActivity(intent);
                }
            }
        }).setCanLoop(false);
        banner.setCurrentItem(0, true);
    }

    private void initView() {
        Utils.setStatusBar(getActivity(), mRootLl);
        options = new String[]{getString(R.string.同声传译), getString(R.string.语音翻译),
                getString(R.string.跨应用同传), getString(R.string.文档翻译),
                getString(R.string.文本翻译), getString(R.string.拍照翻译), getString(R.string.音视频翻译),
                getString(R.string.视频通话)};
        initBanner();
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.roll_tip1));
        list.add(getString(R.string.roll_tip2));
        list.add(getString(R.string.roll_tip3));
        list.add(getString(R.string.roll_tip3));
        // Shows the first tip right away, before the scroller takes over the whole list.
        switcher.setText(list.get(0));
        switcher.setList(list);
        switcher.startScroll();
        // Labels, icons and icon size are all given to the adapter before it is attached to the
        // grid.
        optionAdapter = new OptionAdapter(getActivity());
        optionAdapter.setInfos(options);
        optionAdapter.setIcons(iconResIds);
        optionAdapter.setIconSize(75);
        mOptionGv.setAdapter(optionAdapter);
    }

    /**
     * The position comes straight from the grid and indexes optionTypes, so it must be below its
     * length (7) or an ArrayIndexOutOfBoundsException is thrown.
     */
    @OnItemClick(R.id.m_option_gv)
    public void OnItemClick(int position) {
        Intent intent = new Intent();
        // The case labels are CoinConfig constants, so they must be compile-time int constants
        // with distinct values or the switch will not compile. A type that matches no case falls
        // out of the switch and starts nothing.
        switch (optionTypes[position]) {
            case CoinConfig.itemThreeCount:
                intent.setClass(getActivity(), SameSpeak2Activity.class);
                startActivity(intent);
                break;
            case CoinConfig.itemEightCount:
                intent.setClass(getActivity(), ChatTranslateActivity.class);
                startActivity(intent);
                break;
            case CoinConfig.itemFiveCount:
                intent.setClass(getActivity(), AcrossAppActivity.class);
                startActivity(intent);
                break;
            case CoinConfig.itemNineCount:
                intent.setClass(getActivity(), TxtTranslateActivity.class);
                startActivity(intent);
                break;
            case CoinConfig.itemSixCount:
                intent.setClass(getActivity(), Camera2Activity.class);
                startActivity(intent);
                break;
            case CoinConfig.itemOneCount:
                intent.setClass(getActivity(), DocTranslateActivity.class);
                startActivity(intent);
                break;
            case CoinConfig.itemTwoCount:
                intent.setClass(getActivity(), AudioTransActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the layout_ attributes on the root of fragment_home are not
        // applied when it is inflated.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Binding must happen before initView, which reads switcher, mOptionGv, mRootLl and banner
        // and would find them null otherwise.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initView();
        return view;
    }

    /**
     * Shows one banner page: initView looks up the image view once, and each updateUI call sets
     * that page's drawable id from the banner list.
     */
    public class BannerViewHolder extends Holder<Integer> {
        private ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.m_banner_iv);
        }

        @Override
        public void updateUI(Integer data) {
            imageView.setImageResource(data);
        }
    }
}

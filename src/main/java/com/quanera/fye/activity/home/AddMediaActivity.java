/*
 * Screen for choosing an audio track to return to the screen that opened it. It lists the device's
 * local audio files, narrows them by a substring typed in the search box, and lets the user
 * preview an entry through the shared AudioPlayer. The choice can be a list entry or a file picked
 * through PickerActivity. Either way it is wrapped in a PlayRequest of type "update_audio", posted
 * on RxBus under the "refresh" tag, and the screen then finishes. The adapter's selected position
 * is read against whichever list the adapter is currently showing.
 */
package com.quanera.fye.activity.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.AudioAdapter;
import com.quanera.fye.callback.ToggleCallback;
import com.quanera.fye.dialog.ConfirmDialog;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.AudioPlayer;
import com.quanera.fye.network.bean.Mp3Info;
import com.quanera.fye.utils.LocalMusic;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMediaActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
  @BindView(R.id.m_root_ll)
  LinearLayout mRootLl;
  @BindView(R.id.m_title_tv)
  TextView mTitleTv;
  @BindView(R.id.m_next_tv)
  TextView mNextTv;
  @BindView(R.id.m_audio_lv)
  ListView mAudioLv;
  @BindView(R.id.m_input_et)
  EditText mInputEt;
  @BindView(R.id.m_right_tv)
  TextView mRightTv;
  /**
   * Filled from the picker's "select_result" extra, and only its first entry's path is used.
   */
  ArrayList<Media> selectedMedia;
  String selectedPath;

  AudioAdapter audioAdapter;
  /**
   * Replaced in initView with the device's audio files, and left unchanged by filtering.
   */
  List<Mp3Info> allAudios = new ArrayList<>();
  /**
   * Reused on each filter pass and shown by the adapter whenever the search box is non-empty.
   */
  List<Mp3Info> filteredAudios = new ArrayList<>();

  @Override
  protected int setLayout() {
    return R.layout.activity_add_media;
  }

  private void downloadAudio(final String playUrl) {
    // This activity is both the completion and the prepared listener, so onPrepared starts
    // playback and onCompletion releases the player.
    AudioPlayer.prepare(playUrl, this, this);
  }

  /**
   * Reads a JSON array from SPUtils under "audioLinkData" (default "[]") and compares links after
   * trimming. For example, a stored " a.mp3 " matches the url "a.mp3". A parse error or an entry
   * without "link" ends the scan and returns false.
   */
  private boolean isLinkSaved(String url) {
    String acrossAudioData = (String) SPUtils.get("audioLinkData", "[]");
    try {
      JSONArray array = new JSONArray(acrossAudioData);
      for (int i = 0; i < array.length(); i++) {
        JSONObject obj = array.getJSONObject(i);
        String link = obj.getString("link");
        if (url.trim().equals(link.trim())) {
          return true;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return false;
  }

  private void sendAudioResult(String playUrl) {
    Mp3Info info = new Mp3Info();
    // A picked file has no separate name, so its path serves as both title and url.
    info.setTitle(playUrl);
    info.setUrl(playUrl);
    info.setDuration(AudioPlayer.getDuration(playUrl));
    PlayRequest request = new PlayRequest("update_audio");
    request.setMp3Info(info);
    RxBus.get().post("refresh", request);
    finish();
  }

  private void filterAudios() {
    // Cleared first so repeated typing does not add duplicates on top of earlier matches.
    filteredAudios.clear();
    String input = mInputEt.getText().toString();
    if (StringUtil.isEmpty(input)) {
      audioAdapter.setAudios(allAudios);
      audioAdapter.notifyDataSetChanged();
    } else {
      for (int i = 0; i < allAudios.size(); i++) {
        // The match is a case-sensitive substring test; for example, "mp" matches "demo.mp3" but
        // "MP" does not.
        if (allAudios.get(i).getFileName().contains(input)) {
          filteredAudios.add(allAudios.get(i));
        }
      }
      audioAdapter.setAudios(filteredAudios);
      audioAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void initView() {
    Utils.setStatusBar(this,mRootLl);
    mTitleTv.setText("导入音频");
    mRightTv.setText("选择视频");
    mRightTv.setTextColor(ContextCompat.getColor(this, R.color.title_color));

    // Loaded before the adapter is created, so the adapter first shows the full list.
    allAudios = LocalMusic.getMp3Infos(this);
    mInputEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Refilters on every keystroke, including deletions that leave the box empty and restore
        // the full list.
        filterAudios();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    audioAdapter = new AudioAdapter(this);
    audioAdapter.setAudios(allAudios);
    audioAdapter.setPlayer(new ToggleCallback() {
      @Override
      public void onToggle(String url, boolean playing) {
        // A playing entry is paused; otherwise the url is prepared again, so playback starts from
        // a fresh prepare rather than resuming.
        if (playing) {
          AudioPlayer.pause();
        } else {
          downloadAudio(url);
        }
      }

      @Override
      public void onSelect(int position) {

      }
    });
    mAudioLv.setAdapter(audioAdapter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 66 is the request code used when the picker is started in onClick.
    if (requestCode == 66) {
      if (data != null) {
        selectedMedia = data.getParcelableArrayListExtra("select_result");
        // The picker is capped at one item, so only index 0 is read, and an empty result does
        // nothing.
        if (selectedMedia.size() > 0) {
          selectedPath = selectedMedia.get(0).path;
          sendAudioResult(selectedPath);
        }
      }
    }
  }

  @OnClick({
      R.id.m_back_iv,
      R.id.m_next_tv,
      R.id.m_right_tv,
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.m_back_iv:
        finish();
        break;
      case R.id.m_right_tv:
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);//设置模式
        intent.putExtra("max_select_count", 1);//设置最大选择数量
        startActivityForResult(intent, 66);
        break;
      case R.id.m_next_tv:
        int position = audioAdapter.getSelectedPosition();
        // -1 means nothing is selected, so an error dialog is shown and the screen stays open.
        if (position == -1) {
          ConfirmDialog dialog = new ConfirmDialog(this);
          dialog.setTitleText("出错了");
          dialog.setMessage("请先选择音频，然后才可以进入下一步！");
          dialog.setPositiveButton("知道了", 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
          });
          dialog.show();
        } else {
          // The position is read from the list the adapter shows. For example, with [a.mp3, b.mp3]
          // and the input "b", position 0 gives b.mp3 from filteredAudios.
          Mp3Info info = StringUtil.isEmpty(mInputEt.getText().toString()) ? allAudios.get(position) : filteredAudios.get(position);
          // A list entry uses its file name as the title, unlike a picked file, which uses its
          // path.
          info.setTitle(info.getFileName());
          PlayRequest request = new PlayRequest("update_audio");
          request.setMp3Info(info);
          RxBus.get().post("refresh", request);
          finish();
        }
        break;
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // Frees the shared player as soon as a preview finishes.
    AudioPlayer.release();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releasing here stops any preview that is still playing when the screen closes.
    AudioPlayer.release();
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    // Preparation is asynchronous, so playback can only start once this callback fires.
    mp.start();
  }

}

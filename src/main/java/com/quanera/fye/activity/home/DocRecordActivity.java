/*
 * Lists the stored documents and runs a paid translation for one of them at a time. Tapping an
 * item in state "0" checks the coin balance, marks it "1", fetches an access token, and then
 * either submits the file's content or queries the task id it already has. After a submission the
 * task status is polled until it succeeds or fails. Success downloads the output file and posts
 * message 1000; failure posts 2000. The Handler callback then writes state "2" (with the url) or
 * "3" back through DocManager and frees the slot. The job in progress lives in shared fields
 * (selectedIndex, authToken, requestType, taskId, requiredCoins), so each step relies on the step
 * before it having set them.
 */
package com.quanera.fye.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.api.TranslateApi;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.StringCallback;
import com.quanera.fye.R;
import com.quanera.fye.adapter.DocAdapter;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.DocManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.network.bean.DocInfo;
import com.quanera.fye.network.bean.TranslateInfo;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.manager.base64.Base64Codec;
import com.quanera.fye.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DocRecordActivity  extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_record_lv)
    ListView mRecordLv;

    /**
     * docList starts empty and is replaced in initView by DocManager's list. The positions passed
     * to updateDoc are indices into this list.
     */
    DocAdapter adapter;
    List<DocInfo> docList =new ArrayList<>();
    /**
     * Both are read from the launching Intent. rightLan goes into the request as the "to"
     * language, and rightLanguage is the prefix of the output filename.
     */
    String rightLan, rightLanguage;

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.历史记录);
        // Must be registered before any "refresh" event can reach onRefresh; the matching
        // unregister is in onDestroy.
        RxBus.get().register( this);

        rightLan = getIntent().getStringExtra("rightLan");
        rightLanguage = getIntent().getStringExtra("right_language");
        // the price per 1000 units and the balance, as on the document screen
        balance = UserManager.getInstance().getUserInfo().coins;
        // The stored preference, or the CoinConfig.itemTwoLevel default, is cast to String and
        // parsed, so it must hold numeric text.
        pricePerKb = Float.parseFloat((String) SPUtils.get(CoinConfig.coins4Key, CoinConfig.itemTwoLevel));
        docList = DocManager.getInstance().getDocs();

        adapter = new DocAdapter(this);
        adapter.setDisplayMode(2);
        adapter.setDocList(docList);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Only state "0" starts a job and only state "2" opens a preview. Taps on items in
                // "1" or "3" do nothing.
                if("0".equals(docList.get(position).state)){
                    // selectedIndex of -1 means no job is running. While one runs, tapping another
                    // "0" item only shows a tip.
                    if (selectedIndex == -1){
                        // The estimate is pricePerKb times Utils.div of txtSize by "1000" at scale
                        // 2. For example, if div gives 2.5 and pricePerKb is 4, requiredCoins is
                        // 10.
                        requiredCoins = pricePerKb * Utils.div(""+docList.get(position).txtSize,"1000",2);
                        // This only checks the balance. Coins are deducted later, in message 1000,
                        // and only after a successful download.
                        if (balance >= requiredCoins){
                            selectedIndex=position;
                            DocInfo doc = docList.get(position);
                            // The document is marked "1" and persisted before any network call, so
                            // the list shows it as busy straight away.
                            doc.state = "1";
                            adapter.setDocList(docList);
                            adapter.notifyDataSetChanged();
                            DocManager.getInstance().updateDoc(doc,selectedIndex);

                            taskId = doc.taskId;
                            // With no taskId a new task is submitted. With an existing one that
                            // task is queried first, and a "Failed" result falls back to a fresh
                            // submission.
                            if (StringUtil.isEmpty(taskId)) {
                                requestType = "trans";
                                loadAuthToken();
                            } else {
                                requestType = "query";
                                loadAuthToken();
                            }
                        }else {
                            Utils.goCharge(DocRecordActivity.this);
                        }

                    }else {
                        Utils.showTip(DocRecordActivity.this,getString(R.string.翻译提醒),
                                getString(R.string.取消), getString(R.string.知道了),null);

                    }
                }else if("2".equals(docList.get(position).state)){
                    //预览翻译文档
                    Intent intent = new Intent();
                    // Opens the preview with the url that message 1000 stored on the document.
                    intent.setClass(DocRecordActivity.this, PreviewDocActivity.class);
                    intent.putExtra("url",docList.get(position).url);
                    startActivity(intent);
                }


            }
        });
        mRecordLv.setAdapter(adapter);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_doc_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister( this);
    }

    /**
     * Runs on the main thread for RxBus events tagged "refresh". It acts only when the
     * PlayRequest's tag is "updata_doc".
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh"),
            }
    )
    public void onRefresh(PlayRequest tag){
        if (tag.tag.equals("updata_doc")){
            // The list is reloaded from DocManager. If a job is running, selectedIndex now indexes
            // into this new list.
            docList = DocManager.getInstance().getDocs();
            adapter.setDocList(docList);
            adapter.notifyDataSetChanged();

        }


    }

    /**
     * Holds -1 when idle, otherwise the position of the document being translated. Messages 1000
     * and 2000 reset it to -1.
     */
    int selectedIndex = -1;
    boolean done = false;
    /**
     * authToken comes from loadAuthToken. requestType is "trans" or "query". taskId is set by the
     * tapped document or a submission, and outputUrl by a "Succeeded" status.
     */
    String authToken, requestType, taskId, outputUrl;
    long inputSize;
    /**
     * requiredCoins starts as the tap-time estimate and is recomputed from the server's input size
     * on success. balance is a cached copy that the coin callback updates.
     */
    float pricePerKb, requiredCoins, balance;
    /**
     * Handler(Callback) with no Looper binds to the looper of the thread that constructs the
     * activity. So the list updates below run there, whichever thread the network callbacks used.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                // Success: charge requiredCoins, store the url, set state "2", persist it, and
                // free the slot.
                case 1000:
                    // requiredCoins is concatenated into a String, so 12.5f is sent as "12.5".
                    // balance changes only when the callback fires, which may be after the list
                    // has updated.
                    CoinManager.getInstance().consumeCoinsAsync(requiredCoins+"",getString(R.string.文档翻译),
                            new CoinManager.CoinCallback() {
                                @Override
                                public void onCoinsUpdated(float newBalance) {
                                    balance = newBalance;
                                }
                            });
                    DocInfo doc = docList.get(selectedIndex);

                    doc.url = outputUrl;
                    doc.state = "2";

                    adapter.setDocList(docList);
                    adapter.notifyDataSetChanged();
                    DocManager.getInstance().updateDoc(doc,selectedIndex);

                    selectedIndex = -1;
                    break;
                // Failure: state "3" is persisted and the slot freed. No coins are charged.
                case 2000:
                    DocInfo doc2 = docList.get(selectedIndex);
                    doc2.state = "3";
                    adapter.setDocList(docList);
                    adapter.notifyDataSetChanged();
                    DocManager.getInstance().updateDoc(doc2,selectedIndex);
                    selectedIndex = -1;

                    break;
            }




            return false;
        }
    });
    /**
     * Posted 10000 ms after a submission, then re-posted by queryTaskStatus every 5000 ms while
     * the task is pending.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            queryTaskStatus();
        }
    };

    /**
     * Parses the status response into TranslateInfo and branches on its status string. A status
     * other than the four checked here stops polling without posting a message, so selectedIndex
     * stays set.
     */
    private void queryTaskStatus() {
        TranslateApi translateApi = new TranslateApi(DocRecordActivity.this);
        translateApi.queryTask(authToken, taskId, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                TranslateInfo info = gson.fromJson(response, TranslateInfo.class);
                String  status = info.result.data.status;
                if (status.equals("Running") || status.equals("NotStarted")) {
                    handler.postDelayed(pollRunnable, 5000);
                } else if (status.equals("Succeeded")) {   //Succeeded
                    done = true;
                    // Only the first output file is used, both for the download url and for the
                    // local filename.
                    outputUrl  = info.result.data.output.files.get(0).url;
                    inputSize = Long.parseLong(info.result.data.input.size);
                    // For example, an input size of "2500" at scale 1 with pricePerKb 4 gives 4 ×
                    // Utils.div("2500","1000",1). If div yields 2.5, the charge is 10.
                    requiredCoins = pricePerKb * Utils.div("" + inputSize, "1000",1);
                    downloadResult(info.result.data.output.files.get(0).filename);
                } else if (status.equals("Failed")) {    //Failed
                    // A failure on a fresh submission is final. A failure on a queried existing
                    // task triggers one new submission, and requestType becomes "trans", so a
                    // second failure ends the job.
                    if ("trans".equals(requestType)) {
                        done = true;
                        handler.sendEmptyMessage(2000);

                    } else {
                        try {
                            requestType = "trans";
                            submitTranslate();
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(2000);
                        }
                    }
                }

            }
        });
    }

    /**
     * execute() is synchronous, so this blocks the calling thread until the file is fully written.
     * If the body is null, no message is sent and the document's state is left as it is. An
     * IOException sends the failure message.
     */
    private void downloadResult(String fileName) {
        // The download url is the outputUrl captured from the "Succeeded" status.
        final Call<ResponseBody> net = RttServiceProvider.getService().postRaw(outputUrl);
        try {
            ResponseBody body = net.execute().body();
            if (body != null) {
                InputStream is = body.byteStream();
                // resolveTranslateFile rejects a name that resolves outside the translate
                // directory by throwing an IOException, which sends message 2000.
                FileOutputStream fos = new FileOutputStream(resolveTranslateFile(fileName));
                // The body is copied in 1024-byte chunks until read returns -1.
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                fos.flush();
                fos.close();
                is.close();
                // Success is signalled only after both streams are flushed and closed.
                handler.sendEmptyMessage(1000);
            }
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2000);
        }
    }

    /**
     * Joins the translate path and fileName, resolves both to canonical files, and returns the
     * target only if it lies inside the base directory. For example, base "/data/t/" with "a.docx"
     * gives "/data/t/a.docx", while "../a.docx" resolves to "/data/a.docx" and throws.
     */
    private File resolveTranslateFile(String fileName) throws IOException {
        String basePath = CommonConfig.getTranslatePath();
        // An empty base path falls back to "." (the current directory) so it can still be
        // canonicalised.
        File base = new File(basePath.isEmpty() ? "." : basePath).getCanonicalFile();
        // The join is plain string concatenation, so the base path needs its own trailing
        // separator for the name to land inside it.
        File target = new File(basePath + fileName).getCanonicalFile();
        // The separator is appended so that a sibling such as "/data/t2/x" does not pass for base
        // "/data/t". A name that resolves to the base directory itself also fails.
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return target;
    }

    /**
     * Entry point for both request types. It fetches a fresh token, then submits or queries
     * according to requestType.
     */
    private void loadAuthToken() {
        done = false;
        TranslateApi translateApi = new TranslateApi(DocRecordActivity.this);
        translateApi.getAccessToken(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                authToken = response;
                try {
                    if ("trans".equals(requestType)) {
                        submitTranslate();
                    } else {
                        queryTaskStatus();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from submitTranslate, for example when reading the document's
                    // file, marks the job as failed with state "3".
                    handler.sendEmptyMessage(2000);
                }
            }
        });
    }

    private void submitTranslate() throws IOException {
        TranslateApi translateApi = new TranslateApi(DocRecordActivity.this);
        // Reads the selected document's whole file into memory and Base64-encodes it as the
        // request content.
        byte[] textBytes= FileUtil.readFileByBytes(docList.get(selectedIndex).filePath);
        String fileText = Base64Codec.encode(textBytes);
        // The JSON body is built by string concatenation. For example, rightLanguage "English" and
        // fileName "a.txt" give the output prefix "English_a.txt", and the source language is
        // always "auto".
        String param = "{\"from\":\"auto\",\"to\":\"" + rightLan + "\",\"input\":{\"content\":\"" + fileText + "\",\"format\":\""
                + docList.get(selectedIndex).format + "\",\"filename\":\"" + docList.get(selectedIndex).fileName + "\"},\"output\":{\"filename_prefix\":\""
                + rightLanguage +"_"+ docList.get(selectedIndex).fileName+ "\"}}";
        translateApi.submitTask(authToken, param, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                TranslateInfo info = gson.fromJson(response, TranslateInfo.class);
                // The task id returned here replaces taskId, so the following polls query the new
                // task.
                taskId = info.result.id;
                // The first status check waits 10000 ms. Later checks follow every 5000 ms from
                // queryTaskStatus.
                handler.postDelayed(pollRunnable, 10000);
            }
        });
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        // Only the back button is wired to this method, so any click reaching it closes the
        // screen.
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}

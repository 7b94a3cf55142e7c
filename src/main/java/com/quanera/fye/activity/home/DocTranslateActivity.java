/*
 * Runs a document-translation screen: the user picks a local file, confirms the coin cost, and the
 * file is Base64-encoded and submitted as a translation task, or an unfinished task is resumed
 * from the history list. After an access token is fetched, pollRunnable queries the task status
 * repeatedly until it succeeds or fails, then the output is downloaded. Background callbacks
 * report back through the handler's message codes 1000, 2000 and 3000, which update the shared
 * docList, DocManager and the upload panel. translatingIndex, uploadState, taskMode and taskId tie
 * one running task to its list entry, so only one task runs at a time. onDestroy stops polling and
 * saves the chosen target language.
 */
package com.quanera.fye.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.DocAdapter;
import com.quanera.fye.api.TranslateApi;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.StringCallback;
import com.quanera.fye.manager.ChoiceLanManager;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.manager.DocManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.DocInfo;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.network.bean.TranslateInfo;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.UriToPathUtils;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.manager.base64.Base64Codec;
import com.quanera.fye.utils.FileUtil;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.GradientView;
import com.ixleno.baseutils.widget.ListViewForScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class DocTranslateActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_language_tv)
    GradientView mLanguageTv;
    @BindView(R.id.m_upload_tv)
    GradientView mUploadTv;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.translate)
    TextView translate;
    @BindView(R.id.m_more_tv)
    TextView mMoreTv;
    @BindView(R.id.m_doc_lv)
    ListViewForScrollView mDocLv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_translate_ll)
    LinearLayout mTranslateLl;
    @BindView(R.id.m_retry_tv)
    GradientView mRetryTv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.auto)
    GradientView auto;
    @BindView(R.id.autotip)
    TextView autotip;
    @BindView(R.id.language_tip)
    TextView languageTip;
    @BindView(R.id.m_coin_info_tv)
    TextView mCoinInfoTv;
    @BindView(R.id.m_upload_cl)
    ConstraintLayout mUploadCl;

    /**
     * Language pair loaded for CoinConfig.lanTypeId; initView replaces its pair with the saved
     * choice when one exists, and only its toLan is used here.
     */
    Data languageData;

    LanguageBean targetLanguage;

    /**
     * Code sent as "to" in the task body; it is set in initView from the target language's
     * text_code and replaced after a language pick.
     */
    String targetCode;
    String targetName;

    DocAdapter docAdapter;

    /**
     * Server id of the running task; queryTaskStatus reads it on every poll.
     */
    String taskId;
    long inputSize;
    String outputUrl;
    /**
     * "trans" makes startTranslate upload the file as a new task; any other value makes it query
     * the existing taskId.
     */
    String taskMode;
    String accessToken;

    /**
     * Coins charged for the current document; it is set when a file or list entry is chosen and
     * set again from the server-reported input size on success, so message 1000 charges that last
     * value.
     */
    float coinCost;
    float coinBalance;
    float coinRate;

    /**
     * Created on the activity's thread, so the UI work in these branches runs there even when a
     * network callback posts the message.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {

            // Message codes: 1000 means the output file was downloaded, 2000 means the task failed
            // in "trans" mode or its submission or download failed, 3000 means the task was
            // submitted and polling should begin.
            // uploadState and translatingIndex go back to -1 on 1000 and 2000 only, so polling
            // keeps the upload button locked.
            if (message.what == 1000) {
                // 译文已下载
                CoinManager.getInstance().consumeCoinsAsync(coinCost + "", getString(R.string.文档翻译), new CoinManager.CoinCallback() {
                    @Override
                    public void onCoinsUpdated(float newBalance) {
                        coinBalance = newBalance;
                    }
                });
                // translatingIndex still points at the finished entry here; it is cleared only at
                // the end of this branch.
                DocInfo docInfo = docList.get(translatingIndex);
                docInfo.url = outputUrl;
                docInfo.state = "2";
                docAdapter.setDocList(docList);
                docAdapter.notifyDataSetChanged();

                mUploadCl.setVisibility(View.GONE);
                mUploadTv.setText(getString(R.string.上传本地文档));
                tip.setVisibility(View.VISIBLE);
                DocManager.getInstance().updateDoc(docInfo,translatingIndex);

                // Resetting both markers unlocks the upload button and lets a list entry start the
                // next task.
                uploadState = -1;
                translatingIndex = -1;

            } else if (message.what == 2000) {
                // 翻译失败
                DocInfo docInfo = docList.get(translatingIndex);
                // State "3" marks the entry as failed; the item click listener reacts only to
                // states "0" and "2", so a failed entry no longer starts anything from the list.
                docInfo.state = "3";
                docAdapter.setDocList(docList);
                docAdapter.notifyDataSetChanged();
                DocManager.getInstance().updateDoc(docInfo,translatingIndex);
                translatingIndex = -1;

                uploadState = -1;
                mUploadCl.setVisibility(View.GONE);
                mUploadTv.setText(getString(R.string.上传本地文档));
                tip.setVisibility(View.VISIBLE);

            } else if (message.what == 3000) {
                // 任务已提交，开始轮询状态
                docAdapter.setDocList(docList);
                docAdapter.notifyDataSetChanged();

                mUploadCl.setVisibility(View.GONE);
                mUploadTv.setText(getString(R.string.上传本地文档));
                tip.setVisibility(View.VISIBLE);
                // The first status query runs 10 seconds after submission; later polls are spaced
                // 5 seconds apart by queryTaskStatus.
                handler.postDelayed(pollRunnable, 10000);
            }

            return false;
        }
    });

    /**
     * Shared with DocAdapter and DocManager and indexed by translatingIndex. state "0" means
     * waiting, "1" translating, "2" translated with a url, and "3" failed. New uploads are
     * inserted at index 0.
     */
    List<DocInfo> docList = new ArrayList<>();

    DocInfo currentDoc;

    /**
     * Index in docList of the running task, or -1 when none runs; a list entry can start only
     * while it is -1.
     */
    int translatingIndex = -1;
    int choiceType;
    /**
     * -1 means the upload button opens the file picker, 0 means a file was picked and the button
     * confirms it, and 1 means its translation is running.
     */
    int uploadState = -1;

    /**
     * Set false when a task starts and true once the service reports Succeeded, or Failed for a
     * fresh upload; onDestroy and the upload button read it.
     */
    boolean translateDone = false;

    public String xlsMimeType = "application/vnd.ms-excel";
    public String xlsxMimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    public String docMimeType = "application/msword";
    public String docxMimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public String pptMimeType = "application/vnd.ms-powerpoint";
    public String pptxMimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    public String txtMimeType = "text/plain";
    public String htmlMimeType = "text/html";
    public String pdfMimeType = "application/pdf";
    public String xmlMimeType = "text/xml";
    /**
     * Instance fields are initialized in the order they are written, so the MIME strings above are
     * already set when this array is built. The picker uses the array to limit which files can be
     * chosen.
     */
    String[] mimeTypes = {
            xlsMimeType,
            "application/x-excel",
            xlsxMimeType,
            docMimeType,
            docxMimeType,
            pptMimeType,
            pptxMimeType,
            txtMimeType,
            htmlMimeType,
            pdfMimeType,
            xmlMimeType
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_doc_translate;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.文档翻译);

        RxBus.get().register(this);

        // A saved choice overrides the pair only when it has a toLan; otherwise the
        // LanguageManager default stays.
        ChoiceLanInfo mChoiceLanInfo = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.lanTypeId);
        languageData = LanguageManager.getInstance().getLanguage(CoinConfig.lanTypeId);

        if (mChoiceLanInfo != null) {
            if (mChoiceLanInfo.toLan != null) {
                languageData.fromLan = mChoiceLanInfo.fromLan;
                languageData.toLan = mChoiceLanInfo.toLan;
            }
        }

        // The English name is shown only when languageCode is "en"; every other locale shows
        // nation.
        if (languageCode.equals("en")) {
            targetName = languageData.toLan.en_nation;
        } else {
            targetName = languageData.toLan.nation;
        }
        targetLanguage = languageData.toLan;

        targetCode = targetLanguage.text_code;

        mLanguageTv.setText(targetName);

        refreshCoinInfo();

        mUploadTv.setText(getString(R.string.上传本地文档));
        translate.setText(getString(R.string.最近翻译));
        mMoreTv.setText(getString(R.string.查看全部));
        tip.setText(String.format(getString(R.string.文档提示), coinRate + ""));

        mRetryTv.setText(getString(R.string.重新上传));

        auto.setText(getString(R.string.自动检索));
        autotip.setText(getString(R.string.文档语言));
        languageTip.setText(getString(R.string.目标翻译语言));
        mUploadCl.setVisibility(View.GONE);
        // The list is hidden when no document has been recorded yet.
        docList = DocManager.getInstance().getDocs();
        if (docList.size() == 0) {
            mTranslateLl.setVisibility(View.GONE);
            mDocLv.setVisibility(View.GONE);
        } else {
            mTranslateLl.setVisibility(View.VISIBLE);
            mDocLv.setVisibility(View.VISIBLE);
        }
        docAdapter = new DocAdapter(this);
        docAdapter.setDisplayMode(1);
        docAdapter.setDocList(docList);
        docAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // A waiting entry starts only if no other task is running; a translated one opens
                // its output url in PreviewDocActivity.
                if ("0".equals(docList.get(position).state)) {
                    if (translatingIndex == -1) {
                        long contentSize = docList.get(position).txtSize;
                        // The cost is coinRate per thousand of txtSize. For example, a txtSize of
                        // 25000 with a rate of 0.5 costs 25 × 0.5 = 12.5 coins.
                        coinCost = coinRate * Utils.div(contentSize + "", "1000", 2);
                        if (coinBalance >= coinCost) {
                            translatingIndex = position;
                            DocInfo docInfo = docList.get(position);
                            docInfo.state = "1";
                            docAdapter.setDocList(docList);
                            docAdapter.notifyDataSetChanged();
                            DocManager.getInstance().updateDoc(docInfo,translatingIndex);

                            // An entry that already has a taskId is resumed by querying the task,
                            // so the file is not uploaded twice; without a taskId it is uploaded
                            // fresh.
                            taskId = docInfo.taskId;
                            if (StringUtil.isEmpty(taskId)) {
                                taskMode = "trans";
                                startTranslate();
                            } else {
                                taskMode = "query";
                                startTranslate();
                            }
                        } else {
                            Utils.goCharge(DocTranslateActivity.this);
                        }

                    } else {
                        Utils.showTip(DocTranslateActivity.this, getString(R.string.翻译提醒),getString(R.string.取消), getString(R.string.知道了), null);
                    }
                } else if ("2".equals(docList.get(position).state)) {
                    // A translated entry is opened by passing its stored output url.
                    Intent intent = new Intent();
                    intent.setClass(DocTranslateActivity.this, PreviewDocActivity.class);
                    intent.putExtra("url", docList.get(position).url);
                    startActivity(intent);
                }
            }
        });
        mDocLv.setAdapter(docAdapter);
    }

    private void refreshCoinInfo() {
        // Balance comes from the cached user info. The rate is read from preferences, with
        // CoinConfig.itemTwoLevel as the default, and is parsed as a float, so a stored value that
        // is not numeric throws here.
        coinBalance = UserManager.getInstance().getUserInfo().coins;
        String strRate = (String) SPUtils.get(CoinConfig.coins4Key, CoinConfig.itemTwoLevel);
        coinRate = Float.parseFloat(strRate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 returns a picked target language in the "choice", "language", "language_bd"
        // and "en_nation" extras; a null result leaves the current target unchanged.
        if (requestCode == 1000) {
            if (data != null) {
                String right_language = data.getStringExtra("choice");
                String right_code = data.getStringExtra("language");

                targetName = right_language;
                // the task takes the text code, and the pick is kept for the next visit
                targetCode = data.getStringExtra("language_bd");
                targetLanguage = new LanguageBean();
                targetLanguage.nation = right_language;
                targetLanguage.en_nation = data.getStringExtra("en_nation");
                targetLanguage.code = right_code;
                targetLanguage.text_code = targetCode;
                mLanguageTv.setText(targetName);
            }
        } else if (requestCode == 2000) {
            if (data != null) {
                // Request 2000 returns the document chosen through chooseFile; a URI that cannot
                // be turned into a file path aborts with a toast.
                String filePath = UriToPathUtils.getPath(this, data.getData());
                if (StringUtil.isEmpty(filePath)) {
                    ToastUtil2.show(DocTranslateActivity.this, getString(R.string.获取文件失败));
                    return;
                }

                File file = new File(filePath);
                long size = file.length();
                // txtSize is taken as half the byte length; a 50000-byte file counts as 25000.
                long cost = size / 2;
                float fileMB = Float.parseFloat(com.quanera.fye.utils.FileUtil.getFileMB(this, filePath));
                // Files over 40 MB are rejected before any DocInfo is created.
                if (fileMB > 40) {
                    ToastUtil2.show(DocTranslateActivity.this, getString(R.string.文件太大));
                    return;
                }

                String fileName = file.getName();

                // fileName takes the text before the last dot and format the text after it.
                // For example, "report.docx" gives "report" and "docx".
                int dot = fileName.lastIndexOf('.');

                currentDoc = new DocInfo();
                currentDoc.fileName = dot >= 0 ? fileName.substring(0, dot) : fileName;
                currentDoc.name = file.getName();
                currentDoc.filePath = filePath;
                currentDoc.fileSize = file.length();
                currentDoc.txtSize = cost;
                currentDoc.format = dot >= 0 ? fileName.substring(dot + 1) : "";
                currentDoc.state = "0";

                // The new id is one more than the id of the list's last entry, or 0 for an empty
                // list.
                int size2 = docList.size();
                if (size2 == 0) {
                    currentDoc.id = 0;
                } else {
                    currentDoc.id = docList.get(size2 - 1).id + 1;
                }

                // The document is only staged here; it joins docList and DocManager when the user
                // confirms with the upload button.
                uploadState = 0;
                mUploadTv.setText(getString(R.string.翻译文档));
                mUploadCl.setVisibility(View.VISIBLE);
                tip.setVisibility(View.GONE);

                // Shows the txtSize, cost and balance so the user can confirm before any coins are
                // checked.
                coinCost = coinRate * Utils.div(currentDoc.txtSize + "", "1000", 2);
                mCoinInfoTv.setText(String.format(getString(R.string.文档消耗), currentDoc.txtSize + "", coinCost + "", coinBalance + ""));

                mNameTv.setText(currentDoc.name);
                mSizeTv.setText(currentDoc.fileSize + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // If no translation finished in this session, the first entry, unless already translated,
        // goes back to state "0". It can then be restarted from the list, and its saved taskId, if
        // any, is queried instead of re-uploaded.
        if (!translateDone && docList.size() > 0 && !"2".equals(docList.get(0).state)) {
            DocInfo docInfo = docList.get(0);
            docInfo.state = "0";
            DocManager.getInstance().updateDoc(docInfo,0);
        }

        // Removes the pending pollRunnable and any queued messages, so no poll or UI update runs
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);

        // Saves only the target language for this type id; fromLan is cleared because the source
        // is always detected automatically.
        ChoiceLanInfo lanInfo = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.lanTypeId);
        if (lanInfo != null) {
            lanInfo.fromLan = null;
            lanInfo.toLan = targetLanguage;
            ChoiceLanManager.getInstance().updateLan(lanInfo);
        } else {
            List<ChoiceLanInfo> lanInfos = ChoiceLanManager.getInstance().getLans();
            ChoiceLanInfo lanInfo2 = new ChoiceLanInfo();
            lanInfo2.typeId = CoinConfig.lanTypeId;
            // A new entry takes the current number of saved choices as its id.
            lanInfo2.id = lanInfos.size();
            lanInfo2.fromLan = null;
            lanInfo2.toLan = targetLanguage;
            ChoiceLanManager.getInstance().addLan(lanInfo2);
        }

    }

    @OnClick({R.id.m_back_iv, R.id.m_language_tv, R.id.m_upload_tv, R.id.m_retry_tv, R.id.m_more_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_language_tv:
                choiceType = 2;
                this.chooseLanguage(5, 0);
                break;
            case R.id.m_upload_tv:

                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(DocTranslateActivity.this);
                            }
                        }
                    });
                    return;
                }

                // With no staged file, the storage permission is checked first; without it the
                // permission screen opens instead of the picker.
                if (uploadState == -1) {
                    if (!PermissionUtils.checkPermission(DocTranslateActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        ArrayList<String> ruleList = new ArrayList<>();
                        ruleList.add(getString(R.string.存储保存信息));
                        ArrayList<String> permissionList = new ArrayList<>();
                        permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        Utils.goPermission(this, ruleList, permissionList);
                        return;
                    }

                    chooseFile();
                } else if (uploadState == 0) {
                    // Confirming requires enough coins; the balance is only checked here, and
                    // coins are consumed after the download in message 1000.
                    if (coinBalance >= coinCost) {
                        uploadState = 1;
                        currentDoc.state = "1";
                        currentDoc.time = System.currentTimeMillis() / 1000 + "";
                        // Inserting at index 0 makes the new document the first entry, which is
                        // why translatingIndex is set to 0 below.
                        docList.add(0, currentDoc);
                        mTranslateLl.setVisibility(View.VISIBLE);
                        mDocLv.setVisibility(View.VISIBLE);
                        docAdapter.setDocList(docList);
                        docAdapter.notifyDataSetChanged();
                        DocManager.getInstance().addDoc(currentDoc);

                        // A freshly staged file has no taskId, so it always goes through upload.
                        translatingIndex = 0;
                        taskMode = "trans";
                        startTranslate();
                    } else {
                        Utils.goCharge(this);
                    }
                } else if (uploadState == 1) {
                    // While a task runs, repeat taps only show a reminder toast.
                    if (!translateDone)
                        ToastUtil2.show(DocTranslateActivity.this, getString(R.string.翻译提醒));
                }
                break;

            case R.id.m_retry_tv:
                chooseFile();
                break;
            case R.id.m_more_tv:
                // Passes the current target language to the full history screen.
                Intent intent = new Intent(this, DocRecordActivity.class);
                intent.putExtra("rightLan", targetCode);
                intent.putExtra("right_language", targetName);
                startActivity(intent);

                break;
        }
    }

    // 选择文件
    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.选择一个文件)), 2000);
    }

    private void downloadFile(String fileName) {
        // A name with a separator or a dot segment would change the path under
        // CommonConfig.getTranslatePath(), so such names stop the download and no message is sent.
        if (!isPlainFileName(fileName)) {
            return;
        }
        // outputUrl was set by queryTaskStatus just before this call.
        Call<ResponseBody> mCall = RttServiceProvider.getService().postRaw(outputUrl);

        Response<ResponseBody> mResponse = null;
        try {
            // execute() blocks until the response arrives; an IOException from the call or the
            // file write sends message 2000.
            mResponse = mCall.execute();
            ResponseBody responseBody = mResponse.body();
            if (responseBody != null) {
                // 获取响应体的输入流
                InputStream inputStream = responseBody.byteStream();
                FileOutputStream outputStream = new FileOutputStream(new File(CommonConfig.getTranslatePath() + fileName));

                // 读取输入流并写入文件
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }

                // 关闭流
                outputStream.flush();
                outputStream.close();
                inputStream.close();

                // Message 1000 is sent only when a body was received; a null body sends no
                // message, so the entry stays in state "1".
                handler.sendEmptyMessage(1000);
            }
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2000);
        }
    }

    /**
     * True only for a single path element: not null, not "." or "..", with no backslash, and
     * unchanged by File.getName, which removes any part before a '/'.
     */
    private static boolean isPlainFileName(String fileName) {
        return fileName != null
                && !".".equals(fileName)
                && !"..".equals(fileName)
                && fileName.indexOf('\\') < 0
                && new File(fileName).getName().equals(fileName);
    }

    private void startTranslate() {
        // Cleared so a failure or early exit in a new run is not mistaken for a finished earlier
        // task.
        translateDone = false;
        TranslateApi translateApi = new TranslateApi(DocTranslateActivity.this);
        // Every upload and query needs a fresh token, so both paths start only inside this
        // callback.
        translateApi.getAccessToken(new StringCallback() {
            @Override
            public void onSuccess(String content) {
                accessToken = content;
                try {
                    if ("trans".equals(taskMode)) {
                        uploadDocument();
                    } else {
                        queryTaskStatus();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2000);
                }
            }
        });
    }

    private void uploadDocument() throws IOException {
        TranslateApi translateApi = new TranslateApi(DocTranslateActivity.this);
        // The whole file is read into memory and Base64-encoded into the JSON body.
        byte[] buffer = FileUtil.readFileByBytes(docList.get(translatingIndex).filePath);
        String content = Base64Codec.encode(buffer);

        // The body asks for automatic source detection. The output file name is the target name,
        // an underscore and the base name, so "French" and "report" give "French_report".
        String input = "{" +
                "\"from\":\"auto\"," +
                "\"to\":\"" + targetCode + "\"," +
                "\"input\":" +
                "{" +
                "\"content\":\"" + content + "\"," +
                "\"format\":\"" + docList.get(translatingIndex).format + "\"," +
                "\"filename\":\"" + docList.get(translatingIndex).fileName + "\"" +
                "}," +
                "\"output\":" +
                "{" +
                "\"filename_prefix\":\"" + targetName + "_" + docList.get(translatingIndex).fileName + "\"" +
                "}" +
                "}";
        translateApi.submitTask(accessToken, input, new StringCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    // Any parse failure, including a missing result, counts as a failed submission
                    // and sends 2000.
                    TranslateInfo translateInfo = new Gson().fromJson(content, TranslateInfo.class);
                    taskId = translateInfo.result.id;
                    DocInfo docInfo = docList.get(translatingIndex);
                    docInfo.url = "";
                    docInfo.state = "1";
                    docInfo.taskId = taskId;
                    handler.sendEmptyMessage(3000);
                    DocManager.getInstance().updateDoc(docInfo, translatingIndex);
                } catch (Exception err) {
                    // The taskId is saved to the entry before polling starts, so a later visit can
                    // resume the task by querying it.
                    handler.sendEmptyMessage(2000);
                }
            }
        });
    }

    private void queryTaskStatus() {
        TranslateApi translateApi = new TranslateApi(DocTranslateActivity.this);
        translateApi.queryTask(accessToken, taskId, new StringCallback() {
            @Override
            public void onSuccess(String content) {
                // Unlike submission, this parse is not wrapped in a try block.
                TranslateInfo translateInfo = new Gson().fromJson(content, TranslateInfo.class);
                String status = translateInfo.result.data.status;
                // Unfinished tasks are polled again after 5 seconds. Any status other than the
                // four named here schedules nothing, so polling ends there.
                if (status.equals("Running") || status.equals("NotStarted")) {
                    handler.postDelayed(pollRunnable, 5000);
                } else if (status.equals("Succeeded")) {
                    translateDone = true;
                    // Only the first output file is downloaded; its name must pass
                    // isPlainFileName.
                    String name = translateInfo.result.data.output.files.get(0).filename;
                    outputUrl = translateInfo.result.data.output.files.get(0).url;
                    inputSize = Long.parseLong(translateInfo.result.data.input.size);

                    // The charge is computed again from the server's input size, to scale 1; a
                    // size of 12000 at a rate of 0.5 gives 12.0 × 0.5 = 6.0 coins.
                    coinCost = coinRate * Utils.div(inputSize + "", "1000", 1);
                    downloadFile(name);
                } else if (status.equals("Failed")) {
                    // A failed fresh upload is final and sends 2000, while a failed resumed task
                    // is retried once as a new upload of the stored file.
                    if ("trans".equals(taskMode)) {
                        translateDone = true;
                        handler.sendEmptyMessage(2000);
                    } else {
                        try {
                            // Switching to "trans" first means a second failure of the new task
                            // takes the final branch above instead of uploading again.
                            taskMode = "trans";
                            uploadDocument();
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
     * Shared by the 3000 message and the status callback; each run makes one query, and that query
     * schedules the next run.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // 执行轮询任务
            queryTaskStatus();
        }
    };

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(PlayRequest event) {
        // RxBus "refresh" events carry their kind in tag: "userinfo" reloads the coin figures and
        // "updata_doc" reloads the list from DocManager.
        String taskId = event.tag;
        if (taskId.equals("userinfo")) {
            refreshCoinInfo();
        } else if (taskId.equals("updata_doc")) {
            docList = DocManager.getInstance().getDocs();
            docAdapter.setDocList(docList);
            docAdapter.notifyDataSetChanged();
            // Only hides the list when it becomes empty; a non-empty reload leaves visibility as
            // it was.
            if (docList.size() == 0) {
                mTranslateLl.setVisibility(View.GONE);
                mDocLv.setVisibility(View.GONE);
            }
        }
    }
}

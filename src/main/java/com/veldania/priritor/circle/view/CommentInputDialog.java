package com.veldania.priritor.circle.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.CommentsForCircleAndNews;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.OrderCacheUtil;

import app.guide.HttpCallback;
import app.guide.HttpClient;

import interaction.AddCommentRequest;

import listener.OnItemActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment box at the bottom of a detail page: text and pictures, posted (request 40012) to
 * the page's address; an empty comment is refused. Its draft can be kept under a key.
 */
public class CommentInputDialog extends Dialog implements View.OnClickListener {
    public static final int REQUEST_ADD_COMMENT = 40012;

    private final HttpCallback callback;
    private final String url;
    private final int type;
    private final String srpId;
    private final String keyword;
    private final CommentsForCircleAndNews replyTo;
    private String videoTitle;
    private String coverUrl;
    private final List<String> images = new ArrayList<String>();
    private CommentsForCircleAndNews comment;

    private final EditText input;
    private final TextView imageCount;
    private OnItemActionListener postListener;
    private OnItemActionListener cameraListener;
    private OnItemActionListener addImageListener;

    /**
     * replyTo is the comment answered, null for a new comment.
     */
    public CommentInputDialog(Context context, HttpCallback callback, String url, int type, String srpId,
                              String keyword, CommentsForCircleAndNews replyTo) {
        super(context);
        this.callback = callback;
        this.url = url;
        this.type = type;
        this.srpId = srpId;
        this.keyword = keyword;
        this.replyTo = replyTo;
        setContentView(R.layout.comment_input_dialog);
        input = (EditText) findViewById(R.id.comment_input_edit);
        imageCount = (TextView) findViewById(R.id.comment_input_image_count);
        findViewById(R.id.comment_input_send).setOnClickListener(this);
        findViewById(R.id.comment_input_album).setOnClickListener(this);
        findViewById(R.id.comment_input_camera).setOnClickListener(this);
        findViewById(R.id.comment_input_add_image).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        showImageCount();
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /** Told when the album button is tapped. */
    public void setOnPostListener(OnItemActionListener listener) {
        postListener = listener;
    }

    public void setOnCameraListener(OnItemActionListener listener) {
        cameraListener = listener;
    }

    /** Told when the add-picture button is tapped. */
    public void setOnAddImageListener(OnItemActionListener listener) {
        addImageListener = listener;
    }

    public void showDialog() {
        show();
    }

    public void hideDialog() {
        dismiss();
    }

    /** Empties the box for the next comment. */
    public void clearState() {
        input.setText("");
        images.clear();
        comment = null;
        showImageCount();
    }

    public void setDraftText(String text) {
        input.setText(text);
        input.setSelection(input.getText().length());
    }

    /** Keeps the text and pictures under key + "_text" and key + "_img" (a JSON list). */
    public void saveDraft(String key) {
        OrderCacheUtil.putString(key + "_text", input.getText().toString());
        OrderCacheUtil.putString(key + "_img", images.isEmpty() ? "" : new Gson().toJson(images));
    }

    public void addImages(List<String> paths) {
        if (paths != null) {
            images.addAll(paths);
        }
        showImageCount();
    }

    public int getImageCount() {
        return images.size();
    }

    /** The comment last posted from this box (its text and time), until the box is cleared. */
    public CommentsForCircleAndNews getComment() {
        return comment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.comment_input_send) {
            post();
        } else if (id == R.id.comment_input_album) {
            notify(postListener, v);
        } else if (id == R.id.comment_input_camera) {
            notify(cameraListener, v);
        } else if (id == R.id.comment_input_add_image) {
            notify(addImageListener, v);
        }
    }

    private static void notify(OnItemActionListener listener, View v) {
        if (listener != null) {
            listener.onAction(v);
        }
    }

    private void post() {
        String content = input.getText().toString();
        if (content.trim().length() == 0 && images.isEmpty()) {
            ToastUtils.show(getContext(), R.string.self_content_input);
            return;
        }
        comment = new CommentsForCircleAndNews();
        comment.setContent(content);
        comment.setCreate_time(String.valueOf(System.currentTimeMillis()));
        AddCommentRequest request = new AddCommentRequest(REQUEST_ADD_COMMENT, callback);
        request.setParams(AccountManager.getInstance().getToken(), url, type, content,
                images.isEmpty() ? "" : new Gson().toJson(images), srpId, keyword, videoTitle, coverUrl,
                replyTo == null ? 0 : replyTo.getComment_id());
        HttpClient.getInstance().doRequest(request);
    }

    private void showImageCount() {
        imageCount.setText(getContext().getString(R.string.comment_image_count, images.size()));
    }
}

/*
 * Collects picture files, uploads them one at a time, and then sends an order report carrying the
 * returned image URLs, using type to choose the request. prepareImages fills imageFiles
 * asynchronously through a handler post, and publish reads that list, so the post must have run
 * before publishing. Only responses with id 37004 are passed on to the view.
 */
package calnovex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.ExifUtils;

import app.callback.UploadPostListener;
import app.request.SignedUnusualOrderRequest;
import app.request.UnusualOrderRequest;
import app.upload.ImageUploader;
import app.guide.HttpCallback;
import app.guide.RequestInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CalnoVexPublishPresenter implements HttpCallback, ImageUploader.UploadListener {

	/**
	 * Filled through the setters; type 0 sends orderId, waybillId and signId, and any other type
	 * sends ytUserId.
	 */
	private String orderId, waybillId, signId, ytUserId, content;

	private Context context;
	private UploadPostListener view;
	private int type = 0;
	/**
	 * Replaced as a whole on the handler's thread by prepareImages; uploadIndex points at the file
	 * currently being uploaded.
	 */
	List<File> imageFiles = new ArrayList<File>();
	private int uploadIndex = 0;
	private List<String> imageUrls = new ArrayList<String>();

	public CalnoVexPublishPresenter(Context pContext, UploadPostListener calnoVexPublishView, int pType) {
		context = pContext;
		this.view = calnoVexPublishView;
		this.type = pType;
	}

	public final void setOrderId(String pOrderId) {
		this.orderId = pOrderId;
	}

	public final void setYtUserId(String pYtUserId) {
		this.ytUserId = pYtUserId;
	}

	public final void setSignId(String pSignId) {
		this.signId = pSignId;
	}

	public final void setWaybillId(String pWaybillId) {
		this.waybillId = pWaybillId;
	}

	/**
	 * Resets the index and the URL list so that each call starts from the first image; with no
	 * images, the report is sent at once.
	 */
	public final void publish(String pContent) {
		uploadIndex = 0;
		imageUrls.clear();
		content = pContent;

		if (imageFiles.size() == 0) {
			submitPublish();
		} else {
			uploadImage(imageFiles.get(uploadIndex));
		}
	}

	/**
	 * URLs are joined with no separator, so ["a", "b"] becomes "ab". With no URLs, an empty toast
	 * is shown and the report still goes out with "".
	 */
	private void submitPublish() {
		String imageUrlsString = "";
		if (!imageUrls.isEmpty()) {
			imageUrlsString = TextUtils.join("", imageUrls);
		} else {
			CircleToast.showToast(context, "");
		}
		if (type == 0) {
			SignedUnusualOrderRequest.sendSignedUnusualOrder(this, orderId, waybillId, signId, content,
					imageUrlsString);
		} else {
			UnusualOrderRequest.sendUnusualOrder(this, ytUserId, content, imageUrlsString);
		}
	}

	private void uploadImage(File pFile) {
		ImageUploader.upload(this, AccountManager.getInstance().getUser().userId(), pFile);
	}

	/**
	 * Each success advances the index and appends its URL, so the URLs keep upload order; when the
	 * index reaches the list size, the report is sent.
	 */
	public final void uploadSuccess(String pImageUrl) {
		uploadIndex++;
		imageUrls.add(pImageUrl);

		if (uploadIndex < imageFiles.size()) {
			File indexFile = imageFiles.get(uploadIndex);
			uploadImage(indexFile);
		} else {
			submitPublish();
		}
	}

	/**
	 * The holder's Handler is created on the calling thread, which therefore needs a looper.
	 * Decoding and compression run on a new thread, and only the swap of imageFiles is posted
	 * back.
	 */
	public final void prepareImages(final List<String> pImagePaths) {
		final HandlerHolder holder = new HandlerHolder();
		new Thread() {
			@Override
			public final void run() {
				final List<File> fileList = new ArrayList<File>();
				for (String imagePath : pImagePaths) {
					final Bitmap bitmap = ExifUtils.decodeBitmap(imagePath);
					// Each name joins "bimg", the current milliseconds and a number from 0 to 99.
					File imageFile = saveBitmap(
							bitmap,
							("bimg" + System.currentTimeMillis() + (int) (Math.random() * 100))
									.toString());
					// A failed save returns null, and that null is still added to the list.
					fileList.add(imageFile);
				}

				holder.handler.post(new Runnable() {
					public final void run() {
						imageFiles.clear();
						imageFiles.addAll(fileList);
					}
				});
			}
		}.start();
	}

	@Override
	public final void onHttpResponse(RequestInfo pRequestInfo) {
		switch (pRequestInfo.getId()) {
		case 37004:
			if (null != view) {
				view.uploadPostSuccess();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onHttpError(RequestInfo pRequestInfo) {
		switch (pRequestInfo.getId()) {
		case 37004:
			if (null != view) {
				view.uploadPostFail("");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public final void onHttpStart(RequestInfo pRequestInfo) {

	}

	/**
	 * Writes a JPEG at quality 50 into the external cache directory; any exception, including a
	 * missing external cache, is logged and yields null.
	 */
	final File saveBitmap(Bitmap bitmap, String path) {
		File file = null;
		try {
			file = new File(context.getExternalCacheDir().getPath(), path);
			file.createNewFile();
			java.io.OutputStream outStream = new java.io.FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			Log.e("CalnoVexPublishPresenter", "Error writing bitmap", e);
			file = null;
		}
		return file;
	}

	/**
	 * The Handler is created along with the holder, so it binds to the looper of the thread that
	 * creates the holder.
	 */
	final class HandlerHolder {
		Handler handler = new Handler();
	}
}

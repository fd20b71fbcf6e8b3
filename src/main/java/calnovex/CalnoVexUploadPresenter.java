/*
 * Passes HTTP results to an UploadTypeListener: id 37004 carries the outcome of a post, and id
 * 37005 carries the upload-type lookup.
 */
package calnovex;

import android.content.Context;

import com.veldania.priritor.net.HttpResponse;

import app.callback.UploadTypeListener;
import app.guide.HttpCallback;
import app.guide.RequestInfo;

public final class CalnoVexUploadPresenter implements HttpCallback {

	private Context context;
	private UploadTypeListener view;

	public CalnoVexUploadPresenter(Context pContext, UploadTypeListener calnoVexUploadView) {
		context = pContext;
		view = calnoVexUploadView;
	}

	@Override
	public final void onHttpResponse(RequestInfo pRequestInfo) {
		switch (pRequestInfo.getId()) {
		case 37004:
			if (view != null) {
				view.uploadPostSuccess();
			}
			break;
		case 37005: // 上传类型
			// Casts the response to HttpResponse and reads the "invokeType" integer from its JSON
			// body.
			int invokeType = ((HttpResponse) pRequestInfo.getResponse()).getBody().get("invokeType")
					.getAsInt();
			if (view != null) {
				view.getUploadTypeSuccess(invokeType);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onHttpError(RequestInfo pRequestInfo) {

		// On failure, 37004 calls uploadPostFail("") and 37005 calls getUploadTypeFail(""), each
		// with an empty message.
		switch (pRequestInfo.getId()) {
		case 37004:
			if (view != null) {
				view.uploadPostFail("");
			}
			break;
		case 37005:
			view.getUploadTypeFail("");
			break;
		default:
			break;
		}
	}

	@Override
	public final void onHttpStart(RequestInfo pRequestInfo) {

	}
}

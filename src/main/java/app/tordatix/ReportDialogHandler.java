/*
 * Drives a two-step report flow for one video. First comes a bottom sheet with report and cancel
 * buttons, then a second sheet that lists reasons; choosing a reason sends a report carrying
 * hostId, videoId and the reason text. Both dialogs are built lazily on first use and kept for
 * reuse, so they stay bound to the Activity given to the first showReportDialog call. The outcome
 * is handled under id 16011: only a response of "1" counts as success, and every other outcome
 * shows the same network-error toast.
 */
package app.tordatix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;

import app.guide.HttpCallback;
import app.guide.RequestInfo;
import app.tordatix.request.ReportVideoRequest;

/**
 * 举报窗口控制器
 */
public final class ReportDialogHandler implements HttpCallback {
	
	private Dialog reportDialog;
	
	Dialog reasonDialog;
	
	/**
	 * This array defines both the rows ReasonAdapter shows and the string that is sent: tapping
	 * position p sends reasons[p]. For example, the third row (position 2) sends "广告、推销". The list
	 * and the click handler stay in step only because both index this same array.
	 */
	String[] reasons = {"色情、裸露", "违法信息", "广告、推销", "其他"};
	
	String hostId;
	
	String videoId;
	/**
	 * 举报监听控制器
	 */
	public ReportDialogHandler(String hostId, String videoId) {
		this.hostId = hostId;
		this.videoId = videoId;
	}
	
	/**
	 * 显示举报窗口
	 * @param con 上下文
	 */
	public final void showReportDialog(final Activity con) {
		// 初始举报窗口
		if (reportDialog == null) {
			// The report sheet is created once and reused; later calls skip straight to show().
			reportDialog = new Dialog(con, R.style.host_info_dlg);
			reportDialog.setContentView(R.layout.tordatix_report_dialog);

			Display display = con.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

			Window dlgwin = reportDialog.getWindow();
			WindowManager.LayoutParams lp = dlgwin.getAttributes();
			dlgwin.setGravity(Gravity.BOTTOM);
			// Setting the width to the full display width, together with bottom gravity, makes the
			// sheet span the screen along its lower edge.
			lp.width = display.getWidth(); // 设置宽度
			reportDialog.getWindow().setAttributes(lp);
			reportDialog.getWindow().setWindowAnimations(R.style.sharelivedialog); // 设置窗口弹出动画

			View reportBtn = reportDialog.findViewById(R.id.tv_report);
			View cancelBtn = reportDialog.findViewById(R.id.tv_cancel);

			reportBtn.setOnClickListener(new OnClickListener() {

				@Override
				public final void onClick(View v) {
					// 弹出举报原因选择窗口
					reportDialog.dismiss();

					// 初始举报原因选择弹窗
					if (reasonDialog == null) {
						// The reason dialog is built on the first tap of the report button and
						// captures con from showReportDialog, so later taps reuse it as it is.
						reasonDialog = new Dialog(con, R.style.host_info_dlg);
						reasonDialog.setContentView(R.layout.tordatix_report_reason_dialog);

						Display rd = con.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

						Window rdlgwin = reasonDialog.getWindow();
						WindowManager.LayoutParams rlp = rdlgwin.getAttributes();
						rdlgwin.setGravity(Gravity.BOTTOM);
						rlp.width = rd.getWidth(); // 设置宽度
						reasonDialog.getWindow().setAttributes(rlp);
						reasonDialog.getWindow().setWindowAnimations(R.style.sharelivedialog); // 设置窗口弹出动画

						ListView lv = (ListView) reasonDialog.findViewById(R.id.lv_report_reasons);
						// Rows come from ReasonAdapter, which reads the same reasons array that
						// the item click uses.
						lv.setAdapter(new ReasonAdapter(con));

						reasonDialog.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
							
							@Override
							public final void onClick(View v) {
								reasonDialog.dismiss();
							}
						});
						
						lv.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// 发起举报请求
								ReportVideoRequest.sendReport(ReportDialogHandler.this, hostId, videoId, reasons[position]);
								// The report is sent before the dialog closes; the caller never
								// learns the result, which is shown only as a toast from the
								// callbacks below.
								reasonDialog.dismiss();
							}
						});
					}

					// Reached on every tap, whether the dialog was just built or reused.
					reasonDialog.show();
				}
			});

			cancelBtn.setOnClickListener(new OnClickListener() {

				@Override
				public final void onClick(View v) {
					reportDialog.dismiss();
				}
			});
		}

		reportDialog.show();
	}

	@Override
	public final void onHttpStart(RequestInfo request) {
	}

	@Override
	public final void onHttpResponse(RequestInfo request) {
		switch (request.getId()) {
			case 16011:
				// The response is cast to String; any value other than "1", including null, falls
				// through to the network-error toast.
				String result = (String) request.getResponse();
				if ("1".equals(result)) {
					// Toasts use the application instance rather than the dialog's Activity, so
					// they do not depend on that Activity still being around.
					Toast.makeText(MainApplication.getInstance(), "举报成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MainApplication.getInstance(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public final void onHttpError(RequestInfo request) {
		// A transport failure shows the same message as a non-"1" response, so the user cannot
		// tell the two apart.
		switch (request.getId()) {
			case 16011:
				Toast.makeText(MainApplication.getInstance(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
		}
	}
	
	final class ReasonAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		
		@Override
		public final Object getItem(int i) {
			return getReason(i);
		}
		
		public ReasonAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public final int getCount() {
			// The count equals the array length, so every position from 0 to 3 indexes reasons
			// directly.
			return reasons.length;
		}
		
		private String getReason(int position) {
			return reasons[position];
		}
		
		@Override
		public final long getItemId(int position) {
			return position;
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and ignores convertView, so no row carries state
			// between calls.
			convertView = inflater.inflate(R.layout.tordatix_report_reason_item, null);
			TextView tv = (TextView) convertView.findViewById(R.id.tv_item);
			tv.setText(getReason(position));
			return convertView;
		}
		
	}

}

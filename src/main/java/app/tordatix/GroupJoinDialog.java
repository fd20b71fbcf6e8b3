/*
 * Fetches a player's IM group list as soon as it is constructed, and offers a dialog that invites
 * the user into that player's fan group. The constructor sends request 19003. When the reply
 * arrives, onHttpResponse parses the "groupInfo" array into playerGroups, which hasPlayerGroups
 * then reports on. showDialog builds the dialog once and reuses it, and its confirm button hands
 * control to JumpIntoIMCallback. release drops the dialog and activity references.
 */
package app.tordatix;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.CircleIMGroup;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.live.net.req.ApiUrls;
import com.veldania.priritor.net.HttpResponse;

import app.guide.HttpCallback;
import app.guide.RequestInfo;
import app.tordatix.request.GroupInfoRequest;

import java.util.List;

/**
 * 用户加入该群的提示框
 */
public final class GroupJoinDialog implements HttpCallback {

	private Activity activity;
	private Dialog dialog;
	/**
	 * 群组列表
	 */
	private List<CircleIMGroup> playerGroups;
	/**
	 * IM服务管理类
	 */
	private GroupInviteManager imService = GroupInviteManager.getInstance();
	/**
	 * 加入IM群组回调
	 */
	private JumpIntoIMCallback jumpCallback;
	
	/**
	 * 构造方法
	 * @param act 上下文
	 * @param jumpIntoIMCallback 回调函数
	 * @param playerId 选手id
	 */
	public GroupJoinDialog(Activity act, JumpIntoIMCallback jumpIntoIMCallback, String playerId) {
		activity = act;
		jumpCallback = jumpIntoIMCallback;
		// Id 19003 must match the case in onHttpResponse; until that reply is handled,
		// playerGroups stays null and hasPlayerGroups returns false.
		GroupInfoRequest.sendGroupInfo(19003, this, playerId, 0, ApiUrls.PLAYER_GROUP);
	}

	/**
	 * 判断是否有加入的组
	 * @return true 有加入群组
	 */
	public final boolean hasPlayerGroups() {
		return playerGroups != null && !playerGroups.isEmpty();
	}

	/**
	 * 显示对话框
	 * @param act
	 * @param playerName 选手姓名
	 */
	public final void showDialog(Activity act, String playerName) {
		// The dialog and its listeners are built only on the first call, so the playerName from
		// that call stays in the message text and the act argument of later calls is not used.
		if (dialog == null) {
			dialog = new Dialog(act, R.style.Dialog_SNS);
			dialog.setContentView(R.layout.dialog_tordatix_follow_person);
			act.getWindowManager();
			Window dlgwin = dialog.getWindow();
			WindowManager.LayoutParams lp = dlgwin.getAttributes();
			dlgwin.setGravity(Gravity.CENTER);
			dialog.getWindow().setAttributes(lp);

			TextView info = (TextView) dialog.findViewById(R.id.dialog_message_info);
			Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
			Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

			info.setText("进入" + playerName + "的粉丝群，一起互动吧~");
			confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(View v) {
					// With a null callback, confirm just dismisses the dialog.
					if (jumpCallback != null){
						jumpCallback.onConfirm();
					}
					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// After release has set dialog to null, the next call builds a fresh dialog before showing
		// it.
		dialog.show();
	}

	@Override
	public final void onHttpStart(RequestInfo request) {
	}

	@Override
	public final void onHttpResponse(RequestInfo request) {
		switch (request.getId()) {
			case 19003:
				getPlayerIMGroupListSuccess((HttpResponse) request.getResponse());
				break;
		}
	}

	@Override
	public final void onHttpError(RequestInfo request) {
	}

	/**
	 * 获取选手IM群组列表
	 * @param res
	 */
	public final void getPlayerIMGroupListSuccess(HttpResponse res) {
		JsonObject json = res.getJsonObject();
		Gson gson = new Gson();
		// Each reply replaces the previous list; if "groupInfo" is absent, json.get yields null,
		// Gson returns null, and hasPlayerGroups reports false.
		playerGroups = (List<CircleIMGroup>) gson.fromJson(json.get("groupInfo"), new TypeToken<List<CircleIMGroup>>() {
		}.getType());
	}

	/**
	 * 释放内存
	 */
	public final void release(){
		// Only the references are cleared; a dialog that is showing is not dismissed here.
		dialog = null;
		activity = null;
	}

	/**
	 * 加入IM群组的回调接口
	 */
	public interface JumpIntoIMCallback {

		void onConfirm();

	}

}

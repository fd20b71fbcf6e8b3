/*
 * Sends follow and unfollow requests from the current account toward another user, and keeps a
 * local follow state that the network callbacks update. follow and unfollow each build a
 * FollowRequest tagged with its own id, 2018 or 2019, with this object as the callback.
 * onHttpResponse and onHttpError branch on that id to notify the FollowCallBack, show a toast and,
 * on success only, update followState. isFollowed therefore reflects the last successful response,
 * not a request still in flight.
 */
package app.tordatix;

import android.content.Context;

import com.veldania.priritor.R;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.FollowRequest;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.AccountManager;

import app.live.ui.LiveApiClient;

/**关注Handler
 */
public final class FollowHandler implements HttpCallback{

	private Context context;

	private FollowCallBack callback;

	/**
	 * 1 means followed, which is what isFollowed tests, and a successful unfollow sets 2; until a
	 * response arrives, the value passed to the constructor stands.
	 */
	private int followState;

	/**
	 * 构造方法
	 * @param context 上下文
	 * @param callback 回调控制器
	 * @param followState 关注状态
	 */
	public FollowHandler(Context context, FollowCallBack callback, int followState) {
		this.context = context;
		this.callback = callback;
		this.followState = followState;
	}

	/**
	 * 是否已关注
	 * @return true 已经关注
	 */
	public final boolean isFollowed(){
		return followState == 1;
	}

	/**
	 * 关注视频主播
	 * @param otherUserId
	 */
	public final void follow(String otherUserId) {
		// Id 2018 is what both callback switches match to pick the follow branch, so changing it
		// here means changing both cases as well.
		FollowRequest req = new FollowRequest(2018, this);
		req.setParams(AccountManager.getInstance().getUserId(), otherUserId, "add");
		LiveApiClient.getInstance().sendRequest(context, req);
	}

	/**
	 * 取消关注视频主播
	 * @param otherUserId
	 */
	public final void unfollow(String otherUserId) {
		// Same flow as follow, but with "del" and id 2019.
		FollowRequest req = new FollowRequest(2019, this);
		req.setParams(AccountManager.getInstance().getUserId(), otherUserId, "del");
		LiveApiClient.getInstance().sendRequest(context, req);
	}
	
	/**
	 * 网络请求回调
	 */
    @Override
    public final void onHttpResponse(HttpResponse response) {
        switch (response.getId()) {
        case 2018:
        	// The callback runs before followState is set, so isFollowed still returns the old
        	// state inside followSuccess.
        	callback.followSuccess();
        	ToastUtils.showToast(context, "关注成功");
        	followState = 1;
            break;
            
        case 2019:
        	callback.unFollowSuccess();
        	ToastUtils.showToast(context, "取消关注成功");
        	followState = 2;
            break;
        }
    }

    @Override
    public final void onHttpError(HttpResponse response) {
        // A failure only shows a toast; followState stays as it was and the FollowCallBack is not
        // called.
        switch (response.getId()) {
        case 2018:
        	ToastUtils.showToast(context, context.getString(R.string.live_follow_fail));
            break;
        case 2019:
        	ToastUtils.showToast(context, context.getString(R.string.live_cancel_follow_fail));
            break;
        }
	}
    
	/**
	 * 关注回调接口
	 */
	public interface FollowCallBack{
		void followSuccess();
		void unFollowSuccess();
	}

}

/*
 * Builds a profile update request that carries the token plus the profile fields chosen by
 * setProfile, or the sex through setSex.
 */
package app.user;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

import com.veldania.priritor.utils.ObjectUtils;

public class UpdateProfileRequest extends BaseRequest
{

	public UpdateProfileRequest(int action, HttpCallback callback)
	{
		// Unlike the other requests here, the caller's action code is passed through unchanged.
		super(action, callback);
	}

	private String url = getHostUrl() + "user/updateProfile.groovy";

	@Override
	public String getUrl()
	{
		return url;
	}

	public void setSex(String sex){
		addParams("sex", sex);
	}

	/**
	 * Only one branch applies, checked in order: nick with a non-empty avator sends image and
	 * nick; otherwise a non-empty avator sends image, then bgUrl, then a non-null signature (even
	 * an empty one). Example: nick "a", avator null, bgUrl empty, signature null falls to the last
	 * branch and sends nick "a".
	 */
	public void setProfile(String token, String avator, String nick,String bgUrl,String signature)
	{
	    addParams("token", token);
	    if(nick != null && !ObjectUtils.isEmpty(nick) && avator != null && !avator.isEmpty()){ //先判断nick
	        addParams("image", avator);
	        addParams("nick",nick);
	    }else if(avator != null && !ObjectUtils.isEmpty(avator)){
	        addParams("image",avator);
        }else if(!ObjectUtils.isEmpty(bgUrl)){
	        addParams("bgUrl",bgUrl);
        }else if(signature != null){
	        addParams("signature",signature);
        }else {
	        addParams("nick",nick);
        }
	}

}

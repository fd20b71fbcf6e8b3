/*
 * Builds a batch SMS list request aimed at the share host rather than at the base URL the other
 * requests here use. Its parameters come from the signed-in user and from application resources. A
 * caller constructs it and calls addBatchParams with the recipient list. getUrl then supplies the
 * endpoint, and parseResponse wraps the raw reply as an HttpResponse.
 */
package community.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensarix.sdk.AppInfoUtil;
import com.zensarix.sdk.R;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class BatchSmsRequest extends BaseRequest
{
    public String url = UrlConfig.getShareToFirend() + "api/smsapi/batchToMsgList";

    public BatchSmsRequest(int id, HttpCallback response)
    {
        // The id argument is not forwarded; the base always receives the fixed code 35010.
        super(35010, response);
    }

    @Override
    public final String getUrl()
    {
        return url;
    }

    public final void addBatchParams(String ulist)
    {
        // If getUser returns null, the userId call below throws NullPointerException before any
        // parameter is added.
        User user = AccountManager.getInstance().getUser();
        addParam("pfappname", AppInfoUtil.getPfAppName(MainApplication.getInstance().getApplicationContext()));
        addParam("plat_type", "7");
        // Concatenating with an empty string turns the id into text whatever its type, so 42
        // becomes "42".
        addParam("userid", user.userId() + "");
        addParam("username", user.userName());
        addParam("ulist", ulist);
        addParam("appname", MainApplication.getInstance().getString(R.string.app_name));
        addParam("ext", "");
    }

    @Override
    public final Object parseResponse(HttpRequest requet, String res) throws Exception
    {
        // Gson parses the reply; a reply that is valid JSON but not an object fails the cast with
        // ClassCastException.
        return new HttpResponse((JsonObject) new JsonParser().parse(res));
    }
}

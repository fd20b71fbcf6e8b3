/*
 * Asks whether a user is a star, using a host from UrlConfig rather than getHost. parseResponse
 * reads is_star itself and reports through an optional WheelCallbacks.Callback: the star id when
 * the user is a star, null otherwise. The reply is then still passed to the base parser, so the
 * normal result is returned as well.
 */
package app.beldelio.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.league.wheel.WheelCallbacks;
import com.veldania.priritor.net.UrlConfig;

import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

public final class StarCheckRequest extends BaseRequest
{
    public StarCheckRequest(int id, HttpCallback callback)
    {
        super(1212121, callback);
    }
   public String url = UrlConfig.getGCTVApiHost() + "mobile/checkStarByUserId";
    
  
    WheelCallbacks.Callback callback;
    
    public final void setCallback(WheelCallbacks.Callback callback){
        this.callback = callback;
    }
    
    @Override
    public final String getUrl()
    {
        return url;
    }
   
    public final void putUserId( String uid){
        addParam("userid", uid);
    }
    
    @Override
    public final Object parseResponse(HttpRequest request,String result) throws Exception 
    {
        JsonParser jsonParser = new JsonParser();
        // Parsing sits outside the try, so a reply that is not a JSON object throws out of this
        // method.
        JsonObject jsonObject =  ((JsonObject)jsonParser.parse(result));
        
        try
        {
            // getAsString turns a numeric 1 into "1", so both "is_star": 1 and "is_star": "1"
            // count as a star. A missing field makes get return null, and the exception that
            // follows is caught below, so the callback is not called.
            String is_star = jsonObject.get("is_star").getAsString();
            if("1".equals(is_star)){
                if(callback != null){
                    callback.onCallback(jsonObject.get("starId").getAsString());
                }
            }else{
                if(callback != null){
                    callback.onCallback(null);
                }
            }
            
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return super.parseResponse(request, result);
    }
    
}

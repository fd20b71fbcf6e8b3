/*
 * Submits user verification or vehicle details to the logistics host. submitUserAuth sends
 * identity, company and vehicle fields to userapi/userAuth, while submitCarInfo first switches url
 * to userapi/doUserCarAdd. The method called before sending therefore decides the endpoint, and
 * both methods begin with addUserParams.
 */
package app.request;

import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.AccountManager;

import app.guide.BaseRequest;
import app.guide.HttpCallback;

public final class UserAuthRequest extends BaseRequest {
    public String url = getLogisticsHost() + "userapi/userAuth";

    @Override
    public final String getUrl() {
        return url;
    }

    public UserAuthRequest(int type, HttpCallback callback) {
        // This uses code 50023, the same code as InviteSuperLinkRequest.
        super(50023, callback);
    }

    public final void submitCarInfo(String dringLicenseNum, String carNum, String car_type, String carLong, String carLoad, String car_brand) {
        // Reassigning url reroutes this instance for good, so calling submitCarInfo and then
        // submitUserAuth sends everything to doUserCarAdd.
        url = getLogisticsHost() + "userapi/doUserCarAdd";

        addUserParams();
        addParams("drving_license", dringLicenseNum);//行驶证
        addParams("car_number", carNum);//车牌号
        addParams("car_type", car_type);//车类型
        addParams("car_long", carLong);//车长度
        addParams("car_load", carLoad);//载重
        addParams("car_brand", car_brand);//品牌
    }

    public final void submitUserAuth(String role, String userType, String iDFrontImgPath
            , String realName, String idNum, String bussinessLic, String company
            , String address, String dringLicenseNum, String carNum
            , String car_type, String carLong, String carLoad, String car_brand) {
        addUserParams();
        addParams("user_role", role);
        addParams("user_type", userType);
        addParams("card_photo", iDFrontImgPath);
        addParams("realname", realName);
        addParams("card_number", idNum);
        addParams("bussiness_image", bussinessLic);
        addParams("company_name", company);
        addParams("company_address", address);

        // The vehicle fields reuse the same keys that submitCarInfo sends.
        addParams("drving_license", dringLicenseNum);
        addParams("car_number", carNum);
        addParams("car_type", car_type);
        addParams("car_long", carLong);
        addParams("car_load", carLoad);
        addParams("car_brand", car_brand);

    }

    public final void addUserParams() {
        // This needs a signed-in user, because a null from getUser makes the next line throw
        // NullPointerException.
        User user = AccountManager.getInstance().getUser();
        // Appending "" turns the id into text, so a numeric 1024 becomes "1024".
        addParams("user_id", user.userId() + "");
        addParams("user_name", user.userName());
    }


    @Override
    public final int getMethod() {
        return 0;
    }

}

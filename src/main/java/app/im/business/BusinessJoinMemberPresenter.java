/*
 * Runs the membership screen of one organisation alias: it fetches the member price info, submits
 * the join request, starts the payment screen and confirms leaving through a dialog. Every HTTP
 * result returns through onHttpResponse or onHttpError and is routed by request id: 111 is the
 * join, 35008 is the exit, and any other id, including the 50001 info request, takes the default
 * branch. That branch forwards the result to the PayDataCallback view, which may be null.
 */
package app.im.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priritor.business.activity.BusinessJoinMemberStateActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.live.views.LiveDialog;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.payment.activity.MixPayActivity;
import com.veldania.priritor.utils.AccountManager;

import community.callback.PayDataCallback;
import community.request.ExitOrgRequest;
import community.request.JoinVipRequest;
import community.request.VipInfoRequest;

import app.guide.HttpCallback;
import app.guide.HttpClient;
import app.guide.RequestInfo;

public final class BusinessJoinMemberPresenter implements HttpCallback {

    private Activity activity;
    private String lannoVik;
    private LiveDialog dialog;
    private PayDataCallback view;
    private String communityName;
    private String vipPrice;

    public BusinessJoinMemberPresenter(Activity act, PayDataCallback businessJoinMemberView,
                                       String community_name, String org_alias) {
        activity = act;
        lannoVik = org_alias;
        communityName = community_name;
        view = businessJoinMemberView;
    }

    /**
     * Id 50001 has no case of its own, so both its success and its failure take the default
     * branches below.
     */
    public void loadMemberInfo() {
        VipInfoRequest vipInfoRequest = new VipInfoRequest(50001, this);
        vipInfoRequest.addVipInfoParams(lannoVik, AccountManager.getInstance().getUserId());
        HttpClient.getInstance().doRequest(vipInfoRequest);
    }

    /**
     * isPay and year are passed on unchanged; success opens the join-state screen rather than
     * notifying the view.
     */
    public void submitPayment(String isPay, String year) {
        JoinVipRequest joinVipRequest = new JoinVipRequest(111, this);
        joinVipRequest.addJoinVipParams(lannoVik, AccountManager.getInstance().getUserId(), isPay, year);
        HttpClient.getInstance().doRequest(joinVipRequest);
    }

    @Override
    public void onHttpStart(RequestInfo requestInfo) {

    }

    @Override
    public void onHttpResponse(RequestInfo requestInfo) {
        // The cast runs for every id, but only the default branch reads the body.
        HttpResponse response = (HttpResponse) requestInfo.getResponse();
        int requestID = requestInfo.getId();
        switch (requestID) {
            case 111:
                BusinessJoinMemberStateActivity.startBusinessJoinMemberStateActivity(activity, lannoVik, communityName);
                break;
            case 35008:
                // A successful exit makes the view reload its data.
                if (view != null) {
                    view.refreshData();
                }
                break;
            default:
                JsonObject responseObject = response.getBody();
                JsonElement jsonElement = responseObject.get("vipPrice");
                if (jsonElement != null) {
                    // JsonElement.toString keeps JSON form, so a number 99 becomes "99" while a
                    // string "99" keeps its quotes; if the field is absent, the previous value
                    // stays.
                    vipPrice = jsonElement.toString();
                }
                if (view != null) {
                    // The whole RequestInfo is passed on, so the view parses the response itself.
                    view.getPayDataSuccess(requestID, requestInfo);
                }
                break;
        }
    }

    @Override
    public void onHttpError(RequestInfo requestInfo) {
        int requestID = requestInfo.getId();
        switch (requestID) {
            case 111:
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                break;
            case 35008:
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                break;
            default:
                if (view != null) {
                    // Failures of the info request and any other unlisted id go to the view with
                    // their id; failures of join and exit only show a toast.
                    view.getPayDataFail(requestID);
                }
                break;
        }
    }

    /**
     * Starts the payment screen with a fixed set of string extras; only the activity given to the
     * constructor is used.
     */
    public void openPayActivity(boolean isRenew) {
        Intent intent = new Intent(activity, MixPayActivity.class);
        intent.putExtra("pay_goods_id", "1");
        intent.putExtra("pay_goods_type", "1");
        intent.putExtra("total_fee", "100");
        intent.putExtra("body", "1");
        intent.putExtra("subject", "1");
        intent.putExtra("out_trade_no", "1");
        intent.putExtra("detail", "1");
        intent.putExtra("member_type", "1");
        activity.startActivity(intent);
    }

    public void showExitDialog(Activity act) {
        // The dialog is built once and reused, so the act of the first call owns it and later
        // arguments are ignored.
        if (dialog == null) {
            dialog = new LiveDialog(act, R.layout.business_exit_comm_dialog);
            Button dialog_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            Button dialog_confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The exit request is sent and the dialog closes at once, without waiting for
                    // the response; success then reaches refreshData through id 35008.
                    ExitOrgRequest exitOrgRequest = new ExitOrgRequest(35008, BusinessJoinMemberPresenter.this);
                    exitOrgRequest.addExitOrgParams(lannoVik);
                    HttpClient.getInstance().doRequest(exitOrgRequest);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}

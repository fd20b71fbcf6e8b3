/*
 * Shows the user's account balance. onCreate sets up the title bar and sends request 201713 for
 * page 1 of the account records, with empty begin and end dates. onHttpResponse reads
 * "accountBalance" from the response body and shows it, or "0.00" when it is empty.
 */
package com.veldania.priritor.GreenChina;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import app.guide.HttpClient;
import app.guide.RequestInfo;
import app.request2.MyAccountRequest;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener
{
    private TextView titleView;

    /**
     * The page number is static, so all instances share it, and onCreate resets it to 1 each time.
     */
    public static int pageNum = 1;
    String beginDate = "";
    String endDate = "";
    String accountBalance;

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        setContentView(R.layout.my_account_layout);

        pageNum = 1;
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.rl_login_titlebar);
        titleView = (TextView)findViewById(R.id.activity_bar_title);
        ViewUtils.setTitleBarStyle(titleBar);
        ViewUtils.setTitleTextStyle(titleView);
        titleView.setText("我的账户");

        // The id 201713 links this request to the case in onHttpResponse.
        MyAccountRequest accountRequest = new MyAccountRequest(201713, this);
        accountRequest.loadAccountRecords(beginDate, endDate, pageNum);
        HttpClient.getInstance().execute(accountRequest);
    }

    @Override
    public void onHttpResponse(RequestInfo request)
    {
        super.onHttpResponse(request);
        switch (request.getId())
        {
            case 201713:
                // The body must contain "accountBalance". Its string value is kept in
                // accountBalance and shown directly.
                accountBalance = ((HttpResponse)request.getResponse()).getBody().get("accountBalance").getAsString();

                ((TextView)findViewById(R.id.accountMoney)).setText(ObjectUtils.isEmpty(accountBalance) ? "0.00" : accountBalance);
                break;
        }
    }

    @Override
    public void onHttpError(RequestInfo request)
    {
        super.onHttpError(request);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {

        }
    }
}

/*
 * Lets the user enter a company name, suggesting matching organisations as they type, and returns
 * either the typed text or a picked organisation. Every edit to the name field sends a company
 * search request with id 10021. Each response is parsed with Gson into orgs and handed to the list
 * adapter. The confirm button returns the typed text under "NAME". A list tap returns the
 * organisation's title and the organisation object through returnSelectedCompany. The static
 * selectedName records the last picked title and stops the field from searching again while it
 * still shows that title.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ObjectUtils;

import business.adapters.CompanyTitleAdapter;

import community.request.CompanySearchRequest;

import app.guide.RequestInfo;

import java.util.ArrayList;

public class BusinessSelectCompanyActivity extends RightSwipeActivity implements View.OnClickListener {

    private TextView confirmView;
    private EditText nameEdit;
    ListView listView;
    /**
     * Replaced by every search response and passed to the adapter at the same moment, so a list
     * position always indexes the rows on screen.
     */
    ArrayList<BusinessMineInfoBean.Org> orgs = new ArrayList<>();
    private CompanyTitleAdapter adapter;
    BusinessMineInfoBean.Org selectedOrg;
    /**
     * Static, so the value is shared by every instance and outlives this one. It is set on a list
     * tap and cleared as soon as the text differs from it.
     */
    private static String selectedName ="";
    private Button clearButton;

    /**
     * A non-empty "COMPANY" value pre-fills the name field.
     */
    public static void invokeForResult(Activity context, int requestCode, String company) {
        Intent intent = new Intent(context, BusinessSelectCompanyActivity.class);
        intent.putExtra("COMPANY",company);
        context.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_select_company);
        ((TextView)findViewById(R.id.tv_title)).setText("编辑公司信息");
        listView = (ListView)findViewById(R.id.mine_listview);
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmView = (TextView)findViewById(R.id.tv_title_enter);
        confirmView.setVisibility(View.VISIBLE);
        // Confirm returns only the typed text under "NAME" and no "ORG" extra, even when a list
        // item was picked earlier.
        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();

                Intent intent = new Intent();
                intent.putExtra("NAME", nameEdit.getText().toString());
                setResult(RESULT_OK, intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });
        clearButton = (Button)findViewById(R.id.btn_login_username_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
            }
        });
        // The adapter starts with the empty list; rows appear only after the first search
        // response.
        adapter = new CompanyTitleAdapter(this, orgs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is stored before returnSelectedCompany runs, because that method reads
                // it to build the result.
                selectedName = orgs.get(position).getTitle();
                selectedOrg = orgs.get(position);
                returnSelectedCompany();
            }
        });
        nameEdit = (EditText)findViewById(R.id.et_name);
        String company = getIntent().getStringExtra("COMPANY");
        // The prefill runs before the TextWatcher is added, so the initial text triggers no
        // search.
        if(!ObjectUtils.isEmpty(company)) {
            nameEdit.setText(company);
        }
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                }else {
                    clearButton.setVisibility(View.GONE);
                }
                // No search runs while the text equals the last picked title. If selectedName is
                // empty, every edit searches, clearing the field included, since the request is
                // then built with an empty string.
                if(selectedName!=null && selectedName.length() >0 && selectedName.equals(s.toString())) {
                } else {
                    selectedName = "";
                    nameEdit.setTag("");
                    CompanySearchRequest request = new CompanySearchRequest(10021, BusinessSelectCompanyActivity.this);
                    request.addCompanySearchParams(s.toString());
                    // Each edit sends its own request, and every response with id 10021 replaces
                    // the whole list.
                    httpClient.doRequest(request);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after super.onBackPressed().
        super.onBackPressed();
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                hideKeyboard();
                finish();
                break;
        }
    }

    @Override
    public void onHttpResponse(RequestInfo info) {
        switch (info.getId()) {
            case 10021:
                HttpResponse httpResponse = (HttpResponse) info.getResponse();
                // Gson模式
                orgs = new Gson().fromJson(httpResponse.getBodyArray(), new TypeToken<ArrayList<BusinessMineInfoBean.Org>>() {
                }.getType());
                adapter.setOrgs(orgs);
                break;


            default:
                break;
        }
    }
    /**
     * "ORG" carries the tapped Org object, and "NAME" carries its title, both under RESULT_OK.
     */
    public void returnSelectedCompany() {
        hideKeyboard();
        Intent intent = new Intent();
        intent.putExtra("NAME", selectedName);
        intent.putExtra("ORG", selectedOrg);
        setResult(RESULT_OK, intent);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }
}

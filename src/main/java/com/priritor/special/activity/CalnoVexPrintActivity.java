/*
 * Shows a waybill number as text and as a barcode, lists the printers reported by PrinterManager,
 * and prints the screen area holding the barcode on a connected printer. onCreate draws the
 * barcode and calls loadPrinters. Tapping a supported printer connects to it and hides the
 * chooser. Tapping send renders printLayout to a bitmap, prints it and opens a dialog asking
 * whether printing worked. Confirming success returns RESULT_OK with hasPrint=1 to the caller of
 * invokeForResult, and the printer is disconnected in onDestroy.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.views.CustomerDialog;
import com.priritor.special.views.adapter.DeviceListAdapter;
import com.priritor.special.views.bean.PrinterDevice;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import printer.PrinterManager;

import barcode.BarcodeGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 运单打印页面
 */
public class CalnoVexPrintActivity extends RightSwipeActivity implements View.OnClickListener {
    private TextView titleView;
    private ListView deviceList;
    private List<PrinterDevice> devices;
    private PrinterManager printerManager;
    /**
     * Waybill number read from the bar_code extra; it is shown as text and encoded into the
     * barcode image.
     */
    private String barCode;
    private CustomerDialog rePrintDialog;
    private RelativeLayout printLayout;
    private ImageView barCodeImage;
    /**
     * Set when the user taps send and never cleared; while it is true, the back key only shows a
     * reminder instead of leaving.
     */
    private boolean printSent;

    /**
     * Starts the screen for a result; the caller gets RESULT_OK with hasPrint=1 only after the
     * user confirms a successful print.
     */
    public static void invokeForResult(Activity act, String bar_code, int requestCode) {
        Intent intent = new Intent(act, CalnoVexPrintActivity.class);
        intent.putExtra("bar_code", bar_code);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadPrinters already filled devices in onCreate, so this only reloads when no printer
        // was found, whenever the screen becomes visible again.
        if (devices.isEmpty()) {
            loadPrinters();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calnovex_print);
        barCode = getIntent().getStringExtra("bar_code");
        titleView = (TextView) findViewById(R.id.title_textview);
        ImageButton goBack = (ImageButton) findViewById(R.id.goBack);
        // The title-bar back button finishes directly, without the printSent check that
        // onBackPressed applies.
        goBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        initTitleBar(R.id.rl_titlebar);
        ViewUtils.setTitleStyle(titleView);
        titleView.setText("选择要连接的打印机");
        TextView tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        barCodeImage = (ImageView) findViewById(R.id.iv_bar_code);
        TextView tvBar = (TextView) findViewById(R.id.tv_bar_code_num);
        printLayout = (RelativeLayout) findViewById(R.id.rl_print_layout);
        tvBar.setText("运单号：" + barCode);
        Bitmap codeBmp = BarcodeGenerator.createBarcode(barCode, 272, 81, false);
        barCodeImage.setImageBitmap(codeBmp);
        loadPrinters();
    }

    @Override
    public void onBackPressed() {
        // After a print was sent, the back key does not leave; the user leaves through the success
        // button of the reprint dialog.
        if (printSent) {
            ToastUtils.show(this, "请确认运单是否打印成功");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 加载打印机
     */
    private void loadPrinters() {
        // The manager is created once and then reused by later reloads and by the connect calls.
        if (printerManager == null) {
            printerManager = new PrinterManager(context);
        }
        // Rebuilds the list from scratch on each call, copying the name and address of each device
        // the manager reports.
        devices = new ArrayList<PrinterDevice>();
        for (int i = 0; i < printerManager.getDevices().size(); i++) {
            devices.add(new PrinterDevice(printerManager.getDevices().get(i).getName(),
                    printerManager.getDevices().get(i).getAddress()));

        }
        // With no devices, the list view and its click listener are left untouched, so nothing can
        // be selected until a later reload finds a device.
        if (!devices.isEmpty()) {
            deviceList = (ListView) findViewById(R.id.list_view);
            final View fl_printer_layout = findViewById(R.id.fl_printer_layout);
            deviceList.setVisibility(View.VISIBLE);
            final DeviceListAdapter bluetoothDeviceAdapter = new DeviceListAdapter(devices, context);
            deviceList.setAdapter(bluetoothDeviceAdapter);
            deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Toast.makeText(context, "开始连接",  Toast.LENGTH_SHORT).show();
                    // Only names accepted by isSupported are connected; for any other name the
                    // user sees only the start toast and nothing else happens.
                    if (isSupported(devices.get(position).getName())) {
                        boolean isSuccess = printerManager.connect(devices.get(position).getAddress());
                        if (isSuccess) {
                            Toast.makeText(context, "连接成功", Toast.LENGTH_SHORT).show();
                            // On success the printer chooser is hidden and the title switches to
                            // the print step.
                            fl_printer_layout.setVisibility(View.GONE);
                            titleView.setText("打印运单");
                        } else {
                            Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 判断是否为支持的打印机
     */
    public boolean isSupported(String deviceName) {
        // Accepts B3_ followed by exactly four digits and an optional trailing L, matched against
        // the whole name: B3_1234 and B3_1234L pass, B3_123 and XB3_1234 do not. A null name
        // throws from matcher.
        Pattern pattern = Pattern.compile("^B3_\\d{4}[L]?$");
        Matcher matcher = pattern.matcher(deviceName);
        return matcher.matches();
    }

    @Override
    protected void onDestroy() {
        if (printerManager != null) {
            // Disconnect errors are only printed, so super.onDestroy still runs.
            try {
                PrinterManager.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // printSent is set before printing, so the back key stays blocked even if the
                // print call fails.
                printSent = true;
                printLayoutBitmap();
                showRePrintDialog();
                break;
        }
    }

    private boolean printLayoutBitmap() {
        // The layout is rendered through the view drawing cache. The cached bitmap is copied
        // before the cache is disabled, because disabling the cache releases that bitmap.
        printLayout.setDrawingCacheEnabled(true);
        printLayout.buildDrawingCache(true);
        Bitmap bmp = printLayout.getDrawingCache();
        if (null != bmp) {
            bmp = Bitmap.createBitmap(bmp);
            printLayout.setDrawingCacheEnabled(false);
        }
        return PrinterManager.printBitmap(bmp, 0, 0, 500, 600, 0, 1);
    }

    public void showRePrintDialog() {
        // The dialog is built once and then reused, so its texts and listeners are set only on the
        // first call; touching outside it does not close it.
        if (rePrintDialog == null) {
            rePrintDialog = new CustomerDialog(context, R.layout.customer_dialog);
            Button btnCancel = (Button) rePrintDialog
                    .findViewById(R.id.dialog_cancel);
            rePrintDialog.setCanceledOnTouchOutside(false);
            btnCancel.setText("重新打印");
            // The cancel button is relabelled as reprint; it prints the layout again and leaves
            // the dialog open.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View arg0) {
                    printLayoutBitmap();
                }
            });
            TextView textView = (TextView) rePrintDialog
                    .findViewById(R.id.dialog_message_info);
            textView.setText("运单是否打印成功?");
            Button btnConfirm = (Button) rePrintDialog
                    .findViewById(R.id.dialog_confirm);
            btnConfirm.setText("成功");
            btnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View arg0) {
                    rePrintDialog.dismiss();
                    Intent intent = new Intent();
                    // This is the result the invokeForResult caller receives.
                    intent.putExtra("hasPrint", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        rePrintDialog.show();
    }
}

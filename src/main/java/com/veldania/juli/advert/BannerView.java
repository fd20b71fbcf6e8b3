package com.veldania.juli.advert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.android.volley.Response;
import com.veldania.juli.autoscroll.ImagePagerAdapter;
import com.veldania.juli.bean.AdvertBean;
import com.veldania.juli.bean.AdvertListInfo;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.config.UrlConfig;
import com.veldania.juli.request.ConnectUrl;
import com.veldania.juli.request.report.AppData;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner ad: asks for the ads of the page's position and, when there are any, shows their
 * images in a pager that turns by itself, in a dialog at the top of the screen; reports each ad
 * shown. A click on an ad closes the banner, as does BaseAdvert's timer.
 */
public class BannerView extends BaseAdvert {
    private static final long SCROLL_DELAY = 3000;

    private final Context context;
    private final MonitorParams params;
    private final List<AdvertBean> adverts = new ArrayList<AdvertBean>();
    private final Handler handler = new Handler();
    private ViewPager pager;
    private ImagePagerAdapter adapter;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            handler.postDelayed(this, SCROLL_DELAY);
        }
    };

    public BannerView(Context context, MonitorParams params) {
        this.context = context;
        this.params = params;
        ConnectUrl.getInstance().executeRequest(AppData.withPage(UrlConfig.AD_GET, params), AdvertListInfo.class, new Response.Listener<AdvertListInfo>() {
            @Override
            public void onResponse(AdvertListInfo response) {
                if (response.getCode() == 1 && response.getData() != null && !response.getData().isEmpty()) {
                    adverts.addAll(response.getData());
                    prepareAdvert();
                }
            }
        }, null);
    }

    @Override
    void loadLayout() {
        List<String> images = new ArrayList<String>();
        for (AdvertBean advert : adverts) {
            images.add(advert.getImg_url());
        }
        adapter = new ImagePagerAdapter(context, images, adverts);
        adapter.setYDYData(params);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
    }

    @Override
    void viewToWindow() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(pager, new ViewGroup.LayoutParams(screenWidth, imageHeight));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(screenWidth, imageHeight);
        dialog.show();
        reportShow(0);
    }

    @Override
    public void initListener() {
        adapter.setOnBannerClose(new ImagePagerAdapter.OnBannerClose() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reportShow(position);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                handler.removeCallbacks(scroll);
            }
        });
        if (adverts.size() > 1) {
            handler.postDelayed(scroll, SCROLL_DELAY);
        }
    }

    private void reportShow(int position) {
        AppData.getInstance().setYDYData(params);
        AppData.getInstance().setAdShowData(adverts.get(position), 0);
    }
}

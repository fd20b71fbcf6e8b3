package com.veldania.priritor.circle.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.utils.ImageLoaderUtils;

import app.live.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the device's images, newest first, up to 9 less the "piclen" extra (the
 * photos the caller already has). Done returns the chosen paths as "imgseldata" with result code
 * 512.
 */
public class CircleSelImgGroupActivity extends BaseActivity {
    public static final int RESULT_IMAGES = 512;
    private static final int MAX_IMAGES = 9;

    private final List<String> paths = new ArrayList<String>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private int max;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_sel_img_group);
        max = MAX_IMAGES - getIntent().getIntExtra("piclen", 0);
        titleView = (TextView) findViewById(R.id.activity_bar_title);
        loadImages();
        final ImageAdapter adapter = new ImageAdapter();
        GridView grid = (GridView) findViewById(R.id.sel_img_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < max) {
                    selected.add(path);
                } else {
                    CircleToast.show(context, getString(R.string.sel_img_max, MAX_IMAGES));
                }
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        findViewById(R.id.sel_img_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra("imgseldata", selected);
                setResult(RESULT_IMAGES, data);
                finish();
            }
        });
        showCount();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    private void showCount() {
        titleView.setText(getString(R.string.sel_img_title, selected.size(), Math.max(0, max)));
    }

    /** One cell per image: the picture and whether it is chosen. */
    private final class ImageAdapter extends BaseListAdapter<String> {
        ImageAdapter() {
            super(CircleSelImgGroupActivity.this, paths);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.circle_sel_img_item;
        }

        @Override
        protected void bindView(ListViewHolder holder, String path, int position) {
            ImageLoader.getInstance().displayImage("file://" + path, (ImageView) holder.findView(R.id.sel_img_image),
                    ImageLoaderUtils.defaultOptions);
            ((CheckBox) holder.findView(R.id.sel_img_check)).setChecked(selected.contains(path));
        }
    }
}

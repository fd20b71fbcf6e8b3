/*
 * Renders a string as a CODE_128 barcode bitmap with ZXing: the writer's bit matrix is copied row
 * by row into opaque black and white pixels. A null or empty input, or a WriterException, gives
 * null.
 */
package barcode;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成条形码
 *
 */
public final class BarcodeGenerator {

    /**
     * The bitmap is exactly width by heigh pixels, because the loops read the matrix only inside
     * those bounds.
     */
    public static Bitmap createBarcode(String barcode, int width, int heigh, boolean displayCode) {
        if (TextUtils.isEmpty(barcode)) {
            return null;
        } else {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix result;
            try {
                result = writer.encode(barcode, BarcodeFormat.CODE_128, width, heigh, hints);
                int w = width;
                int h = heigh;
                // 二维矩阵转化为一维像素数组
                int[] pixels = new int[w * h];
                // Row-major copy: pixel (x, y) goes to index y * w + x, so with w = 200 the point
                // (3, 2) lands at 2 * 200 + 3 = 403. Set cells become opaque black and the others
                // opaque white.
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        if (result.get(x, y)) {
                            pixels[y * w + x] = 0xff000000;
                        } else {
                            pixels[y * w + x] = 0xffffffff;
                        }
                    }
                }

                // 生成条形码图片
                Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // A stride of w matches the row length of the array, so every row is written from
                // the top-left corner.
                newBitmap.setPixels(pixels, 0, w, 0, 0, w, h);

                return newBitmap;
            } catch (WriterException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

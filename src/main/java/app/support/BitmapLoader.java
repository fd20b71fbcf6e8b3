/*
 * Loads a local image file as a downsampled Bitmap and keeps each result in a memory-bounded LRU
 * cache keyed by file path. load returns a cached bitmap at once. On a miss it returns null and
 * queues the decode on a single background thread. That thread posts the decoded bitmap, which may
 * be null, to a Handler made on the calling thread, where the callback runs, and then stores the
 * bitmap in the cache. decodeSampled reads the image bounds first and picks a sample size so the
 * result holds roughly maxSize×maxSize pixels.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 第一次加载图片：
 * 1.查找内存中是否有图片
 * 2.查找本地是否有图片
 *   2.1在异步线程查找
 *   2.2若有则压缩后回调，并加入缓存
 * 若内存中有图片,直接返回该图片
 */
public final class BitmapLoader {
	
	private static BitmapLoader INSTANCE = new BitmapLoader();

	public static BitmapLoader getInstance() {
		return INSTANCE;
	}

	private BitmapLoader(){
		// The capacity is an eighth of the VM's maximum heap, counted in kilobytes to match
		// sizeOf. For example, a 256 MB heap gives 262144 KB, so the cache holds 32768 KB.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemory / 8;
		cache = new LruCache<String, Bitmap>(cacheSize){
			/**
			 *Measure item size in kilobytes rather than units which is more practical for a bitmap
			 */
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// For example, a 1024×768 ARGB_8888 bitmap has 4096 row bytes, so it costs
				// 4096×768/1024 = 3072 KB of the budget.
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}
	
	/**
	 * With one worker thread, decodes run one at a time in the order they were requested.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);
	private LruCache<String, Bitmap> cache;
	
	/**
	 * 图片压缩后最大的尺寸: 默认为128*128
	 */
	private static int maxSize = 128 ;
	
	/**
	 * 
	 * @param path 拿到图片路径
	 * @param mPoint 对图片的压缩设置
	 * @param mCallBack 压缩完后接口回调
	 * @return
	 */
	public Bitmap load(final String path,final Point mPoint, final BitmapCallback mCallBack){
		Bitmap bitmap = getFromCache(path);
		
		// The Handler binds to the calling thread's Looper, so the callback runs on that thread.
		// This means load must be called from a thread that has a Looper, such as the main thread.
		final Handler mHander = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				mCallBack.onBitmapLoaded((Bitmap) msg.obj, path);
			}
		};
		
		// On a miss the caller gets null and receives the bitmap only through the callback. On a
		// hit the callback is never called.
		if(bitmap == null){
			
			executor.execute(new Runnable() {
				@Override
				public void run() {
					int x = mPoint == null ? 0 : (int)mPoint.x;
					int y = mPoint == null ? 0 : (int)mPoint.y;
					Bitmap mBitmap = decodeSampled(path, x, y);
					
					Message msg = mHander.obtainMessage();
					msg.obj = mBitmap;
					mHander.sendMessage(msg);
					
					//put memory
					if(getFromCache(path) == null && mBitmap != null){
						cache.put(path, mBitmap);
					}
				}
			});
		}
		return bitmap;
	}
	
	/**
	 * 从缓存中取图片
	 * @param path
	 * @return
	 */
	private Bitmap getFromCache(String path){
		return  cache.get(path);
	}
	
	/**
	 * 设置图片的压缩大小,最后将图片压缩到maxSize以下
	 * @param path
	 * @param viewWidth
	 * @param viewHeight
	 * @return
	 */
	private static Bitmap decodeSampled(String path, int viewWidth, int viewHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		// The first pass only fills outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		BitmapFactory.decodeFile(path, options);
		
		// Because maxSize is 128, the limit is 16384 pixels and never -1, so the computed sample
		// size is always used.
		int maxNumOfTexels = maxSize * maxSize;
		
		double w = options.outWidth;
		double h = options.outHeight;
		double ceil = (w * h) / maxNumOfTexels;
		// Example: a 1024×768 image gives 786432/16384 = 48, and ceil(sqrt(48)) = 7, so each side
		// shrinks about sevenfold. Images under 16384 pixels get 1, which means no shrinking.
		int inSampleSize = maxNumOfTexels == -1 ? 1 : (int)Math.ceil(Math.sqrt(ceil));
		
		options.inSampleSize = maxSize < inSampleSize || maxNumOfTexels != -1 ?
				inSampleSize : 1;
		
		// The second pass decodes the actual pixels with the chosen sample size.
		options.inJustDecodeBounds = false;
		
		FileInputStream is = null;
		try {
			is = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		BufferedInputStream bis = new BufferedInputStream(is);
		
		Bitmap bitmap = null;
		try {
			// Any exception during decoding leaves bitmap null, and the caller passes that null on
			// to the callback.
			bitmap = BitmapFactory.decodeStream(bis, null, options);
		} catch (Exception e) {
		} finally {
			try {
				bis.close();
			} catch (IOException e) {}
		}
		
		return bitmap;
	}
	
	/**
	 * 包装callback，方便处理异步加载图片
	 * 
	 */
	public interface BitmapCallback{
		void onBitmapLoaded(Bitmap bitmap, String path);
	}
}

package com.telvidex.taxi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telvidex.taxi.bean.GalleryBean;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.call.AppInitializer;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.trade.charlookup.AvatarDownloadTask;
import com.telvidex.taxi.trade.charlookup.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows member cards from TaxiDao as image views with a fading mirrored reflection, building a new
 * view on every getView call. A card without stored image bytes shows the default card and starts
 * a download if it has a URL. The download callback posts a GalleryUpdateTask to this adapter's
 * handler. That task stores the bytes and calls the overridden notifyDataSetChanged, which reloads
 * the cards so the stored image appears.
 */
public final class GalleryAdapter extends BaseAdapter implements ImageLoadCallback {
	TaxiDao dataManager;
    private List items = new ArrayList<GalleryBean>();
	/**
	 * Created with the adapter, so the posted runnables run on the looper of the thread that
	 * constructs it.
	 */
	private Handler handler = new Handler();
	private Context context;

    public GalleryAdapter(Context context) {
        this.context=context;
		this.dataManager = TaxiDao.getInstance(context);
		this.items = dataManager.getMemberCards();
    }
    
    // Builds an image view showing the bitmap with a fading mirrored reflection below it
    private static ImageView createReflectedImage(Context context, Bitmap originalImage) {
    	// Pixel gap between the card and its reflection.
    	final int reflectionGap = 4;
    	// Stored bytes that are no picture (e.g. an error page) show the default card instead
    	if (originalImage == null) {
    		originalImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.myvip_defalutbg);
    	}

    	int width = originalImage.getWidth();
    	int height = originalImage.getHeight();

    	Matrix matrix = new Matrix();
    	// Flips vertically, so the cropped half is drawn upside down.
    	matrix.preScale(1, -1);

    	// Takes only the lower half; for a height of 200, rows 100 to 199 become a 100-row
    	// mirrored strip.
    	Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height/2, width, height/2, matrix, false);

    	// Only a fifth of the height is added. For a height of 200 the canvas is 240 tall, and
    	// since the reflection starts at 204, only its top 36 rows are visible.
    	Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + height/5), Bitmap.Config.ARGB_8888);
    	 
    	Canvas canvas = new Canvas(bitmapWithReflection);
    	canvas.drawBitmap(originalImage, 0, 0, null);
    	 
    	Paint defaultPaint = new Paint();
    	// A default Paint fills the gap with opaque black.
    	canvas.drawRect(0, height, width, height + reflectionGap, defaultPaint);
    	 
    	canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);
    	 
    	Paint paint = new Paint(); 
    	// The alpha runs from 0x70 at the card's bottom edge to 0 at the canvas bottom plus the
    	// gap.
    	LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0, bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff, 0x00ffffff, Shader.TileMode.MIRROR);
    	 
    	paint.setShader(shader);
    	// Set the Transfer mode to be porter duff and destination in
    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    	
    	// With DST_IN, the reflection keeps only the gradient's alpha, so it fades out toward the
    	// bottom.
    	canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + reflectionGap, paint);
    	 
    	ImageView imageView = new ImageView(context);
    	imageView.setImageBitmap(bitmapWithReflection);
    	 
    	return imageView;
    }  

    public final GalleryBean getCard(int position){
    	return (GalleryBean)items.get(position);
    }
    
	@Override
	public void onImageLoaded(byte[] imgData, String strImgUrl, int position) {
        handler.post(new GalleryUpdateTask(this,imgData, strImgUrl, position));
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // The recycled view argument is ignored, and a new reflected image is built on each call.
        ImageView imageView;
        byte[] imgData = ((GalleryBean)items.get(position)).getImgData();
		if(imgData != null && imgData.length > 0){
	        // decodeByteArray yields null for bytes that are not an image, and
	        // createReflectedImage handles that case.
	        imageView = createReflectedImage(context,BitmapFactory.decodeByteArray(((GalleryBean)items.get(position)).getImgData(), 0, ((GalleryBean)items.get(position)).getImgData().length));
		}
		else{
			imageView = createReflectedImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.myvip_defalutbg));
			String logoURL = ((GalleryBean)items.get(position)).getImgUrl();
			if(logoURL != null && logoURL.length()>0){
				// The shared uniqueSet ensures each URL is fetched only once at a time.
				if(!AppInitializer.uniqueSet.contains(logoURL)){
					AppInitializer.uniqueSet.add(logoURL);
					AvatarDownloadTask task = new AvatarDownloadTask(context, logoURL, position);
					task.setListener(this);
					task.execute();
				}
			}
		}
        // Sized from the desired wallpaper width; 1080 gives 216 wide and 135 high.
        imageView.setLayoutParams(new Gallery.LayoutParams(context.getWallpaperDesiredMinimumWidth()/5, context.getWallpaperDesiredMinimumWidth()/8));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The cast holds because setImageBitmap installs a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
        drawable.setAntiAlias(true);
        return imageView;
    }	
    
	@Override
	public void notifyDataSetChanged() {
		items.clear();
		items = dataManager.getMemberCards();
		super.notifyDataSetChanged();
	}
}

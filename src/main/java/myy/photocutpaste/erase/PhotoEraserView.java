package myy.photocutpaste.erase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cross.cut.remove.backremoval.SharedData;

import java.util.ArrayList;

/**
 * Shows the photo to cut, SharedData.bitmap, scaled to fit, and erases it under each finger
 * stroke. Strokes are kept in photo coordinates, so getBitmap() applies them at full size.
 */
public class PhotoEraserView extends View {
	public ArrayList<Stroke> paths = new ArrayList<>();
	public ArrayList<Stroke> undonePaths = new ArrayList<>();

	private final Bitmap photo = SharedData.bitmap;
	private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix photoToView = new Matrix();
	private final Matrix viewToPhoto = new Matrix();
	private View topBarView;
	private int strokeWidth;
	private Path currentPath;

	public static class Stroke {
		final Path path;
		// In photo pixels.
		final float width;

		Stroke(Path path, float width) {
			this.path = path;
			this.width = width;
		}
	}

	public PhotoEraserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	// Hidden while a finger is down, so it never covers the spot being erased.
	public void setTopBarView(View topBarView) {
		this.topBarView = topBarView;
	}

	// The width, in view pixels, of the strokes that follow.
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public Bitmap getBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		drawErased(new Canvas(bitmap));
		return bitmap;
	}

	private void drawErased(Canvas canvas) {
		canvas.drawBitmap(photo, 0, 0, null);
		for (Stroke stroke : paths) {
			erasePaint.setStrokeWidth(stroke.width);
			canvas.drawPath(stroke.path, erasePaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		photoToView.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), new RectF(0, 0, w, h),
				Matrix.ScaleToFit.CENTER);
		photoToView.invert(viewToPhoto);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The strokes clear pixels of their own layer only, not the window behind it.
		int layer = canvas.saveLayer(null, null);
		canvas.concat(photoToView);
		drawErased(canvas);
		canvas.restoreToCount(layer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float[] point = {event.getX(), event.getY()};
		viewToPhoto.mapPoints(point);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			topBarView.setVisibility(View.INVISIBLE);
			currentPath = new Path();
			currentPath.moveTo(point[0], point[1]);
			paths.add(new Stroke(currentPath, viewToPhoto.mapRadius(strokeWidth)));
			undonePaths.clear();
			break;
		case MotionEvent.ACTION_MOVE:
			currentPath.lineTo(point[0], point[1]);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			currentPath.lineTo(point[0], point[1]);
			topBarView.setVisibility(View.VISIBLE);
			break;
		}
		invalidate();
		return true;
	}
}

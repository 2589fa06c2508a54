package com.cytalor.stalkers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.WhoViewedMyFacebook.app.R;

public class CircularImageView extends ImageView {

	private int borderWidth,diameter;
	private Paint borderPaint;
	private Paint imagePaint = new Paint();
	private Bitmap image;
	

	public CircularImageView(Context context) {
		this(context, null);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.circularImageViewStyle);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imagePaint.setAntiAlias(true);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyle, 0);

		// The border attribute turns the border on. When it is false, borderWidth stays 0.
		if (a.getBoolean(R.styleable.CircularImageView_border, true)) {
			// The default border is 4dp rounded to whole pixels. For example, density 2.0 gives
			// (int)(8 + 0.5) = 8 px.
			setBorderWidth(a.getDimensionPixelOffset(R.styleable.CircularImageView_border_width, (int) (4f * getContext().getResources().getDisplayMetrics().density + .5f)));
			setBorderColor(a.getColor(R.styleable.CircularImageView_border_color, Color.WHITE));

		}
		a.recycle();
		
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		this.requestLayout();
		this.invalidate();
	}

	public void setBorderColor(int borderColor) {
		if (borderPaint != null)
			borderPaint.setColor(borderColor);
		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		image = getBitmapFromDrawable(getDrawable());
		if (image != null) {
			
			 // Diameter is the smaller canvas side, so the circle always fits. onMeasure also
			 // reads it for UNSPECIFIED specs, and keeps its default of 50 until it is known.
			 diameter = canvas.getWidth();
			if (canvas.getHeight() < diameter) {
				 diameter = canvas.getHeight();

			}
			// A new scaled copy is made on every draw.
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(image, diameter, diameter, false);

			BitmapShader shader = new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			imagePaint.setShader(shader);

			int circleCenter = ((diameter - borderWidth * 2) / 2) ;
			// Worked example: diameter 100 and borderWidth 8 give circleCenter 42, drawn at 50.
			// The border radius is 42 + 8 - 4 = 46 and the image radius is 42 - 4 = 38, so the
			// border shows as an 8 px ring.
			canvas.drawCircle(circleCenter + borderWidth, circleCenter + borderWidth, ((diameter - (borderWidth * 2)) / 2)+borderWidth-4f, borderPaint);
			canvas.drawCircle(circleCenter + borderWidth, circleCenter + borderWidth, ((diameter - (borderWidth * 2)) / 2)-4f, imagePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

	}

	private int measureWidth(int measureSpec) {
		int result = 50;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST ) {
			// The parent has given an exact size or an upper limit.
			result = specSize;
		} else {
			if(specMode == MeasureSpec.UNSPECIFIED){
				
				result = diameter > 0 ? diameter : result;
			}

		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 50;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY ||specMode == MeasureSpec.AT_MOST ) {
			// The parent has given an exact size or an upper limit.
			result = specSize;
		} else {
			if(specMode == MeasureSpec.UNSPECIFIED){
				
				result = diameter > 0 ? diameter : result;
				
			}
		}
		// Height is always reported 2 px larger than the chosen size, even for EXACTLY.
		return (result+2);
	}

	public Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		// Other drawables are rendered into a new bitmap at their intrinsic size, or at 1 px for a
		// side they have no size for, such as a plain colour.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;
	}
}

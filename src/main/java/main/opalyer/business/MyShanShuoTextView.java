/*
 * TextView whose text is painted with a horizontal gold gradient that sweeps across it. The
 * gradient is built once, when a nonzero width is first known. After that, each onDraw shifts it
 * by a fifth of the width and schedules another draw 100 ms later, so the shine keeps moving.
 */
package main.opalyer.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyShanShuoTextView extends TextView {
	
	private int viewWidth = 0;
	private int translateX = 0;
	private Paint paint;
	private LinearGradient gradient;
	private Matrix matrix;
	
	public MyShanShuoTextView(Context context) {
		super(context);
	}

	public MyShanShuoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyShanShuoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public MyShanShuoTextView(Context context, AttributeSet attrs,int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Setup happens only while viewWidth is still 0. Later size changes keep the first
		// gradient and width.
		if(viewWidth==0){
			viewWidth = getMeasuredWidth();//获得宽度
			if(viewWidth>0){
				paint = getPaint();//获得View的画笔对象
				// Dark, light, dark gold across exactly one view width. CLAMP repeats the edge
				// colour outside it, so only the light band appears to move.
				gradient = new LinearGradient(0,0, viewWidth,0,
			            new int[] {
						Color.rgb(233, 193, 96),
			            Color.rgb(253, 238, 202),
			            Color.rgb(233, 193, 96),
			             }, null,
			             Shader.TileMode.CLAMP);
				paint.setShader(gradient);//设置渐变
				matrix = new Matrix();
			}
			
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// matrix stays null until a width is known, so no redraw loop starts before then.
		if(matrix!=null){
			// move the gradient to the right, wrapping back to the left edge
			translateX += viewWidth/5;
			// With width 100, translateX goes 20, 40, … 200, then 220 is past 200 and resets to
			// -100. The band enters from off the left edge and leaves past the right.
			if(translateX>viewWidth*2)
				translateX= -viewWidth;
			
			matrix.setTranslate(translateX, 0);
			gradient.setLocalMatrix(matrix);
			
			// Each draw schedules the next one, keeping the animation running while the view is
			// drawn.
			this.postInvalidateDelayed(100);/** 千万别忘了告诉控件来重绘 **/
		}
	}
}

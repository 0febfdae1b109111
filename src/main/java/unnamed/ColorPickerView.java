/*
 * Draws a fixed-size color picker with three parts: a hue strip along the top, a 256 by 256 shade
 * square under it, and two buttons for the chosen color and the default color. The hue field sets
 * the marker on the strip and drives buildGradient, which fills gradientColors. A touch on the
 * strip changes hue and rebuilds the square. A touch in the square picks a color from
 * gradientColors. A touch on a button passes a color to the ColorPickerListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.renbevex.R;

class ColorPickerView extends View {
	private Paint paint;
	private int[] gradientColors;
	/**
	 * Six runs of 43 steps (0, 6, … 252) fill all 258 slots. onDraw draws only the first 256, one
	 * per pixel column.
	 */
	private final int[] hueColors = new int[256+2];
	private float hue = 0;
	private int selectedColor;
	/**
	 * These are view coordinates of the last touch in the square. A value of 0 means nothing has
	 * been picked yet, and the marker circle stays hidden.
	 */
	private int selectedX = 0;
	private int selectedY = 0;
	private int defaultColor; 
	private ColorPickerListener listener;

	ColorPickerView(Context c, ColorPickerListener listener, int initialColor, int defaultColor) {
		super(c);
		
		this.listener = listener;
		// There is one entry per pixel of the square, stored row by row: index = row*256 + column.
		this.gradientColors = new int[256*256];
		this.defaultColor = defaultColor;
		
		float[] hsv = new float[3];
		Color.colorToHSV(initialColor, hsv);
		
		//set the hue parameter
		hue = hsv[0];
		buildGradient();
		this.selectedColor = initialColor;

		// The runs go from red through magenta, blue, cyan, green and yellow, then back toward
		// red. hueColor walks the same order.
		int a=0;
		for(float j=0; j < 256; j=j+6) {
			hueColors[a] = Color.rgb(255, 0, (int)j);
			a++;
		}
		for(float j=0; j < 256; j=j+6) {
			hueColors[a] = Color.rgb(255-(int)j, 0, 255);
			a++;
		}
		for(float j=0; j < 256; j=j+6) {
			hueColors[a] = Color.rgb(0, (int)j, 255);
			a++;
		}
		for(float j=0; j < 256; j=j+6) {
			hueColors[a] = Color.rgb(0, 255, 255-(int)j);
			a++;
		}
		for(float j=0; j < 256; j=j+6) {
			hueColors[a] = Color.rgb((int)j, 255, 0);
			a++;
		}
		for(float j=0; j < 256; j=j+6) {
			hueColors[a] = Color.rgb(255, 255-(int)j, 0);
			a++;
		}
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12);
	}
	
	/**
	 * Recomputes strip entry h without using the array. For example, hue 180 gives h = 255 - 127 =
	 * 128, the last step of the third run, which is rgb(0, 252, 255). The method returns red only
	 * when h falls outside 0 to 257.
	 */
	private int hueColor() {
		int a=0;
		int h=255-(int)(255*hue/360);
		for(float j=0; j < 256; j=j+6) {
			if (a==h) {
				return Color.rgb(255, 0, (int)j);
			}
			a++;
		}
		for(float j=0; j < 256; j=j+6) {
			if (a==h) {
				return Color.rgb(255-(int)j, 0, 255);
			}
			a++;
		}
		for(float j=0; j < 256; j=j+6) {
			if (a==h) {
				return Color.rgb(0, (int)j, 255);
			}
			a++;
		}
		for(float j=0; j < 256; j=j+6) {
			if (a==h) {
				return Color.rgb(0, 255, 255-(int)j);
			}
			a++;
		}
		for(float j=0; j < 256; j=j+6) {
			if (a==h) {
				return Color.rgb((int)j, 255, 0);
			}
			a++;
		}
		for(float j=0; j < 256; j=j+6) {
			if (a==h) {
				return Color.rgb(255, 255-(int)j, 0);
			}
			a++;
		}
		return Color.RED;
	}
	
	/**
	 * Row 0 blends from white to the hue color across the columns. Each later row j scales row 0
	 * by (255 - j)/255, so row 255 is black. With hue color (0, 252, 255), column 255 of row 128
	 * gets green 252*127/255 = 125.
	 */
	private void buildGradient() {
		int hueColor = hueColor();
		int a=0;
		int gCol2[] = new int[256];
		for(int j=0; j < 256; j++) {
			for(int k=0; k < 256; k++) {
				if (j==0) {
					int r=255;
					int g=255;
					int b=255;
					r=r-(((255-Color.red(hueColor))*k)/255);
					g=g-(((255-Color.green(hueColor))*k)/255); 
					b=b-(((255-Color.blue(hueColor))*k)/255);
					gradientColors[a]=Color.rgb(r, g, b);
					gCol2[k]=gradientColors[a];
				} else {
					int r=(Color.red(gCol2[k]));
					int g=(Color.green(gCol2[k]));
					int b=(Color.blue(gCol2[k]));
					r=(r*(255-j))/255;
					g=(g*(255-j))/255;
					b=(b*(255-j))/255;
					gradientColors[a]=Color.rgb(r, g, b);
				}
				a++;
			}
		}
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		int a=0;
		// h is the strip column of the current hue. That column is drawn as a 3-pixel black line
		// to mark it.
		int h=255-(int)(255*hue/360);
		for (int j=0; j<256; j++) {
			if (h!=j) {
				paint.setColor(hueColors[j]);
				paint.setStrokeWidth(1);
			} else {
				paint.setColor(Color.BLACK);
				paint.setStrokeWidth(3);
			}
			canvas.drawLine(j+10, 0, j+10, 40, paint);
		}
		
		int cols[] = new int[2];
		// Each column is drawn as a shader from its row-0 color down to black. Only the touch
		// handling reads the lower rows of gradientColors.
		for(int j=0; j < 256; j++) {
			cols[0]=gradientColors[a];
			cols[1]=Color.BLACK;
			a=a+1;
			LinearGradient gr = new LinearGradient(0, 50, 0, 254+52 , cols, null, Shader.TileMode.REPEAT);
			paint.setShader(gr);
			canvas.drawLine(j+10,   50, j+10, 254+52, paint);
		}
		paint.setShader(null);

		if (selectedX!=0 && selectedY!=0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			canvas.drawCircle(selectedX, selectedY, 10, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		
		// Button mit gewählter Farbe bauen
		paint.setColor(selectedColor);
		canvas.drawRect(10, 254+52+10, 10+128, 254+52+50, paint);
		// A channel sum under 384, about half of the 765 maximum, counts as dark and gets white
		// text.
		if (Color.red(selectedColor)+Color.green(selectedColor)+Color.blue(selectedColor)<384) {
			paint.setColor(Color.WHITE);
		} else {
			paint.setColor(Color.BLACK);
		}
		canvas.drawText(getResources().getString(R.string.settings_bg_color_confirm), 10+64, 340, paint );

		// Standard-Button bauen
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(defaultColor);
		canvas.drawRect(10+128, 254+52+10, 10+256, 254+52+50, paint);
		if (Color.red(defaultColor)+Color.green(defaultColor)+Color.blue(defaultColor)<384) {
			paint.setColor(Color.WHITE);
		} else {
			paint.setColor(Color.BLACK);
		}
		canvas.drawText(getResources().getString(R.string.settings_default_color_confirm), 10+128+64, 340, paint );
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// The size is fixed at 276 by 366 pixels, whatever the parent's measure specs are.
		setMeasuredDimension(256+10+10, 254 + 52 + 50 + 10);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			float y = event.getY();
			//set the hue
			if ((x>10) && (x < (256+10)) && y > 0 && y < 40) {
				// This reverses the strip mapping: x = 10 gives hue 360, and x = 265 gives hue 0.
				hue = 360*(255-(x-10))/255;
				buildGradient();
	
				// After a hue change, reads the color again under the existing marker. With no
				// marker, the index is (0-50)*256 - 10 = -12810, so the color stays as it was.
				int gx = selectedX-10;
				int gy = selectedY-50;
				int index = gy*256+gx;
				if (index > 0 && index < gradientColors.length) {
					selectedColor = gradientColors[index];
				}
				
				invalidate();
			}
	
			//was inside the lower area
			if ((x>10) && (x < (256+10)) && y > 50 && y < 256+50) {
				selectedX = (int)(x);
				selectedY = (int)(y);
				// A touch at (20, 100) gives 10 + 256*50 = 12810.
				int index = selectedX-10+256*(selectedY-50);
				if (index > 0 && index < gradientColors.length) {
					selectedColor = gradientColors[index];
					invalidate();
				}
			}
			// The left half of the button row sends the current color and the right half sends the
			// default color.
			if ((x>10) && (x < 266-128) && y > 254+52+10 && y < 254+52+50) {
				listener.onColorPicked(selectedColor);
			}
			if ((x>10+128) && (x < 266) && y > 254+52+10 && y < 254+52+50) {
				listener.onColorPicked(defaultColor);
			}
		}
		return true;
    }
}

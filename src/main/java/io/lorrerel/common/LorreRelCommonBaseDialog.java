package io.lorrerel.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * <b>LorreRelCommonBaseDialog</b><br>
 * Class for giving dialog related to View.<br>
 * - you can set dailog background and contents<br>
 * 
 * for example)<br>
 * 
 * public class LoginDialog extends LorreRelCommonBaseDialog {<br>
 * public LoginDialog(Activity _activity) {<br>
 *     	  super(_activity);<br>
 * }<br>
 * ...<br>
 * 
 * @see	LorreRelCommonBaseDialog#customView(Activity)
 * 
 */

public abstract class LorreRelCommonBaseDialog extends Dialog implements View.OnClickListener {

	//Exit Button ID Define
	protected static final int EXIT_BUTTON 	= 0x5AC0;

	//Activity Parameter
	protected Activity m_activity 	= null;
	
	private RelativeLayout mMainLayout 		= null;
	private Button mBtnExit 				= null;
	private boolean mIsVisibleExitBtn 		= false;
	
	/**
     * Constructor for LorreRelCommonBaseDialog.
     * @param _activity  
     * @see     LorreRelCommonBaseDialog#getMargin()
     */
	public LorreRelCommonBaseDialog(Activity _activity) {
		super(_activity);
		
		// Set before makeView and customView run, which read it. getConvertDensity reads it too.
		m_activity = _activity;

		//Window settings
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setDimAmount(0.5f);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// makeView and customView run inside the base constructor, before any subclass field
		// initializers. getMargin() and customView() must not depend on subclass fields.
		mMainLayout = makeView(_activity);

		View customView = customView(_activity);
		if (customView != null) {
			mMainLayout.addView(customView);

			if(mBtnExit != null) {
				mBtnExit.bringToFront();
			}
		}

	}

	/**
	 * Make main dialog view overay device screen.<br>
	 * @param _activity 
	 * @return mainLayout 
	 */
	private RelativeLayout makeView(Activity _activity) {
		
		//Main Dialog Setting
		LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout mainLayout = new RelativeLayout(_activity);
		mainLayout.setLayoutParams(mainLayoutParams);
		
		//Dialog margin settings
		RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// The same margin is applied on all four sides.
		layoutParams.setMargins(getMargin(), getMargin(), getMargin(), getMargin());
		setContentView(mainLayout, layoutParams);
		
		return mainLayout;
	}
	
	
	/**
	 * Set background drawable.<br>
	 * @param _view
	 * @param _drawable
	 */
	@SuppressLint("NewApi")
	protected void setCustomBackground(View _view, Drawable _drawable){
		// setBackground exists only from API 16, so older devices use the deprecated call.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { 
			_view.setBackgroundDrawable(_drawable);
		}
		else {
			_view.setBackground(_drawable);
		}
	}	

	/**
	 * Density Transform size.<br>
	 * @param nSize
	 * @return nResultValue
	 */
	protected int getConvertDensity(int nSize){
		DisplayMetrics metrics = m_activity.getResources().getDisplayMetrics();
		// Converts dp to pixels, rounding up. At density 1.5, 10 gives 15 and 11 gives 17 (16.5
		// rounded up).
		int nResultValue = (int) Math.ceil(nSize * metrics.density);
		return nResultValue;
	}

	/**
	 * android Real Display Size<br>
	 * @param _activity
	 * @return screen size.x, size.y<br>
	 */
	public Point getScreenRealSize(Activity _activity) throws Exception {

		Display display = _activity.getWindowManager().getDefaultDisplay();

		Point size = new Point();
		// Display.getSize exists only from API 13.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			size.x = display.getWidth();
			size.y = display.getHeight();

		} else {
			display.getSize(size);
		}

		return size;
	}

	public abstract View customView(Activity _activity);
	public abstract int getMargin();
}

/*
 * A TextView that replaces every requested typeface with an asset font. The replacement happens as
 * soon as TextView's constructor applies the typeface from XML attributes.
 */
package com.fenneren.leatherexport.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SanRegularCustomFont extends TextView {

	public static Typeface FONT_NAME;

	public SanRegularCustomFont(Context context) {
		super(context);

		isInEditMode();
	}

	public SanRegularCustomFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		isInEditMode();
	}

	public SanRegularCustomFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isInEditMode();
	}

	/**
	 * The typeface argument is unused, and each call reads the asset again. Outside edit mode the
	 * regular face is always set last. A missing asset makes createFromAsset throw.
	 */
	@Override
	public void setTypeface(Typeface tf, int style) {
		if (!isInEditMode()) {
			Typeface tfNormal = Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceSansPro-Regular.otf");
			 Typeface tfBold = Typeface.createFromAsset(getContext().getAssets(),"fonts/SourceSansPro-Regular.otf");
		if (style==Typeface.BOLD) {
			super.setTypeface(tfBold);
		}
		super.setTypeface(tfNormal);
	}
	}
}

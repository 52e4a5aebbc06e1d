/*
 * An EditText that loads its typeface from an asset font instead of the one requested. It gets
 * this font whenever EditText's constructor or later code sets a typeface.
 */
package com.fenneren.leatherexport.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class SanRegularCustomFontEditText extends EditText {

	public static Typeface FONT_NAME;

	public SanRegularCustomFontEditText(Context context) {
		super(context);

		isInEditMode();
	}

	public SanRegularCustomFontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		isInEditMode();
	}

	public SanRegularCustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isInEditMode();
	}

	/**
	 * The incoming typeface is dropped and the asset is re-read on each call. In the layout
	 * editor, where assets are not read, the call changes nothing.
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

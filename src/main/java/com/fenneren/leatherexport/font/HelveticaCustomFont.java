/*
 * A TextView that swaps whatever typeface it is given for a font file read from the app's assets.
 * TextView's own constructor sets the typeface from attributes, so the asset font is applied
 * during inflation with no extra call.
 */
package com.fenneren.leatherexport.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaCustomFont extends TextView {

	public static Typeface FONT_NAME;

	public HelveticaCustomFont(Context context) {
		super(context);

		isInEditMode();
	}

	public HelveticaCustomFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		isInEditMode();
	}

	public HelveticaCustomFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isInEditMode();
	}

	/**
	 * The passed typeface is ignored, and every call reloads the asset file. In the layout editor
	 * preview nothing is set at all.
	 */
	@Override
	public void setTypeface(Typeface tf, int style) {
		if (!isInEditMode()) {
			Typeface tfNormal = Typeface.createFromAsset(getContext()
					.getAssets(), "fonts/ag-helvetica-31774.ttf");
			Typeface tfBold = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/ag-helvetica-31774.ttf");
			if (style == Typeface.BOLD) {
				super.setTypeface(tfBold);
			}
			super.setTypeface(tfNormal);
		}
	}
}

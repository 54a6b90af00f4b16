/*
 * A TextView subclass whose only constructor passes the context and XML attributes straight to
 * TextView.
 */
package com.talleria.ksm.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SnTextView extends TextView {

	public SnTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

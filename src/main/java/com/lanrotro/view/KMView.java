package com.lanrotro.view;

import android.view.View;
import android.view.ViewGroup;

public class KMView {
	/**
	 * Returns the view itself or its first descendant (depth first) of the given class.
	 */
	public static <T extends View> T findChildOrMe(View view, Class<T> cls) {
		if (view == null)
			return null;
		if (cls.isInstance(view))
			return cls.cast(view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T child = findChildOrMe(group.getChildAt(i), cls);
				if (child != null)
					return child;
			}
		}
		return null;
	}
}

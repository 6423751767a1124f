package com.lanrotro.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The list view of the print preview.
 */
public class KMListView extends ListView {
	public KMListView(Context context) {
		super(context);
	}
}

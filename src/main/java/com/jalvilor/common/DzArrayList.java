/*
 * ArrayList that can be resized in place, padding its tail with nulls or trimming it, and that
 * exposes removeRange publicly.
 */
package com.jalvilor.common;

import java.util.ArrayList;
import java.util.Collection;

public class DzArrayList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

	public DzArrayList() {
		super();
	}

	public DzArrayList(int capacity) {
		super(capacity);
	}

	public DzArrayList(Collection<? extends E> collection) {
		super(collection);
	}

	/**
	 * Example: from size 2, setSize(5) appends three nulls and setSize(1) drops index 1; zero or a
	 * negative size clears the list.
	 */
	public void setSize(int size) {
		int oldSize = size();
		if (size <= 0) {
			clear();
		} else if (size > oldSize) {
			for (int i = oldSize, imax = size; i < imax; ++i) {
				add(null);
			}
		} else if (size < oldSize) {
			removeRange(size, oldSize);
		}
	}

	/**
	 * Widens removeRange from protected to public so that any caller can drop a range.
	 */
	@Override
	public void removeRange(int start, int end) {
		super.removeRange(start, end);
	}
}

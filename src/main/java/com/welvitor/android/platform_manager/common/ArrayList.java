/*
 * Generic List that is always empty: size always returns 0, and get returns null for any index
 * without a range check.
 */
package com.welvitor.android.platform_manager.common;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public class ArrayList<E> extends AbstractList<E>  implements List<E>,
		RandomAccess, Cloneable, Serializable {

	@Override
	public E get(int location) {
		return null;
	}

	@Override
	public int size() {
		return 0;
	}

}

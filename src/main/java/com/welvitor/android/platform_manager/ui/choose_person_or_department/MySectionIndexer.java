/*
 * Maps between list rows and letter groups for a sectioned list. The constructor turns per-group
 * row counts into each group's first row by a running sum, and the two lookups read that table.
 */
package com.welvitor.android.platform_manager.ui.choose_person_or_department;

import android.widget.SectionIndexer;

/**
 * 字母分组索引：sections 为各组标题，counts 为各组的行数
 */
public class MySectionIndexer implements SectionIndexer {
	private final String[] mSections;
	private final int[] mPositions; // 每组第一行的位置
	private final int mCount;

	/**
	 * sections and counts must be the same length, because the lookups check a section against one
	 * array and index the other.
	 */
	public MySectionIndexer(String[] sections, int[] counts) {
		this.mSections = sections;
		this.mPositions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			// Example: counts {2,0,3} give positions {0,2,2} and a total of 5 rows.
			mPositions[i] = position;
			position += counts[i];
		}
		this.mCount = position;
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}

	/** 组的第一行位置；组不存在或没有行时为 -1 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= mSections.length) {
			return -1;
		}
		// A group has rows only if it starts before the next group does, or before the total for
		// the last group. In the example, group 1 and group 2 both start at 2, so group 1 gives
		// -1.
		int next = section + 1 < mPositions.length ? mPositions[section + 1] : mCount;
		return mPositions[section] == next ? -1 : mPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= mCount) {
			return -1;
		}
		int section = 0;
		// Every group is scanned and the last one whose start is at or below the row wins. An
		// empty group sharing its start with the next one is passed over, so in the example row 2
		// maps to group 2, not group 1.
		for (int i = 0; i < mPositions.length; i++) {
			if (position >= mPositions[i]) {
				section = i;
			}
		}
		return section;
	}
}

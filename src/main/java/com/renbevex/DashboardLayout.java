/*
 * Lays out its visible children as an evenly spaced grid of equal cells. onMeasure sizes every
 * visible child to the largest child's width and height and stores that size in cellWidth and
 * cellHeight. onLayout then picks the column count whose horizontal and vertical gaps come closest
 * to equal and places the children. Children with visibility GONE take no cell and are skipped in
 * both passes.
 */
package com.renbevex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DashboardLayout extends android.view.ViewGroup {
	/**
	 * Set by onMeasure and read by onLayout, so they hold the size from the latest measure pass.
	 */
	private int cellWidth = 0;
	private int cellHeight = 0;

	public DashboardLayout(Context context) {
		super(context, null);
	}

	public DashboardLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DashboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int width = right - left;
		int height = bottom - top;

		int childCount = getChildCount();

		int goodCount = 0;
		for (int index = 0; index < childCount; index++) {
			View child = getChildAt(index);
			if (child.getVisibility() != View.GONE) {
				goodCount++;
			}
		}

		if (goodCount == 0) {
			return;
		}

		int colCount = 1;
		int rowCount;
		int xPadding;
		int yPadding;

		// Tries one column, then two, and so on; grids with empty cells get ten times the gap
		// difference, and the search steps back once a count is no better than the previous one.
		// Example: 4 children of 100x100 in 480x400: one column gives gaps 190 and 0 (diff 190),
		// two give 93 and 66 (diff 27), three give 45 and 66 with two empty cells (diff 210), so
		// it settles on two columns and two rows.
		int minPaddingDiff = Integer.MAX_VALUE;
		while (true) {
			rowCount = (goodCount - 1) / colCount + 1;

			xPadding = (width - cellWidth * colCount) / (colCount + 1);
			yPadding = (height - cellHeight * rowCount) / (rowCount + 1);

			int paddingDiff = Math.abs(yPadding - xPadding);
			if (colCount * rowCount != goodCount) {
				paddingDiff *= 10;
			}

			if (paddingDiff >= minPaddingDiff) {
				// Go back to the previous column count, which balanced better.
				colCount--;
				rowCount = (goodCount - 1) / colCount + 1;
				xPadding = (width - cellWidth * colCount) / (colCount + 1);
				yPadding = (height - cellHeight * rowCount) / (rowCount + 1);
				break;
			}

			minPaddingDiff = paddingDiff;

			if (rowCount == 1) {
				break;	// All children already fit in one row.
			}

			colCount++;
		}

		// Gaps clamp to 0 when the cells do not fit.
		xPadding = Math.max(0, xPadding);
		yPadding = Math.max(0, yPadding);

		int cellWidthWithoutPadding = width - xPadding * (colCount + 1);
		int cellHeightWithoutPadding = height - yPadding * (rowCount + 1);
		// Cells share the space left after the gaps, so children may be stretched past their
		// measured size; in the example each gets 100 wide and 101 high.
		int childWidth = cellWidthWithoutPadding / colCount;
		int childHeight = cellHeightWithoutPadding / rowCount;

		int index = 0;
		for (int childIndex = 0; childIndex < childCount; childIndex++) {
			View child = getChildAt(childIndex);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// colIndex holds the row number and rowIndex the column number, filling left to right,
			// then top to bottom.
			int colIndex = index / colCount;
			int rowIndex = index % colCount;
			int cellLeft = rowIndex * childWidth + (rowIndex + 1) * xPadding;
			int cellTop = colIndex * childHeight + (colIndex + 1) * yPadding;
			int cellRight;
			int cellBottom;

			// With no gap, the last column and last row extend to the edge so the integer-division
			// remainder is not left blank.
			if (xPadding == 0 && rowIndex == colCount - 1) {
				cellRight = width;
			} else {
				cellRight = cellLeft + childWidth;
			}

			if (yPadding == 0 && colIndex == rowCount - 1) {
				cellBottom = height;
			} else {
				cellBottom = cellTop + childHeight;
			}

			child.layout(cellLeft, cellTop, cellRight, cellBottom);
			index++;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass lets each child size itself up to the parent size; the second forces
		// every child to the largest size so all cells match.
		cellWidth = 0;
		cellHeight = 0;

		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth,
				MeasureSpec.AT_MOST);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeight,
				MeasureSpec.AT_MOST);

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
			cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
		}
		childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth,
				MeasureSpec.EXACTLY);
		childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight,
				MeasureSpec.EXACTLY);
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}

		// The requested size is one cell; resolveSize lets the parent's spec widen or cap it.
		int measuredWidth = resolveSize(cellWidth, widthMeasureSpec);
		int measuredHeight = resolveSize(cellHeight, heightMeasureSpec);

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

}

/*
 * Checks that the built resources agree with StyleableIds and that the custom widget reads them.
 * Each styleable array must equal its fixed one, and an attribute set with max 50 must give a
 * RoundProgressBar whose max is 50. Inflating comment_reply_view must also yield a
 * RoundProgressBar at play_progress.
 */
package com.valteno.android.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.StyleableIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource package from aapt loads, and its attribute numbers are the ones StyleableIds fixes. */
@RunWith(RobolectricTestRunner.class)
public class ResourceBuildTest {
	@Test
	public void attributesKeepStyleableIdsNumbersAndLayoutsInflate() {
		// assertArrayEquals compares element by element, so the order of the numbers counts as
		// well as their values.
		assertArrayEquals(StyleableIds.RoundProgressBar, R.styleable.RoundProgressBar);
		assertArrayEquals(StyleableIds.ViewFlow, R.styleable.ViewFlow);
		assertArrayEquals(StyleableIds.CircleFlowIndicator, R.styleable.CircleFlowIndicator);
		assertArrayEquals(StyleableIds.TitleFlowIndicator, R.styleable.TitleFlowIndicator);
		assertArrayEquals(StyleableIds.ViewPagerIndicator, R.styleable.ViewPagerIndicator);

		Application app = RuntimeEnvironment.getApplication();
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.max, "50").build();
		assertEquals(50, new RoundProgressBar(app, attrs).max);

		// A null parent inflates the row on its own, with no layout params from a parent.
		View row = LayoutInflater.from(app).inflate(R.layout.comment_reply_view, null);
		assertTrue(row.findViewById(R.id.play_progress) instanceof RoundProgressBar);
	}
}

/*
 * Holds the drawable ids of the right and left page arrows in static fields that can be
 * reassigned.
 */
package zendenia.ui;

import zendenia.mitetra.home.R;

/**
 * The arrow images of the two-page scroll view.
 */
public class ArrowResources {
	public static int arrowRight = R.drawable.ic_action_next_item;
	public static int arrowLeft = R.drawable.ic_action_previous_item;
}

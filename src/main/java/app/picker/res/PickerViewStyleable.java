/*
 * Lists the attribute ids of the picker wheel's styleable set. The constants 0 to 6 give each
 * attribute's position in that seven-entry array, matching the value order of a TypedArray
 * obtained with it.
 */
package app.picker.res;

public final class PickerViewStyleable {
	public static final int[] pickerview = new int[]{2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903257};
	public static final int pickerview_wheelview_dividerColor = 0;
	public static final int pickerview_wheelview_dividerWidth = 1;
	public static final int pickerview_wheelview_gravity = 2;
	public static final int pickerview_wheelview_lineSpacingMultiplier = 3;
	public static final int pickerview_wheelview_textColorCenter = 4;
	public static final int pickerview_wheelview_textColorOut = 5;
	public static final int pickerview_wheelview_textSize = 6;

	public PickerViewStyleable() {
		super();
	}
}

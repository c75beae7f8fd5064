/*
 * Holds integer Android resource ids for the picker's text sizes and top bar height and padding.
 */
package app.picker.res;

public final class PickerViewDimens {
	public static final int pickerview_textsize = 2131099685;
	public static final int pickerview_topbar_btn_textsize = 2131099686;
	public static final int pickerview_topbar_height = 2131099687;
	public static final int pickerview_topbar_padding = 2131099688;
	public static final int pickerview_topbar_title_textsize = 2131099689;
}

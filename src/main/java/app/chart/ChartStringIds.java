/*
 * Holds int string resource ids as compile-time constants. Because they are static final
 * primitives, javac copies each value into every class that reads it, so a changed id reaches a
 * reader only after that reader is recompiled. The values are distinct and ascend in the same
 * order as the names sort alphabetically, with gaps between some of them. An id that does not
 * resolve in the app's resources makes Context.getString throw Resources.NotFoundException instead
 * of returning text.
 */
package app.chart;

/**
 * String resource ids for chart messages.
 */
public final class ChartStringIds 
{
	public static final int AnnotationCannotConvertNullX = 2131558407;
	public static final int AnnotationCannotConvertNullY = 2131558408;
	public static final int AnnotationCannotHaveNullX = 2131558409;
	public static final int AnnotationCannotHaveNullY = 2131558410;
	public static final int AnnotationCannotHaveSameXY = 2131558411;
	/**
	 * Passed to Context.getString by AnnotationManager.checkSameChart to build the
	 * IllegalStateException message when an annotation's axis belongs to another chart.
	 */
	public static final int AnnotationMustBeOnSameChart = 2131558412;
	public static final int AxisDataPointsNotNull = 2131558413;
	public static final int AxisDefaultRangeInternalIsEmpty = 2131558414;
	public static final int AxisDefaultRangeIsEmpty = 2131558415;
	public static final int AxisInsufficientWidth = 2131558416;
	public static final int AxisNullCustomTickMarkValues = 2131558417;
	public static final int AxisNullMajorTickFrequency = 2131558418;
	public static final int AxisRangeNotSetPixelCall = 2131558419;
	public static final int AxisRangeNotSetUserCall = 2131558420;
	public static final int AxisUndefinedRange = 2131558421;
	public static final int AxisUnrecognisedOrientation = 2131558422;
	public static final int BandSeriesBaselineNotApplicable = 2131558423;
	public static final int CandlestickSeriesBaselineNotApplicable = 2131558430;
	public static final int CannotAddCalculatedUndefinedOrEmptySkip = 2131558431;
	public static final int CannotAddNullRepeatedSkipRange = 2131558432;
	public static final int CannotAddNullUndefinedOrEmptySkip = 2131558433;
	public static final int CannotAddSkipToCategoryAxis = 2131558434;
	public static final int CartesianBaselineWrongType = 2131558435;
	public static final int CartesianCannotAddPoint = 2131558436;
	public static final int CartesianInvalidDataXY = 2131558437;
	public static final int CartesianNeedMultiValueData = 2131558438;
	public static final int CategoryAxisIgnoresCustomTickValues = 2131558439;
	public static final int CategoryAxisSeriesAlreadyContainsPoint = 2131558440;
	public static final int ChartAlreadyHasThisAxis = 2131558442;
	public static final int ChartAxisBelongsToAnotherChart = 2131558443;
	public static final int ChartCannotAddNullAxis = 2131558444;
	public static final int ChartCannotAddNullSeries = 2131558445;
	public static final int ChartCannotPassInNullSeriesList = 2131558446;
	public static final int ChartCartesianInPieDonut = 2131558447;
	public static final int ChartFailedToCloseInputStream = 2131558448;
	public static final int ChartNoPrimaryX = 2131558449;
	public static final int ChartNoPrimaryY = 2131558450;
	public static final int ChartNoVersionProperties = 2131558451;
	public static final int ChartPieDonutCannotHaveAxes = 2131558452;
	public static final int ChartPieDonutInCartesian = 2131558453;
	public static final int ChartPremiumOnly = 2131558454;
	public static final int ChartRendererExceptionInGL = 2131558455;
	public static final int CrosshairNullFocus = 2131558457;
	public static final int CrosshairNullXOrYInFocusPoint = 2131558458;
	public static final int DateTimeAxisInvalidDateFrequency = 2131558465;
	public static final int NumberAxisInvalidFrequency = 2131558508;
	public static final int OHLCSeriesBaselineNotApplicable = 2131558510;
	public static final int PieDonutSeriesInvalidData = 2131558518;
	public static final int PieDonutSeriesYDataMustBePositive = 2131558519;
	public static final int RangeManagerInvalidRangeRequested = 2131558533;
	public static final int RangeManagerLimitsCannotBeNaN = 2131558534;
	public static final int RangeManagerNonPositiveSpan = 2131558535;
	public static final int RangeManagerUnableToSetRange = 2131558536;
	public static final int SeriesDataPointOutOfRange = 2131558538;
	public static final int SeriesNullDataAdapter = 2131558539;
	public static final int SeriesStyleIsNull = 2131558540;
	public static final int StackSeriesIteratorOrdinatesOutofOrder = 2131558541;
	public static final int TickMarkManagerNoGhosts = 2131558543;
	public static final int TooltipNullCenter = 2131558544;
	public static final int TooltipNullDataPoint = 2131558545;
	public static final int TooltipNullView = 2131558546;
	public static final int TooltipNullXOrYInCenterPoint = 2131558547;
}

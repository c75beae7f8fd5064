/*
 * Holds one chart theme for the whole process in static fields and copies it into a tree of style
 * objects. loadThemeValues fills the colours, sizes and flags from a theme resource or view
 * attributes, falling back to app resources. createDefaultOptions builds an unstyled ChartOptions
 * with six normal and six wide slots each for line, column and bar styles. It also adds single
 * pie, donut, crosshair, financial, axis, tooltip and annotation styles. applyDefaultOptions then
 * walks those slots and writes the loaded values into them through the style and apply helpers;
 * createFromAttributes runs the three in that order, because the helpers copy the statics and
 * would otherwise copy their initial values, mostly zero. Series slots take colours from six-entry
 * palettes by index modulo six, and several helpers skip a property whose explicitlySet flag is
 * already true, so values set before styling survive.
 */
package app.chart;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lanmetor.mb.R;
import com.shinobicontrols.charts.Legend;
import com.shinobicontrols.charts.Title;

/**
 * This class is used to give the Chart default values
 */
public class ChartThemeDefaults {

    /**
     * Dark series palette, returned in this order by getDarkSeriesColor for index % 6 from 0 to 5;
     * each stays 0 until loadThemeValues reads it from the theme or resources.
     */
    public static int purpleDarkColor;
    public static int blueDarkColor;
    public static int orangeDarkColor;
    public static int greenDarkColor;
    public static int yellowDarkColor;
    public static int pinkDarkColor;

    /**
     * Light palette from getLightSeriesColor: it strokes columns and bars and, through
     * applyLineSeriesStyle, colours the normal line sub-style and the line fill.
     */
    public static int purpleLightFillColor;
    public static int blueLightFillColor;
    public static int orangeLightFillColor;
    public static int greenLightFillColor;
    public static int yellowLightFillColor;
    public static int pinkLightFillColor;

    /**
     * Dark fill palette from getDarkFillSeriesColor: the normal and selected fill of columns and
     * bars, and the shadow colours of line series.
     */
    public static int purpleDarkFillColor;
    public static int blueDarkFillColor;
    public static int orangeDarkFillColor;
    public static int greenDarkFillColor;
    public static int yellowDarkFillColor;
    public static int pinkDarkFillColor;

    /**
     * Alpha palette from getDarkFillAlphaSeriesColor, which applyDefaultOptions passes to line
     * series as their stroke colours.
     */
    public static int purpleDarkFillAlphaColor;
    public static int blueDarkFillAlphaColor;
    public static int orangeDarkFillAlphaColor;
    public static int greenDarkFillAlphaColor;
    public static int yellowDarkFillAlphaColor;
    public static int pinkDarkFillAlphaColor;

    /**
     * Outline colour for pie and donut slices; it starts with a fixed value rather than 0 and is
     * replaced by loadThemeValues.
     */
    public static int crustColor = 0xFF000000;
    public static int legendDefaultTextColor;
    public static int pieDonutLabelDefaultColor;
    public static int crosshairDefaultLineColor;
    public static int crosshairTooltipLabelBackgroundColor;
    public static int crosshairTooltipBackgroundColor;
    public static int crosshairTooltipBorderColor;
    public static int crosshairTooltipDefaultTextColor;
    public static int axisDefaultLineColor;
    public static int tickDefaultLineColor;
    public static int tickDefaultLabelColor;
    public static int gridDefaultLineColor;
    public static int axisDefaultTitleColor;
    /**
     * Slice colours, put in this order into the six-entry colour arrays of the pie and donut
     * styles.
     */
    public static int radialPurpleColor;
    public static int radialBlueColor;
    public static int radialOrangeColor;
    public static int radialGreenColor;
    public static int radialYellowColor;
    public static int radialPinkColor;
    public static int plotDefaultAreaColor;
    public static int chartDefaultBackgroundColor;
    public static int plotDefaultAreaBorderColor;
    public static int legendDefaultBackgroundColor;
    public static int legendDefaultBorderColor;
    public static int defaultGridStripeColor;
    public static int defaultAlternateGridStripeColor;
    /**
     * Green marks rising and red falling values in the financial line and bar styles; the blue
     * variants paint the crosshair line.
     */
    public static int financialRedColor;
    public static int financialGreenColor;
    public static int financialBlueColor;
    public static int financialBlueAlphaColor;
    public static int financialBlueSecondaryColor;
    public static int financialBlueAlphaSecondaryColor;
    /**
     * Used instead of the palette for every wide line, column and bar slot and for the selected
     * line sub-styles.
     */
    public static int defaultSelectedSeriesColor;
    public static int chartDefaultTitleColor;
    public static int annotationDefaultTextColor;
    public static int annotationDefaultBackgroundColor;

    /**
     * Sizes and widths read as raw floats from the theme or dimension resources; they stay 0 until
     * loadThemeValues runs, so styles applied earlier get zero widths and text sizes.
     */
    public static float axisTitleTextSize;
    public static float crosshairTooltipCornerRadius;
    public static float crosshairTooltipBorderWidth;
    public static float annotationTextSize;
    public static float crosshairLineWidth;
    public static float crosshairPadding;
    public static float crosshairTooltipTextSize;
    public static float defaultLineWidth;
    public static float defaultBarLineWidth;
    public static float defaultColumnLineWidth;
    public static float defaultDonutCrustThickness;
    public static float titleMargin;
    public static float titlePadding;

    /**
     * Dash lengths for grid lines; loadThemeValues assigns a new {10, 10} array on each load and
     * no theme attribute changes it.
     */
    public static float[] gridDashPattern;

    /**
     * Grid flags copied into every axis grid line and stripe style; the two initialised to false
     * keep that value only until loadThemeValues reads the theme or resource booleans.
     */
    public static boolean dashedGridLines;
    public static boolean defaultShowGridLines = false;
    public static boolean showGridStripes = false;

    /**
     * Default family in normal style, shared by every title, legend, label and tooltip style set
     * here; being final, loading a theme never replaces it.
     */
    public static final Typeface defaultTypeface = Typeface.create((String) null, Typeface.NORMAL);

    /**
     * This returns the color that you need
     * @param styleIndex the series index
     * @return the color that you need
     */
    public static int getDarkSeriesColor(int styleIndex) {
        // Wraps the index onto the six-colour palette: index 7 gives 7 % 6 = 1, blue. A negative
        // index such as -1 leaves a negative remainder, matches no case and falls to pink.
        switch (styleIndex % 6) {
            case 0:
                return purpleDarkColor;
            case 1:
                return blueDarkColor;
            case 2:
                return orangeDarkColor;
            case 3:
                return greenDarkColor;
            case 4:
                return yellowDarkColor;
            default:
                return pinkDarkColor;
        }
    }

    /**
     * This styles a column series
     * @param style the style
     * @param darkColor the dark color
     * @param lightColor the light color
     * @param fillColor the fill color
     * @return the style
     */
    public static ColumnSeriesStyle styleColumnSeries(ColumnSeriesStyle style, int darkColor,
                                                      int lightColor, int fillColor) {
        // Normal and selected states share the dark colour, the dark fill and the light stroke, so
        // selection does not change a column's colours here.
        style.visible.setValue(true);
        style.lineWidth.setValue(defaultColumnLineWidth);
        style.normalColor.setValue(darkColor);
        style.selectedColor.setValue(darkColor);
        style.fillType.setValue(Datum.FillType.GRADIENT);
        style.normalStrokeColor.setValue(lightColor);
        style.selectedFillColor.setValue(fillColor);
        style.selectedStrokeColor.setValue(lightColor);
        style.normalFillColor.setValue(fillColor);
        // A caller's explicit enabled value is kept; otherwise the style is disabled and the flag
        // is cleared again, so the default still counts as unset and a later pass or caller can
        // replace it.
        if (!style.enabled.explicitlySet) {
            style.setEnabled(false);
            style.enabled.explicitlySet = false;
        }
        return style;
    }

    /**
     * This applies default options
     * @param options the options
     * @return the options
     */
    public static ChartOptions applyDefaultOptions(ChartOptions options) {
        // Every getter below reads a slot that createDefaultOptions creates, and every value
        // written comes from the statics, so the options must be built that way and
        // loadThemeValues must have run first.
        ChartStyle chartStyle = options.getChartStyle();
        chartStyle.backgroundColor.setValue(chartDefaultBackgroundColor);
        chartStyle.plotBackgroundColor.setValue(chartDefaultBackgroundColor);
        // Chart and plot both take the theme background; the plot area sits in its own colour with
        // a 1.6 wide border, while the chart itself has no border and no padding.
        chartStyle.borderWidth.setValue(0);
        chartStyle.borderAlpha.setValue(1.0f);
        chartStyle.padding.setValue(0);
        chartStyle.plotAreaColor.setValue(plotDefaultAreaColor);
        chartStyle.plotAreaBorderColor.setValue(plotDefaultAreaBorderColor);
        chartStyle.plotAreaBorderWidth.setValue(1.6f);

        TitleOptions titleOptions = options.getTitleOptions();
        titleOptions.typeface.setValue(defaultTypeface);
        titleOptions.textColor.setValue(chartDefaultTitleColor);
        titleOptions.textRotation.setValue(0);
        titleOptions.textSize.setValue(16.0f);
        titleOptions.lineSpacing.setValue(16.0f);
        // The chart title is styled but starts hidden, while the legend below starts visible.
        titleOptions.visible.setValue(false);
        titleOptions.alignment.setValue(Title.CentersOn.PLOTTING_AREA);
        titleOptions.titlePadding.setValue(titlePadding);
        titleOptions.titleMargin.setValue(titleMargin);

        LegendOptions legendOptions = options.getLegendOptions();
        legendOptions.backgroundColor.setValue(legendDefaultBackgroundColor);
        legendOptions.borderColor.setValue(legendDefaultBorderColor);
        legendOptions.borderWidth.setValue(1.0f);
        legendOptions.cornerRadius.setValue(0.0f);
        legendOptions.typeface.setValue(defaultTypeface);
        legendOptions.textColor.setValue(legendDefaultTextColor);
        legendOptions.textSize.setValue(16.0f);
        legendOptions.itemSpacing.setValue(20.0f);
        legendOptions.margin.setValue(15.0f);
        legendOptions.alignment.setValue(Legend.SymbolAlignment.LEFT);
        legendOptions.offset.setValue(0.0f);
        legendOptions.padding.setValue(15.0f);
        legendOptions.visible.setValue(true);
        legendOptions.itemHeight.setValue(32.0f);
        legendOptions.gravity.setValue(17);
        legendOptions.titleTypeface.setValue(defaultTypeface);
        legendOptions.titleColor.setValue(legendDefaultTextColor);
        legendOptions.titleSize.setValue(16.0f);
        // The legend's nested title reuses the same theme padding and margin as the chart title.
        legendOptions.titleOptions.titleMargin.setValue(titleMargin);
        legendOptions.titleOptions.titlePadding.setValue(titlePadding);

        // Apply style to each line series slot
        for (int i = 0; i < options.lineStyles.size(); i++) {
            // Normal line slot i takes palette entry i % 6; with the six slots
            // createDefaultOptions adds, each palette colour is used once.
            LineSeriesStyle lineSeriesStyle = options.getLineStyle(i, false);
            LineStyle normalStyle = lineSeriesStyle.getNormalStyle();
            applyLineSeriesDefaults(normalStyle, getDarkSeriesColor(i));
            LineStyle selectedStyle = lineSeriesStyle.getSelectedStyle();
            applyLineSeriesWideDefaults(selectedStyle, getDarkSeriesColor(i));
            // applyLineSeriesStyle restyles both sub-styles with the light colour, so the normal
            // sub-style ends with getLightSeriesColor(i), the series colour is the dark one,
            // strokes take the alpha colour and shadows the dark fill.
            applyLineSeriesStyle(lineSeriesStyle, normalStyle, selectedStyle, getDarkSeriesColor(i),
                    getLightSeriesColor(i), getDarkFillAlphaSeriesColor(i),
                    getDarkFillSeriesColor(i), defaultLineWidth);
        }

        // Apply style to each wide line series slot
        for (int i = 0; i < options.wideLineStyles.size(); i++) {
            // Wide slots reuse the palette by index but pass defaultSelectedSeriesColor as the
            // series colour and four times the default width, so a default of 2.0 becomes 8.0.
            LineSeriesStyle lineSeriesStyle = options.getLineStyle(i, true);
            LineStyle normalStyle = lineSeriesStyle.getNormalStyle();
            applyLineSeriesDefaults(normalStyle, getDarkSeriesColor(i));
            LineStyle selectedStyle = lineSeriesStyle.getSelectedStyle();
            applyLineSeriesStyle(lineSeriesStyle, normalStyle, selectedStyle, defaultSelectedSeriesColor,
                    getLightSeriesColor(i), getDarkFillAlphaSeriesColor(i),
                    getDarkFillSeriesColor(i), defaultLineWidth * 4);
        }

        // Apply style to each column series slot
        for (int i = 0; i < options.columnStyles.size(); i++) {
            // Column and bar slots take the dark, light and dark fill colours of the same palette
            // index; the wide variants below replace the dark colour with
            // defaultSelectedSeriesColor.
            ColumnSeriesStyle columnSeriesStyle = options.getColumnStyle(i, false);
            styleColumnSeries(columnSeriesStyle, getDarkSeriesColor(i), getLightSeriesColor(i), getDarkFillSeriesColor(i));
        }

        // Apply style to each wide column series slot
        for (int i = 0; i < options.wideColumnStyles.size(); i++) {
            ColumnSeriesStyle columnSeriesStyle = options.getColumnStyle(i, true);
            styleWideColumnSeries(columnSeriesStyle, getDarkSeriesColor(i), getLightSeriesColor(i), getDarkFillSeriesColor(i));
        }

        // Apply style to each bar series slot
        for (int i = 0; i < options.barStyles.size(); i++) {
            BarSeriesStyle columnSeriesStyle = options.getBarStyle(i, false);
            styleBarSeries(columnSeriesStyle, getDarkSeriesColor(i), getLightSeriesColor(i), getDarkFillSeriesColor(i));
        }

        // Apply style to each wide bar series slot
        for (int i = 0; i < options.wideBarStyles.size(); i++) {
            BarSeriesStyle columnSeriesStyle = options.getBarStyle(i, true);
            styleWideBarSeries(columnSeriesStyle, getDarkSeriesColor(i), getLightSeriesColor(i), getDarkFillSeriesColor(i));
        }

        // Apply styling to pie components
        PieSeriesStyle pieStyle = options.getPieStyle(0, false);
        // Pie, donut, crosshair line and financial styles exist only at index 0, one normal and
        // one wide each; the Alt pie and donut helpers differ from the base ones only by a 0.1
        // slice offset.
        applyPieDefaults(pieStyle);

        PieSeriesStyle pieStyle2 = options.getPieStyle(0, true);
        applyPieAltDefaults(pieStyle2);

        DefaultStyle donutStyle = options.getDonutStyle(0, false);
        applyDonutDefaults(donutStyle);

        DefaultStyle donutStyle2 = options.getDonutStyle(0, true);
        applyDonutAltDefaults(donutStyle2);

        // The primary axis gets a horizontal title and the secondary a vertical one;
        // applyCandlestickDefaults and its Alt version then restyle the same title and legend
        // objects, set them back on the config and add the axis line and offsets.
        AxisConfig primaryAxisDefaults = options.getPrimaryAxisConfig();
        AxisTitleStyle axisTitleStyle = primaryAxisDefaults.getTitleStyle();
        applyHorizontalTitleStyle(axisTitleStyle);
        LegendStyle axisLegendStyle = primaryAxisDefaults.getLegendStyle();
        applyLegendDefaults(axisLegendStyle);
        // Grid lines and stripes follow the loaded theme flags, so both stay hidden unless the
        // theme or resources turn them on.
        applyGridLineDefaults(primaryAxisDefaults.getGridLineStyle());
        applyGridStripeDefaults(primaryAxisDefaults.getGridStripeStyle());
        applyCandlestickDefaults(primaryAxisDefaults, axisTitleStyle, axisLegendStyle);

        AxisConfig secondaryAxisDefaults = options.getSecondaryAxisConfig();
        AxisTitleStyle axisTitleStyle2 = secondaryAxisDefaults.getTitleStyle();
        applyVerticalTitleStyle(axisTitleStyle2);
        LegendStyle axisLegendStyle2 = secondaryAxisDefaults.getLegendStyle();
        applyLegendDefaults(axisLegendStyle2);
        applyGridLineDefaults(secondaryAxisDefaults.getGridLineStyle());
        applyGridStripeDefaults(secondaryAxisDefaults.getGridStripeStyle());
        applyCandlestickAltDefaults(secondaryAxisDefaults, axisTitleStyle2, axisLegendStyle2);

        // The normal and wide crosshair line slots receive the same defaults.
        PaintStyle crosshairLineStyle = options.getCrosshairLineStyle(0, false);
        applyCrosshairLineDefaults(crosshairLineStyle, crosshairLineStyle.getNormalStyle(),
                crosshairLineStyle.getSelectedStyle());

        PaintStyle crosshairLineStyle2 = options.getCrosshairLineStyle(0, true);
        applyCrosshairLineDefaults(crosshairLineStyle2, crosshairLineStyle2.getNormalStyle(),
                crosshairLineStyle2.getSelectedStyle());

        // The financial helpers take no index, so the normal and wide slots end up with identical
        // settings.
        FinancialLineStyle financialLineStyle = options.getFinancialLineStyle(0, false);
        applyFinancialLineDefaults(financialLineStyle);

        FinancialLineStyle financialLineStyle2 = options.getFinancialLineStyle(0, true);
        applyFinancialLineDefaults(financialLineStyle2);

        FinancialBarStyle financialBarStyle = options.getFinancialBarStyle(0, false);
        applyFinancialBarDefaults(financialBarStyle);

        FinancialBarStyle financialBarStyle2 = options.getFinancialBarStyle(0, true);
        applyFinancialBarDefaults(financialBarStyle2);

        // The tooltip and annotation styles are single objects rather than slots, and take their
        // sizes and colours straight from the loaded theme.
        CrosshairTooltipStyle crosshairTooltipStyle = options.getCrosshairTooltipStyle();
        applyCrosshairTooltipDefaults(crosshairTooltipStyle);

        LabelStyle annotationStyle = options.getAnnotationStyle();
        applyAnnotationDefaults(annotationStyle);

        return options;
    }

    /**
     * Builds the empty skeleton that applyDefaultOptions fills: every style object is new and
     * nothing here sets a colour or size, so these options need that second step before use.
     */
    public static ChartOptions createDefaultOptions() {
        ChartOptions options = new ChartOptions();

        // Create the chart style object so we can fill out its properties
        ChartStyle chartStyle = new ChartStyle();
        options.setChartStyle(chartStyle);

        // Set a default style for the chart title
        TitleOptions titleOptions = new TitleOptions();
        options.setTitleOptions(titleOptions);

        // Set a default style for the legend
        LegendOptions legendOptions = new LegendOptions();
        options.setLegendOptions(legendOptions);

        // Create the default line series style slots
        for (int i = 0; i < 6; i++) {
            // Each of the six passes adds one normal and one wide slot for line, column and bar;
            // applyDefaultOptions styles as many slots as each list holds, so changing the count
            // changes how many slots get styled.
            LineSeriesStyle lineSeriesStyle = new LineSeriesStyle();
            // Line slots need their normal and selected LineStyle objects now, because
            // applyDefaultOptions fetches them through getters and styles them without creating
            // any.
            lineSeriesStyle.setNormalStyle(new LineStyle());
            lineSeriesStyle.setSelectedStyle(new LineStyle());
            options.addLineStyle(lineSeriesStyle, false);
            LineSeriesStyle lineSeriesStyle2 = new LineSeriesStyle();
            lineSeriesStyle2.setNormalStyle(new LineStyle());
            lineSeriesStyle2.setSelectedStyle(new LineStyle());
            options.addLineStyle(lineSeriesStyle2, true);
            options.addColumnStyle(new ColumnSeriesStyle(), false);
            options.addColumnStyle(new ColumnSeriesStyle(), true);
            options.addBarStyle(new BarSeriesStyle(), false);
            options.addBarStyle(new BarSeriesStyle(), true);
        }

        // Create a default pie series style
        options.addPieStyle(new PieSeriesStyle(), false);
        // Exactly one normal and one wide entry each for pie and donut, matching the index 0
        // lookups in applyDefaultOptions.
        options.addPieStyle(new PieSeriesStyle(), true);
        options.addDonutStyle(new DefaultStyle(), false);
        options.addDonutStyle(new DefaultStyle(), true);

        // Create a default annotation style
        options.setAnnotationStyle(new LabelStyle());

        // Create a style for the primary axis
        AxisConfig primaryAxisDefaults = new AxisConfig();
        // All four sub-styles must be set on each axis config, since applyDefaultOptions reads
        // them back through the getters to style them.
        primaryAxisDefaults.setTitleStyle(new AxisTitleStyle());
        primaryAxisDefaults.setLegendStyle(new LegendStyle());
        primaryAxisDefaults.setGridLineStyle(new GridLineStyle());
        primaryAxisDefaults.setGridStripeStyle(new SeriesStyle());
        options.setPrimaryAxisConfig(primaryAxisDefaults);

        // Create a style for the secondary axis
        AxisConfig secondaryAxisDefaults = new AxisConfig();
        secondaryAxisDefaults.setTitleStyle(new AxisTitleStyle());
        secondaryAxisDefaults.setLegendStyle(new LegendStyle());
        secondaryAxisDefaults.setGridLineStyle(new GridLineStyle());
        secondaryAxisDefaults.setGridStripeStyle(new SeriesStyle());
        options.setSecondaryAxisConfig(secondaryAxisDefaults);

        PaintStyle crosshairLineStyle = new PaintStyle();
        crosshairLineStyle.setNormalStyle(new LineStyle());
        crosshairLineStyle.setSelectedStyle(new LineStyle());
        options.addCrosshairLineStyle(crosshairLineStyle, false);
        options.addCrosshairLineStyle(new PaintStyle(), true);
        options.addFinancialLineStyle(new FinancialLineStyle(), false);
        options.addFinancialLineStyle(new FinancialLineStyle(), true);
        options.addFinancialBarStyle(new FinancialBarStyle(), false);
        options.addFinancialBarStyle(new FinancialBarStyle(), true);
        options.setCrosshairTooltipStyle(new CrosshairTooltipStyle());

        return options;
    }

    /**
     * Entry point for a chart view: loads the theme from the view's attributes (theme id 0 selects
     * that path), builds the skeleton, then styles it. The load comes first because
     * applyDefaultOptions copies the static fields, and it replaces those statics for every chart
     * styled afterwards.
     */
    public static ChartOptions createFromAttributes(Context context, AttributeSet attrs) {
        loadThemeValues(context, attrs, 0);
        ChartOptions chartOptions = createDefaultOptions();
        applyDefaultOptions(chartOptions);
        return chartOptions;
    }

    /**
     * This gets the light color
     * @param styleIndex the style index
     * @return the color that you need
     */
    public static int getLightSeriesColor(int  styleIndex) {
        // Same index % 6 rule and case order as getDarkSeriesColor, so slot i gets its light and
        // dark colours from the same palette position; index 8 gives case 2, the orange entries in
        // both.
        switch (styleIndex % 6) {
            case 0:
                return purpleLightFillColor;
            case 1:
                return blueLightFillColor;
            case 2:
                return orangeLightFillColor;
            case 3:
                return greenLightFillColor;
            case 4:
                return yellowLightFillColor;
            default:
                return pinkLightFillColor;
        }
    }

    /**
     * This gets the dark fill alpha color
     * @param styleIndex the style index
     * @return the color that you need
     */
    public static int getDarkFillAlphaSeriesColor(int styleIndex) {
        // Same index % 6 rule: index 11 gives 5, which matches no case and falls to the pink alpha
        // colour, as does any negative index that is not a multiple of six.
        switch (styleIndex % 6) {
            case 0:
                return purpleDarkFillAlphaColor;
            case 1:
                return blueDarkFillAlphaColor;
            case 2:
                return orangeDarkFillAlphaColor;
            case 3:
                return greenDarkFillAlphaColor;
            case 4:
                return yellowDarkFillAlphaColor;
            default:
                return pinkDarkFillAlphaColor;
        }
    }

    /**
     * This styles a bar series
     * @param style the style
     * @param darkColor the dark color
     * @param lightColor the light color
     * @param fillColor the fill color
     */
    public static void styleBarSeries(BarSeriesStyle style, int darkColor, int lightColor,
                                      int fillColor) {
        // Same steps as styleColumnSeries but with the bar line width from the theme, and nothing
        // is returned.
        style.visible.setValue(true);
        style.lineWidth.setValue(defaultBarLineWidth);
        style.normalColor.setValue(darkColor);
        style.selectedColor.setValue(darkColor);
        style.fillType.setValue(Datum.FillType.GRADIENT);
        style.normalStrokeColor.setValue(lightColor);
        style.selectedFillColor.setValue(fillColor);
        style.selectedStrokeColor.setValue(lightColor);
        style.normalFillColor.setValue(fillColor);
        // Same explicitlySet rule as for columns: a caller's enabled value stays, otherwise the
        // style is disabled and still marked as not set.
        if (!style.enabled.explicitlySet) {
            style.setEnabled(false);
            style.enabled.explicitlySet = false;
        }
    }

    /**
     * This applies line series defaults
     * @param lineStyle the line style
     * @param value the value
     * @return the line style
     */
    public static LineStyle applyLineSeriesDefaults(LineStyle lineStyle, int value) {
        // Both colours take the given value; the sub-style is hidden, and its fill and stroke use
        // the plot area colour.
        lineStyle.color.setValue(value);
        lineStyle.selectedColor.setValue(value);
        lineStyle.visible.setValue(false);
        // Opacity drops to 0 only when it was not set explicitly, and the flag is cleared again so
        // a later pass still treats it as a default.
        if (!lineStyle.opacity.explicitlySet) {
            lineStyle.setOpacity(0.0f);
            lineStyle.opacity.explicitlySet = false;
        }
        lineStyle.fillColor.setValue(plotDefaultAreaColor);
        lineStyle.strokeColor.setValue(plotDefaultAreaColor);
        // Stroke 3 and marker size 5; the wide version uses 7.5, so selected sub-styles get
        // markers 1.5 times the normal size.
        lineStyle.strokeWidth.setValue(3.0f);
        lineStyle.markerSize.setValue(5.0f);
        // Resets any dash pattern set earlier to null.
        lineStyle.dashPattern.setValue(null);
        return lineStyle;
    }

    /**
     * This applies series styling
     * @param chartSidesStyle the chart side style
     * @param normalStyle the normal style
     * @param selectedStyle the selected style
     * @param normalColor the normal color
     * @param selectedColor the selected color
     * @param fillColor the fill color
     * @param selectedFillColor the selected fill color
     * @param lineWidth the line width
     */
    public static void applyLineSeriesStyle(LineSeriesStyle chartSidesStyle, LineStyle normalStyle,
                                            LineStyle selectedStyle, int normalColor, int selectedColor,
                                            int fillColor, int selectedFillColor, float lineWidth) {
        // normalColor feeds color and selectedColor, the selectedColor argument colours the normal
        // sub-style and both fills, fillColor sets both strokes, and selectedFillColor sets both
        // shadows.
        chartSidesStyle.enabled.setValue(true);
        chartSidesStyle.lineWidth.setValue(lineWidth);
        chartSidesStyle.color.setValue(normalColor);
        // The normal sub-style is restyled with the selectedColor argument, replacing whatever
        // colour the caller applied before this call.
        applyLineSeriesDefaults(normalStyle, selectedColor);
        chartSidesStyle.setNormalStyle(normalStyle);
        // The selected sub-style ends with defaultSelectedSeriesColor, which
        // applyLineSeriesWideDefaults sets regardless of the argument.
        applyLineSeriesWideDefaults(selectedStyle, selectedColor);
        chartSidesStyle.setSelectedStyle(selectedStyle);
        chartSidesStyle.fillColor.setValue(selectedColor);
        chartSidesStyle.selectedFillColor.setValue(selectedColor);
        chartSidesStyle.strokeColor.setValue(fillColor);
        chartSidesStyle.selectedStrokeColor.setValue(fillColor);
        chartSidesStyle.shadowColor.setValue(selectedFillColor);
        chartSidesStyle.selectedShadowColor.setValue(selectedFillColor);
        chartSidesStyle.selectedLineWidth.setValue(lineWidth);
        chartSidesStyle.fillType.setValue(Datum.FillType.NONE);
        chartSidesStyle.selectedColor.setValue(normalColor);
        chartSidesStyle.defaultsApplied.setValue(false);
    }

    /**
     * This obtains the dark fill series color
     * @param styleIndex the position
     * @return the color that you need
     */
    public static int getDarkFillSeriesColor(int styleIndex) {
        // Same index % 6 rule; applyDefaultOptions uses it for column and bar fills and for line
        // shadows.
        switch (styleIndex % 6) {
            case 0:
                return purpleDarkFillColor;
            case 1:
                return blueDarkFillColor;
            case 2:
                return orangeDarkFillColor;
            case 3:
                return greenDarkFillColor;
            case 4:
                return yellowDarkFillColor;
            default:
                return pinkDarkFillColor;
        }
    }

    /**
     * This styles a legend
     * @param legendStyle the legend style
     */
    public static void applyLegendDefaults(LegendStyle legendStyle) {
        // Axis legend styles, unlike the chart legend, take their text colour from the tick label
        // colour and their background from the tick line colour, with a 1.0 border and square
        // corners.
        legendStyle.visible.setValue(true);
        legendStyle.showTitle.setValue(true);
        legendStyle.reversed.setValue(false);
        legendStyle.orientation.setValue(AxisSpan.Direction.HORIZONTAL);
        legendStyle.itemSpacing.setValue(5.0f);
        legendStyle.padding.setValue(10.0f);
        legendStyle.typeface.setValue(defaultTypeface);
        legendStyle.textSize.setValue(16.0f);
        legendStyle.textColor.setValue(tickDefaultLabelColor);
        legendStyle.cornerRadius.setValue(0);
        legendStyle.backgroundColor.setValue(tickDefaultLineColor);
        legendStyle.borderWidth.setValue(1.0f);
    }

    /**
     * This applies the horizontal axis defaults
     * @param axisStyle the axis style
     * @param axisTitleStyle the title style
     * @param legendStyle the legend style
     */
    public static void applyCandlestickDefaults(AxisConfig axisStyle, AxisTitleStyle axisTitleStyle,
                                                LegendStyle legendStyle) {
        // Styles the horizontal axis: the title and legend are styled and then set on the config,
        // so passing objects other than the config's own replaces them.
        applyHorizontalTitleStyle(axisTitleStyle);
        axisStyle.setTitleStyle(axisTitleStyle);
        applyLegendDefaults(legendStyle);
        axisStyle.setLegendStyle(legendStyle);
        axisStyle.lineWidth.setValue(1.6f);
        axisStyle.lineColor.setValue(axisDefaultLineColor);
        // Label offset and tick length go through their setters and then have explicitlySet
        // cleared, so they stay marked as defaults rather than explicit choices.
        axisStyle.setLabelOffset(0.2f);
        axisStyle.labelOffset.explicitlySet = false;
        axisStyle.setTickLength(0.2f);
        axisStyle.tickLength.explicitlySet = false;
    }

    /**
     * This applies the vertical axis defaults
     * @param axisStyle the axis style
     * @param axisTitleStyle the title style
     * @param legendStyle the legend style
     */
    public static void applyCandlestickAltDefaults(AxisConfig axisStyle, AxisTitleStyle axisTitleStyle,
                                                   LegendStyle legendStyle) {
        // Differs from the horizontal version in title orientation and in the label offset, which
        // is written directly as 0 without the setter and without clearing its flag; tick length
        // is handled the same way as there.
        applyVerticalTitleStyle(axisTitleStyle);
        axisStyle.setTitleStyle(axisTitleStyle);
        applyLegendDefaults(legendStyle);
        axisStyle.setLegendStyle(legendStyle);
        axisStyle.lineWidth.setValue(1.6f);
        axisStyle.lineColor.setValue(axisDefaultLineColor);
        axisStyle.labelOffset.setValue(0.0f);
        axisStyle.setTickLength(0.2f);
        axisStyle.tickLength.explicitlySet = false;
    }

    /**
     * This applies the title defaults with a horizontal orientation
     * @param title the title
     */
    public static void applyHorizontalTitleStyle(AxisTitleStyle title) {
        // applyTitleDefaults does not touch orientation, so each axis title gets it from this
        // helper or from applyVerticalTitleStyle.
        applyTitleDefaults(title);
        title.orientation.setValue(Title.Orientation.HORIZONTAL);
    }

    /**
     * This applies the title defaults with a vertical orientation
     * @param title the title
     */
    public static void applyVerticalTitleStyle(AxisTitleStyle title) {
        applyTitleDefaults(title);
        title.orientation.setValue(Title.Orientation.VERTICAL);
    }

    /**
     * This styles wide column series
     * @param style the style
     * @param darkColor the dark color
     * @param lightColor the light color
     * @param fillColor the fill color
     * @return the style
     */
    public static ColumnSeriesStyle styleWideColumnSeries(ColumnSeriesStyle style, int darkColor,
                                                          int lightColor, int fillColor) {
        // Shares the fill, stroke and enabled handling of styleColumnSeries; only colour and width
        // differ.
        style.visible.setValue(true);
        style.fillType.setValue(Datum.FillType.GRADIENT);
        style.normalStrokeColor.setValue(lightColor);
        style.selectedFillColor.setValue(fillColor);
        style.selectedStrokeColor.setValue(lightColor);
        style.normalFillColor.setValue(fillColor);
        if (!style.enabled.explicitlySet) {
            style.setEnabled(false);
            style.enabled.explicitlySet = false;
        }
        // Written after the shared settings: both states use the selection colour, and the width
        // is four times getBaseWidth, so a base width of 3 gives 12.
        style.normalColor.setValue(defaultSelectedSeriesColor);
        style.lineWidth.setValue(style.getBaseWidth() * 4);
        style.selectedColor.setValue(defaultSelectedSeriesColor);
        return style;
    }

    /**
     * This applies crosshair line defaults
     * @param crosshairLineStyle the crosshair line style
     * @param normalStyle the normal style
     * @param selectedStyle the selected style
     */
    public static void applyCrosshairLineDefaults(PaintStyle crosshairLineStyle, LineStyle normalStyle,
                                                  LineStyle selectedStyle) {
        // The paint uses the financial blues: blue fill, secondary blue stroke 2 wide, and the
        // alpha blues for shadow and background.
        crosshairLineStyle.visible.setValue(true);
        crosshairLineStyle.fillColor.setValue(financialBlueColor);
        crosshairLineStyle.strokeColor.setValue(financialBlueSecondaryColor);
        crosshairLineStyle.strokeWidth.setValue(2.0f);
        crosshairLineStyle.shadowColor.setValue(financialBlueAlphaColor);
        crosshairLineStyle.backgroundColor.setValue(financialBlueAlphaSecondaryColor);

        // Both sub-styles go through the line series helpers with the first light palette colour;
        // the selected one still ends with defaultSelectedSeriesColor, as
        // applyLineSeriesWideDefaults sets.
        applyLineSeriesDefaults(normalStyle, purpleLightFillColor);
        crosshairLineStyle.setNormalStyle(normalStyle);
        applyLineSeriesWideDefaults(selectedStyle, purpleLightFillColor);
        crosshairLineStyle.setSelectedStyle(selectedStyle);
    }

    /**
     * This applies grid stripe defaults
     * @param stripeStyle the stripe style
     */
    public static void applyGridStripeDefaults(SeriesStyle stripeStyle) {
        // The alternate stripe colour is stored as the border colour; visibility follows
        // showGridStripes as loaded from the theme.
        stripeStyle.fillColor.setValue(defaultGridStripeColor);
        stripeStyle.borderColor.setValue(defaultAlternateGridStripeColor);
        stripeStyle.visible.setValue(showGridStripes);
    }

    /**
     * This applies grid line defaults
     * @param gridLineStyle the grid line style
     */
    public static void applyGridLineDefaults(GridLineStyle gridLineStyle) {
        // Passes the static dash array, which loadThemeValues allocates anew on each load.
        gridLineStyle.dashed.setValue(dashedGridLines);
        gridLineStyle.dashPattern.setValue(gridDashPattern);
        gridLineStyle.color.setValue(gridDefaultLineColor);
        gridLineStyle.visible.setValue(defaultShowGridLines);
    }

    /**
     * This applies wide line series defaults
     * @param lineStyle the line style
     * @param value the vale
     * @return the LineStyle
     */
    public static LineStyle applyLineSeriesWideDefaults(LineStyle lineStyle, int value) {
        // Like applyLineSeriesDefaults, but both colours are defaultSelectedSeriesColor and
        // markers are 7.5 rather than 5; applied to the selected line sub-styles.
        lineStyle.color.setValue(defaultSelectedSeriesColor);
        lineStyle.selectedColor.setValue(defaultSelectedSeriesColor);
        lineStyle.visible.setValue(false);
        if (!lineStyle.opacity.explicitlySet) {
            lineStyle.setOpacity(0.0f);
            lineStyle.opacity.explicitlySet = false;
        }
        lineStyle.fillColor.setValue(plotDefaultAreaColor);
        lineStyle.strokeColor.setValue(plotDefaultAreaColor);
        lineStyle.strokeWidth.setValue(3.0f);
        lineStyle.markerSize.setValue(7.5f);
        lineStyle.dashPattern.setValue(null);
        return lineStyle;
    }

    /**
     * This applies financial line defaults
     * @param style the line style
     */
    public static void applyFinancialLineDefaults(FinancialLineStyle style) {
        // Rising draws green and falling red for both the body and the line colours, with width 2
        // in the normal and selected state; applyFinancialBarDefaults writes the same values to
        // bar styles.
        style.risingColor.setValue(financialGreenColor);
        style.fallingColor.setValue(financialRedColor);
        style.risingLineColor.setValue(financialGreenColor);
        style.fallingLineColor.setValue(financialRedColor);
        style.lineWidth.setValue(2.0f);
        style.selectedLineWidth.setValue(2.0f);
    }

    /**
     * This applies financial bar defaults
     * @param style the line style
     */
    public static void applyFinancialBarDefaults(FinancialBarStyle style) {
        style.risingColor.setValue(financialGreenColor);
        style.fallingColor.setValue(financialRedColor);
        style.risingLineColor.setValue(financialGreenColor);
        style.fallingLineColor.setValue(financialRedColor);
        style.lineWidth.setValue(2.0f);
        style.selectedLineWidth.setValue(2.0f);
    }

    /**
     * This applies pie defaults
     * @param styleToChange the default style to change
     */
    public static void applyPieDefaults(PieSeriesStyle styleToChange) {
        // The six radial colours go in as one array in palette order, only when no colours were
        // set explicitly; clearing the flag keeps this default replaceable.
        if (!styleToChange.colors.explicitlySet) {
            styleToChange.setColors(new int[] {radialPurpleColor, radialBlueColor, radialOrangeColor, radialGreenColor, radialYellowColor, radialPinkColor});
            styleToChange.colors.explicitlySet = false;
        }
        if (!styleToChange.outlineColors.explicitlySet) {
            // The outline list holds a single entry, crustColor.
            styleToChange.setOutlineColors(new int[]{crustColor});
            styleToChange.outlineColors.explicitlySet = false;
        }
        // Labels show name, value and percentage together, with no padding and the shared pie and
        // donut label colour.
        styleToChange.showLabels.setValue(true);
        styleToChange.showValues.setValue(true);
        styleToChange.showPercentages.setValue(true);
        styleToChange.placement.setValue(LabelPlacement.Mode.DEFAULT);
        // Inner radius 0 and slice offset 0 for the normal slot, with crust thickness from the
        // theme; the wide slot from applyPieAltDefaults uses offset 0.1.
        styleToChange.innerRadius.setValue(0.0f);
        styleToChange.crustThickness.setValue(defaultDonutCrustThickness);
        styleToChange.sliceOffset.setValue(0.0f);
        styleToChange.typeface.setValue(defaultTypeface);
        styleToChange.textSize.setValue(16.0f);
        styleToChange.textColor.setValue(pieDonutLabelDefaultColor);
        styleToChange.labelPadding.setValue(0);
    }

    /**
     * This applies pie alt defaults
     * @param styleToChange the default style to change
     */
    public static void applyPieAltDefaults(PieSeriesStyle styleToChange) {
        // Identical to applyPieDefaults except for the 0.1 slice offset below, so a change to the
        // shared pie settings has to be made in both.
        if (!styleToChange.colors.explicitlySet) {
            styleToChange.setColors(new int[] {radialPurpleColor, radialBlueColor, radialOrangeColor, radialGreenColor, radialYellowColor, radialPinkColor});
            styleToChange.colors.explicitlySet = false;
        }
        if (!styleToChange.outlineColors.explicitlySet) {
            styleToChange.setOutlineColors(new int[]{crustColor});
            styleToChange.outlineColors.explicitlySet = false;
        }
        styleToChange.showLabels.setValue(true);
        styleToChange.showValues.setValue(true);
        styleToChange.showPercentages.setValue(true);
        styleToChange.placement.setValue(LabelPlacement.Mode.DEFAULT);
        styleToChange.innerRadius.setValue(0.0f);
        styleToChange.crustThickness.setValue(defaultDonutCrustThickness);
        styleToChange.sliceOffset.setValue(0.1f);
        styleToChange.typeface.setValue(defaultTypeface);
        styleToChange.textSize.setValue(16.0f);
        styleToChange.textColor.setValue(pieDonutLabelDefaultColor);
        styleToChange.labelPadding.setValue(0);
    }

    /**
     * This applies donut defaults
     * @param styleToChange the default style to change
     */
    public static void applyDonutDefaults(DefaultStyle styleToChange) {
        // Same settings as applyPieDefaults, applied to a DefaultStyle; the inner radius is 0 here
        // as well.
        if (!styleToChange.colors.explicitlySet) {
            styleToChange.setColors(new int[]{radialPurpleColor, radialBlueColor, radialOrangeColor, radialGreenColor, radialYellowColor, radialPinkColor});
            styleToChange.colors.explicitlySet = false;
        }
        if (!styleToChange.outlineColors.explicitlySet) {
            styleToChange.setOutlineColors(new int[]{crustColor});
            styleToChange.outlineColors.explicitlySet = false;
        }
        styleToChange.showLabels.setValue(true);
        styleToChange.showValues.setValue(true);
        styleToChange.showPercentages.setValue(true);
        styleToChange.placement.setValue(LabelPlacement.Mode.DEFAULT);
        styleToChange.innerRadius.setValue(0.0f);
        styleToChange.crustThickness.setValue(defaultDonutCrustThickness);
        styleToChange.sliceOffset.setValue(0.0f);
        styleToChange.typeface.setValue(defaultTypeface);
        styleToChange.textSize.setValue(16.0f);
        styleToChange.textColor.setValue(pieDonutLabelDefaultColor);
        styleToChange.labelPadding.setValue(0);
    }

    /**
     * This applies alt donut defaults
     * @param styleToChange the default style to change
     */
    public static void applyDonutAltDefaults(DefaultStyle styleToChange) {
        // Same as applyDonutDefaults apart from the 0.1 slice offset.
        if (!styleToChange.colors.explicitlySet) {
            styleToChange.setColors(new int[]{radialPurpleColor, radialBlueColor, radialOrangeColor, radialGreenColor, radialYellowColor, radialPinkColor});
            styleToChange.colors.explicitlySet = false;
        }
        if (!styleToChange.outlineColors.explicitlySet) {
            styleToChange.setOutlineColors(new int[]{crustColor});
            styleToChange.outlineColors.explicitlySet = false;
        }
        styleToChange.showLabels.setValue(true);
        styleToChange.showValues.setValue(true);
        styleToChange.showPercentages.setValue(true);
        styleToChange.placement.setValue(LabelPlacement.Mode.DEFAULT);
        styleToChange.innerRadius.setValue(0.0f);
        styleToChange.crustThickness.setValue(defaultDonutCrustThickness);
        styleToChange.sliceOffset.setValue(0.1f);
        styleToChange.typeface.setValue(defaultTypeface);
        styleToChange.textSize.setValue(16.0f);
        styleToChange.textColor.setValue(pieDonutLabelDefaultColor);
        styleToChange.labelPadding.setValue(0);
    }

    /**
     * This styles a wide bar series
     * @param style the style
     * @param darkColor the dark color
     * @param lightColor the light color
     * @param fillColor the fill color
     */
    public static void styleWideBarSeries(BarSeriesStyle style, int darkColor, int lightColor,
                                          int fillColor) {
        // Sets colour and width before the shared settings, where styleWideColumnSeries sets them
        // after; the order does not change the result, since no property is written twice.
        style.normalColor.setValue(defaultSelectedSeriesColor);
        style.lineWidth.setValue(style.getBaseWidth() * 4);
        style.selectedColor.setValue(defaultSelectedSeriesColor);
        style.visible.setValue(true);
        style.fillType.setValue(Datum.FillType.GRADIENT);
        style.normalStrokeColor.setValue(lightColor);
        style.selectedFillColor.setValue(fillColor);
        style.selectedStrokeColor.setValue(lightColor);
        style.normalFillColor.setValue(fillColor);
        if (!style.enabled.explicitlySet) {
            style.setEnabled(false);
            style.enabled.explicitlySet = false;
        }
    }

    /**
     * This applies crosshair tooltip defaults
     * @param crosshairTooltipStyle the tooltip style
     */
    public static void applyCrosshairTooltipDefaults(CrosshairTooltipStyle crosshairTooltipStyle) {
        // Every value comes from the statics loaded by loadThemeValues, so apart from the shared
        // typeface nothing here is fixed in code.
        crosshairTooltipStyle.lineColor.setValue(crosshairDefaultLineColor);
        crosshairTooltipStyle.lineWidth.setValue(crosshairLineWidth);
        crosshairTooltipStyle.padding.setValue(crosshairPadding);
        crosshairTooltipStyle.typeface.setValue(defaultTypeface);
        crosshairTooltipStyle.textSize.setValue(crosshairTooltipTextSize);
        crosshairTooltipStyle.textColor.setValue(crosshairTooltipDefaultTextColor);
        crosshairTooltipStyle.labelBackgroundColor.setValue(crosshairTooltipLabelBackgroundColor);
        crosshairTooltipStyle.backgroundColor.setValue(crosshairTooltipBackgroundColor);
        crosshairTooltipStyle.cornerRadius.setValue(crosshairTooltipCornerRadius);
        crosshairTooltipStyle.borderWidth.setValue(crosshairTooltipBorderWidth);
        crosshairTooltipStyle.borderColor.setValue(crosshairTooltipBorderColor);
    }

    /**
     * This applies annotation defaults
     * @param annotationStyle the annotation style
     */
    public static void applyAnnotationDefaults(LabelStyle annotationStyle) {
        // Background, text colour and text size come from the theme; the typeface is the shared
        // default.
        annotationStyle.backgroundColor.setValue(annotationDefaultBackgroundColor);
        annotationStyle.textColor.setValue(annotationDefaultTextColor);
        annotationStyle.textSize.setValue(annotationTextSize);
        annotationStyle.typeface.setValue(defaultTypeface);
    }

    /**
     * This reads the theme values from the given theme or attributes,
     * falling back to the default resources
     * @param context the context
     * @param attrs the attributes, used when no theme is given
     * @param themeResId the theme resource, or 0
     */
    public static void loadThemeValues(Context context, AttributeSet attrs, int themeResId) {
        TypedArray array;
        // A non-zero theme resource reads the ChartTheme attributes from that style through the
        // context's theme and ignores attrs; 0 reads them from the attribute set, as
        // createFromAttributes does. Each call overwrites the shared statics for all later charts.
        if (themeResId != 0) {
            array = context.getTheme().obtainStyledAttributes(themeResId, R.styleable.ChartTheme);
        } else {
            array = context.obtainStyledAttributes(attrs, R.styleable.ChartTheme);
        }
        // Resources supply the fallback for every attribute that the theme or attribute set leaves
        // undefined.
        Resources resources = context.getResources();
        // One TypedValue is reused: each getValue overwrites it just before the matching getFloat,
        // so every resource lookup must stay directly before the read that uses it.
        TypedValue value = new TypedValue();
        // The numbers are indices into the ChartTheme styleable array; getColor returns the
        // resource colour when that index holds no value.
        chartDefaultTitleColor = array.getColor(0, resources.getColor(R.color.sc_chartDefaultTitleColor));
        axisDefaultTitleColor = array.getColor(5, resources.getColor(R.color.sc_axisDefaultTitleColor));
        // With resolveRefs true, references are followed to the final value; getFloat then reads
        // the data as a float, so these dimension resources must hold plain float values.
        resources.getValue(R.dimen.sc_axisTitleTextSize, value, true);
        axisTitleTextSize = array.getFloat(6, value.getFloat());
        tickDefaultLineColor = array.getColor(8, resources.getColor(R.color.sc_tickDefaultLineColor));
        tickDefaultLabelColor = array.getColor(9, resources.getColor(R.color.sc_tickDefaultLabelColor));
        gridDefaultLineColor = array.getColor(10, resources.getColor(R.color.sc_gridDefaultLineColor));
        defaultShowGridLines = array.getBoolean(11, resources.getBoolean(R.bool.sc_defaultShowGridLines));
        dashedGridLines = array.getBoolean(12, resources.getBoolean(R.bool.sc_dashedGridLines));
        showGridStripes = array.getBoolean(13, resources.getBoolean(R.bool.sc_showGridStripes));
        defaultGridStripeColor = array.getColor(14, resources.getColor(R.color.sc_defaultGridStripeColor));
        // The dash pattern is not read from the theme; each load builds a new {10, 10} array.
        gridDashPattern = new float[]{10.0f, 10.0f};
        defaultAlternateGridStripeColor = array.getColor(15, resources.getColor(R.color.sc_defaultAlternateGridStripeColor));
        axisDefaultLineColor = array.getColor(7, resources.getColor(R.color.sc_axisDefaultLineColor));
        defaultSelectedSeriesColor = array.getColor(30, resources.getColor(R.color.sc_defaultSelectedSeriesColor));
        chartDefaultBackgroundColor = array.getColor(1, resources.getColor(R.color.sc_chartDefaultBackgroundColor));
        plotDefaultAreaColor = array.getColor(2, resources.getColor(R.color.sc_plotDefaultAreaColor));
        pieDonutLabelDefaultColor = array.getColor(65, resources.getColor(R.color.sc_pieDonutLabelDefaultColor));
        // This colour has no theme index and always comes from resources.
        plotDefaultAreaBorderColor = resources.getColor(R.color.sc_plotDefaultAreaBorderColor);
        legendDefaultTextColor = array.getColor(16, resources.getColor(R.color.sc_legendDefaultTextColor));
        legendDefaultBorderColor = array.getColor(17, resources.getColor(R.color.sc_legendDefaultBorderColor));
        legendDefaultBackgroundColor = array.getColor(18, resources.getColor(R.color.sc_legendDefaultBackgroundColor));
        crosshairDefaultLineColor = array.getColor(19, resources.getColor(R.color.sc_crosshairDefaultLineColor));
        crosshairTooltipDefaultTextColor = array.getColor(20, resources.getColor(R.color.sc_crosshairTooltipDefaultTextColor));
        crosshairTooltipLabelBackgroundColor = array.getColor(21, resources.getColor(R.color.sc_crosshairTooltipDefaultLabelBackgroundColor));
        crosshairTooltipBackgroundColor = array.getColor(22, resources.getColor(R.color.sc_crosshairTooltipDefaultBackgroundColor));
        crosshairTooltipBorderColor = array.getColor(23, resources.getColor(R.color.sc_crosshairTooltipDefaultBorderColor));
        resources.getValue(R.dimen.sc_defaultLineWidth, value, true);
        defaultLineWidth = array.getFloat(29, value.getFloat());
        resources.getValue(R.dimen.sc_defaultColumnLineWidth, value, true);
        defaultColumnLineWidth = array.getFloat(31, value.getFloat());
        resources.getValue(R.dimen.sc_defaultBarLineWidth, value, true);
        defaultBarLineWidth = array.getFloat(32, value.getFloat());
        resources.getValue(R.dimen.sc_defaultDonutCrustThickness, value, true);
        defaultDonutCrustThickness = array.getFloat(64, value.getFloat());
        resources.getValue(R.dimen.sc_defaultCrosshairLineWidth, value, true);
        crosshairLineWidth = array.getFloat(24, value.getFloat());
        resources.getValue(R.dimen.sc_defaultCrosshairPadding, value, true);
        crosshairPadding = array.getFloat(25, value.getFloat());
        resources.getValue(R.dimen.sc_defaultCrosshairTooltipTextSize, value, true);
        crosshairTooltipTextSize = array.getFloat(26, value.getFloat());
        resources.getValue(R.dimen.sc_defaultCrosshairTooltipCornerRadius, value, true);
        crosshairTooltipCornerRadius = array.getFloat(27, value.getFloat());
        resources.getValue(R.dimen.sc_defaultCrosshairTooltipBorderWidth, value, true);
        crosshairTooltipBorderWidth = array.getFloat(28, value.getFloat());
        purpleDarkColor = array.getColor(33, resources.getColor(R.color.sc_purpleDark));
        purpleLightFillColor = array.getColor(34, resources.getColor(R.color.sc_purpleLightFill));
        purpleDarkFillColor = array.getColor(35, resources.getColor(R.color.sc_purpleDarkFill));
        purpleDarkFillAlphaColor = array.getColor(36, resources.getColor(R.color.sc_purpleDarkFillAlpha));
        blueDarkColor = array.getColor(37, resources.getColor(R.color.sc_blueDark));
        blueLightFillColor = array.getColor(38, resources.getColor(R.color.sc_blueLightFill));
        blueDarkFillColor = array.getColor(39, resources.getColor(R.color.sc_blueDarkFill));
        blueDarkFillAlphaColor = array.getColor(40, resources.getColor(R.color.sc_blueDarkFillAlpha));
        orangeDarkColor = array.getColor(41, resources.getColor(R.color.sc_orangeDark));
        orangeLightFillColor = array.getColor(42, resources.getColor(R.color.sc_orangeLightFill));
        orangeDarkFillColor = array.getColor(43, resources.getColor(R.color.sc_orangeDarkFill));
        orangeDarkFillAlphaColor = array.getColor(44, resources.getColor(R.color.sc_orangeDarkFillAlpha));
        greenDarkColor = array.getColor(45, resources.getColor(R.color.sc_greenDark));
        greenLightFillColor = array.getColor(46, resources.getColor(R.color.sc_greenLightFill));
        greenDarkFillColor = array.getColor(47, resources.getColor(R.color.sc_greenDarkFill));
        greenDarkFillAlphaColor = array.getColor(48, resources.getColor(R.color.sc_greenDarkFillAlpha));
        yellowDarkColor = array.getColor(49, resources.getColor(R.color.sc_yellowDark));
        yellowLightFillColor = array.getColor(50, resources.getColor(R.color.sc_yellowLightFill));
        yellowDarkFillColor = array.getColor(51, resources.getColor(R.color.sc_yellowDarkFill));
        yellowDarkFillAlphaColor = array.getColor(52, resources.getColor(R.color.sc_yellowDarkFillAlpha));
        pinkDarkColor = array.getColor(53, resources.getColor(R.color.sc_pinkDark));
        pinkLightFillColor = array.getColor(54, resources.getColor(R.color.sc_pinkLightFill));
        pinkDarkFillColor = array.getColor(55, resources.getColor(R.color.sc_pinkDarkFill));
        pinkDarkFillAlphaColor = array.getColor(56, resources.getColor(R.color.sc_pinkDarkFillAlpha));
        radialPurpleColor = array.getColor(57, resources.getColor(R.color.sc_radialPurple));
        radialBlueColor = array.getColor(58, resources.getColor(R.color.sc_radialBlue));
        radialOrangeColor = array.getColor(59, resources.getColor(R.color.sc_radialOrange));
        radialGreenColor = array.getColor(60, resources.getColor(R.color.sc_radialGreen));
        radialYellowColor = array.getColor(61, resources.getColor(R.color.sc_radialYellow));
        radialPinkColor = array.getColor(62, resources.getColor(R.color.sc_radialPink));
        crustColor = array.getColor(63, resources.getColor(R.color.sc_crustColor));
        financialGreenColor = array.getColor(66, resources.getColor(R.color.sc_financialGreen));
        financialRedColor = array.getColor(67, resources.getColor(R.color.sc_financialRed));
        financialBlueColor = array.getColor(68, resources.getColor(R.color.sc_financialBlue));
        // The secondary blue and the secondary alpha blue fall back to the same resources as their
        // primary colours, so they differ only when the theme sets indices 69 or 71.
        financialBlueSecondaryColor = array.getColor(69, resources.getColor(R.color.sc_financialBlue));
        financialBlueAlphaColor = array.getColor(70, resources.getColor(R.color.sc_financialBlueAlpha));
        financialBlueAlphaSecondaryColor = array.getColor(71, resources.getColor(R.color.sc_financialBlueAlpha));
        resources.getValue(R.dimen.sc_defaultTitlePadding, value, true);
        titlePadding = array.getFloat(3, value.getFloat());
        resources.getValue(R.dimen.sc_defaultTitleMargin, value, true);
        titleMargin = array.getFloat(4, value.getFloat());
        annotationDefaultBackgroundColor = array.getColor(72, resources.getColor(R.color.sc_annotationDefaultBackgroundColor));
        annotationDefaultTextColor = array.getColor(73, resources.getColor(R.color.sc_annotationDefaultTextColor));
        resources.getValue(R.dimen.sc_defaultAnnotationTextSize, value, true);
        annotationTextSize = array.getFloat(74, value.getFloat());
        // Recycling hands the array back to the system; it must follow the last read, and the
        // array cannot be used afterwards.
        array.recycle();
    }

    /**
     * This applies title defaults
     * @param title the title
     */
    public static void applyTitleDefaults(AxisTitleStyle title) {
        // Axis titles are centred and use the theme's axis title size and colour along with the
        // shared title padding and margin; orientation is left to the horizontal and vertical
        // helpers.
        title.alignment.setValue(Title.Position.CENTER);
        title.typeface.setValue(defaultTypeface);
        title.textSize.setValue(axisTitleTextSize);
        title.textRotation.setValue(0);
        title.lineSpacing.setValue(16.0f);
        title.textColor.setValue(axisDefaultTitleColor);
        title.titlePadding.setValue(titlePadding);
        title.titleMargin.setValue(titleMargin);
    }
}

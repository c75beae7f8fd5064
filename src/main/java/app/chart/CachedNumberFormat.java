/*
 * Formats the negative power of ten set by setExponent. It reformats only when that value or the
 * fraction-digit setting differs from the last format; otherwise it returns the cached string.
 */
package app.chart;

import java.text.DecimalFormat;

public class CachedNumberFormat extends DecimalFormat {
    public int fractionDigits = -1;
    public double threshold = -1;

    public int cachedDigits;
    public double cachedValue;
    public String cachedText;

    public int exponent;

    public String formatValue() {
        // Threshold starts at -1 and cachedValue at 0, so the first call always formats.
        if (threshold != cachedValue || fractionDigits != cachedDigits) {
            cachedText = super.format(threshold);
            cachedValue = threshold;
            cachedDigits = fractionDigits;
        }

        return cachedText;
    }

    public void setExponent(int exponent) {
        if (exponent != this.exponent) {
            this.exponent = exponent;
            // For example, exponent 3 gives -1000.
            this.threshold = -Math.pow(10, exponent);
        }
    }

    public boolean updateFractionDigits(int fractionDigits) {
        boolean changed = false;
        if (fractionDigits != this.fractionDigits) {
            changed = true;
            this.fractionDigits = fractionDigits;

            // For example, 1 digit allows one to three fraction digits.
            super.setMinimumFractionDigits(this.fractionDigits);
            super.setMaximumFractionDigits(this.fractionDigits + 2);
        }

        return changed;
    }
}

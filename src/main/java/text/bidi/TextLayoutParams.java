/*
 * Holds the four inputs of a text layout (a paint, a direction heuristic, a break strategy and a
 * hyphenation frequency) as public final fields. They are built either from separate values or by
 * copying a PrecomputedText.Params. equals, hashCode and toString read attributes through the
 * stored paint rather than comparing paint objects, so two instances whose different TextPaint
 * objects carry the same settings are equal. The paint is held by reference, so changing it after
 * construction changes what equals and hashCode report. The paint must be non-null for all three
 * methods.
 */
package text.bidi;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

/**
 * Parameters used to lay out text: paint, text direction, break strategy and hyphenation frequency.
 */
public final class TextLayoutParams {

    /**
     * The text paint.
     */
    public final TextPaint paint;

    /**
     * The text direction heuristic.
     */
    public final TextDirectionHeuristic textDirection;

    /**
     * The break strategy.
     */
    public final int breakStrategy;

    /**
     * The hyphenation frequency.
     */
    public final int hyphenationFrequency;

    /**
     * Stores the arguments as given with no validation; a null paint is accepted here but fails
     * later in equals, hashCode or toString.
     */
    public TextLayoutParams(TextPaint paint,
                            TextDirectionHeuristic textDir,
                            int breakStrategy,
                            int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new PrecomputedText.Params.Builder(paint)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(textDir)
                    .build();
        }
        this.paint = paint;
        this.textDirection = textDir;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Copies each value out of the platform params through its getters; the params object itself
     * is not kept.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        paint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    /**
     * Check two Params are the same
     *
     * @return true if two Params are the same.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams other = (TextLayoutParams) o;
        // The int fields are checked before any paint getter is called.
        if (breakStrategy != other.breakStrategy
                || hyphenationFrequency != other.hyphenationFrequency) {
            return false;
        }
        // Floats use exact comparison, so text sizes 14.0f and 14.000001f count as different.
        if (paint.getTextSize() != other.paint.getTextSize()
                || paint.getTextScaleX() != other.paint.getTextScaleX()
                || paint.getTextSkewX() != other.paint.getTextSkewX()) {
            return false;
        }
        if (paint.getLetterSpacing() != other.paint.getLetterSpacing()
                || !TextUtils.equals(paint.getFontFeatureSettings(),
                other.paint.getFontFeatureSettings())) {
            return false;
        }
        if ((paint.getFlags() != other.paint.getFlags())
                || paint.isElegantTextHeight() != other.paint.isElegantTextHeight()) {
            return false;
        }
        if (!paint.getTextLocales().equals(other.paint.getTextLocales())) {
            return false;
        }

        // Null-safe typeface check: two null typefaces match, but one null and one set do not.
        if (paint.getTypeface() == null) {
            if (other.paint.getTypeface() != null) {
                return false;
            }
        } else if (!paint.getTypeface().equals(other.paint.getTypeface())) {
            return false;
        }

        // Direction heuristics are compared by reference, so only the very same heuristic instance
        // matches.
        return textDirection == other.textDirection;
    }

    /**
     * Returns the hash code of this object.
     */
    @Override
    public final int hashCode() {
        // Hashes every attribute equals compares except font feature settings; leaving one out
        // still keeps equal objects hashing alike.
        return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(),
                paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(),
                paint.getTypeface(), paint.isElegantTextHeight(), textDirection, breakStrategy,
                hyphenationFrequency);
    }

    /** Returns the info of this object in human readable format (useful for debugging). */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("textSize=" + paint.getTextSize());
        builder.append(", textScaleX=" + paint.getTextScaleX());
        builder.append(", textSkewX=" + paint.getTextSkewX());
        builder.append(", letterSpacing=" + paint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        builder.append(", textLocale=" + paint.getTextLocales());
        builder.append(", typeface=" + paint.getTypeface());
        // getFontVariationSettings exists only from API 26 (O), so older devices print no
        // variationSettings entry; equals and hashCode never look at it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.append(", variationSettings=" + paint.getFontVariationSettings());
        }
        builder.append(", textDir=" + textDirection);
        builder.append(", breakStrategy=" + breakStrategy);
        builder.append(", hyphenationFrequency=" + hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}

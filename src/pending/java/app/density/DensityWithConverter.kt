/*
 * Implements Density by passing sp and px conversions to a UnitConverter, while density and
 * fontScale are only stored values. Equality, hashing and toString all use the same three values.
 */
package app.density

import app.converter.UnitConverter

class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: UnitConverter
) : Density {

    override fun toSp(px: Float): TextUnit {
        return converter.pxToSp(px).sp
    }

    override fun toPx(sp: TextUnit): Float {
        // Any TextUnit that is not in sp fails here with IllegalStateException, because only its
        // bare value is passed on to the converter.
        check(sp.isSp) {
            "Only Sp can convert to Px"
        }
        return converter.spToPx(sp.value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DensityWithConverter) {
            return false
        }
        // Float.compareTo gives a total order, so NaN matches NaN and 0.0f differs from -0.0f,
        // which agrees with Float.hashCode.
        if (density.compareTo(other.density) != 0) {
            return false
        }
        if (fontScale.compareTo(other.fontScale) != 0) {
            return false
        }
        return converter == other.converter
    }

    override fun hashCode(): Int {
        // Hashes exactly the three fields that equals compares, using multiply-by-31 mixing, so
        // equal instances hash equally.
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        return 31 * result + converter.hashCode()
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}

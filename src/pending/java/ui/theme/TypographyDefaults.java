/*
 * Builds one shared typography when the class loads. Two font families, PT Root UI and Roboto, are
 * each assembled from four font resources at light, regular, medium and bold weights. Nine text
 * styles are then made from them: eight use PT Root UI and one uses Roboto. All nine go, in a
 * fixed order, into a single w2_2 that ThemeComposables reads.
 */
package ui.theme;

import com.bumptech.glide.f_2;

import o0.w2_2;

import p2.h0_2;

import ru.dalravel.intercom.R;

import s2.l_2;
import s2.r_2;
import s2.x_2;

import xn.k_2;

public abstract class TypographyDefaults {

	public static final w2_2 typography;

	static {
		x_2[] robotoFonts = new x_2[4];
		x_2[] ptRootFonts = new x_2[4];

		// PT Root UI family
		r_2 light = r_2.e;
		// Entries follow the order light, regular, medium, bold, and each pairs a resource with
		// its weight.
		ptRootFonts[0] = ge.b_2.a(R.font.pt_root_ui_light, light);
		// Each weight object is declared once here and reused for the Roboto fonts and for the
		// styles.
		r_2 regular = r_2.f;
		ptRootFonts[1] = ge.b_2.a(R.font.pt_root_ui_regular, regular);
		r_2 medium = r_2.g;
		ptRootFonts[2] = ge.b_2.a(R.font.pt_root_ui_medium, medium);
		r_2 bold = r_2.h;
		ptRootFonts[3] = ge.b_2.a(R.font.pt_root_ui_bold, bold);
		// k_2.C converts the four-font array before it is handed to l_2.
		l_2 ptRootFamily = new l_2(k_2.C(ptRootFonts));

		// Roboto family
		robotoFonts[0] = ge.b_2.a(R.font.roboto_light, light);
		// Uses the same index order and weight objects as the PT Root UI array.
		robotoFonts[1] = ge.b_2.a(R.font.roboto_regular, regular);
		robotoFonts[2] = ge.b_2.a(R.font.roboto_medium, medium);
		robotoFonts[3] = ge.b_2.a(R.font.roboto_bold, bold);
		l_2 robotoFamily = new l_2(k_2.C(robotoFonts));

		// PT Root UI Styles
		h0_2 medium15 = new h0_2(f_2.q(15), medium, ptRootFamily, f_2.q(20), 16646105);
		// Each style passes a size, a weight, a family and a second size that is always larger (15
		// with 20 here), plus the same trailing int as the others.
		h0_2 medium17 = new h0_2(f_2.q(17), medium, ptRootFamily, f_2.q(22), 16646105);
		h0_2 medium19 = new h0_2(f_2.q(19), medium, ptRootFamily, f_2.q(24), 16646105);
		h0_2 medium24 = new h0_2(f_2.q(24), medium, ptRootFamily, f_2.q(28), 16646105);
		h0_2 medium22 = new h0_2(f_2.q(22), medium, ptRootFamily, f_2.q(26), 16646105);
		h0_2 bold18 = new h0_2(f_2.q(18), bold, ptRootFamily, f_2.q(22), 16646105);
		// The only style built on the Roboto family.
		h0_2 robotoRegular24 = new h0_2(f_2.q(24), regular, robotoFamily, f_2.q(32), 16646105);
		h0_2 medium16 = new h0_2(f_2.q(16), medium, ptRootFamily, f_2.q(21), 16646105);
		h0_2 regular14 = new h0_2(f_2.q(14), regular, ptRootFamily, f_2.q(18), 16646105);

		// The styles are passed by position, so reordering them changes which slot each fills;
		// 4127 is a trailing argument to the w2_2 constructor.
		typography = new w2_2(robotoRegular24, medium24, medium22, bold18, medium19, medium17, medium15, medium16,
				regular14, 4127);
	}
}

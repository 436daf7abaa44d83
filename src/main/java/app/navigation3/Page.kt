/*
 * Pairs a title string with the Fragment shown for it.
 */
package app.navigation3

import androidx.fragment.app.Fragment

data class Page(val title: String, val fragment: Fragment)

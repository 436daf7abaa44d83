/*
 * Pairs a title string with a fragment so the two form one tab entry.
 */
package app.navigation

import androidx.fragment.app.Fragment

data class Page(
    val title: String,
    val fragment: Fragment
)

/*
 * Concrete review sheet; all its behavior comes from BaseReviewBottomSheet.
 */
package ru.dalravel.intercom.feature.review_bottom

class ReviewBottomSheet : BaseReviewBottomSheet()

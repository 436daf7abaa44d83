/*
 * An EditText that draws its String tag as a fixed prefix before the typed text and treats its
 * right compound drawable as a tappable clear icon. onMeasure measures the tag once and widens the
 * left padding, and onDraw paints the tag in the space this frees. The companion's touch handler
 * dims the icon while pressed and runs a callback on release; setUpRightDrawableListeners makes
 * that callback clear the text and shows the icon only while there is text.
 */
package ru.dalravel.intercom.core.customview.edit_text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

class CustomEditTextView(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs, android.R.attr.editTextStyle) {

    /**
     * -1 means the tag has not been measured yet; onMeasure replaces it with the x where onDraw
     * paints the tag.
     */
    @JvmField var textOffset = -1f
    /**
     * getCompoundDrawables returns left, top, right, bottom, so 2 is the right slot.
     */
    @JvmField val rightDrawableIndex = 2

    private fun setRightDrawableAlpha(mode: Int) {
        getCompoundDrawables()[rightDrawableIndex]?.alpha = mode
    }

    fun setUpRightDrawableListeners() {
        // With no right drawable nothing is wired, not even the touch handler; checkState runs
        // once at once so the first alpha matches the current text.
        val drawableRight = compoundDrawables[rightDrawableIndex] ?: return
        // The clear icon shows only while there is text to clear.
        val checkState = { drawableRight.alpha = if (text.isNullOrEmpty()) 0 else 255 }.also { it.invoke() }
        doAfterTextChanged { checkState() }
        // Replaces any earlier touch listener; setting text to null fires the watcher above, which
        // then hides the icon.
        setOnRightDrawableClickedListener { text = null }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (tag != null) {
            // A non-null tag must be a String, or this cast throws ClassCastException.
            val text = tag as String
            val paint = paint
            paint.color = this.currentTextColor
            val y = getLineBounds(0, null)
            canvas.drawText(text, this.textOffset, y.toFloat(), paint)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Shift the text start past the tag drawn in onDraw, once
        if ((this.textOffset == -1.0f) && tag != null) {
            val text = tag as String
            val widths = FloatArray(text.length)
            paint.getTextWidths(text, widths)
            var textWidth = 0.0f
            for (width in widths) {
                textWidth += width
            }
            // The -1 guard keeps this to one pass: setPadding raises compoundPaddingLeft, so a
            // repeat would add the tag width again on every measure. With compoundPaddingLeft 16
            // and a tag width of 40, textOffset becomes 16 and the left padding 56.
            textOffset = compoundPaddingLeft.toFloat()
            setPadding(
                (this.textOffset + textWidth).toInt(),
                paddingTop,
                paddingRight,
                getPaddingBottom()
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnRightDrawableClickedListener(onClicked: () -> Unit) = setOnTouchListener { v, event ->
        onRightDrawableTouch(this, onClicked, v, event)
    }

    companion object {
        const val leftDrawableIndex = 0

        // Dims the right drawable while pressed and fires onClicked when released over it
        @JvmStatic
        fun onRightDrawableTouch(
            view: CustomEditTextView,
            onClicked: () -> Unit,
            v: View?,
            event: MotionEvent
        ): Boolean {
            if (v !is EditText) return false

            val x = event.x
            val y = event.y

            // The box runs from the drawable area's inner edge to the right padding: width 300,
            // totalPaddingRight 60 and paddingRight 12 accept x from 240 to 288; vertically it is
            // the band between the total top and bottom padding.
            val left = v.width - v.totalPaddingRight
            val right = v.width - v.paddingRight
            val isClickedX = x >= left && x <= right

            val top = v.totalPaddingTop
            val bottom = v.height - v.totalPaddingBottom
            val isClickedY = y >= top && y <= bottom

            // Inside the box every action is consumed. Alpha is restored before onClicked, so a
            // clear handler's text change can hide the icon afterwards.
            return if (isClickedX && isClickedY) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.setRightDrawableAlpha(100)

                        true
                    }
                    MotionEvent.ACTION_UP -> {
                        view.setRightDrawableAlpha(255)
                        onClicked.invoke()
                        true
                    }
                    else -> true
                }
            } else {
                // Releasing outside, such as after dragging off the icon, undims it without a
                // click and returns false so the EditText handles the touch.
                if (event.action == MotionEvent.ACTION_UP) {
                    view.setRightDrawableAlpha(255)
                }
                false
            }
        }
    }
}

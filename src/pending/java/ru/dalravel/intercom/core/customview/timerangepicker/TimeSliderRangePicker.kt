package ru.dalravel.intercom.core.customview.timerangepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.cos
import kotlin.math.sin
import ru.dalravel.intercom.core.customview.R

class TimeSliderRangePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val mPaint = Paint()
    private val mLinePaint = Paint()
    private val arcRectF = RectF()
    private val arcRect = Rect()
    private val paint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = Rect()
    private var oldX: Int = 0
    private var oldY: Int = 0
    private var mThumbStartX: Int = 0
    private var mThumbStartY: Int = 0
    private var mThumbEndX: Int = 0
    private var mThumbEndY: Int = 0
    private var mStartThumbSize: Int = 0
    private var mEndThumbSize: Int = 0
    private var mCircleRadius: Int = 0
    private var mCircleCenterX: Int = 0
    private var mCircleCenterY: Int = 0
    // radians
    private var mAngleStart: Double = 0.toDouble()
    private var mAngleEnd: Double = 0.toDouble()
    private var mIsThumbSelected: Boolean = false
    private var mIsThumbEndSelected: Boolean = false
    private var mListener: OnSliderRangeMovedListener? = null
    private var mPressedListener: OnSliderPressedListener? = null
    private var mBorderThickness: Int = 0
    private var mArcDashSize: Int = 0
    private var mBorderColor: Int = 0
    private var mArcColor: Int = 0
    private var arcColorAM: Int = 0
    private var arcColorPM: Int = 0
    private var mStartThumbImage: Drawable? = null
    private var mEndThumbImage: Drawable? = null
    private var thumbImageAM: Drawable? = null
    private var thumbEndImageAM: Drawable? = null
    private var thumbImagePM: Drawable? = null
    private var thumbEndImagePM: Drawable? = null
    private var mStartThumbColor: Int = 0
    private var mEndThumbColor: Int = 0
    private var mPadding: Int = 0
    private var isThumbsDisabled: Boolean = false

    var start: Calendar
        private set
    var end: Calendar
        private set

    var startThumbSize: Int
        get() = mStartThumbSize
        set(thumbSize) {
            // -1 marks a size absent from XML and leaves the current size in place.
            if (thumbSize == THUMB_SIZE_NOT_DEFINED) return
            mStartThumbSize = thumbSize
        }

    var endThumbSize: Int
        get() = mEndThumbSize
        set(thumbSize) {
            if (thumbSize == THUMB_SIZE_NOT_DEFINED) return
            mEndThumbSize = thumbSize
        }

    var tickLen: Int = 10
    var medTickLen: Int = 20
    var longTickLen: Int = 20
    var tickColor: Int = 0xCCCCCC

    init {
        // Both Calendars use a fixed zone, so HOUR_OF_DAY and AM_PM are read in that zone whatever
        // the device setting.
        start = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"))
        end = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"))

        // if attribute values aren't set in XML, values from here are used

        var thumbSize = 50
        var startThumbSize = THUMB_SIZE_NOT_DEFINED
        var endThumbSize = THUMB_SIZE_NOT_DEFINED
        var startThumbColor = Color.GRAY
        var endThumbColor = Color.GRAY
        var thumbBorderThickness = 20
        var arcDashSize = 60
        arcColorAM = Color.TRANSPARENT
        arcColorPM = Color.TRANSPARENT
        var borderColor = Color.RED

        val a = context.obtainStyledAttributes(attrs, R.styleable.TimeSliderRangePicker, defStyleAttr, 0)
        thumbSize = a.getDimensionPixelSize(R.styleable.TimeSliderRangePicker_thumb_size, thumbSize)
        startThumbSize = a.getDimensionPixelSize(R.styleable.TimeSliderRangePicker_start_thumb_size, THUMB_SIZE_NOT_DEFINED)
        endThumbSize = a.getDimensionPixelSize(R.styleable.TimeSliderRangePicker_end_thumb_size, THUMB_SIZE_NOT_DEFINED)

        startThumbColor = a.getColor(R.styleable.TimeSliderRangePicker_start_thumb_color, startThumbColor)
        endThumbColor = a.getColor(R.styleable.TimeSliderRangePicker_end_thumb_color, endThumbColor)

        thumbBorderThickness = a.getDimensionPixelSize(R.styleable.TimeSliderRangePicker_border_thickness, thumbBorderThickness)
        arcDashSize = a.getDimensionPixelSize(R.styleable.TimeSliderRangePicker_arc_dash_size, arcDashSize)
        arcColorAM = a.getColor(R.styleable.TimeSliderRangePicker_arc_color_am, arcColorAM)
        arcColorPM = a.getColor(R.styleable.TimeSliderRangePicker_arc_color_pm, arcColorPM)
        borderColor = a.getColor(R.styleable.TimeSliderRangePicker_border_color, borderColor)

        thumbImageAM = a.getDrawable(R.styleable.TimeSliderRangePicker_start_thumb_image_am)
        thumbEndImageAM = a.getDrawable(R.styleable.TimeSliderRangePicker_end_thumb_image_am)
        thumbImagePM = a.getDrawable(R.styleable.TimeSliderRangePicker_start_thumb_image_pm)
        thumbEndImagePM = a.getDrawable(R.styleable.TimeSliderRangePicker_end_thumb_image_pm)

        start.set(Calendar.HOUR_OF_DAY, 3)
        start.set(Calendar.MINUTE, 0)
        end.set(Calendar.HOUR_OF_DAY, 6)
        end.set(Calendar.MINUTE, 0)
        // The angles come from the 3:00 and 6:00 set just above, so these calls must follow those.
        setStartAngle(timeToDegrees(start))
        setEndAngle(timeToDegrees(end))
        setBorderThickness(thumbBorderThickness)
        setBorderColor(borderColor)
        setThumbSize(thumbSize)
        // Assigned after setThumbSize so per-thumb sizes from XML override the shared one; unset
        // ones stay -1 and the setters ignore them.
        this.startThumbSize = startThumbSize
        this.endThumbSize = endThumbSize
        // Overwritten by updateArcColor below, which picks AM or PM images from `start`.
        setStartThumbImage(thumbImageAM)
        setEndThumbImage(thumbEndImageAM)
        setStartThumbColor(startThumbColor)
        setEndThumbColor(endThumbColor)
        updateArcColor()
        setArcDashSize(arcDashSize)

        textPaint.color = a.getColor(R.styleable.TimeSliderRangePicker_text_interval_color, Color.BLACK)
        paint.color = a.getColor(R.styleable.TimeSliderRangePicker_text_interval_color, Color.BLACK)

        // This resolves to the single-argument overload below, which only stores the ring inset;
        // the View's own padding is left as is. The six values are averaged, e.g. all 12 gives 12.
        setPadding((paddingLeft + paddingRight + paddingBottom + paddingTop + paddingEnd + paddingStart) / 6)
        a.recycle()

        if (isInEditMode) {
        }
    }

    fun setTime(start: Calendar, end: Calendar) {
        // The caller's Calendars are kept, not copied, so later drags change them in place through
        // degreesToTime and the listener receives these same instances.
        this.start = start
        this.end = end
        // fromDrawingAngle only negates, so 3:00 (315 degrees) is stored as -315 degrees in
        // radians, the same point as +45 in polar terms.
        mAngleStart = fromDrawingAngle(timeToDegrees(start))
        mAngleEnd = fromDrawingAngle(timeToDegrees(end))
        updateArcColor()
        invalidate()
        notifyChanges()
    }

    fun setStartTime(time: Calendar) {
        // The passed Calendar is kept as `start`, as in setTime, so updateArcColor reads its AM/PM;
        // no listener is called.
        this.start = time
        mAngleStart = fromDrawingAngle(timeToDegrees(time))
        updateArcColor()
        invalidate()
    }

    fun setEndTime(time: Calendar) {
        this.end = time
        mAngleEnd = fromDrawingAngle(timeToDegrees(time))
        updateArcColor()
        invalidate()
    }

    fun setStartAngle(startAngle: Double) {
        this.mAngleStart = fromDrawingAngle(startAngle)
    }

    fun setEndAngle(angle: Double) {
        this.mAngleEnd = fromDrawingAngle(angle)
    }

    fun setThumbSize(thumbSize: Int) {
        startThumbSize = thumbSize
        endThumbSize = thumbSize
    }

    fun setBorderThickness(circleBorderThickness: Int) {
        this.mBorderThickness = circleBorderThickness
    }

    fun setBorderColor(color: Int) {
        this.mBorderColor = color
    }

    fun setStartThumbImage(drawable: Drawable?) {
        this.mStartThumbImage = drawable
    }

    fun setEndThumbImage(drawable: Drawable?) {
        this.mEndThumbImage = drawable
    }

    fun setStartThumbColor(color: Int) {
        this.mStartThumbColor = color
    }

    fun setEndThumbColor(color: Int) {
        this.mEndThumbColor = color
    }

    fun setPadding(padding: Int) {
        this.mPadding = padding
    }

    fun updateArcColor() {
        // AM or PM is decided by the start time alone, in that Calendar's own zone, so a range
        // crossing noon keeps the start's colors and images.
        if (start.get(Calendar.AM_PM) == Calendar.AM) {
            mArcColor = arcColorAM
            // This replaces whatever setStartThumbImage or setEndThumbImage stored, on every time
            // update.
            mStartThumbImage = thumbImageAM
            mEndThumbImage = thumbEndImageAM
        } else {
            mArcColor = arcColorPM
            mStartThumbImage = thumbImagePM
            mEndThumbImage = thumbEndImagePM
        }
    }

    fun setArcDashSize(value: Int) {
        this.mArcDashSize = value
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Make the circle as large as possible in the overall View.

        // Get the smallest dimension out of available width and height
        val size = if (w > h) h else w
        // Make the width and the height the same so it is a circle
        val squareW = size
        val squareH = size
        val left = (w - squareW) / 2
        val top = (h - squareH) / 2
        val right = left + squareW
        val bottom = top + squareH

        // Works out to about half the width: w = 1080, h = 800 gives size 800, right 940 and
        // centre x 470 + 70 = 540.
        mCircleCenterX = right / 2 + (w - right) / 2
        mCircleCenterY = bottom / 2 + (h - bottom) / 2
        // Leave room for the border and the padding
        mCircleRadius = size / 2 - mBorderThickness / 2 - mPadding

        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val textRadius = mCircleRadius - (mBorderThickness / 2) - 10.0
        val x0 = (mCircleCenterX).toDouble()
        val y0 = (mCircleCenterY).toDouble()

        paint.strokeWidth = context.dip(1).toFloat()
        textPaint.textSize = context.dip(12).toFloat()

        // Only even hours get a tick and label; i = 24 lands at the top and 6 at 3 o'clock,
        // matching timeToDegrees.
        for (i in 1..24) {
            if (i % 2 == 0) {
                val angle = Math.PI / 2 - i / 24.0 * 2 * Math.PI
                canvas.drawLine(
                        (x0 + (textRadius - context.dip(2)) * cos(angle)).toFloat(),
                        (y0 - (textRadius - context.dip(2)) * sin(angle)).toFloat(),
                        (x0 + (textRadius - medTickLen - context.dip(2)) * cos(angle)).toFloat(),
                        (y0 - (textRadius - medTickLen - context.dip(2)) * sin(angle)).toFloat(), paint)

                val s = "" + i
                textPaint.getTextBounds(s, 0, s.length, rect)
                val textWidth = rect.width()
                val textHeight = rect.height().toFloat()
                val xi = (x0 + (textRadius - longTickLen - context.dip(16)) * cos(angle)).toInt() - textWidth / 2
                // A third of the text height roughly centres the baseline on the computed point.
                val yi = (y0 - (textRadius - longTickLen - context.dip(16)) * sin(angle)).toInt() + textHeight / 3
                canvas.drawText(s, xi.toFloat(), yi.toFloat(), textPaint)
            }
        }

        mPaint.color = mBorderColor
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mBorderThickness.toFloat()
        mPaint.isAntiAlias = true
        canvas.drawCircle(mCircleCenterX.toFloat(), mCircleCenterY.toFloat(), mCircleRadius.toFloat(), mPaint)

        // Lets draw the thumbs
        // Start thumb
        mThumbStartX = (mCircleCenterX + mCircleRadius * Math.cos(mAngleStart)).toInt()
        mThumbStartY = (mCircleCenterY - mCircleRadius * Math.sin(mAngleStart)).toInt()
        // We are doing counter-clockwise angles so it has to be negated

        // End thumb
        mThumbEndX = (mCircleCenterX + mCircleRadius * Math.cos(mAngleEnd)).toInt()
        mThumbEndY = (mCircleCenterY - mCircleRadius * Math.sin(mAngleEnd)).toInt()

        // Color.TRANSPARENT is 0 and is the default for both AM and PM arc colors, so without
        // those attributes the arc and end dots fall back to red.
        mLinePaint.color = if (mArcColor == 0) Color.RED else mArcColor
        mLinePaint.style = Paint.Style.STROKE
        mLinePaint.strokeWidth = mArcDashSize.toFloat()
        mLinePaint.isAntiAlias = true
        mLinePaint.textSize = 50f

        // Define the dimensions of the arc's bounds.
        arcRect.set(
                mCircleCenterX - mCircleRadius,
                mCircleCenterY + mCircleRadius,
                mCircleCenterX + mCircleRadius,
                mCircleCenterY - mCircleRadius
        )
        // Move the values from the int Rect into a float RectF.
        arcRectF.set(arcRect)
        // Make sure the values have the lowest/highest values in the right order
        arcRectF.sort()
        // In Android, the "start angle" starts at the right horizontal axis scale (e.g. 3
        // o'clock).
        val drawingStart = toDrawingAngle(mAngleStart).toFloat()
        val drawingEnd = toDrawingAngle(mAngleEnd).toFloat()
        // With equal angles the sweep below would be 360 % 360 = 0.
        if(drawingStart != drawingEnd){
            // The sweep runs clockwise from start to end, wrapping through 0: start 315 (3:00) and
            // end 0 (6:00) give (360 + 0 - 315) % 360 = 45 degrees, three hours.
            canvas.drawArc(arcRectF, drawingStart, (360 + drawingEnd - drawingStart) % 360, false, mLinePaint)
        }



        // Start thumb
        mPaint.style = Paint.Style.FILL
        mPaint.color = if (mArcColor == 0) Color.RED else mArcColor
        // Filled dots as wide as the arc stroke round off the arc's ends under the thumbs.
        canvas.drawCircle(mThumbStartX.toFloat(), mThumbStartY.toFloat(), (mArcDashSize / 2).toFloat(), mPaint)
        mPaint.style = Paint.Style.FILL
        mPaint.color = if (mArcColor == 0) Color.RED else mArcColor
        canvas.drawCircle(mThumbEndX.toFloat(), mThumbEndY.toFloat(), (mArcDashSize / 2).toFloat(), mPaint)

        // Start thumb
        val startThumbSize = startThumbSize
        // Images chosen by updateArcColor take priority; the solid thumb color shows only when the
        // matching AM or PM drawable is absent.
        if (mStartThumbImage != null) {
            mStartThumbImage!!.setBounds(
                    mThumbStartX - startThumbSize / 2,
                    mThumbStartY - startThumbSize / 2,
                    mThumbStartX + startThumbSize / 2,
                    mThumbStartY + startThumbSize / 2
            )
            mStartThumbImage!!.draw(canvas
            )
        } else {
            mPaint.color = mStartThumbColor
            mPaint.style = Paint.Style.FILL
            canvas.drawCircle(mThumbStartX.toFloat(), mThumbStartY.toFloat(), (startThumbSize / 2).toFloat(), mPaint)
        }
        // End thumb
        val endThumbSize = endThumbSize
        if (mEndThumbImage != null) {
            mEndThumbImage!!.setBounds(
                    mThumbEndX - endThumbSize / 2,
                    mThumbEndY - endThumbSize / 2,
                    mThumbEndX + endThumbSize / 2,
                    mThumbEndY + endThumbSize / 2
            )
            mEndThumbImage!!.draw(canvas)
        } else {
            mPaint.style = Paint.Style.FILL
            mPaint.color = mEndThumbColor
            canvas.drawCircle(mThumbEndX.toFloat(), mThumbEndY.toFloat(), (endThumbSize / 2).toFloat(), mPaint)
        }
    }

    private fun updateSliderState(touchX: Int, touchY: Int) {
        // Retrieve the angle of the current touched position relative to the circles center.
        // In Android view canvas the y points down so we have to negate it to get the
        // "mathematical" style angle
        // acos takes in a ratio of the triangle
        var currentAngle = Math.acos((touchX - mCircleCenterX).toDouble() / Math.sqrt(Math.pow((touchX - mCircleCenterX).toDouble(), 2.0) + Math.pow((mCircleCenterY - touchY).toDouble(), 2.0)))
        if (mCircleCenterY - touchY < 0) {
            currentAngle = -currentAngle
        }
        // The state needs to maintain its position relative to your press point, instead of snapping
        // so you calculate the difference between the current angle and the last.
        // a negative number indicates moving clockwise and a positive is counter
        val diffFromPreviousAngle = currentAngle - Math.acos((oldX - mCircleCenterX).toDouble() / Math.sqrt(Math.pow((oldX - mCircleCenterX).toDouble(), 2.0) + Math.pow((mCircleCenterY - oldY).toDouble(), 2.0))) * if (mCircleCenterY - oldY < 0) -1 else 1
        val tmpStart = mAngleStart
        val tmpEnd = mAngleEnd
        // Both ends move by the same delta, so dragging away from the thumbs rotates the whole
        // range and keeps its length.
        mAngleStart = (tmpStart + diffFromPreviousAngle).let { Math.atan2(sin(it), cos(it)) }
        mAngleEnd = (tmpEnd + diffFromPreviousAngle).let { Math.atan2(sin(it), cos(it)) }
        // Only the Calendars get the ten-minute rounding; the angles keep the exact touch
        // position, so the drawn arc and the reported times can differ by up to ten minutes.
        degreesToTime(start, toDrawingAngle(mAngleStart).toDouble())
        degreesToTime(end, toDrawingAngle(mAngleEnd).toDouble())
        // The current point becomes the reference for the next move's delta.
        oldX = touchX
        oldY = touchY
        notifyChanges()
    }

    private fun updateSliderState(touchX: Int, touchY: Int, thumb: Thumb) {
        // Retrieve the angle of the current touched position relative to the circles center.
        // acos takes in a ratio of the triangle
        var currentAngle = Math.acos((touchX - mCircleCenterX).toDouble() / Math.sqrt(Math.pow((touchX - mCircleCenterX).toDouble(), 2.0) + Math.pow((mCircleCenterY - touchY).toDouble(), 2.0)))
        if (mCircleCenterY - touchY < 0) {
            currentAngle = -currentAngle
        }
        when (thumb) {
            Thumb.START -> {
                mAngleStart = currentAngle
                degreesToTime(start, toDrawingAngle(mAngleStart).toDouble())
            }
            else -> {
                mAngleEnd = currentAngle
                degreesToTime(end, toDrawingAngle(mAngleEnd).toDouble())
            }
        }
        notifyChanges()
    }

    private fun notifyChanges() {
        if (mListener != null) {
            mListener!!.onChange(start, end)
        }
    }

    /**
     * Helper method to convert the angle in radians in the polar coordinate system
     * to the angle specific to this view's canvas.
     *
     * This is needed because the Canvas system starts 0 DEG at 3 O'CLOCK. So if
     * we have an angle of 90 DEG (or PI/2 radians) that would normally translate to 12 O'CLOCK
     * but is actually 6 O'CLOCK in the canvas drawing system.
     *
     * @param angleInRadians in the polar coordinate system
     * @return the angle converted to the views angle system
     */
    private fun toDrawingAngle(angleInRadians: Double): Float {
        // Positive polar angles map to 360 - degrees and negative ones to -degrees, so an input in
        // -π..π comes out in 0..360 clockwise from 3 o'clock; π/2 (straight up) gives 270.
        val angleInDegrees = Math.toDegrees(angleInRadians)
        // Negate the value so it translates from counter clockwise to clockwise
        return (if (angleInRadians > 0) 360 - angleInDegrees else -angleInDegrees).toFloat()
    }

    /**
     * Helper method to convert the angle in radians to the polar coordinate system
     * from the angle specific to this view's canvas drawing system.
     *
     * This is needed because the Canvas system starts 0 DEG at 3 O'CLOCK. So if
     * we have an angle of 90 DEG (or PI/2 radians) that would normally translate to 12 O'CLOCK
     * but is actually 6 O'CLOCK in the canvas drawing system.
     *
     * This method is just the inverse of 'toDrawingAngle'
     *
     * @param angleInDegrees in the views canvas system
     * @return the angle converted to the standard polar coordinate system
     */
    private fun fromDrawingAngle(angleInDegrees: Double): Double {
        // Negate the value since to convert from the canvas drawing system to the polar coordinate
        // system actually negates. If you plug 90 into the canvas it is transformed into -90,
        // not 90.
        return -Math.toRadians(angleInDegrees)
    }

    /**
     * Method to convert the time into degrees. The entire 24 hours is mapped to 360 degrees
     * (15 degrees per hour, midnight at 270 degrees). Each minute is an equal part of the
     * hour's 15 degrees.
     */
    private fun timeToDegrees(time: Calendar): Double {
        // time is treated as a 24 hour scale
        val timePosition = time.get(Calendar.HOUR_OF_DAY).toDouble()
        val minutePosition = time.get(Calendar.MINUTE)
        // Hours 1 to 5 sit after 270 so they stay in 270..360; other hours use h * 15 - 90, so
        // 6:00 is 0, 12:00 is 90 and 0:00 is -90, the same point as 270. Example: 3:15 gives 270 +
        // 45 + 3.75 = 318.75.
        return (if (timePosition > 0 && timePosition < 6) 270 + timePosition * 15 else timePosition * 15 - 90) + minutePosition / 60.toDouble() * 15
    }

    /**
     * Method to convert the degrees into time. The whole day is mapped onto 360 degrees,
     * 15 degrees per hour, with midnight at 270 degrees. Minutes are rounded up to a
     * multiple of ten.
     */
    private fun degreesToTime(time: Calendar, degrees: Double) {
        // 270 - 360 = 0-6 hours, 0 - 270 = 6-24 hours
        time.set(Calendar.HOUR_OF_DAY, (if (degrees > 270 && degrees < 360) (degrees - 270) / 15 else degrees / 15 + 6).toInt())
        // Both branch offsets are whole hours of 15 degrees, so degrees * 4 modulo 60 is the
        // minute within the hour; 322.5 degrees gives 1290 % 60 = 30.
        val minute = (degrees * 60 / 15).toInt() % 60
        // A minute already on a multiple of ten stays; others move up to the next one: 0 stays 0, 23
        // becomes 30, and 51 to 59 become 60, which a lenient Calendar carries into the next hour.
        time.set(Calendar.MINUTE, if (minute % 10 != 0) 10 - minute % 10 + minute else minute)
    }

    fun setOnChangeListener(listener: OnSliderRangeMovedListener?) {
        this.mListener = listener
    }

    fun setOnPressedListener(listener: OnSliderPressedListener?) {
        this.mPressedListener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val pressedX = ev.x.toInt()
                val pressedY = ev.y.toInt()
                // The hit box reaches a full thumb size each way, twice the drawn radius, and the
                // thumb coordinates come from the last onDraw, so before the first draw both
                // thumbs sit at (0, 0).
                val isStartThumbPressed = pressedX < mThumbStartX + startThumbSize && pressedX > mThumbStartX - startThumbSize && pressedY < mThumbStartY + startThumbSize && pressedY > mThumbStartY - startThumbSize
                val isEndThumbPressed = pressedX < mThumbEndX + endThumbSize && pressedX > mThumbEndX - endThumbSize && pressedY < mThumbEndY + endThumbSize && pressedY > mThumbEndY - endThumbSize
                // Start is tested first, so where the thumbs overlap the start thumb is grabbed.
                if (isStartThumbPressed && !isThumbsDisabled) {
                    mIsThumbSelected = true
                    updateSliderState(pressedX, pressedY, Thumb.START)
                } else if (isEndThumbPressed && !isThumbsDisabled) {
                    mIsThumbEndSelected = true
                    updateSliderState(pressedX, pressedY, Thumb.END)
                } else {
                    // Off both thumbs, the press point becomes the reference for rotating the
                    // whole range on ACTION_MOVE.
                    oldX = pressedX
                    oldY = pressedY
                }
                if (mPressedListener != null)
                    mPressedListener!!.onPressStateChanged(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (mPressedListener != null)
                    mPressedListener!!.onPressStateChanged(false)
                mIsThumbSelected = false
                mIsThumbEndSelected = false
            }
            MotionEvent.ACTION_MOVE -> if (mIsThumbSelected && !isThumbsDisabled) {
                updateSliderState(ev.x.toInt(), ev.y.toInt(), Thumb.START)
            } else if (mIsThumbEndSelected && !isThumbsDisabled) {
                updateSliderState(ev.x.toInt(), ev.y.toInt(), Thumb.END)
            } else updateSliderState(ev.x.toInt(), ev.y.toInt())
        }
        invalidate()
        // Consuming every event keeps ACTION_MOVE and ACTION_UP coming after ACTION_DOWN.
        return true
    }

    companion object {
        private const val THUMB_SIZE_NOT_DEFINED = -1
    }
}

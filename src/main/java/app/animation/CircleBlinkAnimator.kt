package app.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

object CircleBlinkAnimator {


    /**
     *  Displays a "blinking circle" animation onto the passed [targetView] image view.
     *
     * @param x - x position of the circle center relative to the displayed image
     * @param y - y position of the circle center relative to the displayed image
     * @param displayedImageWidth - width of the image displayed on view
     * @param displayedImageHeight - height of the displayed image on view
     * @param targetView - image view where we want to display the blinking circle animation
     *
     * */
    fun showBlinkOverlay(x: Float, y: Float, displayedImageWidth: Int, displayedImageHeight: Int, targetView: ImageView) {
        // Create blank bitmap of the same size as the view
        val overlayBitmap = Bitmap.createBitmap(targetView.width, targetView.height, Bitmap.Config.ARGB_8888)

        // The bitmap matches the view's size, so the view must already be laid out. createBitmap
        // rejects a zero width or height.
        val canvas = Canvas(overlayBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = 6f
        }

        // These offsets place the circle in view coordinates when the image is centred. For
        // example, a 1080 px view showing a 960 px image gives an offset of 60. Integer division
        // drops odd halves.
        val offsetX = (targetView.width - displayedImageWidth) / 2
        val offsetY = (targetView.height - displayedImageHeight) / 2

        canvas.drawCircle(x + offsetX, y + offsetY, 70f, paint)

        // Add overlay to the view
        targetView.setImageDrawable(BitmapDrawable(Resources.getSystem(), overlayBitmap))

        // Circle animation

        val circleAnim1 = ObjectAnimator.ofFloat(targetView, View.ALPHA, 0f, 1f).setDuration(100)
        val circleAnim2 = ObjectAnimator.ofFloat(targetView, View.ALPHA, 1f, 0f).setDuration(500)
        val circleAnim3 = ObjectAnimator.ofFloat(targetView, View.ALPHA, 0f, 1f).setDuration(500)
        val circleAnim4 = ObjectAnimator.ofFloat(targetView, View.ALPHA, 1f, 0f).setDuration(500)

        // The steps run in order: fade in over 100 ms, then out, in and out over 500 ms each. That
        // is 1600 ms in all, and the view ends at alpha 0.
        AnimatorSet().apply {
            playSequentially(listOf(circleAnim1, circleAnim2, circleAnim3, circleAnim4))
            start()
        }


    }
}

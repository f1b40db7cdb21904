/*
 * Crops the bitmap to its centred square, then paints that square through a clamped shader as a
 * circle onto a new bitmap, which Picasso receives in place of the source.
 */
package co.jalrevel.wallet.util.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops the image to a centred circle whose diameter is the shorter side.
 */
class CircleTransform : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // For a 200×100 source, size is 100 and the crop starts at x 50, y 0.
        val squared = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // Picasso expects the input to be recycled when a different bitmap is returned. For a
        // full-size crop, createBitmap can return the source itself.
        if (squared != source) source.recycle()
        val output = Bitmap.createBitmap(size, size, source.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = size / 2f
        Canvas(output).drawCircle(radius, radius, radius, paint)
        squared.recycle()
        return output
    }

    /**
     * Picasso adds this key to its cache key for the result.
     */
    override fun key(): String = "circle"
}

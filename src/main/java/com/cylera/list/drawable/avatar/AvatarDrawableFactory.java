/*
 * Builds avatar drawables. LetterAvatarFactory here and IconDrawable.TintedDrawable both create
 * AvatarDrawable, which sizes itself to its bounds, fills a coloured circle or square, and centres
 * a white letter or an icon on it.
 */
package com.cylera.list.drawable.avatar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Avatars for the chat list: a filled circle (or square) with a white letter or an icon on it.
 */
public class AvatarDrawableFactory {

    public static LetterAvatarFactory builder() {
        return new LetterAvatarFactory();
    }

    public static class LetterAvatarFactory {

        /** The letter on a circle. */
        public Drawable build(String letter, int color) {
            // A size of -1 means no intrinsic size, so the view's bounds alone decide how large
            // the avatar is drawn.
            return new AvatarDrawable(color, true, letter, null, -1);
        }

        /** The letter on a square. */
        public Drawable buildAlternate(String letter, int color) {
            return new AvatarDrawable(color, false, letter, null, -1);
        }
    }

    /**
     * A circle or square filled with color, with either a centred white letter or an icon (two
     * thirds of the shape) on it. size is the intrinsic size, -1 for none.
     */
    static class AvatarDrawable extends Drawable {
        private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean round;
        private final String letter;
        private final Drawable icon;
        private final int size;

        AvatarDrawable(int color, boolean round, String letter, Drawable icon, int size) {
            this.round = round;
            this.letter = letter;
            this.icon = icon;
            this.size = size;
            shapePaint.setColor(color);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The shorter side sets the circle's diameter and the text and icon sizes, so bounds
            // of 100×60 give a 60 px circle and 30 px text; a square fills the whole bounds.
            float side = Math.min(bounds.width(), bounds.height());
            if (round) {
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), side / 2, shapePaint);
            } else {
                canvas.drawRect(bounds, shapePaint);
            }

            // When both a letter and an icon are set, only the letter is drawn.
            if (letter != null) {
                textPaint.setTextSize(side / 2);
                // Ascent is negative and descent positive, so subtracting their mean centres the
                // glyphs vertically; for example, with ascent -28 and descent 8 at centre y 50,
                // the baseline is 60.
                float baseline = bounds.exactCenterY()
                        - (textPaint.ascent() + textPaint.descent()) / 2;
                canvas.drawText(letter, bounds.exactCenterX(), baseline, textPaint);
            } else if (icon != null) {
                // The size is computed in float and rounded once, so a 100 px side gives a 67 px
                // icon.
                int iconSide = Math.round(side * 2 / 3);
                // Integer halving: for a 67 px icon, left is centre minus 33 and right is centre
                // plus 34.
                int left = bounds.centerX() - iconSide / 2;
                int top = bounds.centerY() - iconSide / 2;
                // The icon's bounds are reset on every draw, so it follows this drawable's current
                // bounds.
                icon.setBounds(left, top, left + iconSide, top + iconSide);
                icon.draw(canvas);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha reaches the shape and the letter; the icon keeps its own alpha.
            shapePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Only the shape gets the filter, so the letter stays white and the icon is
            // unfiltered.
            shapePaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Always reported as translucent, also for a square; a circle leaves the corners of
            // its bounds unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}

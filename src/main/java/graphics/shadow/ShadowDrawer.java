/*
 * Holds the path, paints and shadow colors used to draw a shadow. All three colors come from a
 * single base color at falling alpha, and shadowPaint takes the strongest of them. Static stop
 * arrays give gradient positions for four-stop and three-stop gradients, with color arrays of
 * matching size.
 */
package graphics.shadow;

import colors.ColorHelper;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowDrawer
{
	public final Path shadowPath;
	public final Paint shadowPaint;
	public final Paint cornerPaint;
	public final Paint edgePaint;
	public final Paint clearPaint;

	public int lightShadowColor;
	public int mediumShadowColor;
	public int darkShadowColor;

	public static final int[] fourStopColors = new int[4];

	/**
	 * Repeating 0 puts the first two colors at the same starting position, before a midpoint stop
	 * at 0.5.
	 */
	public static final float[] fourStopPositions = new float[]{0, 0, 0.50f, 1};

	public static final int[] threeStopColors = new int[3];

	public static final float[] threeStopPositions = new float[]{0, 0.50f, 1};

	public ShadowDrawer()
	{
		shadowPath = new Path();
		clearPaint = new Paint();

		shadowPaint = new Paint();

		// shadowPaint must already exist, because setBaseColor sets its color.
		setBaseColor(Color.BLACK);

		clearPaint.setColor(Color.TRANSPARENT);

		cornerPaint = new Paint(Paint.DITHER_FLAG);
		cornerPaint.setStyle(Paint.Style.FILL);

		// edgePaint copies cornerPaint's dither flag and fill style.
		edgePaint = new Paint(cornerPaint);
	}

	/**
	 * Derives three colors from the base through ColorHelper.withAlpha at 68, 20 and 0, strongest
	 * first. Only the first is applied to shadowPaint.
	 */
	public final void setBaseColor(int lightColor)
	{
		lightShadowColor = ColorHelper.withAlpha(lightColor, 68);
		mediumShadowColor = ColorHelper.withAlpha(lightColor, 20);
		darkShadowColor = ColorHelper.withAlpha(lightColor, 0);

		shadowPaint.setColor(lightShadowColor);
	}
}

// Stand-in for the FancyCoverFlow library's FancyCoverFlow: a Gallery whose items shrink, fade and
// turn away the further they are from its centre (scale, alpha and rotation reach their "unselected"
// values at the library's automatic action distance: half the flow's width plus half the item's).
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	private final Camera camera = new Camera();
	/** Alpha, scale and rotation (degrees) of an item an action distance or more from the centre. */
	private static final float UNSELECTED_ALPHA = 1.0f;
	private static final float UNSELECTED_SCALE = 0.75f;
	private static final int MAX_ROTATION = 75;
	/** Where on an item's height it shrinks towards (0.5 = its middle). */
	private static final float SCALE_DOWN_GRAVITY = 0.5f;

	public FancyCoverFlow(Context context) {
		super(context);
		init();
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setStaticTransformationsEnabled(true);
		setChildrenDrawingOrderEnabled(true);
	}

	/** Draws the selected item last, so it lies on top of its overlapping neighbours. */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int selected = getSelectedItemPosition() - getFirstVisiblePosition();
		if (selected < 0 || selected >= childCount) {
			return i;
		}
		if (i == childCount - 1) {
			return selected;
		}
		return i >= selected ? i + 1 : i;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		int height = child.getHeight();
		if (width == 0 || height == 0) {
			return false;
		}
		float coverFlowCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f + getPaddingLeft();
		float childCenter = child.getLeft() + width / 2f;
		// -1 .. 1: how far the child is from the centre, in action distances
		float actionDistance = (getWidth() + width) / 2f;
		float offset = Math.max(-1f, Math.min(1f, (childCenter - coverFlowCenter) / actionDistance));
		float distance = Math.abs(offset);

		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1f - distance * (1f - UNSELECTED_ALPHA));

		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(-offset * MAX_ROTATION);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-width / 2f, -height / 2f);
		matrix.postTranslate(width / 2f, height / 2f);

		float scale = 1f - distance * (1f - UNSELECTED_SCALE);
		matrix.postScale(scale, scale, width / 2f, height * SCALE_DOWN_GRAVITY);
		return true;
	}
}

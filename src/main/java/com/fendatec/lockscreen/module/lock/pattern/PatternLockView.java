/*
 * Custom lock-screen view that draws a 3x3 dot grid, follows a finger drag across it and turns the
 * drag into a comma-separated string of 1-based dot numbers. Either setVerifyMode or
 * showNewPattern must run first, because they inflate the tip and button layout and build the
 * style-driven paints and grid array that onSizeChanged and onDraw rely on. onTouchEvent collects
 * dots through findPoint, and on finger-up either checks the string against the stored pattern or
 * runs a two-step enter-and-confirm flow that saves a new one. Failures go through showError,
 * whose shake animation ends in clearPattern, reopening input.
 */
package com.fendatec.lockscreen.module.lock.pattern;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.lock.LockCallback;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends LinearLayout
        implements View.OnClickListener {
    // Touch radius of a dot in pixels, computed from the view width
    private int dotRadius;
    /**
     * Icon for a dot in state 0.
     */
    private Drawable bigCircleIcon;
    /**
     * Icon for both selected and error dots; one shared Drawable whose color filter onDraw
     * switches per dot.
     */
    private Drawable bigCircleIcon_p;
    /**
     * Pixel radius of the filled disc under selected dots and of the arrowhead, from
     * PatternStyle.getDotSize.
     */
    private int bigCircleSize;
    /**
     * Applied to the pressed icon of error dots (state 2).
     */
    private ColorFilter circleTintFilter;
    /**
     * When true, onDraw adds an arrowhead on each line segment.
     */
    private boolean drawArrow;
    private Paint circlePaint;
    private Paint linePaint;
    /**
     * Indexed [row][col]; allocated in initPaints but filled only by onSizeChanged.
     */
    private Point[][] points;
    /**
     * Grid row and column of the last dot findPoint hit, -1 when there is none; feeds the
     * skip-over rule.
     */
    private int lastRow;
    private int lastCol;
    private LockCallback listener;
    private PatternStyle lockStyle;
    private TextView password_tip_text;
    /**
     * True when an entered pattern is checked against the stored one to unlock.
     */
    private boolean verifyMode;
    /**
     * Outside verify mode, true while the current stored pattern must be drawn before a new one
     * can be set.
     */
    private boolean useVerify;
    /**
     * First drawing of a new pattern, kept until the confirming drag; null or empty means no first
     * entry yet.
     */
    private String firstInputPwd;
    /**
     * Patterns shorter than this get the pattern_to_short error.
     */
    private final int minCells;
    private final int maxCells;
    private final int gridSize;
    /**
     * True only while a drag that began on a dot is in progress; dots are added only then.
     */
    private boolean holding;
    /**
     * Set after the first layout, so later size changes keep the grid computed then.
     */
    private boolean viewSizeReady;
    /**
     * Whether onDraw draws a line from the last dot to lastHoldX and lastHoldY; reset at the start
     * of every touch event.
     */
    private boolean showTrack;
    private float lastHoldX;
    private float lastHoldY;
    /**
     * Selected dots in drag order; this order defines the pattern string.
     */
    private List<Point> selectedPoints;
    /**
     * False from finger-up until clearPattern, so the result of one drag stays on screen and new
     * touches are ignored.
     */
    private boolean inputEnabled;

    /**
     * Returns the dot whose touch circle contains (x, y), or null, and records it in lastRow and
     * lastCol. Example: last dot (0,0) and a hit on (2,2) return (1,1) first; a later event still
     * over (2,2) is then one step away and returns it. In the skip case both sums are even, so
     * halving is exact.
     */
    private Point findPoint(float x, float y) {
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                // Each Point is twice dotRadius wide, so this hit circle is inscribed in the dot's
                // square.
                if (CircleHitTest.isInsideCircle(points[i][j].centerX(), points[i][j].centerY(), dotRadius, x, y)) {
                    // Jumping over one dot in a row, column or diagonal selects the dot in between first
                    if ((lastRow >= 0) && (lastCol >= 0) && (((Math.abs(lastRow - i) == 2) && (Math.abs(lastCol - j) % 2 == 0))
                            || ((Math.abs(lastCol - j) == 2) && (Math.abs(lastRow - i) % 2 == 0)))) {
                        lastRow = (lastRow + i) / 2;
                        lastCol = (lastCol + j) / 2;
                    } else {
                        lastRow = i;
                        lastCol = j;
                    }
                    // The middle dot is returned even if already selected; onTouchEvent then only
                    // draws the track.
                    return points[lastRow][lastCol];
                }
            }
        }
        return null;
    }

    /**
     * Shows the message in red, marks every selected dot as error so onDraw paints it red with the
     * tint filter, and starts the shake whose end clears the pattern; inputEnabled was already set
     * false by onTouchEvent.
     */
    private void showError(int errmsg) {
        password_tip_text.setTextColor(0xFFED3B3B);
        password_tip_text.setText(errmsg);
        for (Point point : selectedPoints) {
            point.state = 2;
        }
        playErrorAnimation();
        postInvalidate();
    }

    private static void drawLine(Point firstPoint, Point secondPoint, Canvas canvas, Paint paint) {
        canvas.drawLine(firstPoint.centerX(), firstPoint.centerY(), secondPoint.centerX(), secondPoint.centerY(), paint);
    }

    /**
     * Inflates layout_pattern into this view and picks the tip: draw_pattern when unlocking,
     * draw_your_pattern when the current pattern must be confirmed first, otherwise
     * draw_new_pattern.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_pattern, this);
        password_tip_text = (TextView) findViewById(R.id.password_tip_text);
        int res_id;
        if (verifyMode) {
            res_id = R.string.draw_pattern;
        } else {
            if (useVerify) {
                res_id = R.string.draw_your_pattern;
            } else {
                res_id = R.string.draw_new_pattern;
            }
        }
        password_tip_text.setText(res_id);

        TextView password_emergency = (TextView) findViewById(R.id.password_emergency);
        password_emergency.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space, so hiding it outside verify mode
        // does not shift the rest of the layout.
        if (!verifyMode) {
            password_emergency.setVisibility(View.INVISIBLE);
        }

        View password_cancel = findViewById(R.id.password_cancel);
        password_cancel.setOnClickListener(this);
    }

    /**
     * Reads the style chosen in AppSettings once through PatternStyleFactory and builds icons,
     * tint filter, disc size and both paints from it; onSizeChanged later needs lockStyle and
     * points from here.
     */
    private void initPaints() {
        this.points = new Point[3][3];
        this.lockStyle = PatternStyleFactory.createStyle();
        this.bigCircleIcon_p = this.lockStyle.createPressedIcon(getContext());
        this.bigCircleIcon = this.lockStyle.createNormalIcon(getContext());
        this.circleTintFilter = this.lockStyle.createTintFilter();
        this.bigCircleSize = this.lockStyle.getDotSize(getContext());
        this.circlePaint = new Paint();
        this.circlePaint.setColor(this.lockStyle.getLineColor());
        this.circlePaint.setStrokeWidth(this.bigCircleSize / 8);
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setAntiAlias(true);
        this.linePaint = new Paint();
        this.linePaint.setColor(this.lockStyle.getLineColor());
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setAntiAlias(true);
        // Stroke width in pixels from the style, 10dp for the base style.
        this.linePaint.setStrokeWidth(this.lockStyle.getStrokeWidth(getContext()));
    }

    /**
     * Shakes the tip text sideways: 25 keyframes swing 0, -20, 0, +20 pixels six times over 500
     * ms. The attached ClearPatternListener clears the dots when it ends, which also turns touch
     * input back on.
     */
    private void playErrorAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.password_tip_text, "translationX",
                new float[]{0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F,
                        -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F, -20.0F, 0.0F, 20.0F, 0.0F});
        animator.setDuration(500L);
        animator.start();
        animator.addListener(new ClearPatternListener(this));
    }

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fixes the accepted pattern length at 4 to 9 dots on a 3x3 grid.
     */
    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.minCells = 4;
        this.maxCells = 9;
        this.gridSize = 3;
        this.holding = false;
        this.viewSizeReady = false;
        this.showTrack = false;
        this.selectedPoints = new ArrayList<>();
        this.inputEnabled = true;
        // ViewGroups skip onDraw by default; without this the grid and lines would not be drawn.
        setWillNotDraw(false);
    }

    /**
     * Switches to setting a new pattern without checking the old one. On the first call, before
     * any views exist, it inflates and initializes instead of only updating the tip; the selected
     * dots are not cleared here.
     */
    public final void showNewPattern() {
        this.useVerify = false;
        this.firstInputPwd = null;
        if (this.password_tip_text == null) {
            initViews();
            initPaints();
            return;
        }
        this.password_tip_text.setTextColor(0xFFFFFFFF);
        this.password_tip_text.setText(R.string.draw_new_pattern);
    }

    public final void setListener(LockCallback listener) {
        this.listener = listener;
    }

    /**
     * Must run before the view is sized. In verify mode useVerify is false; otherwise it is true
     * only when AppSettings already holds a pattern, so changing a pattern starts by drawing the
     * current one. Each call inflates the layout and rebuilds the paints.
     */
    public final void setVerifyMode(boolean verifyMode) {
        this.verifyMode = verifyMode;
        boolean useVerify = false;
        if (!this.verifyMode) {
            useVerify = !TextUtils.isEmpty(AppSettings.getPattern());
        }
        this.useVerify = useVerify;
        initViews();
        initPaints();
    }

    /**
     * Restores the opening prompt for the current mode in white, drops any first entry of a new
     * pattern and clears the dots, which also re-enables input.
     */
    public final void updateTip() {
        int res_id;
        if (this.verifyMode) {
            res_id = R.string.draw_pattern;
        } else if (this.useVerify) {
            res_id = R.string.draw_your_pattern;
        } else {
            res_id = R.string.draw_new_pattern;
        }
        this.password_tip_text.setText(res_id);
        this.password_tip_text.setTextColor(0xFFFFFFFF);
        this.firstInputPwd = null;
        clearPattern();
    }

    /**
     * Returns selected dots to state 0, empties the selection, reopens input and forgets the last
     * hit so findPoint's skip-over rule has no previous dot.
     */
    public final void clearPattern() {
        for (Point point : this.selectedPoints) {
            point.state = 0;
        }

        this.selectedPoints.clear();
        inputEnabled = true;
        lastRow = -1;
        lastCol = -1;
        postInvalidate();
    }

    /**
     * Cancel asks the listener to resetState and emergency asks it to startLockActivity; with no
     * listener nothing happens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.password_cancel:
                if (this.listener != null) {
                    this.listener.resetState();
                }
                break;
            case R.id.password_emergency:
                if (this.listener != null) {
                    this.listener.startLockActivity();
                }
                break;
        }
    }

    /**
     * Draws lines first and dot icons on top. Line and disc color follow the first selected dot:
     * red when showError marked the selection, otherwise the style's line color, set again on
     * every draw so an error color does not linger.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPoints.size() > 0) {
            Point pointCurrent = selectedPoints.get(0);
            int color = 0;
            if (pointCurrent.state == 2) {
                this.circlePaint.setColor(0xFFED3B3B);
                this.linePaint.setColor(0xFFED3B3B);
            } else {
                this.circlePaint.setColor(this.lockStyle.getLineColor());
                color = this.lockStyle.getLineColor();
                this.linePaint.setColor(color);
            }
            // Each pass joins the previous dot to the next one in selection order.
            for (int i = 1; i < selectedPoints.size(); ++i) {
                Point pointNext = selectedPoints.get(i);
                drawLine(pointCurrent, pointNext, canvas, this.linePaint);
                if (drawArrow) {
                    // Arrow head pointing from the current dot toward the next one
                    float radius = bigCircleSize;
                    double dx = (double) pointCurrent.centerX() - pointNext.centerX();
                    double dy = (double) pointCurrent.centerY() - pointNext.centerY();
                    double distance = Math.sqrt(dx * dx + dy * dy);
                    float dirX = (float) ((pointNext.centerX() - pointCurrent.centerX()) / distance);
                    float dirY = (float) ((pointNext.centerY() - pointCurrent.centerY()) / distance);
                    // tan(PI/4) is 1, so the half-width of the arrow base equals bigCircleSize.
                    float halfWidth = (float) Math.tan(Math.PI / 4) * radius;
                    // Example: distance 300, bigCircleSize 30 and dotRadius 70 put the base at 200
                    // and the tip at 230, which is dotRadius short of the next dot's centre, on
                    // its touch circle.
                    float baseDistance = (float) (distance - radius - dotRadius);
                    float tipDistance = baseDistance + radius;
                    Path path = new Path();
                    path.moveTo(pointCurrent.centerX() + dirX * tipDistance, pointCurrent.centerY() + tipDistance * dirY);
                    // The two base corners lie halfWidth to either side of the direction, along
                    // the perpendicular (-dirY, dirX).
                    path.lineTo(pointCurrent.centerX() + baseDistance * dirX - halfWidth * dirY,
                            pointCurrent.centerY() + baseDistance * dirY + halfWidth * dirX);
                    path.lineTo(pointCurrent.centerX() + baseDistance * dirX + halfWidth * dirY,
                            pointCurrent.centerY() + baseDistance * dirY - halfWidth * dirX);
                    path.close();
                    canvas.drawPath(path, circlePaint);
                }
                pointCurrent = pointNext;
            }
            if (this.showTrack) {
                // The temporary point is centred on the finger, so the trailing line ends at the
                // touch.
                Point point1 = new Point(lastHoldX - bigCircleSize, lastHoldY - bigCircleSize, bigCircleSize * 2, -1);
                drawLine(pointCurrent, point1, canvas, this.linePaint);
            }
        }

        // Every dot is drawn, whatever its state.
        for (Point[] row : points) {
            for (Point point : row) {
                Drawable circleIcon_draw;
                switch (point.state) {
                    case 1: {
                        circleIcon_draw = this.bigCircleIcon_p;
                        // The pressed icon is shared with error dots, so its filter is cleared
                        // each time before a plain selected dot is drawn.
                        circleIcon_draw.setColorFilter(null);
                        break;
                    }
                    case 2: {
                        circleIcon_draw = this.bigCircleIcon_p;
                        circleIcon_draw.setColorFilter(this.circleTintFilter);
                        break;
                    }
                    default: {
                        circleIcon_draw = this.bigCircleIcon;
                    }
                }
                // Selected and error dots get a filled disc of radius bigCircleSize behind the
                // icon.
                if (point.state != 0) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(point.centerX(), point.centerY(), bigCircleSize, circlePaint);
                }
                // The icon fills the dot's square, twice dotRadius on a side.
                circleIcon_draw.setBounds((int) point.left, (int) point.top, (int) point.right, (int) point.bottom);
                circleIcon_draw.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Lays out the grid once, on the first non-zero size. Example, width 1080 without edge
     * padding: dotRadius is 1080*70/360/2 = 105, space is (1080 - 630)/4 = 112, and columns start
     * at x 112, 434 and 756. With edge padding, padding is 78 and space (1080 - 630 - 156)/4 = 73.
     * The square grid is centred vertically by (height - width)/2 and dots are numbered 1 to 9 row
     * by row.
     */
    @Override
    protected void onSizeChanged(int width, int height, int previousWidth, int previousHeight) {
        if ((width != 0) && (height != 0) && (!this.viewSizeReady)) {
            this.dotRadius = ((width * 70 / 360) / 2);
            int padding = this.lockStyle.hasEdgePadding() ? 3 * this.dotRadius / 4 : 0;
            int space = (width - 3 * (this.dotRadius * 2) - padding * 2) / (3 + 1);
            int pointIndex = 1;
            int y = (height - width) / 2 + space;
            for (int row = 0; row < this.gridSize; row++) {
                int x = padding + space;
                for (int col = 0; col < this.gridSize; col++, pointIndex++) {
                    this.points[row][col] = new Point(x, y, this.dotRadius * 2, pointIndex);
                    x += space + this.dotRadius * 2;
                }
                y += space + this.dotRadius * 2;
            }
            this.viewSizeReady = true;
        }
    }

    /**
     * Returns false while input is disabled, so touches pass through until clearPattern. Otherwise
     * it adds dots during a drag that began on a dot and, once the finger is up with a listener
     * set, checks the result.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) {
            return false;
        } else {
            showTrack = false;
            float cursorX = event.getX();
            float cursorY = event.getY();
            Point point = null;
            switch (event.getAction()) {
                default:
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Every new touch starts from an empty selection.
                    clearPattern();
                    point = findPoint(cursorX, cursorY);
                    if (point != null) {
                        // A touch that starts between dots does not begin a drag, so later moves
                        // add nothing.
                        holding = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On lift the dot is looked up but not added, because holding is false before
                    // the add step.
                    point = findPoint(cursorX, cursorY);
                    holding = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (holding) {
                        point = findPoint(cursorX, cursorY);
                        if (point == null) {
                            this.showTrack = true;
                            this.lastHoldX = cursorX;
                            this.lastHoldY = cursorY;
                        }
                    }
                    break;
            }

            // An already selected dot is not added again; only the track line is shown.
            if (holding && point != null) {
                if (!selectedPoints.contains(point)) {
                    point.state = 1;
                    selectedPoints.add(point);
                } else {
                    showTrack = true;
                    lastHoldX = cursorX;
                    lastHoldY = cursorY;
                }
            }
            if (!holding && listener != null) {
                // Reached with an empty selection, for example after a down between dots; the
                // early return also skips the redraw.
                if (selectedPoints.isEmpty()) {
                    return true;
                } else {
                    // Input stays off until clearPattern runs, from the error animation end, a
                    // successful step below or updateTip; after a successful unlock or save
                    // nothing here reopens it.
                    inputEnabled = false;
                    // Example: a drag over 3 dots gets pattern_to_short.
                    if ((selectedPoints.size() < minCells) || (selectedPoints.size() > maxCells)) {
                        showError(R.string.pattern_to_short);
                    } else {
                        // Example: dots 1, 5 and 9 build ",1,5,9", and dropping the leading comma
                        // gives "1,5,9", the format compared with AppSettings.getPattern and
                        // stored by setPattern.
                        StringBuilder patternBuilder = new StringBuilder();
                        for (Point p : selectedPoints) {
                            patternBuilder.append(",");
                            patternBuilder.append(p.index);
                        }
                        String selectedPattern = patternBuilder.deleteCharAt(0).toString();
                        if (verifyMode) {
                            if (selectedPattern.equals(AppSettings.getPattern())) {
                                listener.performPendingActions();
                            } else {
                                showError(R.string.pattern_mismatch);
                            }
                        } else if (useVerify) {
                            if (selectedPattern.equals(AppSettings.getPattern())) {
                                useVerify = false;
                                password_tip_text.setTextColor(0xFFFFFFFF);
                                password_tip_text.setText(getResources().getString(R.string.draw_new_pattern));
                                listener.performPendingActions();
                                clearPattern();
                            } else {
                                showError(R.string.pattern_mismatch);
                            }
                        } else if (TextUtils.isEmpty(this.firstInputPwd)) {
                            this.firstInputPwd = selectedPattern;
                            clearPattern();
                            password_tip_text.setText(getResources().getString(R.string.verify_pattern));
                            this.password_tip_text.setTextColor(0xFFFFFFFF);
                            this.listener.onFirstEntryAccepted();
                        } else if (this.firstInputPwd.equals(selectedPattern)) {
                            AppSettings.getInstance().setPattern(selectedPattern);
                            AppSettings.getInstance().setPasswordEnabled(true);
                            AppSettings.getInstance().setPinMode(false);
                            Toast.makeText(getContext(), getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                            listener.onPasswordSaved();
                        } else {
                            showError(R.string.pattern_mismatch);
                        }
                    }
                }
            }
            this.postInvalidate();
        }
        return true;
    }
}

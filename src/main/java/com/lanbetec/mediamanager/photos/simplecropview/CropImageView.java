package com.lanbetec.mediamanager.photos.simplecropview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lanbetec.mediamanager.photos.R;
import com.lanbetec.mediamanager.photos.simplecropview.callback.LoadCallback;

import java.io.InputStream;

/**
 * The app's crop view (after SimpleCropView): shows a bitmap fitted in the view with a crop frame
 * over it. The frame keeps the ratio of the crop mode; it is moved by dragging inside it and
 * resized by dragging a corner. getCroppedBitmap cuts the frame's part out of the source bitmap.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    /** Loaded images are decoded down to at most this many pixels on the long side. */
    private static final int MAX_LOAD_SIZE = 2048;

    public int mAnimationDurationMillis;
    public CropMode mCropMode = CropMode.FREE;
    public PointF mCustomRatio = new PointF(1f, 1f);

    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int backgroundColor;
    private int overlayColor;
    private int frameColor;
    private int handleColor;
    private float handleSize;
    private float touchPadding;
    private float minFrameSize;
    private float frameStrokeWeight;

    private int touchArea = TOUCH_NONE;
    private float lastX;
    private float lastY;
    private static final int TOUCH_NONE = 0, TOUCH_MOVE = 1, TOUCH_LT = 2, TOUCH_RT = 3, TOUCH_LB = 4, TOUCH_RB = 5;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scv_CropImageView);
        try {
            int mode = a.getInt(R.styleable.scv_CropImageView_scv_crop_mode, CropMode.FREE.ordinal());
            mCropMode = CropMode.values()[mode];
            backgroundColor = a.getColor(R.styleable.scv_CropImageView_scv_background_color, Color.TRANSPARENT);
            overlayColor = a.getColor(R.styleable.scv_CropImageView_scv_overlay_color, 0xBB000000);
            frameColor = a.getColor(R.styleable.scv_CropImageView_scv_frame_color, Color.WHITE);
            handleColor = a.getColor(R.styleable.scv_CropImageView_scv_handle_color, Color.WHITE);
            handleSize = a.getDimension(R.styleable.scv_CropImageView_scv_handle_size, 14 * density);
            touchPadding = a.getDimension(R.styleable.scv_CropImageView_scv_touch_padding, 8 * density);
            minFrameSize = a.getDimension(R.styleable.scv_CropImageView_scv_min_frame_size, 50 * density);
            frameStrokeWeight = a.getDimension(R.styleable.scv_CropImageView_scv_frame_stroke_weight, 2 * density);
            mAnimationDurationMillis = a.getInt(R.styleable.scv_CropImageView_scv_animation_duration, 100);
        } finally {
            a.recycle();
        }
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        recalculateFrameRect(mAnimationDurationMillis);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        layoutImage();
    }

    /** Starts loading the image at the uri; nothing happens until execute. */
    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    /**
     * The source bitmap cut to the frame (a circle with transparent corners in CIRCLE mode), or
     * null when no image is set.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || imageRect.width() <= 0 || imageRect.height() <= 0) return null;
        float scale = bitmap.getWidth() / imageRect.width();
        int left = clamp(Math.round((frameRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((frameRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        int width = clamp(Math.round(frameRect.width() * scale), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(frameRect.height() * scale), 1, bitmap.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        if (mCropMode != CropMode.CIRCLE) return cropped;
        Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, width, height), circlePaint);
        circlePaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, circlePaint);
        return circle;
    }

    /**
     * Fits the largest frame of the current mode's ratio in the image, centred. The duration is
     * that of SimpleCropView's animation; the frame is set at once here.
     */
    public void recalculateFrameRect(int durationMillis) {
        if (imageRect.isEmpty()) return;
        float ratioX = ratioX();
        float ratioY = ratioY();
        float w = imageRect.width();
        float h = imageRect.height();
        if (ratioX > 0 && ratioY > 0) {
            if (w / h > ratioX / ratioY) w = h * ratioX / ratioY;
            else h = w * ratioY / ratioX;
        }
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        frameRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        invalidate();
    }

    /** 0 means no fixed ratio (free and fit-image modes). */
    private float ratioX() {
        switch (mCropMode) {
            case RATIO_4_3: return 4;
            case RATIO_3_4: return 3;
            case RATIO_16_9: return 16;
            case RATIO_9_16: return 9;
            case SQUARE: case CIRCLE: case CIRCLE_SQUARE: return 1;
            case CUSTOM: return mCustomRatio.x;
            default: return 0;
        }
    }

    private float ratioY() {
        switch (mCropMode) {
            case RATIO_4_3: return 3;
            case RATIO_3_4: return 4;
            case RATIO_16_9: return 9;
            case RATIO_9_16: return 16;
            case SQUARE: case CIRCLE: case CIRCLE_SQUARE: return 1;
            case CUSTOM: return mCustomRatio.y;
            default: return 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the bitmap inside the padded view, centred, and resets the frame. */
    private void layoutImage() {
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || viewW <= 0 || viewH <= 0) {
            imageRect.setEmpty();
            invalidate();
            return;
        }
        float scale = Math.min((float) viewW / bitmap.getWidth(), (float) viewH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (viewW - w) / 2;
        float top = getPaddingTop() + (viewH - h) / 2;
        imageRect.set(left, top, left + w, top + h);
        recalculateFrameRect(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (bitmap == null || imageRect.isEmpty()) return;
        canvas.drawBitmap(bitmap, null, imageRect, paint);
        // Darken the image outside the frame (outside the circle in the circle modes).
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        boolean circle = mCropMode == CropMode.CIRCLE || mCropMode == CropMode.CIRCLE_SQUARE;
        if (circle) outside.addOval(frameRect, Path.Direction.CW);
        else outside.addRect(frameRect, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(overlayColor);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(frameStrokeWeight);
        paint.setColor(frameColor);
        canvas.drawRect(frameRect, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(handleColor);
        float r = handleSize / 2;
        canvas.drawCircle(frameRect.left, frameRect.top, r, paint);
        canvas.drawCircle(frameRect.right, frameRect.top, r, paint);
        canvas.drawCircle(frameRect.left, frameRect.bottom, r, paint);
        canvas.drawCircle(frameRect.right, frameRect.bottom, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = hitTest(x, y);
                lastX = x;
                lastY = y;
                if (touchArea != TOUCH_NONE) getParent().requestDisallowInterceptTouchEvent(true);
                return touchArea != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == TOUCH_NONE) return false;
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (touchArea == TOUCH_MOVE) moveFrame(dx, dy);
                else resizeFrame(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = TOUCH_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }

    private int hitTest(float x, float y) {
        float reach = handleSize + touchPadding;
        if (near(x, y, frameRect.left, frameRect.top, reach)) return TOUCH_LT;
        if (near(x, y, frameRect.right, frameRect.top, reach)) return TOUCH_RT;
        if (near(x, y, frameRect.left, frameRect.bottom, reach)) return TOUCH_LB;
        if (near(x, y, frameRect.right, frameRect.bottom, reach)) return TOUCH_RB;
        if (frameRect.contains(x, y)) return TOUCH_MOVE;
        return TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /** Moves the touched corner to (x, y); the opposite corner stays, the mode's ratio is kept. */
    private void resizeFrame(float x, float y) {
        boolean left = touchArea == TOUCH_LT || touchArea == TOUCH_LB;
        boolean top = touchArea == TOUCH_LT || touchArea == TOUCH_RT;
        float fixedX = left ? frameRect.right : frameRect.left;
        float fixedY = top ? frameRect.bottom : frameRect.top;
        float maxW = left ? fixedX - imageRect.left : imageRect.right - fixedX;
        float maxH = top ? fixedY - imageRect.top : imageRect.bottom - fixedY;
        float min = Math.min(minFrameSize, Math.min(maxW, maxH));
        float w = Math.max(min, Math.min(maxW, Math.abs(x - fixedX)));
        float h = Math.max(min, Math.min(maxH, Math.abs(y - fixedY)));
        float ratioX = ratioX();
        float ratioY = ratioY();
        if (ratioX > 0 && ratioY > 0) {
            // Keep the ratio with the larger size that still fits.
            if (w / h > ratioX / ratioY) h = w * ratioY / ratioX;
            else w = h * ratioX / ratioY;
            if (w > maxW) { w = maxW; h = w * ratioY / ratioX; }
            if (h > maxH) { h = maxH; w = h * ratioX / ratioY; }
        }
        frameRect.set(left ? fixedX - w : fixedX, top ? fixedY - h : fixedY,
                left ? fixedX : fixedX + w, top ? fixedY : fixedY + h);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Decodes the image off the main thread, downsampled, and sets it on the main thread. */
    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public void execute(LoadCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    Bitmap decoded = decode();
                    main.post(() -> {
                        setImageBitmap(decoded);
                        if (callback != null) callback.onSuccess();
                    });
                } catch (Exception e) {
                    main.post(() -> {
                        if (callback != null) callback.onError(e);
                    });
                }
            }, "crop-image-load").start();
        }

        private Bitmap decode() throws Exception {
            if (uri == null) throw new IllegalArgumentException("No image uri");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_LOAD_SIZE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap decoded;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
            if (decoded == null) throw new IllegalStateException("Cannot decode " + uri);
            return decoded;
        }
    }
}

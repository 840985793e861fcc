/*
 * Builds an update dialog in code: a title, a divider and a message area, then a second divider
 * with either a confirm/cancel button row or a download progress row in the same slot. Backgrounds
 * and texts are resources looked up by name in the host app's package, and construction throws
 * IllegalArgumentException if any is missing. Callers set the message and click listeners and
 * switch rows with showButtons and showProgress. Progress is reported with setProgress on the UI
 * thread, or from another thread through postProgress, which routes it through UpdateHandler.
 */
package com.zentevio.update.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentevio.update.ui.ScreenAdapter;

/**
 *
 * 更新View
 */
public class UpdateView extends RelativeLayout {

    /**
     * These are resource names the host app must define; initViews resolves each one by name with
     * getIdentifier rather than through a generated R field.
     */
    private final String dialogBgName = "fenvolin_update_dialog_bg";
    private final String buttonBgName = "fenvolin_update_button_bg";
    private final String progressBgName = "fenvolin_update_progress_bg";

    private final String titleStringName = "fenvolin_update_title_content_string";
    private final String confirmStringName = "fenvolin_update_confirm_button_content_string";
    private final String cancelStringName = "fenvolin_update_cancel_button_content_string";
    private final String downloadStringName = "fenvolin_update_download_content_string";

    private Button confirmButton;
    private Button cancelButton;
    private TextView titleView;
    private TextView messageView;
    private TextView downloadTitleView;
    private TextView percentView;
    private ProgressBar progressBar;
    private RelativeLayout buttonsLayout;
    private RelativeLayout progressLayout;

    /**
     * Handler's no-argument constructor binds it to the constructing thread's Looper, so the view
     * must be built on a thread that has one, normally the UI thread.
     */
    private UpdateHandler handler = new UpdateHandler(this);

    /**
     * All three constructors build the same children right after the superclass constructor; attrs
     * and defStyle reach only RelativeLayout itself.
     */
    public UpdateView(Context context) {
        super(context);
        initViews(context);
    }

    public UpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UpdateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        int dialogBgId = getResourceId(context, dialogBgName, "drawable");
        // getIdentifier returns 0 for an unknown name, so each lookup is checked, and a missing
        // resource fails construction at once with a message naming it.
        if (dialogBgId == 0) {
            throw new IllegalArgumentException("the resource of update dialog background is not found, you need add a resource named "
                    + dialogBgName + " in drawable folder.");
        }
        this.setBackgroundResource(dialogBgId);

        ScreenAdapter screenAdapter = ScreenAdapter.getInstance(context);

        //标题
        titleView = new TextView(context);
        // ARGB colour: white at alpha 0xCC, 204 of 255, about 80% opacity.
        titleView.setTextColor(0xCCFFFFFF);
        // The scaled value is applied as raw pixels; the one-argument setTextSize would read it as
        // sp and apply font scaling on top.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleWidth(36.0F));
        int titleStringId = getResourceId(context, titleStringName, "string");
        if (titleStringId == 0) {
            throw new IllegalArgumentException("the resource of update dialog title is not found, you need add a resource named "
                    + titleStringName + " in strings.xml");
        }
        titleView.setText(context.getString(titleStringId));
        // These ids only need to be unique among siblings of the same RelativeLayout for the
        // position rules to resolve.
        titleView.setId(1001);
        LayoutParams titleLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLP.leftMargin = screenAdapter.scaleWidth(46);
        titleLP.topMargin = screenAdapter.scaleHeight(22);
        this.addView(titleView, titleLP);

        //标题下面的细线
        View lineTitle = new View(context);
        lineTitle.setBackgroundColor(0x4CFFFFFF);//灰白色
        lineTitle.setId(1008);
        LayoutParams lineTitleLP = new LayoutParams(LayoutParams.MATCH_PARENT, screenAdapter.scaleHeight(4));
        lineTitleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Positions the line under the title through the title's id 1001.
        lineTitleLP.addRule(RelativeLayout.BELOW, 1001);
        lineTitleLP.leftMargin = screenAdapter.scaleWidth(2);
        lineTitleLP.topMargin = screenAdapter.scaleHeight(18);
        lineTitleLP.rightMargin = screenAdapter.scaleWidth(2);
        this.addView(lineTitle, lineTitleLP);

        //更新日志
        messageView = new TextView(context);
        messageView.setTextColor(0xCCFFFFFF);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleWidth(26.0F));
        messageView.setId(1002);
        // MATCH_PARENT width with 46-unit side margins, so long update logs wrap inside the
        // dialog.
        LayoutParams messageLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        messageLP.addRule(RelativeLayout.BELOW, 1008);
        messageLP.leftMargin = screenAdapter.scaleWidth(46);
        messageLP.topMargin = screenAdapter.scaleHeight(20);
        messageLP.rightMargin = screenAdapter.scaleWidth(46);
        this.addView(messageView, messageLP);

        //细线
        View lineContent = new View(context);
        lineContent.setBackgroundColor(0x33FFFFFF);//灰白色
        lineContent.setId(1003);
        // The 1-pixel height is not scaled, so this divider stays a hairline on every screen.
        LayoutParams lineLP = new LayoutParams(screenAdapter.scaleWidth(560), 1);
        lineLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lineLP.addRule(RelativeLayout.BELOW, 1002);
        lineLP.topMargin = screenAdapter.scaleHeight(22);
        this.addView(lineContent, lineLP);

        //px 580*108
        //按钮容器
        buttonsLayout = new RelativeLayout(context);
        LayoutParams layoutLP = new LayoutParams(screenAdapter.scaleWidth(580), screenAdapter.scaleHeight(108));
        layoutLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutLP.addRule(RelativeLayout.BELOW, 1003);
        this.addView(buttonsLayout, layoutLP);

        //下载进度容器
        progressLayout = new RelativeLayout(context);
        // Starts hidden, so the dialog first shows the buttons.
        progressLayout.setVisibility(View.GONE);
        LayoutParams progressLP = new LayoutParams(screenAdapter.scaleWidth(562), screenAdapter.scaleHeight(108));
        progressLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressLP.addRule(RelativeLayout.BELOW, 1003);
        this.addView(progressLayout, progressLP);

        // Resolved once and shared as the background of both buttons.
        int buttonBgId = getResourceId(context, buttonBgName, "drawable");
        if (buttonBgId == 0) {
            throw new IllegalArgumentException("the resource of update button background is not found, you need add a resource named "
                    + buttonBgName + " in drawable folder.");
        }
        //确定按钮
        confirmButton = new Button(context);
        confirmButton.setTextColor(0xCCFFFFFF);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleWidth(30.0F));
        int confirmStringId = getResourceId(context, confirmStringName, "string");
        if (confirmStringId == 0) {
            throw new IllegalArgumentException("the resource of update confirm button content is not found, you need add a resource named "
                    + confirmStringName + " in strings.xml");
        }
        confirmButton.setText(context.getString(confirmStringId));
        confirmButton.setBackgroundResource(buttonBgId);
        // The cancel button's RIGHT_OF rule refers to this id 1004.
        confirmButton.setId(1004);
        LayoutParams confirmLP = new LayoutParams(screenAdapter.scaleWidth(342), screenAdapter.scaleHeight(90));
        confirmLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        confirmLP.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonsLayout.addView(confirmButton, confirmLP);

        //取消按钮
        cancelButton = new Button(context);
        cancelButton.setTextColor(0xCCFFFFFF);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleWidth(30.0F));
        int cancelStringId = getResourceId(context, cancelStringName, "string");
        if (cancelStringId == 0) {
            throw new IllegalArgumentException("the resource of update cancel button content is not found, you need add a resource named "
                    + cancelStringName + " in strings.xml");
        }
        cancelButton.setText(context.getString(cancelStringId));
        cancelButton.setBackgroundResource(buttonBgId);
        // Confirm 342 plus gap 16 plus cancel 222 gives 580, the width of buttonsLayout, so the
        // two buttons fill the row.
        LayoutParams cancelLP = new LayoutParams(screenAdapter.scaleWidth(222), screenAdapter.scaleHeight(90));
        cancelLP.addRule(RelativeLayout.RIGHT_OF, 1004);
        cancelLP.addRule(RelativeLayout.CENTER_VERTICAL);
        cancelLP.leftMargin = screenAdapter.scaleWidth(16);
        buttonsLayout.addView(cancelButton, cancelLP);

        //"升级中"标题
        downloadTitleView = new TextView(context);
        downloadTitleView.setTextColor(0xCCFFFFFF);
        downloadTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleWidth(24.0F));
        int downloadStringId = getResourceId(context, downloadStringName, "string");
        if (downloadStringId == 0) {
            throw new IllegalArgumentException("the resource of update download title is not found, you need add a resource named "
                    + downloadStringName + " in strings.xml");
        }
        downloadTitleView.setText(context.getString(downloadStringId));
        downloadTitleView.setId(1005);
        LayoutParams downloadTitleLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downloadTitleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        downloadTitleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        downloadTitleLP.topMargin = screenAdapter.scaleHeight(20);
        progressLayout.addView(downloadTitleView, downloadTitleLP);

        //进度
        percentView = new TextView(context);
        percentView.setTextColor(0xB2FFFFFF);
        percentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleWidth(22.0F));
        // Starts at "0%", matching the bar's initial progress of 0.
        percentView.setText("0%");
        LayoutParams percentLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        percentLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        percentLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        percentLP.topMargin = screenAdapter.scaleHeight(20);
        progressLayout.addView(percentView, percentLP);

        //进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int progressBarBgId = getResourceId(context, progressBgName, "drawable");
        if (progressBarBgId == 0) {
            throw new IllegalArgumentException("the resource of update progress background is not found, you need add a resource named "
                    + progressBgName + " in drawable folder.");
        }
        // The progress drawable is rebuilt at the bar's own scaled size of 562 by 22, the same as
        // progressBarLP below, so its bitmap layers are resampled to the laid-out size.
        Drawable progressDrawable = scaleDrawable(getResources().getDrawable(progressBarBgId), false,
                new Rect(0, 0, screenAdapter.scaleWidth(562), screenAdapter.scaleHeight(22)));
        progressBar.setProgressDrawable(progressDrawable);
        // A maximum of 100 matches the 0–100 clamp in setProgress, so the value is read directly
        // as a percentage.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        LayoutParams progressBarLP = new LayoutParams(screenAdapter.scaleWidth(562), screenAdapter.scaleHeight(22));
        progressBarLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressBarLP.addRule(RelativeLayout.BELOW, 1005);
        progressBarLP.topMargin = screenAdapter.scaleHeight(8);
        progressLayout.addView(progressBar, progressBarLP);
    }

    /**
     * Replaces any listener set earlier on the confirm button.
     */
    public final void setOnConfirmClickListener(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public final void setOnCancelClickListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Can be called from a worker thread: it queues what 1 with the value in arg1. UpdateHandler
     * later calls setProgress on the handler's thread, which does the clamping.
     */
    public final void postProgress(int progress) {
        if (handler != null) {
            // obtainMessage takes a Message from the shared pool and sets this handler as its
            // target.
            Message message = handler.obtainMessage(1, progress, 0);
            handler.sendMessage(message);
        }
    }

    /**
     * Clamps to 0–100 before display: -5 becomes 0, 130 becomes 100 and 42 shows "42%".
     */
    public final void setProgress(int progress) {
        progress = (progress < 0) ? 0 : progress;
        progress = (progress > 100) ? 100 : progress;
        if (percentView != null) {
            percentView.setText(progress + "%");
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Hides the button row, so confirm and cancel can't be pressed while the download runs.
     */
    public final void showProgress() {
        buttonsLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public final void showButtons() {
        buttonsLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    public final void requestConfirmFocus() {
        confirmButton.requestFocus();
    }

    /**
     * A null context gives 0, the same value getIdentifier returns for an unknown name, so callers
     * treat both as missing. Lookup uses the app's own package name.
     */
    private static int getResourceId(Context context, String name, String defType) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * Rebuilds a drawable at the size of rect. A LayerDrawable is handled layer by layer, a
     * BitmapDrawable is resampled and drawn through a rounded shape, and any other drawable is
     * returned unchanged.
     */
    private static Drawable scaleDrawable(Drawable drawable, boolean isClip, Rect rect) {
        Drawable scaleDrawable;
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] array = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; ++i) {
                // isClip is true only for the progress and secondaryProgress layers, so only those
                // get clipped by progress level.
                int id = layerDrawable.getId(i);
                array[i] = scaleDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress, rect);
            }
            LayerDrawable layerDrawable2 = new LayerDrawable(array);
            for (int j = 0; j < numberOfLayers; ++j) {
                // ProgressBar finds its progress layers by these ids, so without copying them the
                // clipped layers would not follow the progress value.
                layerDrawable2.setId(j, layerDrawable.getId(j));
            }
            scaleDrawable = layerDrawable2;
        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // For example, a 100×10 bitmap with a 562×22 rect gives scales 5.62 and 2.2, so the
            // resampled copy is exactly 562×22.
            float fXScale = rect.width() / (float) bitmap.getWidth();
            float fYScale = rect.height() / (float) bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(fXScale, fYScale);
            // If resampling throws, including an OutOfMemoryError, bitmap keeps the original and
            // is used unscaled.
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
            // Eight radii, an x and y pair for each corner, round all four corners by 5 pixels.
            ShapeDrawable shapeDrawable = new ShapeDrawable(
                    new RoundRectShape(new float[]{5, 5, 5, 5, 5, 5, 5, 5}, null, null));
            // REPEAT across and CLAMP down: a shape wider than the bitmap tiles it sideways, while
            // extra height repeats the edge row.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // A left-gravity horizontal ClipDrawable draws only the share of the width given by
            // the level ProgressBar sets; the background layer is drawn whole.
            if (isClip) {
                scaleDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            } else {
                scaleDrawable = shapeDrawable;
            }
        } else {
            // Other types, such as a plain shape or colour drawable, are returned without
            // rescaling.
            scaleDrawable = drawable;
        }
        return scaleDrawable;
    }
}

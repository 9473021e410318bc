// Stand-in for the circleprogress library's arc, which is not served: a plain view that keeps what
// it is set to and draws nothing.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {

    private int unfinishedStrokeColor;
    private float textSize;
    private float arcAngle;
    private float strokeWidth;
    private String suffixText;
    private int max;
    private int progress;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setArcAngle(float arcAngle) {
        this.arcAngle = arcAngle;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Stores any value as given and asks for no redraw, unlike the library's arc, which redraws
     * when its progress changes.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}

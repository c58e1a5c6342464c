/*
 * Parcelable contract describing a laid-out element's position, size, minimum size, horizontal
 * padding, scale, rotation, alpha, gravity and visibility, where only gravity and minimum width
 * can be written.
 */
package layoutmetrics;

import android.os.Parcelable;

public interface MeasurementInfo extends Parcelable {
    float getAlpha();
    
    int getBottom();
    
    int getGravity();
    
    int getHeight();
    
    int getLeft();
    
    int getMinHeight();
    
    int getMinWidth();
    
    int getPaddingRight();
    
    int getPaddingLeft();
    
    float getScaleY();
    
    float getScaleX();
    
    int getRotation();
    
    int getTop();
    
    int getWidth();
    
    boolean isVisible();

    void setGravity(int gravity);

    void setMinWidth(int minWidth);
}

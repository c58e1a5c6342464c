/*
 * Small working replacement for the RMSwitch library (com.rm.rmswitch), which no registry serves
 * here: an on/off switch that the settings screens check, set and click.
 */
package com.rm.rmswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class RMSwitch extends SwitchCompat {

    public RMSwitch(Context context) {
        super(context);
    }

    public RMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Like ResultAcitvity, an empty subclass whose behavior all comes from BaseActivity.
 */
package com.jalrofen.batterysaver.screen.result;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class ResultAcitvityFastCharge extends BaseActivity {
}

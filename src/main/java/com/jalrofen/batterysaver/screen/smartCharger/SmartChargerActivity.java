/*
 * An empty BaseActivity subclass, so every behavior it has is inherited unchanged.
 */
package com.jalrofen.batterysaver.screen.smartCharger;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class SmartChargerActivity extends BaseActivity {
}

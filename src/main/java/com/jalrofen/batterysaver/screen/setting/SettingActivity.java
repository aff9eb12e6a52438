/*
 * Adds no fields or methods, so it runs entirely on what BaseActivity provides.
 */
package com.jalrofen.batterysaver.screen.setting;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class SettingActivity extends BaseActivity {
}

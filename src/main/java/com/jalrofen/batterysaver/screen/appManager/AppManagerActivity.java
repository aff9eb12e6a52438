/*
 * Empty BaseActivity subclass that the app uninstall feature opens.
 */
package com.jalrofen.batterysaver.screen.appManager;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class AppManagerActivity extends BaseActivity {
}

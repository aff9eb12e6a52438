/*
 * Empty BaseActivity subclass that antivirus opens when storage is granted.
 */
package com.jalrofen.batterysaver.screen.antivirus;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class AntivirusActivity extends BaseActivity {
}

/*
 * Empty BaseActivity subclass; app lock opens it once permitted.
 */
package com.jalrofen.batterysaver.lock.activities.main;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class SplashLockActivity extends BaseActivity {
}

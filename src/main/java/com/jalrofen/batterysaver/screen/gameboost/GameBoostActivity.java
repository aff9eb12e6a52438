/*
 * Empty BaseActivity subclass that both game booster features open.
 */
package com.jalrofen.batterysaver.screen.gameboost;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class GameBoostActivity extends BaseActivity {
}

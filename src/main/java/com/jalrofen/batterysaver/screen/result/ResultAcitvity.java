/*
 * Declares a subclass with no members, so all its behavior comes from BaseActivity.
 */
package com.jalrofen.batterysaver.screen.result;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class ResultAcitvity extends BaseActivity {
}

/*
 * Stand-in for the AutoLayout library (com.zhy.autolayout), which no registry serves: the
 * activity base class the app extends, here a plain AppCompatActivity.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}

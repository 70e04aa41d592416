/*
 * Stand-in for the SwipeBackLayout library (me.imid.swipebacklayout), which no registry serves:
 * the activity base class the app extends, here a plain AppCompatActivity (no swipe-to-close
 * gesture; nothing in the app calls one).
 */
package me.imid.swipebacklayout.app;

import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}

/*
 * Shows the details of one Redenv passed in the intent: sender name, wish, amount and avatar,
 * under a toolbar with a back arrow. Tapping the tv_account view opens the user's account screen
 * through UIHelper.
 */
package com.torterex.kewuyou.widget.chat;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.chat.model.Redenv;

import me.imid.swipebacklayout.app.SwipeBackActivity;

public class RendevActivity extends SwipeBackActivity {
    private ImageView imageView;
    private TextView nameView;
    private TextView amountView;
    private TextView openButton;
    private TextView wishView;
    private Toolbar toolbar;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_redenv_detail);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle("红包详情");
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.mipmap.ic_back);
        // The "redenv" Parcelable extra must be present, since its fields are read directly below.
        Redenv redenv = (Redenv) getIntent().getParcelableExtra("redenv");
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.wishView = (TextView) findViewById(R.id.tv_wish);
        this.amountView = (TextView) findViewById(R.id.tv_price);
        this.openButton = (TextView) findViewById(R.id.tv_account);
        this.imageView = (ImageView) findViewById(R.id.iv_avatar);
        this.nameView.setText(redenv.name);
        this.wishView.setText(redenv.wish);
        this.amountView.setText(redenv.amount);
        // An empty avatar leaves the layout's image in place; Picasso loads only a non-empty URL.
        if (!TextUtils.isEmpty(redenv.avatar)) {
            Picasso.with(this).load(redenv.avatar).into(this.imageView);
        }
        this.openButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UIHelper.openMyAccount(RendevActivity.this);
            }
        });
    }

    /**
     * The toolbar's navigation icon arrives as android.R.id.home and acts like the back key; every
     * item is still passed on to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

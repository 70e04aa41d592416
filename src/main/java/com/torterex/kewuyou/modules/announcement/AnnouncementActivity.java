/*
 * Shows an announcement whose heading and content arrive in one string extra made of
 * slash-separated key/value pairs. onCreate binds the views with ButterKnife and hands the extra
 * to splitString. splitString parses the pairs, fills both text views and hides the heading row
 * when there is no heading.
 */
package com.torterex.kewuyou.modules.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class AnnouncementActivity extends BaseActivity {

    public static final String EXTRA_URL = "ANNOUNCEMENT";

    @Bind(R.id.tv_heading)
    TextView tvHeading;
    @Bind(R.id.ll_heading)
    LinearLayout llHeading;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String parms = intent.getStringExtra(EXTRA_URL);
        this.splitString(parms);
    }

    // 格式: 前缀/key/value/key/value...
    private void splitString(String string) {
        // Values cannot contain '/', because it separates every segment.
        String[] arr = string.split("/");
        Map<String, String> announcementMap = new HashMap<>();

        // A string with no slash skips all of this, so the text views keep whatever the layout
        // gives them.
        if (arr.length > 1) {
            // Segment 0 is the prefix, so pairs start at index 1, and a trailing key with no value
            // is dropped. For example, "ann/heading/Hi/content/Text" gives heading "Hi" and
            // content "Text". A repeated key keeps its last value.
            for (int i = 1; i + 1 < arr.length; i += 2) {
                announcementMap.put(arr[i], arr[i + 1]);
            }

            String heading = "";
            if (announcementMap.get("heading") != null) {
                heading = announcementMap.get("heading");
            }
            String content = "";
            if (announcementMap.get("content") != null) {
               content = announcementMap.get("content");
            }
            tvHeading.setText(heading);
            tvContent.setText(content);

            // An absent or empty heading hides the whole heading row, not just its text.
            if (heading.length() == 0) {
                llHeading.setVisibility(View.GONE);
            }
        }
    }
}

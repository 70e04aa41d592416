/*
 * Shows a dialog with an avatar, a title and a name, plus a close image and an open image. The
 * constructor builds and installs the content view at once, and onCreate later resizes the window
 * to a share of the screen. The open image reads the RedenvListener only when tapped, so
 * setRedenvListener may be called at any time before the tap.
 */
package com.torterex.kewuyou.modules.message.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.utils.ImageLoadUtils;

public class RedenvDialog extends Dialog {


    /**
     * Null until setRedenvListener is called; while it is null, tapping the open image does
     * nothing.
     */
    private RedenvListener redenvListener;

    public RedenvDialog(Context context,  String pic_url, String title, String name) {
        super(context);
        init(context,pic_url,title,name);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //调整dialog背景大小
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For a 1080 x 1920 display this gives a height of 1440 and a width of 972 pixels; the int
        // casts drop any fraction.
        p.height = (int) (d.getHeight() * 0.75);   //高度设置为屏幕的0.75
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Runs from the constructor, before onCreate; the context is used only to load the avatar.
     */
    private void init(Context context, String pic_url, String title, String name) {
        View view = getLayoutInflater().inflate(R.layout.chat_dialog_redenv,
                null);

        ImageView iv_cancel = (ImageView) view.findViewById(R.id.cancel);
        ImageView iv_avatar = (ImageView) view.findViewById(R.id.avatar);
        ImageView iv_open = (ImageView) view.findViewById(R.id.open);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView tv_name = (TextView) view.findViewById(R.id.name);
        tv_name.setText(name);
        tv_title.setText(title);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also fires any cancel listener set on the Dialog before it dismisses
                // it.
                cancel();

            }
        });

        iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(redenvListener != null){
                    // The dialog is dismissed before the listener runs, so the callback finds it
                    // already closed.
                    dismiss();
                    redenvListener.open();

                }

            }
        });


        ImageLoadUtils.loadImage(iv_avatar,pic_url,context);

        // 在构造方法里实例化控件
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set only after the title feature was dropped above; Android refuses window feature
        // requests once content has been added, so these two steps cannot swap.
        super.setContentView(view);
    }

    public void setRedenvListener(RedenvListener redenvListener) {
        this.redenvListener = redenvListener;
    }

    public interface RedenvListener {
        void open();
    }
}

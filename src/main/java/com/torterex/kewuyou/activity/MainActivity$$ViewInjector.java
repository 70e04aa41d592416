/*
 * Binds MainActivity's tab host and header views. inject looks up each view by id through the
 * ButterKnife Finder, which requires the view to be present, and casts it to the type of its
 * field. reset sets the same five fields back to null so the activity stops referencing the views.
 */
package com.torterex.kewuyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.widget.MyFragmentTabHost;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity$$ViewInjector {
	public static void inject(Finder finder, final com.torterex.kewuyou.activity.MainActivity target, Object source) {
	    View view;
	    
	    // The description string is handed to the finder to name the field in its error report
	    // when the view is absent.
	    view = finder.findRequiredView(source, 16908306, "field 'mTabHost'");
      target.tabHost = (MyFragmentTabHost) view; 
      view = finder.findRequiredView(source, 2131624187, "field 'tv_title'");
      target.titleView = (TextView) view; 
      view = finder.findRequiredView(source, 2131624186, "field 'iv_logo'");
      target.logoView = (CircleImageView) view; 
      view = finder.findRequiredView(source, 2131624185, "field 'll_logo_title'");
      target.logoTitleLayout = (LinearLayout) view; 
      view = finder.findRequiredView(source, 2131624087, "field 'iv_arrow'");
      target.arrowView = (ImageView) view; 
      
	}
	public static void reset(com.torterex.kewuyou.activity.MainActivity target) {
    
	    target.tabHost = null;
    
      target.titleView = null;
    
      target.logoView = null;
    
      target.logoTitleLayout = null;
    
      target.arrowView = null;
    
	}
}

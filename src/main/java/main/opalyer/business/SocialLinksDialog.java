/*
 * Full-screen dialog showing a scaled-in layout with three buttons. The close button dismisses it,
 * and the other two open fixed web pages through ACTION_VIEW intents. This dialog is the click
 * listener for all of them, and onCreate must bind the views before it attaches that listener.
 */
package main.opalyer.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.orange.player.MyApplication;
import com.orange.player.R;

public class SocialLinksDialog extends Dialog implements View.OnClickListener{

 	private ImageButton closeButton;
 	private ImageButton playStoreButton;
 	private ImageButton facebookButton;
	View  rootView;
 	Context context;
	final DialogLauncher launcher;

 	/**
 	 * mContext must be an Activity, because onCreate casts it to get a LayoutInflater.
 	 */
 	public SocialLinksDialog(DialogLauncher dialogLauncher,Context mContext, int theme) {
 		super(mContext, theme);
		launcher = dialogLauncher;
		context= mContext;

	}

	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView runs, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
				// With a full-screen window and a transparent background, only the inflated layout
				// is visible.
				getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
 		LayoutInflater inflater =  ((Activity)context).getLayoutInflater();
		// Inflated with no parent, so the layout's root layout parameters are not applied from a
		// container.
		rootView = inflater.inflate(R.layout.social_share_btn_dialog, null);
        
        Animation scaleAnim = AnimationUtils.loadAnimation(context, R.anim.scale_amin);
        rootView.setAnimation(scaleAnim);
 		setContentView(rootView);

		 // findViewById searches the content view, so binding must follow setContentView, and
		 // listeners must follow binding, or the buttons are null.
		 bindViews();
 		setListeners();
 	}

 	private void bindViews(){     
 		closeButton = findViewById(R.id.button_ignore);
 		playStoreButton = findViewById(R.id.button_google_play);
 		facebookButton = findViewById(R.id.button_facebook);
 	}
 	
 	private void setListeners(){  
 		closeButton.setOnClickListener(this);
 		playStoreButton.setOnClickListener(this);
 		facebookButton.setOnClickListener(this);
 	}

 	@Override
 	public void onClick(View v) {   
 		// The two link buttons start their activity from the application-wide context and leave
 		// the dialog open. Only the close button dismisses it.
 		switch(v.getId()){     
 		case R.id.button_ignore: 
			dismiss(); break;
 		case R.id.button_google_play:
 			Intent intent = new Intent();  
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
            MyApplication.appContext.startActivity(intent); 
            break;
 		case R.id.button_facebook:
 			Intent intent2 = new Intent();  
            intent2.setAction(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("https://www.facebook.com/examplestudio/"));
            MyApplication.appContext.startActivity(intent2); 
            break;
 		}
 	}

}
